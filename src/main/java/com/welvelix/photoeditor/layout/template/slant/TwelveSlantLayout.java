/*
 * Slant layout for twelve photos with a single theme built from 11 sequential addLine calls.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class TwelveSlantLayout extends NumberSlantLayout {
    public static final int COUNT_OF_THEME = 1;

    public TwelveSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        // Only theme 0 is handled, and other theme values add nothing. The index argument climbs
        // up to 10, so the order of the calls must be kept.
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                // This is the only call here that uses 0.33f rather than 0.33333334f. The two
                // values on this line differ.
                addLine(0, Line.Direction.VERTICAL, 0.2f, 0.33f);
                addLine(1, Line.Direction.VERTICAL, 0.75f, 0.5f);
                addLine(3, Line.Direction.VERTICAL, 0.5f, 0.5f);
                addLine(5, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                addLine(5, Line.Direction.VERTICAL, 0.25f, 0.25f);
                // 0.6666667f is the float nearest to two thirds.
                addLine(6, Line.Direction.VERTICAL, 0.6666667f, 0.6666667f);
                addLine(8, Line.Direction.VERTICAL, 0.25f, 0.25f);
                addLine(9, Line.Direction.VERTICAL, 0.33333334f, 0.33333334f);
                addLine(10, Line.Direction.VERTICAL, 0.5f, 0.5f);
                break;
        }
    }
}
