/*
 * Holds the ratio read at construction and turns a width spec into an exact height spec for the
 * AspectRatio views.
 */
package com.welvelix.common.ui.view;

import android.util.AttributeSet;
import android.view.View;

/**
 * The aspect ratio of the AspectRatio views: app:arv_widthRatio and app:arv_heightRatio, 1:1 when
 * not given. The height follows the measured width.
 */
final class AspectRatioMeasure {
    private static final String NAMESPACE_APP = "http://schemas.android.com/apk/res-auto";

    private final int mWidthRatio;
    private final int mHeightRatio;

    AspectRatioMeasure(AttributeSet attrs) {
        int widthRatio = attrs == null ? 1 : attrs.getAttributeIntValue(NAMESPACE_APP, "arv_widthRatio", 1);
        int heightRatio = attrs == null ? 1 : attrs.getAttributeIntValue(NAMESPACE_APP, "arv_heightRatio", 1);
        // A zero or negative ratio becomes 1, so the division below never divides by zero.
        mWidthRatio = widthRatio > 0 ? widthRatio : 1;
        mHeightRatio = heightRatio > 0 ? heightRatio : 1;
    }

    int heightMeasureSpec(int widthMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: 300 wide at 16:9 gives 300 * 9 / 16 = 168.
        return View.MeasureSpec.makeMeasureSpec(width * mHeightRatio / mWidthRatio, View.MeasureSpec.EXACTLY);
    }
}
