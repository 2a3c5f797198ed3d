/*
 * Supplies the slant template with one theme whose layout step adds nothing, so the frame stays
 * whole.
 */
package com.welvelix.photoeditor.layout.template.slant;

/**
 * The single-photo slant layout: one area, no lines.
 */
public class OneSlantLayout extends NumberSlantLayout {

    public static final int COUNT_OF_THEME = 1;

    public OneSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
    }
}
