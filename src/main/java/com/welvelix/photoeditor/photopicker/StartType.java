package com.welvelix.photoeditor.photopicker;

/**
 * The feature a photo pick is for; the picker hands the picked photos on to that feature.
 */
public enum StartType {
    EDIT,
    LAYOUT,
    SCRAPBOOK,
    SPLICING,
    POSTER_TEMPLATE_NORMAL,
    POSTER_TEMPLATE_BANNER,
    POSTER_COUNT,
    CUT,
    STICKER_CUT,
    NINE_GRID,
    ENHANCE,
    REMOVE,
    RESHAPE,
    LIPSTICK,
    GRAFFITI,
    EFFECT_DOUBLE_EXPOSE,
    EFFECT_LIGHT_FX,
    EFFECT_MIRROR,
    AI_TOOLS,
    AI_FILTERS,
    AI_PORTRAIT,
    AI_OLDER,
    AI_EYES,
    AI_HAIR_STYLE,
    AI_HAIR_COLOR,
    AI_SKY
}
