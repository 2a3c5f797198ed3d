/*
 * Holds a tutorial entry as string and drawable resource ids plus a video URL string, all
 * replaceable through setters.
 */
package com.welvelix.photoeditor.main.model;

public class TutorialVersionType {

    private int title;
    private int description;
    /**
     * Here videoPreviewImage is an int resource id, unlike the String field of the same name in
     * TutorialNewVersionType, so the two values cannot be assigned to each other directly.
     */
    private int videoPreviewImage;
    private String videoFileUrl;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getVideoPreviewImage() {
        return videoPreviewImage;
    }

    public void setVideoPreviewImage(int videoPreviewImage) {
        this.videoPreviewImage = videoPreviewImage;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    /**
     * This is the only constructor and it requires all four values. title and description are both
     * ints, so swapping them compiles.
     */
    public TutorialVersionType(int title, int description, int videoPreviewImage, String videoFileUrl) {
        this.title = title;
        this.description = description;
        this.videoPreviewImage = videoPreviewImage;
        this.videoFileUrl = videoFileUrl;
    }

}
