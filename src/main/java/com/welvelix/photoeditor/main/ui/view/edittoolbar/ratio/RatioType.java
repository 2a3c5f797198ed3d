/*
 * Lists every ratio choice, each with a drawable icon, a string label and a RatioInfo pair of
 * numbers. The adapter reads the icon and label, and the ratio item passes the RatioInfo on when
 * one is tapped.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio;

import com.welmero.photoeditor.R;

public enum RatioType {

    /**
     * RATIO_ORIGINAL and RATIO_WALLPAPER carry -1 for both numbers instead of a pair like the
     * other entries.
     */
    RATIO_ORIGINAL(R.drawable.ic_vector_ratio_original, R.string.ratio_original, new RatioInfo(-1, -1)),
    RATIO_WALLPAPER(R.drawable.ic_vector_wallpaper, R.string.ratio_wall_paper, new RatioInfo(-1, -1)),
    RATIO_INS_1_1(R.drawable.ic_vector_ratio_ins_1_1, R.string.ratio_ins_1_1, new RatioInfo(1, 1)),
    RATIO_INS_4_5(R.drawable.ic_vector_ratio_ins_4_5, R.string.ratio_ins_4_5, new RatioInfo(4, 5)),
    /**
     * RATIO_INS_STORY has the same 9, 16 pair as RATIO_9_16 but its own icon and label.
     */
    RATIO_INS_STORY(R.drawable.ic_vector_ratio_ins_story, R.string.ratio_ins_story, new RatioInfo(9, 16)),
    RATIO_4_3(R.drawable.ic_vector_ratio_fb_4_3, R.string.ratio_4_3, new RatioInfo(4, 3)),
    RATIO_3_4(R.drawable.ic_vector_ratio_3_4, R.string.ratio_3_4, new RatioInfo(3, 4)),
    RATIO_5_4(R.drawable.ic_vector_ratio_5_4, R.string.ratio_5_4, new RatioInfo(5, 4)),
    RATIO_1_2(R.drawable.ic_vector_ratio_1_2, R.string.ratio_1_2, new RatioInfo(1, 2)),
    RATIO_3_2(R.drawable.ic_vector_ratio_3_2, R.string.ratio_3_2, new RatioInfo(3, 2)),
    RATIO_2_3(R.drawable.ic_vector_ratio_2_3, R.string.ratio_2_3, new RatioInfo(2, 3)),
    RATIO_9_16(R.drawable.ic_vector_ratio_9_16, R.string.ratio_9_16, new RatioInfo(9, 16)),
    RATIO_16_9(R.drawable.ic_vector_ratio_16_9, R.string.ratio_16_9, new RatioInfo(16, 9)),
    /**
     * The pair 191, 100 gives a ratio of 1.91 to 1.
     */
    RATIO_FB(R.drawable.ic_vector_ratio_fb_191_100, R.string.ratio_191_100, new RatioInfo(191, 100)),
    RATIO_TW(R.drawable.ic_vector_ratio_tw_2_1, R.string.ratio_2_1, new RatioInfo(2, 1));

    private final int imageRes;
    private final int textRes;
    private final RatioInfo ratioInfo;

    RatioType(int imageRes, int textRes, RatioInfo ratioInfo) {
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.ratioInfo = ratioInfo;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public RatioInfo getRatioInfo() {
        return ratioInfo;
    }
}
