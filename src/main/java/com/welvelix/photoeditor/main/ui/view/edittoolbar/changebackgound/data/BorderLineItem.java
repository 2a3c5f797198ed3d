/*
 * Holds the settings for a border drawn as a line along a Path: color and size, plus an optional
 * neon glow with its own color and a dotted-line flag. It stores values only, with a getter and
 * setter per field. The three constructors differ only in which options they fill.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data;

import android.graphics.Path;

/**
 * item like the normal line border or dotted line border etc.
 *
 */
public class BorderLineItem {

    private Path linePath;
    private int lineColor;
    private int pathSize;

    /**
     * Off unless the six-argument constructor or setNeon turns it on; neonColor stays 0 until set.
     */
    private boolean isNeon = false;
    private int neonColor;

    private boolean isDottedLine = false;

    /**
     * Plain line: isNeon and isDottedLine stay false and neonColor stays 0.
     */
    public BorderLineItem(Path linePath, int lineColor, int pathSize) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.pathSize = pathSize;
    }

    /**
     * Adds only the dotted-line option; neon stays off.
     */
    public BorderLineItem(Path linePath, int lineColor, int pathSize, boolean isDottedLine) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.pathSize = pathSize;
        this.isDottedLine = isDottedLine;
    }

    public BorderLineItem(Path linePath, int lineColor, int pathSize, boolean isNeon, int neonColor, boolean isDottedLine) {
        this.linePath = linePath;
        this.lineColor = lineColor;
        this.isNeon = isNeon;
        this.neonColor = neonColor;
        this.pathSize = pathSize;
        this.isDottedLine = isDottedLine;
    }

    public Path getLinePath() {
        return linePath;
    }

    public void setLinePath(Path linePath) {
        this.linePath = linePath;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getPathSize() {
        return pathSize;
    }

    public void setPathSize(int pathSize) {
        this.pathSize = pathSize;
    }

    public boolean isNeon() {
        return isNeon;
    }

    public void setNeon(boolean neon) {
        isNeon = neon;
    }

    public int getNeonColor() {
        return neonColor;
    }

    public void setNeonColor(int neonColor) {
        this.neonColor = neonColor;
    }

    public boolean isDottedLine() {
        return isDottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        isDottedLine = dottedLine;
    }
}
