/*
 * Lists the crop ratios in the order the ratio list offers them, each with its label and the width
 * and height parts of its proportion.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model;

/**
 * The crop shapes offered under the crop view. FREE keeps no fixed proportion.
 */
public enum AspectRatio {
    /**
     * FREE's 0:0 would break any division by these parts. Callers either test for FREE or compare
     * the two parts first; with 0 and 0 neither part is larger, so the item frame is drawn square.
     */
    FREE("Free", 0, 0),
    ASPECT_1_1("1:1", 1, 1),
    ASPECT_4_5("4:5", 4, 5),
    ASPECT_3_4("3:4", 3, 4),
    ASPECT_4_3("4:3", 4, 3),
    ASPECT_2_3("2:3", 2, 3),
    ASPECT_3_2("3:2", 3, 2),
    ASPECT_9_16("9:16", 9, 16),
    ASPECT_16_9("16:9", 16, 9);

    private final String mLabel;
    private final int mWidthRatio;
    private final int mHeightRatio;

    AspectRatio(String label, int widthRatio, int heightRatio) {
        mLabel = label;
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getWidthRatio() {
        return mWidthRatio;
    }

    public int getHeightRatio() {
        return mHeightRatio;
    }
}
