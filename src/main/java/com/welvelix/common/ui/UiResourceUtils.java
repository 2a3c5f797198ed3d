package com.welvelix.common.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves colour resources from the theme of a context.
 */
public class UiResourceUtils {
    private UiResourceUtils() {
    }

    /**
     * The colour resource the theme attribute points at, else the default resource.
     */
    public static int getColorResIdOfAttr(Context context, int attrResId, int defaultColorResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, typedValue, false)
                && typedValue.type == TypedValue.TYPE_REFERENCE && typedValue.data != 0) {
            return typedValue.data;
        }
        return defaultColorResId;
    }

    /**
     * The colour resource of the theme's colorPrimary, 0 when the theme names none.
     */
    public static int getPrimaryColorResId(Context context) {
        return getColorResIdOfAttr(context, androidx.appcompat.R.attr.colorPrimary, 0);
    }
}
