/*
 * Holds one gradient preset that Gson fills from the serialized names, and turns it into an
 * AngleGradientDrawable. deepCopy gives a separate object with its own color list. toDrawable
 * parses the color strings into ints in list order and passes them on with the angle.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import java.io.Serializable;
import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One gradient preset of assets/background/gradient/data.json: its colors ("#RRGGBB" or
 * "#AARRGGBB"), the angle of the gradient in degrees, its order and whether it is Pro.
 */
public class GradientBackground implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("priority")
    private int priority;

    @SerializedName("is_pro")
    private boolean isPro;

    @SerializedName("angle")
    private float angle;

    /**
     * Listed in gradient order: the first color sits at the start of the gradient line.
     */
    @SerializedName("colors")
    private List<String> colors;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isPro() {
        return isPro;
    }

    public GradientBackground deepCopy() {
        GradientBackground copy = new GradientBackground();
        copy.id = id;
        copy.priority = priority;
        copy.isPro = isPro;
        copy.angle = angle;
        // A new list, so adding or removing colors on the copy leaves this preset's list
        // untouched.
        copy.colors = colors == null ? null : new ArrayList<>(colors);
        return copy;
    }

    public static AngleGradientDrawable toDrawable(GradientBackground background) {
        List<String> colorList = background.colors;
        // A preset with no colors draws plain white, which the drawable doubles into a flat fill.
        if (colorList == null || colorList.isEmpty()) {
            return new AngleGradientDrawable(background.angle, new int[]{Color.WHITE});
        }
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so one
            // bad entry fails the whole conversion.
            colors[i] = Color.parseColor(colorList.get(i));
        }
        return new AngleGradientDrawable(background.angle, colors);
    }
}
