/*
 * Maps an adjustment item's type string to a new GPU filter object, seeding some filters with the
 * item's default value. Each call builds a fresh filter, and callers must handle a null result for
 * types without a case.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.CustomerGPUImageVignetteFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageFadeFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageHighlightFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageShadowFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * 调整的工具方法，统一处理
 */
public class AdjustUtils {

    /**
     * 根据调整的类型，创建不同的Filter对象。
     *
     * @param currentItem 当前调整项
     */
    public static GPUImageFilter createAdjustFilterForType(AdjustItemInfo currentItem) {
        // Every branch, including default, assigns this variable, so the single return below
        // always has a value to return.
        GPUImageFilter gpuImageFilter;
        // String cases are compared with equals, so matching is case-sensitive: "Brightness"
        // matches but "brightness" falls to default. A null type throws NullPointerException
        // before any case is tested.
        switch (currentItem.getType()) {
            case FilterConstants.AdjustType.BRIGHTNESS:
                gpuImageFilter = new GPUImageBrightnessFilter(currentItem.getDefaultValue());
                break;
            case FilterConstants.AdjustType.CONTRAST:
                gpuImageFilter = new GPUImageContrastFilter(currentItem.getDefaultValue());
                break;
            case FilterConstants.AdjustType.SHARPEN:
                gpuImageFilter = new GPUImageSharpenFilter(currentItem.getDefaultValue());
                break;
            // Highlight and shadow filters are built with no arguments, so the item's default
            // value is not passed to them here.
            case FilterConstants.AdjustType.HIGHLIGHT:
                gpuImageFilter = new GPUImageHighlightFilter();
                break;
            case FilterConstants.AdjustType.SHADOW:
                gpuImageFilter = new GPUImageShadowFilter();
                break;
            case FilterConstants.AdjustType.SATURATION:
                gpuImageFilter = new GPUImageSaturationFilter(currentItem.getDefaultValue());
                break;
            case FilterConstants.AdjustType.HUE:
                gpuImageFilter = new GPUImageHueFilter(currentItem.getDefaultValue());
                break;
            case FilterConstants.AdjustType.WARMTH:
                // The default value is the first argument; the second is fixed at 1.0f for every
                // warmth item.
                gpuImageFilter = new GPUImageWhiteBalanceFilter(currentItem.getDefaultValue(), 1.0f);
                break;

            // Vignette and fade filters also take no arguments and ignore the default value.
            case FilterConstants.AdjustType.VIGNETTE:
                gpuImageFilter = new CustomerGPUImageVignetteFilter();
                break;
            case FilterConstants.AdjustType.FADE:
                gpuImageFilter = new GPUImageFadeFilter();
                break;
            // Reached by AdjustType.GRAIN and AdjustType.CURVES, which have no case above, and by
            // any unknown string.
            default:
                gpuImageFilter = null;
                break;
        }
        return gpuImageFilter;
    }
}
