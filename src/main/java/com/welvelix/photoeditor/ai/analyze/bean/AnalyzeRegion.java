package com.welvelix.photoeditor.ai.analyze.bean;

/**
 * Where a face was found in the analyzed image, in pixels.
 */
public class AnalyzeRegion {
    private int h;
    private int w;
    private int x;
    private int y;

    public AnalyzeRegion(int h, int w, int x, int y) {
        this.h = h;
        this.w = w;
        this.x = x;
        this.y = y;
    }
}
