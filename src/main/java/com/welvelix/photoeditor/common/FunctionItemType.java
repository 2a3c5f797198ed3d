/*
 * Defines the string ids of the app's function items and a StringDef annotation that lets lint
 * restrict annotated String values to these ids.
 */
package com.welvelix.photoeditor.common;

import androidx.annotation.StringDef;

public final class FunctionItemType {
    public static final String TYPE_PHOTO_ART = "photo_art";
    public static final String TYPE_VIDEO_EDIT = "video_edit";
    public static final String TYPE_AI_ENHANCED = "ai_enhanced";
    public static final String TYPE_GRAFFITI = "graffiti";
    public static final String TYPE_AI_ART = "ai_art";
    public static final String TYPE_SPLICE = "splice";
    public static final String TYPE_NINE_GRID = "nine_grid";
    public static final String TYPE_VIDEO_COLLAGE = "video_collage";
    public static final String TYPE_SLIDESHOW = "slideshow";
    public static final String TYPE_AI_CARTOON = "ai_cartoon";
    public static final String TYPE_CUTOUT = "cutout";
    public static final String TYPE_REMOVE = "remove";
    public static final String TYPE_FACE_SHOW = "face_show";
    public static final String TYPE_ONLINE_EDITOR = "online_editor";

    /**
     * Lists all fourteen constants. A new type must be added here as well, or annotated uses of it
     * will be flagged.
     */
    @StringDef({TYPE_PHOTO_ART, TYPE_VIDEO_EDIT, TYPE_AI_ENHANCED, TYPE_GRAFFITI, TYPE_AI_ART, TYPE_SPLICE, TYPE_NINE_GRID, TYPE_VIDEO_COLLAGE, TYPE_SLIDESHOW, TYPE_AI_CARTOON, TYPE_CUTOUT, TYPE_REMOVE, TYPE_FACE_SHOW,  TYPE_ONLINE_EDITOR})
    public @interface FunctionItemTypeDef {}

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private FunctionItemType() {
    }
}
