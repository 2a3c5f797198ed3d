/*
 * Lists the toolbar entries for text editing. Each entry pairs an "off" and an "on" drawable, and
 * TextItemAdapter picks between them by selection.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import com.welmero.photoeditor.R;

public enum TextType {

    INPUT(R.drawable.ic_vector_text_input_off, R.drawable.ic_vector_text_input_on),
    FONT(R.drawable.ic_vector_text_font_disable, R.drawable.ic_vector_text_font_enable),
    WATERMARK(R.drawable.ic_vector_text_watermark_off, R.drawable.ic_vector_text_watermark_on),
    COLOR(R.drawable.ic_vector_text_color_off, R.drawable.ic_vector_text_color_on),
    BACKGROUND(R.drawable.ic_vector_text_bg_off, R.drawable.ic_vector_text_bg_on),
    ALIGN(R.drawable.ic_vector_text_align_off, R.drawable.ic_vector_text_align_on),
    RADIAN(R.drawable.ic_vector_text_radian_off, R.drawable.ic_vector_text_radian_on)
    ;

    private final int imageResOn;
    private final int imageResOff;

    /**
     * The parameters come off first, then on, matching the order in which each constant above
     * lists its drawables. Swapping them would give selected rows the unselected look.
     */
    TextType(int imageResOff, int imageResOn) {
        this.imageResOff = imageResOff;
        this.imageResOn = imageResOn;
    }

    public int getImageResOn() {
        return imageResOn;
    }

    public int getImageResOff() {
        return imageResOff;
    }
}
