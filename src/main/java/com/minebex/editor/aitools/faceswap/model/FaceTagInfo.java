/*
 * Holds a tagged face image: its path, a tag text, an optional id, a long tagDate and a selection
 * flag. Several constructors fill different subsets of these fields, and each field has a setter.
 */
package com.minebex.editor.aitools.faceswap.model;

public class FaceTagInfo {
    private String id;
    private String imagePath;
    private String tag;
    private long tagDate;
    private boolean isSelected;

    /**
     * Gives non-null defaults: an empty path, the tag No title, tagDate 0 and not selected; only
     * id stays null.
     */
    public FaceTagInfo() {
        imagePath = "";
        tag = "No title";
        tagDate = 0;
        isSelected = false;
    }

    /**
     * id stays null here and in the three-argument form, and tagDate is 0 unless it is passed in.
     */
    public FaceTagInfo(String imagePath, String tag) {
        isSelected = false;
        this.imagePath = imagePath;
        this.tag = tag;
        this.tagDate = 0;
    }

    public FaceTagInfo(String imagePath, String tag, long tagDate) {
        isSelected = false;
        this.imagePath = imagePath;
        this.tag = tag;
        this.tagDate = tagDate;
    }

    public FaceTagInfo(String imagePath, String tag, String id, long tagDate) {
        isSelected = false;
        this.imagePath = imagePath;
        this.tag = tag;
        this.id = id;
        this.tagDate = tagDate;
    }

    /**
     * The only constructor that takes isSelected from its caller; all the others start it false.
     */
    public FaceTagInfo(String imagePath, String tag, String id, long tagDate, boolean isSelected) {
        this.imagePath = imagePath;
        this.tag = tag;
        this.id = id;
        this.tagDate = tagDate;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // Fields print in the order path, tag, id, tagDate, isSelected, and a null id shows as the
        // text null.
        return "FaceTagInfo{" +
                "imagePath='" + imagePath + '\'' +
                ", tag='" + tag + '\'' +
                ", id='" + id + '\'' +
                ", tagDate=" + tagDate +
                ", isSelected=" + isSelected +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTag() {
        return tag;
    }

    public long getTagDate() {
        return tagDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagDate(long tagDate) {
        this.tagDate = tagDate;
    }
}
