/*
 * Immutable pair that keeps a GPUImage filter together with the FilterAdjuster from
 * GPUImageFilterUtils that belongs to it, so both can be handed around as one object.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class WrapFilterInfo {

    private final GPUImageFilter gpuImageFilter;
    private final GPUImageFilterUtils.FilterAdjuster filterAdjuster;

    public WrapFilterInfo(GPUImageFilter gpuImageFilter, GPUImageFilterUtils.FilterAdjuster filterAdjuster) {
        this.gpuImageFilter = gpuImageFilter;
        this.filterAdjuster = filterAdjuster;
    }

    public GPUImageFilter getGpuImageFilter() {
        return gpuImageFilter;
    }

    public GPUImageFilterUtils.FilterAdjuster getFilterAdjuster() {
        return filterAdjuster;
    }

}
