package com.welvelix.photoeditor.template.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.welvelix.photoeditor.template.model.details.BackgroundGradient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GradientUtils {
    /**
     * 将渐变背景数据转换为 Android GradientDrawable
     *
     * 颜色解析说明：
     * - 输入格式: "rgba(255,255,255,1)"
     * - 0-255: 红/绿/蓝分量
     * - 0-1: 透明度 (alpha)
     *
     * 说明：
     * - API 29+：positions 不为空时使用 setColors(colors, positions)
     * - 其他情况：使用 setColors(colors) 均匀分布
     *
     * @param gradient 渐变背景数据
     * @return GradientDrawable 渐变背景，数据为空时返回空的 GradientDrawable
     */
    public static GradientDrawable createDrawable(BackgroundGradient gradient) {
        // A null or empty color list yields a blank drawable with no shape or colors set.
        if (gradient == null || gradient.getColorList() == null || gradient.getColorList().isEmpty()) {
            return new GradientDrawable();
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        // ==========================================
        // 1. 转换颜色数组 (解析 rgba 格式)
        // ==========================================
        int[] colors = new int[gradient.getColorList().size()];
        // Each entry is parsed on its own; an entry that does not parse becomes 0, a fully
        // transparent color.
        for (int i = 0; i < gradient.getColorList().size(); i++) {
            String rgba = gradient.getColorList().get(i);
            colors[i] = parseRgbaColor(rgba);
        }

        // ==========================================
        // 2. 转换角度为渐变方向
        // ==========================================
        GradientDrawable.Orientation orientation = getOrientationFromAngle(gradient.getAngle());
        drawable.setOrientation(orientation);

        // ==========================================
        // 3. 应用颜色和位置
        // (API 29+ 支持使用 positions 数组控制颜色节点位置)
        // ==========================================
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && gradient.getPositions() != null
                && gradient.getPositions().size() == colors.length) {
            // setColors with offsets exists only from API 29. Below that, or when positions is
            // null, the colors are spread evenly. Positions are used only when their count
            // matches the count of colors.
            float[] positionPercents = new float[gradient.getPositions().size()];
            for (int i = 0; i < gradient.getPositions().size(); i++) {
                positionPercents[i] = gradient.getPositions().get(i).floatValue();
            }
            // 使用 positions 控制颜色节点位置
            drawable.setColors(colors, positionPercents);
        } else {
            // 均匀分布颜色
            drawable.setColors(colors);
        }

        return drawable;
    }

    /**
     * 解析 "rgba(255,255,255,1)" 格式，无法解析时返回 0
     */
    public static int parseRgbaColor(String rgba) {
        // Null or empty input returns Color.TRANSPARENT, which is 0, the same value a failed parse
        // returns.
        if (TextUtils.isEmpty(rgba)) return Color.TRANSPARENT;

        // 预处理：去空格
        rgba = rgba.replaceAll("\\s+", "").toLowerCase();

        // 正则：匹配 rgba(r, g, b, a)
        // r, g, b: 0-255
        // a: 0-1
        Pattern pattern = Pattern.compile("rgba\\((\\d+),(\\d+),(\\d+),([\\d.]+)\\)");
        Matcher matcher = pattern.matcher(rgba);

        // find() matches anywhere in the string, so any text around the rgba(...) part is ignored.
        if (matcher.find()) {
            try {
                int r = Integer.parseInt(matcher.group(1));
                int g = Integer.parseInt(matcher.group(2));
                int b = Integer.parseInt(matcher.group(3));
                float alphaFloat = Float.parseFloat(matcher.group(4));
                // alpha: 0-1 → 0-255
                int alpha = (int) (alphaFloat * 255);
                // Alpha is scaled by 255 and truncated, so 1 gives 255 and 0.5 gives 127.
                return Color.argb(alpha, r, g, b);
            } catch (Exception e) {
                // Parse failures end up here, such as digits too long for an int or an alpha like
                // "1.2.3", and then fall through to return 0.
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 角度转 Android 渐变方向枚举
     *
     * 4 个方向：
     * - BOTTOM_TOP (0°-44°, 315°-359°)  -> 从下到上
     * - LEFT_RIGHT (45°-134°)            -> 从左到右
     * - TOP_BOTTOM (135°-224°)           -> 从上到下
     * - RIGHT_LEFT (225°-314°)           -> 从右到左
     */
    private static GradientDrawable.Orientation getOrientationFromAngle(int angle) {
        // 归一化角度到 0-359
        angle = angle % 360;
        // Java's % keeps the sign of the left operand, so -30 stays -30 and is shifted to 330,
        // which maps to BOTTOM_TOP.
        if (angle < 0) angle += 360;

        // Each orientation covers a 90° band centered on 0, 90, 180 or 270.
        if (angle >= 315 || angle < 45) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        } else if (angle >= 45 && angle < 135) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (angle >= 135 && angle < 225) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        } else if (angle >= 225 && angle < 315) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }

        return GradientDrawable.Orientation.TOP_BOTTOM;
    }
}
