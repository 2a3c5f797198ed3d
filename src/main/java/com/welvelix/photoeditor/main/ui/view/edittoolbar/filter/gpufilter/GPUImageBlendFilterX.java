/*
 * Exposes the two-input GPUImage filter so a blend filter can be built from any fragment shader.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImageBlendFilterX extends GPUImageTwoInputFilter {
    public GPUImageBlendFilterX(String fragmentShader) {
        super(fragmentShader);
    }
}
