/*
 * Slant layout for fourteen photos with a single theme. That theme is built from 13 sequential
 * addLine calls, four horizontal and nine vertical.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class FourteenSlantLayout extends NumberSlantLayout {
    public static final int COUNT_OF_THEME = 1;

    public FourteenSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {

        // Only theme 0 is handled, and other values add nothing. The index argument rises to 12
        // across the calls, so keep the calls in this order.
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.HORIZONTAL, 0.25f, 0.25f);
                // 0.33333334f is the float nearest to one third, and it is used as a plain
                // fraction.
                addLine(1, Line.Direction.HORIZONTAL, 0.33333334f, 0.33333334f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.5f, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.4f);
                addLine(2, Line.Direction.VERTICAL, 0.6f, 0.6f);
                // The two trailing values differ here and in the next three calls, unlike the
                // matching pairs used elsewhere in this theme.
                addLine(4, Line.Direction.VERTICAL, 0.2f, 0.33333334f);
                addLine(5, Line.Direction.VERTICAL, 0.75f, 0.5f);
                addLine(7, Line.Direction.VERTICAL, 0.33333334f, 0.2f);
                addLine(8, Line.Direction.VERTICAL, 0.5f, 0.75f);
                addLine(10, Line.Direction.VERTICAL, 0.5f, 0.5f);
                addLine(10, Line.Direction.VERTICAL, 0.4f, 0.4f);
                addLine(12, Line.Direction.VERTICAL, 0.6f, 0.6f);
                break;
        }
    }
}
