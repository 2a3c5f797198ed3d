/*
 * Plain data holder for a banner entry: an id, display text, image paths, an order value, several
 * boolean flags and an attached list of StyleItem objects. Instances are built through one of
 * three constructors and then filled or changed through setters. Nothing here checks or derives
 * values, so every field holds exactly what was last passed in.
 */
package com.minebex.editor.aitools.faceswap.model;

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
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by both. No constructor sets this field, so it
     * stays null until setStyleItems is called.
     */
    private List<StyleItem> styleItems;
    private String thumbImagePath;

    public BannerItem() {
    }

    /**
     * Leaves listOrder at 0, isHot, isTop and status false, and styleItems and thumbImagePath
     * null.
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
     * The listType argument is stored in listOrder; styleItems is not a parameter and stays null.
     */
    public BannerItem(long id, String name, String title, String imagePath, int listType, boolean isPro, boolean isNew, boolean isHot, boolean isTop, boolean status, String thumbImagePath) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.imagePath = imagePath;
        this.listOrder = listType;
        this.isPro = isPro;
        this.isNew = isNew;
        this.isHot = isHot;
        this.isTop = isTop;
        this.status = status;
        this.thumbImagePath = thumbImagePath;
    }

    @Override
    public String toString() {
        // thumbImagePath is left out of this text, while styleItems is printed through each
        // element's own toString.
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

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns the value given as listType to the full constructor or passed to setListOrder, and 0
     * when neither was used.
     */
    public int getListOrder() {
        return listOrder;
    }

    public String getName() {
        return name;
    }

    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
