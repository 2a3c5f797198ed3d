/*
 * Builds the fifteen preset arrangements for six photos: the constructor passes the photo count
 * and theme index up to NumberStraightLayout, and layout() then runs the fixed chain of addCross,
 * addLine and cutAreaEqualPart calls that the inherited theme field selects. After the first call
 * in a case, each call names the area it works on by index, and those indices count the areas made
 * by the calls before it, so the calls inside a case must keep their order. getThemeCount reports
 * fifteen, the same bound StraightLayoutHelper loops over for six photos.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.Line;

public class SixStraightLayout extends NumberStraightLayout{

    /**
     * Matches the numbered cases 0 to 14 in layout() and the literal loop bound
     * StraightLayoutHelper uses for six photos; an index past 14 lands in the default branch.
     */
    public static final int STRAIGHT_SIX_THEME_COUNT = 15;

    public SixStraightLayout(int num,int theme) {
        super(num,theme);
    }

    /**
     * 六宫格格式布局方向，最多支持15个格式
     */
    @Override
    public void layout() {
        // The default branch repeats case 2 call for call, so any theme outside 0 to 14 gets the
        // same arrangement as theme 2 instead of an empty one.
        switch (theme) {
            case 0:
                // This is the three-int overload of cutAreaEqualPart, not the one taking a
                // Line.Direction used in cases 6, 13 and 14; case 1 is the same call with the last
                // two arguments swapped.
                cutAreaEqualPart(0, 2, 1);
                break;
            case 1:
                cutAreaEqualPart(0, 1, 2);
                break;
            case 2: {
                // 2 / 3f is float division, about 0.667; without the f suffix, 2 / 3 would be
                // integer division and give 0.
                addCross(0, 2 / 3f, 0.5f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 3: {
                addCross(0, 0.5f, 2 / 3f);
                addLine(3, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            }
            case 4:
                addCross(0, 0.5f, 1 / 3f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 5:
                addCross(0, 1 / 3f, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                break;
            case 6:
                addLine(0, Line.Direction.HORIZONTAL, 0.8f);
                // Area 1 is named here only after the addLine just above has split area 0, so that
                // line has to stay first.
                cutAreaEqualPart(1, 5, Line.Direction.VERTICAL);
                break;
            case 7: {
                addLine(0, Line.Direction.HORIZONTAL, 0.25f);
                addLine(1, Line.Direction.HORIZONTAL, 2 / 3f);

                addLine(1, Line.Direction.VERTICAL, 0.25f);
                addLine(2, Line.Direction.VERTICAL, 2 / 3f);

                addLine(4, Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 8:
                addCross(0, 1 / 3f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(4, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 9:
                addCross(0, 2 / 3f, 1 / 3f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 10:
                addCross(0, 2 / 3f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 11: {
                addCross(0, 1 / 3f, 2 / 3f);
                addLine(3, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                break;
            }
            case 12:
                addCross(0, 1 / 3f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                break;
            case 13: {
                // Cases 13 and 14 are the same single call with only the direction switched.
                cutAreaEqualPart(0, 6, Line.Direction.HORIZONTAL);
                break;
            }
            case 14:
                cutAreaEqualPart(0, 6, Line.Direction.VERTICAL);
                break;
            default:
                addCross(0, 2 / 3f, 0.5f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                break;
        }

    }

    @Override
    public int getThemeCount() {
        return STRAIGHT_SIX_THEME_COUNT;
    }


}
