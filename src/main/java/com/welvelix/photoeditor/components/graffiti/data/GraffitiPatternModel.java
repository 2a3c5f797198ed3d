package com.welvelix.photoeditor.components.graffiti.data;

/**
 * A grid position of a graffiti pattern stamp.
 */
public class GraffitiPatternModel {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
