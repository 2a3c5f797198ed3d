/*
 * Builds nine preset arrangements for sixteen photos by running, for the inherited theme index, a
 * fixed chain of addLine, addCross and cutAreaEqualPart calls. Most themes mix the two
 * cutAreaEqualPart overloads, one taking three ints and one taking a Line.Direction, with single
 * lines and crosses. The area index in each call counts the areas made by the calls before it, so
 * the order inside a case is part of the layout. getThemeCount returns nine, the bound
 * StraightLayoutHelper also loops over for sixteen photos.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.Line;

public class SixteenStraightLayout extends NumberStraightLayout{

    /**
     * Matches cases 0 to 8 in layout(); unlike SixStraightLayout, the default branch here adds
     * nothing, so an index of 9 or more gets none of these cuts.
     */
    public static final int STRAIGHT_SIXTEEN_THEME_COUNT = 9;

    public SixteenStraightLayout(int photoNumber,int theme) {
        super(photoNumber,theme);
    }

    /**
     * 十六宫格模板，最多支持9个类型
     */
    @Override
    public void layout() {
        switch (theme) {
            case 0:
                // This is the three-int overload; case 5 uses the same form with 3 and 2.
                cutAreaEqualPart(0,3,3);
                break;
            case 1:{
                addLine(0,Line.Direction.VERTICAL,0.25f);
                addLine(1,Line.Direction.VERTICAL,2/3f);

                // The indices refer to the areas as they stand after the two lines above, so
                // reordering these three cuts changes which area each one splits.
                cutAreaEqualPart(0,4,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2,4,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(1,2,Line.Direction.HORIZONTAL);

                addCross(1,0.25f,0.5f);
                // Index 9 only exists once the calls above have produced enough areas, so this
                // cross must come last.
                addCross(9,0.75f,0.5f);

                break;
            }
            case 2:
                cutAreaEqualPart(0,2,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0,2,Line.Direction.VERTICAL);

                cutAreaEqualPart(1,2,Line.Direction.VERTICAL);

                cutAreaEqualPart(3,1,4);

                cutAreaEqualPart(1,2,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(2,3,Line.Direction.HORIZONTAL);
                break;
            case 3:{

                addLine(0,Line.Direction.HORIZONTAL,0.25f);
                // 2/3f is float division, about 0.667; with integer 2/3 the line would sit at 0.
                addLine(1,Line.Direction.HORIZONTAL,2/3f);

                addLine(0,Line.Direction.VERTICAL,0.5f);
                cutAreaEqualPart(1,3,Line.Direction.VERTICAL);

                addLine(4,Line.Direction.VERTICAL,0.25f);
                addLine(5,Line.Direction.VERTICAL,2/3f);

                cutAreaEqualPart(7,5,Line.Direction.VERTICAL);

                cutAreaEqualPart(4,3,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(6,3,Line.Direction.HORIZONTAL);

                break;
            }
            case 4:{
                addCross(0,0.25f,0.5f);
                cutAreaEqualPart(0,3,Line.Direction.VERTICAL);
                cutAreaEqualPart(3,3,Line.Direction.VERTICAL);

                addLine(7,Line.Direction.HORIZONTAL,2/3f);
                addLine(6,Line.Direction.HORIZONTAL,2/3f);

                addLine(6,Line.Direction.VERTICAL,0.5f);
                addLine(8,Line.Direction.VERTICAL,0.5f);

                cutAreaEqualPart(10,3,Line.Direction.VERTICAL);
                cutAreaEqualPart(13,3,Line.Direction.VERTICAL);
                break;
            }
            case 5:
                cutAreaEqualPart(0,3,2);

                addLine(0,Line.Direction.VERTICAL,0.5f);
                addLine(3,Line.Direction.VERTICAL,0.5f);
                // Indices 11 and 14 are named after the splits of areas 0 and 3, so they count the
                // areas those earlier calls added.
                addLine(11,Line.Direction.VERTICAL,0.5f);
                addLine(14,Line.Direction.VERTICAL,0.5f);
                break;
            case 6:{

                cutAreaEqualPart(0,5,Line.Direction.HORIZONTAL);
                cutAreaEqualPart(0,4,Line.Direction.VERTICAL);

                cutAreaEqualPart(4,3,Line.Direction.VERTICAL);
                cutAreaEqualPart(7,2,Line.Direction.VERTICAL);
                cutAreaEqualPart(9,3,Line.Direction.VERTICAL);
                cutAreaEqualPart(12,4,Line.Direction.VERTICAL);

                break;
            }
            case 7:
                // Cases 7 and 8 are one call with the direction switched.
                cutAreaEqualPart(0,16,Line.Direction.HORIZONTAL);
                break;
            case 8:
                cutAreaEqualPart(0,16,Line.Direction.VERTICAL);
                break;
            default:
                // An unknown theme adds no lines at all.
                break;
        }

    }

    @Override
    public int getThemeCount() {
        return STRAIGHT_SIXTEEN_THEME_COUNT;
    }


}
