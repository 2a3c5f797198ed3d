/*
 * Mutable holder for an item's VIP flag, click state and int resource id. All three are set
 * together by the constructor and can be changed through setters.
 */
package com.welvelix.photoeditor.tools.ninegrid.info;

public class SpecificationContent {
     boolean isVip;
     boolean isClick;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

     int imgResource;

    public SpecificationContent(boolean isVip, boolean isClick, int imgResource) {
        this.isVip = isVip;
        this.isClick = isClick;
        this.imgResource = imgResource;
    }
}
