/*
 * Holds the settings for a border line: its path, color and size, plus neon and dotted flags and a
 * neon color. The shortest constructor leaves neon and dotted off and the neon color at zero. The
 * second adds only the dotted flag, and the longest sets every field. Every field can be changed
 * later through its setter.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

import android.graphics.Path;

public class BorderLineItem {

    private Path linePath;

    private int lineColor;

    private boolean isNeon = false;

    /**
     * Stays 0 unless set by the six-argument constructor or setNeonColor, and it is kept even
     * while isNeon is false.
     */
    private int neonColor;

    private int pathSize;

    private boolean isDottedLine = false;

    public BorderLineItem(Path linePath, int lineColor, int pathSize) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.pathSize = pathSize;
    }

    public BorderLineItem(Path linePath, int lineColor, int pathSize, boolean isDottedLine) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.pathSize = pathSize;
        this.isDottedLine = isDottedLine;
    }

    /**
     * The parameter order differs from the field order: pathSize comes third, ahead of the neon
     * flag and neon color.
     */
    public BorderLineItem(Path linePath, int lineColor, int pathSize, boolean isNeon, int neonColor, boolean isDottedLine) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.isNeon = isNeon;
        this.neonColor = neonColor;
        this.pathSize = pathSize;
        this.isDottedLine = isDottedLine;
    }

    public int getLineColor() {
        return lineColor;
    }

    public Path getLinePath() {
        return linePath;
    }

    public int getNeonColor() {
        return neonColor;
    }

    public int getPathSize() {
        return pathSize;
    }

    public boolean isDottedLine() {
        return isDottedLine;
    }

    public boolean isNeon() {
        return isNeon;
    }

    public void setDottedLine(boolean dottedLine) {
        isDottedLine = dottedLine;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLinePath(Path linePath) {
        this.linePath = linePath;
    }

    public void setNeon(boolean neon) {
        isNeon = neon;
    }

    public void setNeonColor(int neonColor) {
        this.neonColor = neonColor;
    }

    public void setPathSize(int pathSize) {
        this.pathSize = pathSize;
    }
}
