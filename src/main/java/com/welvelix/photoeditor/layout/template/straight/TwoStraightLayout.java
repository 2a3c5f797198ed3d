package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.Line;

/**
 * Two-photo straight layouts: rows or columns of strips, each strip cut into
 * equal cells. Every theme ends with exactly 2 areas.
 */
public class TwoStraightLayout extends NumberStraightLayout {

    /**
     * Must match the loop bound used for this photo count in StraightLayoutHelper.
     */
    public static final int THEME_COUNT = 6;

    public TwoStraightLayout(int num, int theme) {
        super(num, theme);
    }

    @Override
    public void layout() {
        // Strips are cut from the last to the first, so the indices of the strips not yet cut
        // stay the same.
        switch (theme) {
            default:
            case 0:
                cutAreaEqualPart(0, 2, Line.Direction.HORIZONTAL);
                break;
            case 1:
                cutAreaEqualPart(0, 2, Line.Direction.VERTICAL);
                break;
            case 2:
                addLine(0, Line.Direction.HORIZONTAL, 1 / 3f);
                break;
            case 3:
                addLine(0, Line.Direction.HORIZONTAL, 2 / 3f);
                break;
            case 4:
                addLine(0, Line.Direction.VERTICAL, 1 / 3f);
                break;
            case 5:
                addLine(0, Line.Direction.VERTICAL, 2 / 3f);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return THEME_COUNT;
    }
}
