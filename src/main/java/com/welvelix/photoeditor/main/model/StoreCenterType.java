/*
 * Describes four store entries, each with a position index, a label string, on and off icons, and
 * the Fragment class that displays it. The Fragment is held as a Class object rather than an
 * instance, so a caller has to create the Fragment itself.
 */
package com.welvelix.photoeditor.main.model;

import androidx.fragment.app.Fragment;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterBackgroundFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterFiltersFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterFontFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterStickerFragment;

public enum StoreCenterType {


    /**
     * position is given explicitly and, as declared, equals each constant's ordinal: 0 to 3 in
     * declaration order. Reordering the constants without updating these numbers makes position
     * and ordinal disagree.
     */
    STICKER(0, R.string.sticker, R.drawable.ic_vector_sticker_on,
            R.drawable.ic_vector_sticker_off, StoreCenterStickerFragment.class),
    BACKGROUND(1, R.string.background, R.drawable.ic_vector_background_on,
            R.drawable.ic_vector_background_off, StoreCenterBackgroundFragment.class),
    FILTERS(2, R.string.filter, R.drawable.ic_vector_filters_on,
            R.drawable.ic_vector_filters_off, StoreCenterFiltersFragment.class),
    FONT(3, R.string.font, R.drawable.ic_vector_text_font_on,
            R.drawable.ic_vector_text_font_off, StoreCenterFontFragment.class);

    // 位置
    private final int position;
    // 标题文本
    private final int textRes;
    // 选中后的资源
    private final int drawableOnRes;
    // 未选中后的资源
    private final int drawableOffRes;
    //Fragment
    private final Class<? extends Fragment> fragment;

    StoreCenterType(int position, int textRes, int drawableOnRes, int drawableOffRes, Class<? extends Fragment> fragment) {
        this.position = position;
        this.textRes = textRes;
        this.drawableOnRes = drawableOnRes;
        this.drawableOffRes = drawableOffRes;
        this.fragment = fragment;
    }

    public int getPosition() {
        return position;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getDrawableOnRes() {
        return drawableOnRes;
    }

    public int getDrawableOffRes() {
        return drawableOffRes;
    }

    /**
     * Returns the class object, not an instance, and the same class on every call.
     */
    public Class<? extends Fragment> getFragment() {
        return fragment;
    }
    
}
