/*
 * Slant layout for five photos with a single theme. That theme adds one vertical line with two
 * position values, then calls cutArea.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class FiveSlantLayout extends NumberSlantLayout {

    public static final int COUNT_OF_THEME = 1;

    public FiveSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        // Only theme 0 is handled. Any other theme value adds nothing.
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.VERTICAL, 0.5f, 0.25f);
                cutArea(1, 1, 1);
                break;
        }
    }
}
