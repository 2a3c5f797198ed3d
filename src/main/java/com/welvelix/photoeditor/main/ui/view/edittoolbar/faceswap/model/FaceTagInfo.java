/*
 * Mutable record that pairs a face image path with a tag, plus an optional id, a long tagDate and
 * a selection flag. Each constructor fills a different subset of fields, and a field that is not
 * passed falls back to a fixed value: tagDate 0, isSelected false, id null. Only the no-argument
 * constructor also fills imagePath and tag, with an empty path and "No title".
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model;

/**
 * face Swap 中人脸的 TAG 数据的实体
 */
public class FaceTagInfo {

    //数据结构,图片的路径，和对应的 tag
    private String imagePath;
    private String tag;
    /**
     * Null unless a constructor that takes an id, or setId, supplies one.
     */
    private String id;
    /**
     * Stays 0 when a constructor without a tagDate argument is used.
     */
    private long tagDate;
    private boolean isSelected;

    /**
     * id is not set here, so it stays null.
     */
    public FaceTagInfo() {
        imagePath = "";
        tag = "No title";
        tagDate = 0;
        isSelected = false;
    }

    /**
     * isSelected and tagDate are set explicitly to their default values; id stays null.
     */
    public FaceTagInfo(String imagePath, String tag) {
        isSelected = false;
        tagDate = 0;

        this.imagePath = imagePath;
        this.tag = tag;
    }

    public FaceTagInfo(String imagePath, String tag, String id, long tagDate) {
        isSelected = false;

        this.imagePath = imagePath;
        this.tag = tag;
        this.id = id;
        this.tagDate = tagDate;
    }

    public FaceTagInfo(String imagePath, String tag, long tagDate) {
        isSelected = false;

        this.imagePath = imagePath;
        this.tag = tag;
        this.tagDate = tagDate;
    }

    /**
     * The only constructor that takes isSelected; every other one starts it as false.
     */
    public FaceTagInfo(String imagePath, String tag, String id, long tagDate, boolean isSelected) {
        this.imagePath = imagePath;
        this.tag = tag;
        this.id = id;
        this.tagDate = tagDate;
        this.isSelected = isSelected;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTagDate() {
        return tagDate;
    }

    public void setTagDate(long tagDate) {
        this.tagDate = tagDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "FaceTagInfo{" +
                "imagePath='" + imagePath + '\'' +
                ", tag='" + tag + '\'' +
                ", id='" + id + '\'' +
                ", tagDate=" + tagDate +
                ", isSelected=" + isSelected +
                '}';
    }
}
