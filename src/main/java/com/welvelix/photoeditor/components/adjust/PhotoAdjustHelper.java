/*
 * Builds the list of colour-adjust entries shown to the user, in a fixed order and as a new list
 * on every call. Each of the eleven entries pairs a key string with a label string resource and a
 * selector drawable. Curves uses the constructor that takes AdjustOperationType.SHOW_ADJUST_PANEL
 * and has no numbers. The other ten each pass an integer triple and a float triple.
 */
package com.welvelix.photoeditor.components.adjust;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 调色功能数据处理帮助类
 */
public class PhotoAdjustHelper {

    public static List<AdjustItemInfo> createAdjustList() {
        List<AdjustItemInfo> adjustItemInfoList = new ArrayList<>();
        // Curves is first and is the only entry built with an operation type instead of numeric
        // ranges.
        adjustItemInfoList.add(new AdjustItemInfo("Curves", R.string.text_adjust_curves,
                R.drawable.selector_adjust_curves, AdjustOperationType.SHOW_ADJUST_PANEL));
        // Seven entries use the integer triple -50, 50, 0 and three use 0, 100, 0. Each float
        // triple is listed in the same order as its integer triple, for example -0.3, 0.3, 0.0
        // here.
        adjustItemInfoList.add(new AdjustItemInfo("Brightness", R.string.text_adjust_brightness,
                R.drawable.selector_adjust_brightness,
                -50, 50, 0,
                -0.3f, 0.3f, 0.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Contrast", R.string.text_adjust_contrast,
                R.drawable.selector_adjust_contrast,
                -50, 50, 0,
                0.7f, 1.7f, 1.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Warmth", R.string.text_adjust_warmth,
                R.drawable.selector_adjust_warmth,
                -50, 50, 0,
                4200.0f, 11000.0f, 5000.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Saturation", R.string.text_adjust_saturation,
                R.drawable.selector_adjust_saturation,
                -50, 50, 0,
                0.40f, 2.0f, 1.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Hue", R.string.text_adjust_hue,
                R.drawable.selector_adjust_hue,
                -50, 50, 0,
                348.0f, 10.0f, 360.0f));
        // Sharpen, Fade and Vignette take 0 to 100 with 0 as the default and a float triple that
        // starts at 0.0, so their zero position is also the lowest one.
        adjustItemInfoList.add(new AdjustItemInfo("Sharpen", R.string.text_adjust_sharpen,
                R.drawable.selector_adjust_sharpen,
                0, 100, 0, 0.0f, 2.0f, 0.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Highlight", R.string.text_adjust_highlight,
                R.drawable.selector_adjust_highlight,
                -50, 50,
                0, -0.2f, 0.2f, 0.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Shadow", R.string.text_adjust_shadow,
                R.drawable.selector_adjust_shadow,
                -50, 50,
                0, -0.2f, 0.2f, 0.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Fade", R.string.text_adjust_fade,
                R.drawable.selector_adjust_fade,
                0, 100, 0, 0.0f, 4.0f, 0.0f));
        adjustItemInfoList.add(new AdjustItemInfo("Vignette", R.string.text_adjust_vignette,
                R.drawable.selector_adjust_vignette,
                0, 100, 0, 0.0f, 10.0f, 0.0f));
        // The caller owns the returned ArrayList; nothing is cached here, so changes to it do not
        // affect later calls.
        return adjustItemInfoList;
    }
}
