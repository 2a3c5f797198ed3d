/*
 * Lists the fixed flip patterns for up to four copies in a mirror layout, each constant holding an
 * X and a Y scale for every copy, read through one getter per value.
 */
package com.welvelix.photoeditor.components.effects.mirror.models;

/**
 * The flips of each copy in a mirror effect: a scale of -1 mirrors that copy along the axis.
 * Copies a model does not have keep scale 1.
 */
public enum ShowImageScaleModel {
    /**
     * Values come in pairs for copies 1 to 4; here copy 2 is flipped left to right.
     */
    Horizontal_Num_2_Model_1(1f, 1f, -1f, 1f, 1f, 1f, 1f, 1f),
    Horizontal_Num_2_Model_2(-1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f),
    /**
     * Copy 2 is flipped on both axes, which turns it 180 degrees.
     */
    Horizontal_Num_2_Model_3(1f, 1f, -1f, -1f, 1f, 1f, 1f, 1f),
    /**
     * Copy 1 is flipped top to bottom and copy 2 on both axes.
     */
    Horizontal_Num_2_Model_4(1f, -1f, -1f, -1f, 1f, 1f, 1f, 1f),
    Vertical_Num_2_Model_1(1f, 1f, 1f, -1f, 1f, 1f, 1f, 1f),
    Vertical_Num_2_Model_2(1f, -1f, 1f, 1f, 1f, 1f, 1f, 1f),
    Horizontal_Num_3_Model_1(1f, 1f, -1f, 1f, 1f, 1f, 1f, 1f),
    /**
     * Copies 1 and 3 are flipped left to right, copy 2 stays as is.
     */
    Horizontal_Num_3_Model_2(-1f, 1f, 1f, 1f, -1f, 1f, 1f, 1f),
    Vertical_Num_3_Model_1(1f, 1f, 1f, -1f, 1f, 1f, 1f, 1f),
    /**
     * Copies 1 and 3 are flipped top to bottom.
     */
    Vertical_Num_3_Model_2(1f, -1f, 1f, 1f, 1f, -1f, 1f, 1f),
    /**
     * Copy 2 is flipped left to right, copy 3 top to bottom and copy 4 both ways.
     */
    Num_4_Model_1(1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f),
    /**
     * Copies 1 and 3 are flipped on both axes and copy 2 top to bottom.
     */
    Num_4_Model_2(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    private final float image_1_scaleX;
    private final float image_1_scaleY;
    private final float image_2_scaleX;
    private final float image_2_scaleY;
    private final float image_3_scaleX;
    private final float image_3_scaleY;
    private final float image_4_scaleX;
    private final float image_4_scaleY;

    ShowImageScaleModel(float image_1_scaleX, float image_1_scaleY, float image_2_scaleX, float image_2_scaleY,
                        float image_3_scaleX, float image_3_scaleY, float image_4_scaleX, float image_4_scaleY) {
        this.image_1_scaleX = image_1_scaleX;
        this.image_1_scaleY = image_1_scaleY;
        this.image_2_scaleX = image_2_scaleX;
        this.image_2_scaleY = image_2_scaleY;
        this.image_3_scaleX = image_3_scaleX;
        this.image_3_scaleY = image_3_scaleY;
        this.image_4_scaleX = image_4_scaleX;
        this.image_4_scaleY = image_4_scaleY;
    }

    public float getImage_1_scaleX() {
        return image_1_scaleX;
    }

    public float getImage_1_scaleY() {
        return image_1_scaleY;
    }

    public float getImage_2_scaleX() {
        return image_2_scaleX;
    }

    public float getImage_2_scaleY() {
        return image_2_scaleY;
    }

    public float getImage_3_scaleX() {
        return image_3_scaleX;
    }

    public float getImage_3_scaleY() {
        return image_3_scaleY;
    }

    public float getImage_4_scaleX() {
        return image_4_scaleX;
    }

    public float getImage_4_scaleY() {
        return image_4_scaleY;
    }
}
