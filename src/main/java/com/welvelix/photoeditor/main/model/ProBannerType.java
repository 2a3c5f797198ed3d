/*
 * Pro upsell banner entries, each pairing a vector drawable id with a string resource id for its
 * caption, in the order values() returns.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;

public enum ProBannerType {
    PRO_POSTER(R.drawable.ic_vector_pro_01_poster, R.string.pro_poster_text),
    PRO_STICKER(R.drawable.ic_vector_pro_07_sticker, R.string.pro_sticker_text),
    PRO_LAYOUT(R.drawable.ic_vector_pro_03_layout, R.string.pro_layout_text),
    PRO_NO_ADS(R.drawable.ic_vector_pro_05_no_ads, R.string.pro_no_ads),
    PRO_FILTER(R.drawable.ic_vector_pro_02_filter, R.string.pro_filter_text),
    PRO_BG(R.drawable.ic_vector_pro_06_bg, R.string.pro_bg_text),
    PRO_FONT(R.drawable.ic_vector_pro_04_font, R.string.pro_font_text);

    /**
     * Drawable resource id, unlike ImageFormatType's id, which is a string resource.
     */
    private final int drawableRes;
    private final int textRes;

    /**
     * Both arguments are resource ids: the drawable comes first and the string second, and
     * swapping them still compiles.
     */
    ProBannerType(int drawableRes, int textRes) {
        this.drawableRes = drawableRes;
        this.textRes = textRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
