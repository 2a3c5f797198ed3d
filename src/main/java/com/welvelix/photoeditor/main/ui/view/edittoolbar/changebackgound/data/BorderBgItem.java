/*
 * Holds the settings for a border drawn as a background shape: the Path, its color and size, and
 * whether the path is offset and by how much. It only stores and returns values, and every field
 * can be changed through setters after construction.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data;

import android.graphics.Path;

/**
 * bg border item, like paper or something
 *
 */
public class BorderBgItem {

    private Path bgPath;
    private int bgPathColor;
    private int pathSize;
    private boolean isOffsetPath;
    private int offsetSize;

    /**
     * The offset settings keep their Java defaults here: isOffsetPath false and offsetSize 0.
     */
    public BorderBgItem(Path bgPath, int pathColor, int pathSize) {
        this.bgPath = bgPath;
        this.bgPathColor = pathColor;
        this.pathSize = pathSize;

    }

    public BorderBgItem(Path bgPath, int pathColor, int pathSize, boolean isOffsetPath, int offsetSize) {
        this.bgPath = bgPath;
        this.bgPathColor = pathColor;
        this.pathSize = pathSize;
        this.isOffsetPath = isOffsetPath;
        this.offsetSize = offsetSize;
    }

    public int getBgPathColor() {
        return bgPathColor;
    }

    public void setBgPathColor(int bgPathColor) {
        this.bgPathColor = bgPathColor;
    }

    public boolean isOffsetPath() {
        return isOffsetPath;
    }

    /**
     * Changes only the flag; offsetSize is left as it was, so the two are set independently.
     */
    public void setOffsetPath(boolean offsetPath) {
        isOffsetPath = offsetPath;
    }

    public int getOffsetSize() {
        return offsetSize;
    }

    public void setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
    }

    public Path getBgPath() {
        return bgPath;
    }

    public void setBgPath(Path bgPath) {
        this.bgPath = bgPath;
    }

    public int getPathSize() {
        return pathSize;
    }

    public void setPathSize(int pathSize) {
        this.pathSize = pathSize;
    }
}
