/*
 * Lists the sub menu functions, each tied to one icon resource and one label resource that
 * SubMenuEditToolBarAdapter binds to its item views. Unlike EditToolBarType, both fields are final
 * and have no setters, so these pairs cannot change at run time.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import com.welmero.photoeditor.R;

/**
 * @describe the function of sub menu
 */

public enum SubMenuEditToolBarType {
    /**
     * Nothing here records which menu a constant belongs to; callers build the lists they pass to
     * the adapter.
     */
    LIGHT_FX(R.drawable.ic_vector_effect_light_fx,R.string.light_fx_title),

    DOUBLE_EXPOSE(R.drawable.ic_vector_effect_double_expose,R.string.double_expose_title),

    MIRROR(R.drawable.ic_vector_effect_mirror,R.string.mirror_title),

    MOTION(R.drawable.ic_vector_effect_motion,R.string.motion_title),

    NEON(R.drawable.ic_vector_effect_neon,R.string.effect_neon_title),

    MAGIC_BG(R.drawable.ic_vector_effect_magic_bg,R.string.effect_magic_bg_title),

    AI_SKY(R.drawable.ic_vector_sky, R.string.text_ai_sky),

    AI_ENHANCE(R.drawable.ic_vector_enhance_for_ai_tools, R.string.text_ai_enhance),

    AI_EYES(R.drawable.ic_vector_ai_eyes, R.string.text_ai_eyes),

    AGING(R.drawable.ic_vector_aging, R.string.text_ai_aging),

    HAIRSTYLE(R.drawable.ic_vector_hairstyle, R.string.text_beauty_hairstyle),

    MAKE_UP(R.drawable.ic_vector_make_up, R.string.text_beauty_make_up),

    RESHAPE(R.drawable.ic_vector_reshape, R.string.text_beauty_reshape),

    HEIGHTEN(R.drawable.ic_vector_heighen, R.string.text_beauty_heighten),

    HAIR_DYEING(R.drawable.ic_vector_hair_dyeing, R.string.text_beauty_hair_dyeing),

    //adjust filter

    FILTER(R.drawable.ic_vector_adjust_filter_normal, R.string.filter),

    /**
     * BLUR reuses the enabled blur icon of the main tool bar, so both bars show the same image for
     * it.
     */
    BLUR(R.drawable.ic_vector_blur_enable,R.string.text_blur),

    /*
    adjust-crop
     */
    CROP(R.drawable.ic_vector_crop_item_crop, R.string.crop),

   CORRECTION(R.drawable.ic_vector_correction,R.string.correction),

    ROTATE(R.drawable.ic_vector_crop_item_rotate, R.string.rotate),

    FLIP_HORIZONTAL(R.drawable.ic_vector_crop_item_flip_horizontal, R.string.flip_horizontal),

    FLIP_VERTICAL(R.drawable.ic_vector_crop_item_flip_vertical, R.string.flip_vertical),


    TEXT(R.drawable.ic_vector_text_enable,R.string.text),

    MOSAIC(R.drawable.ic_vector_mosaic,R.string.mosaic_name),

    BRUSHES(R.drawable.ic_vector_brushes, R.string.brushes_name),

    /**
     * Uses the disabled-state icon of the main tool bar's AI filters entry.
     */
    AI_FILTER(R.drawable.ic_vector_ai_filters_disable, R.string.text_ai_filters),

    CUTOUT(R.drawable.ic_vector_cutout, R.string.cutout),

    AI_PORTRAITS(R.drawable.ic_vector_face, R.string.text_ai_portrait_title),

    REMOVE(R.drawable.ic_remove_btn, R.string.ai_remove),

    /**
     * REMOVE, COLLAGE and TEMPLATE share the same icon and label. In a list they look identical,
     * and only the constant passed to onItemClick tells them apart.
     */
    COLLAGE(R.drawable.ic_remove_btn, R.string.ai_remove),

    TEMPLATE(R.drawable.ic_remove_btn, R.string.ai_remove),

    //NORMAL
    STICKER(R.drawable.ic_vector_sticker_disable, R.string.sticker),

    BACKGROUND(R.drawable.ic_vector_canvas_enable, R.string.background),

    POSTER(R.drawable.ic_addpage_poster, R.string.poster),

    //place holder
    NONE(R.drawable.ic_ai_age_error_tip,R.string.msg_data_error_failed)
    ;

    private final int imageRes;
    private final int textRes;


    /**
     * Both ids are stored as given, and the adapter passes them straight to setImageResource and
     * setText.
     */
    SubMenuEditToolBarType(int imageRes, int textRes) {
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
