/*
 * Static helper that turns a comma-separated string of four fractional values into pixel positions
 * on a poster image.
 */
package com.welvelix.photoeditor.poster;

import com.welvelix.photoeditor.poster.model.LocationInfo;

/**
 * 海报相关帮助类
 */
public class PosterUtils {

    private static final String TAG = PosterUtils.class.getSimpleName();

    private PosterUtils() {
    }

    public enum Layout {
        H,
        V,
    }

    /**
     * 根据浮点型数值的location信息获取海报图片上的实际位置
     *
     * @param width    海报图片宽度
     * @param location 浮点型数值的location信息，以逗号分隔的4个值
     * @return 海报图片中的实际位置信息
     */
    public static LocationInfo getLocationInfo(int width, String location) {
        // Returns null for a null string or one that does not split into exactly four parts. A
        // part that is not a number throws NumberFormatException to the caller.
        if (location == null) return null;

        String[] locationArray = location.split(",");
        if (locationArray.length != 4) return null;

        // All four values, top and bottom included, are scaled by the width and rounded up, so
        // with width 1000 the value 0.1234 becomes 124.
        int left = (int) Math.ceil(Float.parseFloat(locationArray[0].trim()) * width);
        int top = (int) Math.ceil(Float.parseFloat(locationArray[1].trim()) * width);
        int right = (int) Math.ceil(Float.parseFloat(locationArray[2].trim()) * width);
        int bottom = (int) Math.ceil(Float.parseFloat(locationArray[3].trim()) * width);

        return new LocationInfo(left, top, right, bottom);
    }
}
