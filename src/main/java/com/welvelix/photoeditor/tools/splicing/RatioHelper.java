/*
 * Turns parent measure specs into EXACTLY specs that keep a width:height ratio and fit both
 * available sizes. Non-positive ratios, or no size at all, leave the specs unchanged.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.view.View;

public class RatioHelper {

    public static int[] calculatorRatioMeasureSpec(int widthMeasureSpec,
                                                   int heightMeasureSpec, int ratioWidth, int ratioHeight) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (width <= 0 && height <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }

        int resultW, resultH;
        // Example with ratio 4:3: width 1080 and height 1920 give tmpH 810, which fits, so the
        // result is 1080x810. With height 600, 810 does not fit, so width becomes 600*4/3 = 800
        // and the result is 800x600. Integer division rounds down.
        int tmpH = (width * ratioHeight) / ratioWidth;
        if (width > 0) {
            if (height <= 0 || tmpH <= height) {
                resultW = width;
                resultH = tmpH;
            } else {
                resultW = (height * ratioWidth) / ratioHeight;
                resultH = height;
            }
        } else {
            resultW = (height * ratioWidth) / ratioHeight;
            resultH = height;
        }

        return new int[]{View.MeasureSpec.makeMeasureSpec(resultW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(resultH, View.MeasureSpec.EXACTLY)};
    }

}
