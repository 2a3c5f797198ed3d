package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A gradient background: its colours as rgba strings, their positions from 0 to 1 and its
 * angle in degrees.
 */
public class BackgroundGradient {
    private int angle;
    @SerializedName("color_list")
    private List<String> colorList;
    private List<Float> positions;

    public int getAngle() {
        return angle;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public List<Float> getPositions() {
        return positions;
    }
}
