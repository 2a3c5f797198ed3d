/*
 * Slant layout for three photos with six themes. Each theme draws one full line and one line with
 * two differing values (0.56f and 0.44f, in either order), varying the direction and the index.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.Line;

public class ThreeSlantLayout extends NumberSlantLayout {

    /**
     * Must equal the six cases below and the loop bound of 6 in SlantLayoutHelper.
     */
    public static final int COUNT_OF_THEME = 6;

    public ThreeSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0:
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                // Themes 0 and 1 differ only in the index of this second line, 0 versus 1.
                addLine(0, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 1:
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 2:
                // Themes 2 and 3 repeat themes 0 and 1 with HORIZONTAL and VERTICAL swapped.
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
                break;
            case 3:
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.56f, 0.44f);
                break;
            case 4:
                // Themes 4 and 5 pass two values on both lines, and the order of the pair on one
                // line is the reverse of the other.
                addLine(0, Line.Direction.HORIZONTAL, 0.44f, 0.56f);
                addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
                break;
            case 5:
                addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
                addLine(1, Line.Direction.HORIZONTAL, 0.44f, 0.56f);
                break;
        }
    }
}
