/*
 * Lists each crop choice with an unselected icon, a selected icon, a label and the aspect ratio to
 * enforce. FREE carries a null ratio for unconstrained cropping, so callers of getCropRatioInfo
 * must handle null. Every constant except FREE uses the same drawable for both icon states, and
 * CropRatioItemAdapter marks their selection with a tint instead. RATIO_WALLPAPER takes its ratio
 * from the screen size when the enum class is first loaded.
 */
package com.welvelix.photoeditor.ucrop;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.lib_guideview.util.ScreenUtils;

public enum CropRatioType {
    /**
     * CropRatioItemAdapter always draws position 0 with these same free-crop drawables and label,
     * so a list given to it should start with this entry.
     */
    FREE(R.drawable.ic_vector_crop_free_unselect, R.drawable.ic_vector_crop_free_select, R.string.crop_free, null),
    //截图1:1
    RATIO_1_1(R.drawable.ic_vector_crop_ratio_1_1, R.drawable.ic_vector_crop_ratio_1_1, R.string.ratio_1_1, new CropRatioInfo(1, 1)),
    //截图3:4
    RATIO_3_4(R.drawable.ic_vector_crop_ratio_3_4, R.drawable.ic_vector_crop_ratio_3_4, R.string.ratio_3_4, new CropRatioInfo(3, 4)),
    //截图3:2
    RATIO_3_2(R.drawable.ic_vector_crop_ratio_3_2, R.drawable.ic_vector_crop_ratio_3_2, R.string.ratio_3_2, new CropRatioInfo(3, 2)),
    //截图16:9
    RATIO_16_9(R.drawable.ic_vector_crop_ratio_16_9, R.drawable.ic_vector_crop_ratio_16_9, R.string.ratio_16_9, new CropRatioInfo(16, 9)),

    //INS 1:1
    RATIO_INS_1_1(R.drawable.ic_vector_crop_ratio_ins_1_1, R.drawable.ic_vector_crop_ratio_ins_1_1, R.string.ratio_ins_1_1, new CropRatioInfo(1, 1)),
    //INS 4:5
    RATIO_INS_4_5(R.drawable.ic_vector_crop_ratio_ins_4_5, R.drawable.ic_vector_crop_ratio_ins_4_5, R.string.ratio_ins_4_5, new CropRatioInfo(4, 5)),
    //INS Story 9:16
    RATIO_INS_STORY(R.drawable.ic_vector_crop_ratio_ins_story, R.drawable.ic_vector_crop_ratio_ins_story, R.string.ratio_ins_story, new CropRatioInfo(9, 16)),

    // FB
    RATIO_FB_4_3(R.drawable.ic_vector_crop_ratio_fb_4_3, R.drawable.ic_vector_crop_ratio_fb_4_3, R.string.ratio_fb_4_3, new CropRatioInfo(4, 3)),
    //Pinterest 2:3
    RATIO_PINTEREST(R.drawable.ic_vector_crop_ratio_pinterest_2_3, R.drawable.ic_vector_crop_ratio_pinterest_2_3, R.string.ratio_pinterest, new CropRatioInfo(2, 3)),
    //5:4
    RATIO_5_4(R.drawable.ic_vector_crop_ratio_5_4, R.drawable.ic_vector_crop_ratio_5_4, R.string.ratio_5_4, new CropRatioInfo(5, 4)),
    //1:2
    RATIO_1_2(R.drawable.ic_vector_crop_ratio_1_2, R.drawable.ic_vector_crop_ratio_1_2, R.string.ratio_1_2, new CropRatioInfo(1, 2)),
    //9:16
    RATIO_9_16(R.drawable.ic_vector_crop_ratio_9_16, R.drawable.ic_vector_crop_ratio_9_16, R.string.ratio_9_16, new CropRatioInfo(9, 16)),

    /**
     * The 191:100 ratio is kept unreduced, which works out to 1.91 when divided as floats.
     */
    RATIO_fb(R.drawable.ic_vector_crop_ratio_fb, R.drawable.ic_vector_crop_ratio_fb, R.string.ratio_fb, new CropRatioInfo(191, 100)),
    RATIO_tw(R.drawable.ic_vector_crop_ratio_tw, R.drawable.ic_vector_crop_ratio_tw, R.string.ratio_tw, new CropRatioInfo(2, 1)),
    /**
     * The width and height come from ScreenUtils and are read once, during class initialization,
     * so a later rotation or screen change does not update them; the icon is the 1:2 one.
     */
    RATIO_WALLPAPER(R.drawable.ic_vector_crop_ratio_1_2, R.drawable.ic_vector_crop_ratio_1_2, R.string.ratio_wallpaper,
            new CropRatioInfo(ScreenUtils.getScreenWidth(AppContext.get()), ScreenUtils.getScreenHeight(AppContext.get())));

    private final int imageResOff;
    private final int imageResOn;
    private final int textRes;
    private final CropRatioInfo cropRatioInfo;

    CropRatioType(int imageResOff, int imageResOn, int textRes, CropRatioInfo cropRatioInfo) {
        this.imageResOff = imageResOff;
        this.imageResOn = imageResOn;
        this.textRes = textRes;
        this.cropRatioInfo = cropRatioInfo;
    }

    public int getImageResOff() {
        return imageResOff;
    }

    public int getImageResOn() {
        return imageResOn;
    }

    public int getTextRes() {
        return textRes;
    }

    /**
     * Returns null only for FREE; every other constant has a ratio.
     */
    public CropRatioInfo getCropRatioInfo() {
        return cropRatioInfo;
    }
}
