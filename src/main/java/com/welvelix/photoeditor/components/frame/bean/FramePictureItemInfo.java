/*
 * One picture slot in a frame: a position key, an optional image path, and width, height and
 * width-to-height ratios. Only the path can change after construction, through setPath. Sorting
 * uses priorities from FrameHelper.getFrameItemPriority, in ascending order. Integer.compare
 * avoids the overflow a subtraction could hit. For example, priorities 2 and 5 compare as
 * negative, so the slot with priority 2 sorts first.
 */
package com.welvelix.photoeditor.components.frame.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.components.frame.FrameHelper;

public final class FramePictureItemInfo implements Comparable<FramePictureItemInfo> {

    @NonNull
    private final String position;
    /**
     * Nullable and mutable, so a slot can exist before an image is assigned to it.
     */
    @Nullable
    private String path;
    private final float widthRatio;
    private final float heightRatio;
    private final float widthHeightRatio;

    public FramePictureItemInfo(@NonNull String position, @Nullable String path, float widthRatio, float heightRatio,
                                float widthHeightRatio) {
        this.position = position;
        this.path = path;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.widthHeightRatio = widthHeightRatio;
    }

    private FramePictureItemInfo(Parcel in) {
        position = in.readString();
        path = in.readString();
        widthRatio = in.readFloat();
        heightRatio = in.readFloat();
        widthHeightRatio = in.readFloat();
    }

    @NonNull
    public String getPosition() {
        return position;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public void setPath(@Nullable String path) {
        this.path = path;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getWidthHeightRatio() {
        return widthHeightRatio;
    }

    @Override
    public String toString() {
        return "FrameItemInfo{" +
                "position='" + position + '\'' +
                ", path='" + path + '\'' +
                ", widthRatio=" + widthRatio +
                ", heightRatio=" + heightRatio +
                ", widthHeightRatio=" + widthHeightRatio +
                '}';
    }

    @Override
    public int compareTo(@NonNull FramePictureItemInfo o) {
        // Comparing an instance with itself returns 0 without asking FrameHelper for a priority.
        if (o == this) {
            return 0;
        }
        return Integer.compare(FrameHelper.getInstance().getFrameItemPriority(this),
                FrameHelper.getInstance().getFrameItemPriority(o));
    }

}
