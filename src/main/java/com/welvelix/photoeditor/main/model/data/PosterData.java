/*
 * BaseData holding a poster item and an int position through plain accessors; the item starts null
 * and the position starts at 0.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.poster.model.PosterItem;

public class PosterData extends BaseData {

    private PosterItem mPosterItem; // 主对象
    private int mPosition;

    public PosterData() {

    }

    public void setPosterItem(PosterItem posterItem) {
        this.mPosterItem = posterItem;
    }

    public PosterItem getPosterItem() {
        return mPosterItem;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
