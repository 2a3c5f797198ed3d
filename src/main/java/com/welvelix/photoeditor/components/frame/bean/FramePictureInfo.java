/*
 * Wraps the list of picture slots for one frame; the getter returns the stored list itself, so
 * callers that sort or edit it change this object.
 */
package com.welvelix.photoeditor.components.frame.bean;

import androidx.annotation.NonNull;

import java.util.List;

public final class FramePictureInfo {

    @NonNull
    private final List<FramePictureItemInfo> pictureItemInfoList;

    public FramePictureInfo(@NonNull List<FramePictureItemInfo> pictureItemInfoList) {
        this.pictureItemInfoList = pictureItemInfoList;
    }

    @NonNull
    public List<FramePictureItemInfo> getPictureItemInfoList() {
        return pictureItemInfoList;
    }
}
