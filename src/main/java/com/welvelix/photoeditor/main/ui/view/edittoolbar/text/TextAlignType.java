/*
 * Lists the text-toolbar buttons, each paired with the drawable resource id of its icon, plus VOID
 * as a blank spacer entry with no icon.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import com.welmero.photoeditor.R;

public enum TextAlignType {
    HORIZONTAL(R.drawable.ic_vector_align_horizontal),
    VERTICAL(R.drawable.ic_vector_align_vertical),
    LEFT(R.drawable.ic_vector_align_left),
    CENTER(R.drawable.ic_vector_align_center),
    RIGHT(R.drawable.ic_vector_align_right),
    UNDER_LINE(R.drawable.ic_vector_text_underline),
    BOLD(R.drawable.ic_vector_text_bold),
    ITALIC(R.drawable.ic_vector_text_italic),
    CAPS_DEFAULT(R.drawable.ic_vector_text_caps_default),
    CAPS_CAPITAL(R.drawable.ic_vector_text_caps_capital),
    CAPS_LOWER_CASE(R.drawable.ic_vector_text_caps_lower_case),
    CAPS_CAP_FIRST_LETTER(R.drawable.ic_vector_text_caps_capitalization_initial_letter),
    /**
     * VOID uses the no-argument constructor, so its imageRes stays at the int default of 0.
     */
    VOID;

    private int imageRes;

    TextAlignType(int imageRes) {
        this.imageRes = imageRes;
    }

    TextAlignType() {

    }

    public int getImageRes() {
        return imageRes;
    }

}
