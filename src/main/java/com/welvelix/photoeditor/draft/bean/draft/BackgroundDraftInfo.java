/*
 * Holds the background settings of a draft: the resource kind, color, blur and image-adjust
 * values, picker positions, an image URL and an in-memory bitmap. Every member is a plain getter
 * or setter except dispose, which frees the bitmap.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;

public class BackgroundDraftInfo {

    /**
     * Starts as a transparent solid color with blur off and adjust 0; both picker indexes are -1
     * until set.
     */
    private BackgroundType resourceType = BackgroundType.SOLID_COLOR;
    private int colorIndex = -1;
    private int groupTitleIndex = -1;
    private String groupGuid;
    private int groupSelectIndex;
    private BackgroundItemGroup backgroundItemGroup;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean addBlurry = false;
    private int backgroundImageAdjust = 0;
    /**
     * Marked transient, so Java serialization and serializers that honour the modifier leave it
     * out. After a restore it is null until set again.
     */
    private transient Bitmap backgroundBitmap;

    private String imageUrl;

    public BackgroundType getResourceType() {
        return resourceType;
    }

    public void setResourceType(BackgroundType resourceType) {
        this.resourceType = resourceType;
    }

    public int getGroupTitleIndex() {
        return groupTitleIndex;
    }

    public void setGroupTitleIndex(int groupTitleIndex) {
        this.groupTitleIndex = groupTitleIndex;
    }

    public String getGroupGuid() {
        return groupGuid;
    }

    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    public int getGroupSelectIndex() {
        return groupSelectIndex;
    }

    public void setGroupSelectIndex(int groupSelectIndex) {
        this.groupSelectIndex = groupSelectIndex;
    }

    public BackgroundItemGroup getBackgroundItemGroup() {
        return backgroundItemGroup;
    }

    public void setBackgroundItemGroup(BackgroundItemGroup backgroundItemGroup) {
        this.backgroundItemGroup = backgroundItemGroup;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundImageAdjust() {
        return backgroundImageAdjust;
    }

    public void setBackgroundImageAdjust(int backgroundImageAdjust) {
        this.backgroundImageAdjust = backgroundImageAdjust;
    }

    public boolean isAddBlurry() {
        return addBlurry;
    }

    public void setAddBlurry(boolean addBlurry) {
        this.addBlurry = addBlurry;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Replacing the bitmap does not recycle the previous one; only dispose recycles.
     */
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Recycles the bitmap and clears the reference, so a second call does nothing. A bitmap that
     * was already recycled elsewhere stays referenced but is not touched.
     */
    public void dispose() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }


}
