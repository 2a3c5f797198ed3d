/*
 * Enumerates the crop ratio choices, each carrying an off icon, an on icon, a label resource and
 * the ratio to apply. FREE carries no ratio, so getCropRatioInfo returns null for it and callers
 * must handle that.
 */
package com.welvelix.photoeditor.components.ucrop;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.lib_guideview.util.ScreenUtils;

public enum CropRatioType {
    FREE(R.drawable.ic_vector_crop_free_unselect, R.drawable.ic_vector_crop_free_select, R.string.crop_free, null),

    /**
     * RATIO_1_1 and RATIO_INS_1_1 share 1:1, and RATIO_9_16 and RATIO_INS_STORY share 9:16. They
     * are separate constants so each keeps its own icon and label.
     */
    RATIO_1_1(R.drawable.ic_vector_crop_ratio_1_1, R.drawable.ic_vector_crop_ratio_1_1, R.string.ratio_1_1, new CropRatioInfo(1, 1)),
    RATIO_3_4(R.drawable.ic_vector_crop_ratio_3_4, R.drawable.ic_vector_crop_ratio_3_4, R.string.ratio_3_4, new CropRatioInfo(3, 4)),
    RATIO_3_2(R.drawable.ic_vector_crop_ratio_3_2, R.drawable.ic_vector_crop_ratio_3_2, R.string.ratio_3_2, new CropRatioInfo(3, 2)),
    RATIO_16_9(R.drawable.ic_vector_crop_ratio_16_9, R.drawable.ic_vector_crop_ratio_16_9, R.string.ratio_16_9, new CropRatioInfo(16, 9)),

    RATIO_INS_1_1(R.drawable.ic_vector_crop_ratio_ins_1_1, R.drawable.ic_vector_crop_ratio_ins_1_1, R.string.ratio_ins_1_1, new CropRatioInfo(1, 1)),
    RATIO_INS_4_5(R.drawable.ic_vector_crop_ratio_ins_4_5, R.drawable.ic_vector_crop_ratio_ins_4_5, R.string.ratio_ins_4_5, new CropRatioInfo(4, 5)),
    RATIO_INS_STORY(R.drawable.ic_vector_crop_ratio_ins_story, R.drawable.ic_vector_crop_ratio_ins_story, R.string.ratio_ins_story, new CropRatioInfo(9, 16)),
    RATIO_FB_4_3(R.drawable.ic_vector_crop_ratio_fb_4_3, R.drawable.ic_vector_crop_ratio_fb_4_3, R.string.ratio_fb_4_3, new CropRatioInfo(4, 3)),
    RATIO_PINTEREST(R.drawable.ic_vector_crop_ratio_pinterest_2_3, R.drawable.ic_vector_crop_ratio_pinterest_2_3, R.string.ratio_pinterest, new CropRatioInfo(2, 3)),

    RATIO_5_4(R.drawable.ic_vector_crop_ratio_5_4, R.drawable.ic_vector_crop_ratio_5_4, R.string.ratio_5_4, new CropRatioInfo(5, 4)),
    RATIO_1_2(R.drawable.ic_vector_crop_ratio_1_2, R.drawable.ic_vector_crop_ratio_1_2, R.string.ratio_1_2, new CropRatioInfo(1, 2)),
    RATIO_9_16(R.drawable.ic_vector_crop_ratio_9_16, R.drawable.ic_vector_crop_ratio_9_16, R.string.ratio_9_16, new CropRatioInfo(9, 16)),
    /**
     * 191:100 keeps a fractional ratio in integers: 1.91 width units per height unit, so a crop
     * 1910 px wide is 1000 px tall.
     */
    RATIO_fb(R.drawable.ic_vector_crop_ratio_fb, R.drawable.ic_vector_crop_ratio_fb, R.string.ratio_fb, new CropRatioInfo(191, 100)),
    RATIO_tw(R.drawable.ic_vector_crop_ratio_tw, R.drawable.ic_vector_crop_ratio_tw, R.string.ratio_tw, new CropRatioInfo(2, 1)),
    /**
     * The ratio is the screen width and height as ScreenUtils reports them, read once when the
     * enum class is initialised. A 1080 by 2400 screen gives CropRatioInfo(1080, 2400). AppContext
     * must be usable by then, and later screen changes are not picked up. This constant reuses the
     * 1:2 icon.
     */
    RATIO_WALLPAPER(R.drawable.ic_vector_crop_ratio_1_2, R.drawable.ic_vector_crop_ratio_1_2, R.string.ratio_wallpaper, new CropRatioInfo(ScreenUtils.getScreenWidth(AppContext.get()), ScreenUtils.getScreenHeight(AppContext.get())));

    /**
     * Every constant except FREE passes the same drawable as both its off and on icon.
     */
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

    public CropRatioInfo getCropRatioInfo() {
        return cropRatioInfo;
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
}
