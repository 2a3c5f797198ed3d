/*
 * Carries data for a tutorial entry as four strings and a flag, all with setters. The no-argument
 * constructor leaves every string null and isNotGetData false. A caller that fills the object
 * field by field must set each value it needs.
 */
package com.welvelix.photoeditor.main.model;

public class TutorialNewVersionType {

    private String content;
    private String videoPreviewImage;
    private String videoFileUrl;
    private String imageFileUrl;
    /**
     * A plain flag with no link to the other fields; nothing here derives it from whether the
     * strings are null.
     */
    private boolean isNotGetData;

    public boolean isNotGetData() {
        return isNotGetData;
    }

    public void setNotGetData(boolean notGetData) {
        isNotGetData = notGetData;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoPreviewImage() {
        return videoPreviewImage;
    }

    public void setVideoPreviewImage(String videoPreviewImage) {
        this.videoPreviewImage = videoPreviewImage;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    public void setImageFileUrl(String imageFileUrl) {
        this.imageFileUrl = imageFileUrl;
    }

    /**
     * Argument order is content, preview image, video URL, image URL, then the flag. The four
     * Strings share one type, so swapped arguments still compile.
     */
    public TutorialNewVersionType(String content, String videoPreviewImage, String videoFileUrl, String imageFileUrl,boolean isNotGetData) {
        this.content = content;
        this.videoPreviewImage = videoPreviewImage;
        this.videoFileUrl = videoFileUrl;
        this.imageFileUrl = imageFileUrl;
        this.isNotGetData=isNotGetData;
    }
    public TutorialNewVersionType() {

    }

}
