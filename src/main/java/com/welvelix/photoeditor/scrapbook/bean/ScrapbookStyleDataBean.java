/*
 * Holds one cell's size, grid row and column, and transform values: translation, scale, skew and
 * rotation. It has no logic, so each getter returns exactly what its setter stored. Every field is
 * 0 until it is set.
 */
package com.welvelix.photoeditor.scrapbook.bean;

public class ScrapbookStyleDataBean {
    private float degree;//旋转角度
    private float width;
    private float height;
    /**
     * Row and column are ints while every other value is a float; their accessors use camel-case
     * names over the snake-case fields.
     */
    private int row_id;
    private int column_id;
    private float translate_x;
    private float translate_y;
    /**
     * Starts at 0 like every other field, not 1, until setScale assigns it.
     */
    private float scale;
    private float skew_x;
    private float skew_y;

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getRowId() {
        return row_id;
    }

    public void setRowId(int row_id) {
        this.row_id = row_id;
    }

    public int getColumnId() {
        return column_id;
    }

    public void setColumnId(int column_id) {
        this.column_id = column_id;
    }

    public float getTranslateX() {
        return translate_x;
    }

    public void setTranslateX(float translate_x) {
        this.translate_x = translate_x;
    }

    public float getTranslateY() {
        return translate_y;
    }

    public void setTranslateY(float translate_y) {
        this.translate_y = translate_y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getSkewX() {
        return skew_x;
    }

    public void setSkewX(float skew_x) {
        this.skew_x = skew_x;
    }

    public float getSkewY() {
        return skew_y;
    }

    public void setSkewY(float skew_y) {
        this.skew_y = skew_y;
    }
}
