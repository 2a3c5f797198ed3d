/*
 * Plain mutable record for one face-swap banner: identity, display text, image paths, an order
 * value and several boolean flags, plus an optional list of StyleItem entries. It carries no logic
 * beyond getters, setters and a debug string. Nothing is checked or copied, so strings and lists
 * are stored exactly as given. Unlike CategoryItem it is not Parcelable, so it cannot be written
 * to a Parcel as it stands.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model;

import java.util.List;

public class BannerItem {

    private long id;
    private String name;
    private String title;
    private String imagePath;
    private int listOrder;
    private boolean isPro;
    private boolean isNew;
    private boolean isHot;
    private boolean isTop;
    private boolean status;
    private String thumbImagePath;
    /**
     * Only setStyleItems fills this; no constructor does, so it stays null until that call.
     */
    private List<StyleItem> styleItems;

    /**
     * Leaves every field at its Java default: id and listOrder 0, strings and styleItems null, all
     * flags false.
     */
    public BannerItem() {
    }

    /**
     * Short form: listOrder stays 0, isHot, isTop and status stay false, and thumbImagePath and
     * styleItems stay null.
     */
    public BannerItem(long id, String name, String title, String imagePath, boolean isPro, boolean isNew) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.imagePath = imagePath;
        this.isPro = isPro;
        this.isNew = isNew;
    }

    /**
     * Full form that covers every field except styleItems. Its flag arguments run isPro, isNew,
     * isHot, isTop, status, which differs from CategoryItem's constructor.
     */
    public BannerItem(long id, String name, String title, String imagePath, int listOrder, boolean isPro, boolean isNew, boolean isHot, boolean isTop, boolean status, String thumbImagePath) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.imagePath = imagePath;
        this.listOrder = listOrder;
        this.isPro = isPro;
        this.isNew = isNew;
        this.isHot = isHot;
        this.isTop = isTop;
        this.status = status;
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this item.
     */
    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    /**
     * Stores the reference passed in; passing null clears the list.
     */
    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * Nested styleItems are printed through each StyleItem's own toString.
     */
    @Override
    public String toString() {
        return "BannerItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", listOrder=" + listOrder +
                ", isPro=" + isPro +
                ", isNew=" + isNew +
                ", isHot=" + isHot +
                ", isTop=" + isTop +
                ", status=" + status +
                ", styleItems=" + styleItems +
                '}';
    }
}
