/*
 * Builds the two-photo slant templates by adding one line across area 0. The two ratios differ, so
 * the line runs at a slant. Theme 0 uses a vertical line and theme 1 a horizontal one.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class TwoSlantLayout extends NumberSlantLayout {

    /**
     * Must equal the loop bound of 2 in SlantLayoutHelper.
     */
    public static final int COUNT_OF_THEME = 2;

    public TwoSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        // With no default case, any other theme adds no line and leaves the single starting area.
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
                break;
            case 1:
                addLine(0, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
                break;
        }
    }
}
