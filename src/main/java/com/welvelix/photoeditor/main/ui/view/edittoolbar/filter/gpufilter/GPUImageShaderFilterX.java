package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Filter made from the shader sources that a filter item of the filter tree carries; with only a
 * fragment shader, the pass-through vertex shader is used.
 */
public class GPUImageShaderFilterX extends GPUImageFilter {

    public GPUImageShaderFilterX(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public GPUImageShaderFilterX(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
