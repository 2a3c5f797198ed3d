/*
 * Builds ten preset arrangements for ten photos: layout() switches on the inherited theme and runs
 * a fixed chain of addCross, addLine and cutAreaEqualPart calls, each naming by index the area it
 * splits. Because those indices count the areas left by the earlier calls, each case has to run
 * top to bottom as written. getThemeCount returns ten, the bound StraightLayoutHelper loops over
 * for ten photos, and any index outside 0 to 9 reaches an empty default.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.Line;

public class TenStraightLayout extends NumberStraightLayout{

    /**
     * Matches cases 0 to 9 in layout().
     */
    public static final int STRAIGHT_TEN_THEME_COUNT = 10;

    public TenStraightLayout(int num,int theme) {
        super(num,theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0: {
                addCross(0, 0.75f, 0.5f);

                addLine(0, Line.Direction.HORIZONTAL, 2 / 3f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 2 / 3f);
                addLine(5, Line.Direction.VERTICAL, 0.5f);

                cutAreaEqualPart(7, 3, Line.Direction.VERTICAL);
                break;
            }
            case 1:{
                // Crosses go on areas 0, 1 and 5 in that order; areas 1 and 5 are named after the
                // first cross has split area 0, so swapping the calls changes their targets.
                addCross(0,0.5f);
                addCross(1,0.5f);
                addCross(5,0.5f);
                break;
            }
            case 2: {
                addLine(0,Line.Direction.HORIZONTAL,0.75f);
                addCross(0,2/3f,1/3f);
                addLine(1,Line.Direction.VERTICAL,0.5f);
                addLine(1,Line.Direction.HORIZONTAL,0.5f);

                addLine(6,Line.Direction.VERTICAL,2/3f);
                cutAreaEqualPart(6,3,Line.Direction.VERTICAL);

                break;
            }
            case 3:{
                addLine(0,Line.Direction.HORIZONTAL,0.5f);
                addLine(0,Line.Direction.VERTICAL,0.5f);
                addLine(0,Line.Direction.HORIZONTAL,1/3f);

                addLine(1, Line.Direction.HORIZONTAL, 2 / 3f);

                // 1/6f and 0.8f put these lines at about 0.167 and 0.8 of their areas; the f
                // suffix keeps 1/6 from becoming integer 0.
                addLine(4,Line.Direction.VERTICAL,1/6f);
                addLine(5,Line.Direction.VERTICAL,0.8f);

                addCross(5,0.5f);
                break;
            }
            case 4:{
                addLine(0,Line.Direction.VERTICAL,0.5f);
                addLine(0,Line.Direction.HORIZONTAL,0.5f);

                addLine(1,Line.Direction.HORIZONTAL,0.25f);

                addCross(3,0.5f);

                addCross(2,1/3f,0.5f);
                break;
            }
            case 5:{
                // 2/9f here, and 4/9f and 5/9f below, are float fractions of about 0.222, 0.444
                // and 0.556.
                addCross(0,2/3f,2/9f);

                cutAreaEqualPart(0,2,Line.Direction.HORIZONTAL);
                addLine(1,Line.Direction.VERTICAL,4/9f);
                cutAreaEqualPart(2,2,Line.Direction.VERTICAL);
                cutAreaEqualPart(3,2,Line.Direction.HORIZONTAL);
                addLine(7,Line.Direction.VERTICAL,5/9f);
                cutAreaEqualPart(7,2,Line.Direction.VERTICAL);
                break;
            }
            case 6:{
                addLine(0,Line.Direction.HORIZONTAL,0.5f);
                addCross(0,0.5f,0.5f);
                cutAreaEqualPart(4,2,Line.Direction.VERTICAL);
                addCross(4,0.5f,0.5f);
                cutAreaEqualPart(6,2,Line.Direction.VERTICAL);
                break;
            }
            case 7:{
                addLine(0,Line.Direction.VERTICAL,0.25f);
                cutAreaEqualPart(0,4,Line.Direction.HORIZONTAL);

                addLine(1,Line.Direction.VERTICAL,2/3f);
                cutAreaEqualPart(1,2,Line.Direction.HORIZONTAL);

                cutAreaEqualPart(2,4,Line.Direction.HORIZONTAL);

                break;
            }
            case 8:{
                // Cases 8 and 9 are one call that differs only in direction.
                cutAreaEqualPart(0,10,Line.Direction.HORIZONTAL);
                break;
            }
            case 9:{
                cutAreaEqualPart(0,10,Line.Direction.VERTICAL);
                break;
            }
            default:
                // An unknown theme adds no lines.
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return STRAIGHT_TEN_THEME_COUNT;
    }

}
