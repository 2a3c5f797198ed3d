package com.welvelix.photoeditor.main.hd.utils;

public class CalculateSizeUtils {

    /**
     * Calculate view scale value by view and template width & height.
     *
     * @param currentWidth   Current view width.
     * @param currentHeight  Current view height.
     * @param templateWidth  Template width.
     * @param templateHeight Template height.
     * @return Scale value.
     */
    public static float calculateViewScaleValue(int currentWidth, int currentHeight,
                                                int templateWidth, int templateHeight) {
        // The view is never scaled below 1. If either side is smaller than the template, 1 is
        // returned.
        if (currentWidth < templateWidth || currentHeight < templateHeight) {
            return 1.0f;
        }

        float scaleX = currentWidth * 1.0f / templateWidth;
        float scaleY = currentHeight * 1.0f / templateHeight;
        // The smaller ratio keeps the whole template inside the view. For example, a 2000x1500
        // view with a 1000x1000 template gives 1.5.
        return Math.min(scaleX, scaleY);
    }

}
