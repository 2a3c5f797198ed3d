/*
 * Gson target for one poster entry in a JSON response, with each field bound to its JSON key by
 * @SerializedName. Gson fills the private fields by reflection, so the class needs no setters. All
 * numbers and flags use boxed types, so a key missing from the JSON leaves its field null rather
 * than zero or false. The nested DTOs mirror the nested objects found under fonts, effects and
 * data.
 */
package com.welvelix.photoeditor.poster.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPosterItem {

    @SerializedName("guid")
    private String guid;
    @SerializedName("subt")
    private String subt;
    @SerializedName("nick")
    private String nick;
    @SerializedName("path")
    private String path;
    @SerializedName("color_primary")
    private String colorPrimary;
    @SerializedName("url_big_thumb")
    private String urlBigThumb;
    @SerializedName("url_small_thumb")
    private String urlSmallThumb;
    /**
     * is_publish and is_lock are read as JSON booleans, while is_recommend and is_need_show below
     * are read as numbers; Gson throws a JsonSyntaxException when a value's JSON type does not fit
     * its field.
     */
    @SerializedName("is_publish")
    private Boolean isPublish;
    @SerializedName("is_lock")
    private Boolean isLock;
    @SerializedName("is_recommend")
    private Integer isRecommend;
    @SerializedName("is_need_show")
    private Integer isNeedShow;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("labels")
    private List<String> labels;
    @SerializedName("fonts")
    private FontsDTO fonts;
    @SerializedName("effects")
    private EffectsDTO effects;
    @SerializedName("data")
    private DataDTO data;

    /**
     * Has no fields, so Gson skips every key inside the fonts object and keeps only whether the
     * object was present or null.
     */
    public static class FontsDTO {

    }

    /**
     * Empty for the same reason as FontsDTO, applied to the effects object.
     */
    public static class EffectsDTO {

    }

    public static class DataDTO {
        @SerializedName("name")
        private String name;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("layout_type")
        private String layoutType;
        @SerializedName("photo_count")
        private Integer photoCount;
        @SerializedName("width")
        private Integer width;
        @SerializedName("height")
        private Integer height;
        /**
         * Each element of the items array becomes one ItemsDTO.
         */
        @SerializedName("items")
        private List<ItemsDTO> items;

        /**
         * Holds the union of keys that any layout item may carry; Gson sets only the keys present
         * in a given element and leaves the rest null.
         */
        public static class ItemsDTO {
            @SerializedName("guid")
            private String guid;
            @SerializedName("data_type")
            private String dataType;
            @SerializedName("item_type")
            private String itemType;
            @SerializedName("frame")
            private String frame;
            @SerializedName("font_family")
            private String fontFamily;
            @SerializedName("font_weight")
            private String fontWeight;
            @SerializedName("width")
            private Integer width;
            @SerializedName("height")
            private Integer height;
            @SerializedName("filter")
            private String filter;
            @SerializedName("with_shape")
            private String withShape;
            /**
             * The flip flags are typed as strings rather than booleans, so they reach this object
             * as text.
             */
            @SerializedName("is_hor_flip")
            private String isHorFlip;
            @SerializedName("is_ver_flip")
            private String isVerFlip;
            @SerializedName("text_orientation")
            private Integer textOrientation;
            @SerializedName("line_spacing")
            private Integer lineSpacing;
            @SerializedName("is_suspension")
            private Integer isSuspension;
            @SerializedName("char_spacing")
            private Integer charSpacing;
            @SerializedName("font_size")
            private Integer fontSize;
            @SerializedName("hor_align")
            private Integer horAlign;
            @SerializedName("ver_align")
            private Integer verAlign;
            @SerializedName("text_color")
            private String textColor;
            @SerializedName("text")
            private String text;
            @SerializedName("line_height")
            private Integer lineHeight;
            @SerializedName("shadow_radius")
            private Integer shadowRadius;
            @SerializedName("shadow_dx")
            private Integer shadowDx;
            @SerializedName("shadow_dy")
            private Integer shadowDy;
            @SerializedName("shadow_color")
            private String shadowColor;
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("bg_path")
            private String bgPath;
            @SerializedName("row_count")
            private Integer rowCount;
            @SerializedName("demo_path")
            private String demoPath;
            @SerializedName("icon_path")
            private String iconPath;
        }
    }
}
