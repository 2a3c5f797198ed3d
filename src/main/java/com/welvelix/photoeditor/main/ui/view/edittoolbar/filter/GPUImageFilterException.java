package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

/**
 * Reported when GPUImage gives no filtered bitmap, telling whether one photo or all photos were
 * being filtered.
 */
public class GPUImageFilterException extends Exception {

    public GPUImageFilterException(FilterModelItem.FilterBitmapType filterBitmapType) {
        super("GPUImage returned no filtered bitmap, bitmap type: " + filterBitmapType);
    }
}
