/*
 * Builds the eleven-photo straight templates. layout() picks a fixed cut sequence by theme. It
 * first divides the frame into three or four equal strips, then splits each strip into equal cells
 * so that the cell counts sum to 11. Each odd theme is the even theme before it with HORIZONTAL
 * and VERTICAL swapped, so only the axis of the strips changes.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.Line;

/**
 * Eleven-photo straight layouts: rows or columns of strips, each strip cut into
 * equal cells. Every theme ends with exactly 11 areas.
 */
public class ElevenStraightLayout extends NumberStraightLayout {

    /**
     * Must match the loop bound used for this photo count in StraightLayoutHelper.
     */
    public static final int THEME_COUNT = 8;

    public ElevenStraightLayout(int num, int theme) {
        super(num, theme);
    }

    /**
     * Each theme must begin by cutting area 0, since the strip indices used after that exist only
     * once that cut has run.
     */
    @Override
    public void layout() {
        // Strips are cut from the last to the first, so the indices of the strips not yet cut
        // stay the same.
        switch (theme) {
            // Any theme outside 0 to 7 falls through default into theme 0.
            default:
            case 0:
                // Three strips holding 3, 4 and 4 cells from index 0 up: 3 + 4 + 4 = 11.
                cutAreaEqualPart(0, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2, 4, Line.Direction.VERTICAL);
                cutAreaEqualPart(1, 4, Line.Direction.VERTICAL);
                cutAreaEqualPart(0, 3, Line.Direction.VERTICAL);
                break;
            case 1:
                cutAreaEqualPart(0, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(2, 4, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(1, 4, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0, 3, Line.Direction.HORIZONTAL);
                break;
            case 2:
                // Strip 1 gets three cells here: 4 + 3 + 4 = 11.
                cutAreaEqualPart(0, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2, 4, Line.Direction.VERTICAL);
                cutAreaEqualPart(1, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(0, 4, Line.Direction.VERTICAL);
                break;
            case 3:
                cutAreaEqualPart(0, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(2, 4, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(1, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0, 4, Line.Direction.HORIZONTAL);
                break;
            case 4:
                // Strip 2 gets three cells: 4 + 4 + 3 = 11.
                cutAreaEqualPart(0, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(1, 4, Line.Direction.VERTICAL);
                cutAreaEqualPart(0, 4, Line.Direction.VERTICAL);
                break;
            case 5:
                cutAreaEqualPart(0, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(2, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(1, 4, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0, 4, Line.Direction.HORIZONTAL);
                break;
            case 6:
                // Four strips, the first split in two and the rest in three: 2 + 3 + 3 + 3 = 11.
                cutAreaEqualPart(0, 4, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(3, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(2, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(1, 3, Line.Direction.VERTICAL);
                cutAreaEqualPart(0, 2, Line.Direction.VERTICAL);
                break;
            case 7:
                cutAreaEqualPart(0, 4, Line.Direction.VERTICAL);
                cutAreaEqualPart(3, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(1, 3, Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0, 2, Line.Direction.HORIZONTAL);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return THEME_COUNT;
    }
}
