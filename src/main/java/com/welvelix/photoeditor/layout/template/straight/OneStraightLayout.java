package com.welvelix.photoeditor.layout.template.straight;

/**
 * The one-photo straight layout: a single area with no lines.
 */
public class OneStraightLayout extends NumberStraightLayout {

    /**
     * Must match the loop bound used for this photo count in StraightLayoutHelper.
     */
    public static final int THEME_COUNT = 1;

    public OneStraightLayout(int num, int theme) {
        super(num, theme);
    }

    @Override
    public void layout() {
    }

    @Override
    public int getThemeCount() {
        return THEME_COUNT;
    }
}
