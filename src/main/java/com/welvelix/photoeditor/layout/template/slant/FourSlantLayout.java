/*
 * Slant layout for four photos with three themes. Each theme builds its division by calling the
 * inherited addLine or addCross.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class FourSlantLayout extends NumberSlantLayout {

    /**
     * This must match cases 0–2 below and the loop bound of 3 in SlantLayoutHelper.
     */
    public static final int COUNT_OF_THEME = 3;

    public FourSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        // A theme outside 0–2 falls through with no lines added.
        switch (theme) {
            case 0:
                // Theme 0 uses the one-value form of addLine, while theme 2 passes two values per
                // line.
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                break;
            case 1:
                // Theme 1 is made from one addCross call instead of separate lines.
                addCross(0, 0.25f, 0.75f, 0.75f, 0.25f);
                break;
            case 2:
                addLine(0, Line.Direction.VERTICAL, 0.5f, 0.25f);
                addLine(1, Line.Direction.HORIZONTAL, 0.3f, 0.3f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                break;
        }
    }
}
