package com.welvelix.photoeditor.components.cutout.data;

import java.util.Locale;

/**
 * Which segmentation model a cutout uses.
 */
public enum CutoutModelType {
    QUICK,
    PRECISE_V1,
    PRECISE_V2;

    /**
     * The model name that the cutout request sends to the server.
     */
    public String getModelName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
