package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/**
 * Pixelation filter that starts at a given block size instead of the library's default of 1.
 */
public class GPUImagePixelationFilterX extends GPUImagePixelationFilter {

    private final float initialPixel;

    public GPUImagePixelationFilterX(float pixel) {
        initialPixel = pixel;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setPixel(initialPixel);
    }
}
