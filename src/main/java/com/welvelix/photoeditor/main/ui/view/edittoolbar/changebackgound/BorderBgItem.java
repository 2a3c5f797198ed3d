/*
 * Holds the settings for a filled border background: the path to paint, its color, a size, and an
 * optional offset flag with its offset amount. The three-argument constructor leaves the offset
 * off and the offset size at zero. The five-argument constructor sets both. Every field can be
 * changed later through its setter.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

import android.graphics.Path;

public class BorderBgItem {

    private boolean isOffsetPath = false;

    private int bgPathColor;

    private int pathSize;

    private int offsetSize;

    private Path bgPath;

    public BorderBgItem(Path bgPath, int outColor, int pathSize) {
        this.bgPath = bgPath;
        this.bgPathColor = outColor;
        this.pathSize = pathSize;
    }

    /**
     * offsetSize is stored whatever isOffsetPath says; nothing in this class ties the two
     * together, so a nonzero size can sit beside a false flag.
     */
    public BorderBgItem(Path bgPath, int outColor, int pathSize, boolean isOffsetPath, int offSetSize) {
        this.bgPath = bgPath;
        this.bgPathColor = outColor;
        this.pathSize = pathSize;
        this.isOffsetPath = isOffsetPath;
        this.offsetSize = offSetSize;
    }

    public Path getBgPath() {
        return bgPath;
    }

    public int getBgPathColor() {
        return bgPathColor;
    }

    public int getOffsetSize() {
        return offsetSize;
    }

    public int getPathSize() {
        return pathSize;
    }

    public boolean isOffsetPath() {
        return isOffsetPath;
    }

    public void setBgPath(Path bgPath) {
        this.bgPath = bgPath;
    }

    public void setBgPathColor(int bgPathColor) {
        this.bgPathColor = bgPathColor;
    }

    public void setOffsetPath(boolean offsetPath) {
        isOffsetPath = offsetPath;
    }

    public void setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
    }

    public void setPathSize(int pathSize) {
        this.pathSize = pathSize;
    }
}
