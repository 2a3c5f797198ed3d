/*
 * Turns fixed hex palettes into Android colors: the solid colors come back as strings or as
 * ColorDrawables, and the two-stop gradients as diagonal GradientDrawables. Every list keeps the
 * array order, so a position in the list is the same entry in COLORS or GRADIENTS. Color resources
 * are resolved separately through the application context.
 */
package com.welvelix.photoeditor.main.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.welvelix.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The color palette of the editor's solid and gradient swatches (text, background, graffiti).
 * Each call builds new drawables, so callers may change their alpha freely.
 */
public class ColorUtils {

    /**
     * The text tool's quick swatches read fixed entries: white 0, black 1, red 5, orange 17,
     * green 24, cyan 33 and blue 36.
     */
    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#E53935", "#FF80AB", "#9C27B0",
            "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A",
            "#CDDC39", "#FB8C00", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#607D8B",
            "#43A047", "#FFE0B2", "#B2EBF2", "#BDBDBD", "#424242", "#F8BBD0", "#E1BEE7", "#C5CAE9",
            "#BBDEFB", "#00ACC1", "#C8E6C9", "#FFF9C4", "#1E88E5", "#D7CCC8", "#CFD8DC", "#FFCCBC"
    };

    /**
     * Each pair is the start and end color of one gradient swatch, drawn from the top-left to the
     * bottom-right corner.
     */
    private static final String[][] GRADIENTS = {
            {"#FF9A9E", "#FAD0C4"}, {"#A18CD1", "#FBC2EB"}, {"#FBC2EB", "#A6C1EE"}, {"#84FAB0", "#8FD3F4"},
            {"#F6D365", "#FDA085"}, {"#43E97B", "#38F9D7"}, {"#4FACFE", "#00F2FE"}, {"#FA709A", "#FEE140"},
            {"#30CFD0", "#330867"}, {"#667EEA", "#764BA2"}, {"#F093FB", "#F5576C"}, {"#0BA360", "#3CBA92"}
    };

    /**
     * The copy keeps callers from rewriting the shared palette; the strings themselves are
     * immutable.
     */
    public static String[] getColorList() {
        return COLORS.clone();
    }

    public static List<Drawable> getColorDrawableList() {
        List<Drawable> list = new ArrayList<>();
        for (String color : COLORS) {
            // parseColor reads "#RRGGBB" as fully opaque, so every solid swatch starts at alpha
            // 255.
            list.add(new ColorDrawable(Color.parseColor(color)));
        }
        return list;
    }

    /**
     * Backgrounds use the same solid palette, but get their own drawable instances.
     */
    public static List<Drawable> getBackgroundColorDrawableList() {
        return getColorDrawableList();
    }

    public static List<Drawable> getGradientDrawableList() {
        List<Drawable> list = new ArrayList<>();
        for (String[] gradient : GRADIENTS) {
            // The int array holds both stops in order, e.g. {"#FF9A9E", "#FAD0C4"} becomes a
            // gradient from the first color to the second.
            list.add(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(gradient[0]), Color.parseColor(gradient[1])}));
        }
        return list;
    }

    /**
     * Resolved against the application context, so the result doesn't depend on any activity's
     * theme.
     */
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(AppContext.get(), colorRes);
    }
}
