/*
 * Names each editor feature or entry point with a lowercase string from getItemTypeName, which
 * every constant supplies in its own body. The strings are written out rather than derived from
 * the identifiers, and several differ from them: CUT_OUT gives "cutout", EFFECT_MIRROR gives
 * "mirror" and EFFECT_LIGHT_FX gives "light_fx". DOUBLE_EXPOSE and EFFECT_DOUBLE_EXPOSE both
 * return "double_expose", so that string alone does not identify one constant. ORIGINAL and
 * DEFAULT, at the end, have no descriptive comment and only supply "original" and "default".
 */
package com.welvelix.photoeditor.main.model;

public enum MainItemType {
    /**
     * 编辑
     */
    EDIT {
        // Each constant with a body is an anonymous subclass, so EDIT.getClass() is not
        // MainItemType.class; use getDeclaringClass() when comparing classes.
        @Override
        public String getItemTypeName() {
            return "edit";
        }
    },
    /**
     * 拼图
     */
    LAYOUT {
        @Override
        public String getItemTypeName() {
            return "layout";
        }
    },
    /**
     * 海报
     */
    POSTER {
        @Override
        public String getItemTypeName() {
            return "poster";
        }
    },
    /**
     * 长图
     */
    SPLICING {
        @Override
        public String getItemTypeName() {
            return "splicing";
        }
    },
    /**
     * 九宫格
     */
    NINE_GRID {
        @Override
        public String getItemTypeName() {
            return "nine_grid";
        }
    },
    /**
     * 拼贴
     */
    SCRAPBOOK {
        @Override
        public String getItemTypeName() {
            return "scrapbook";
        }
    },
    /**
     * banner
     */
    BANNER {
        @Override
        public String getItemTypeName() {
            return "banner";
        }
    },
    /**
     * 裁剪，旧的
     */
    CUT {
        @Override
        public String getItemTypeName() {
            // This is kept alongside CROP, so both "cut" and "crop" remain distinct valid strings.
            return "cut";
        }
    },
    /**
     * 裁剪，新的
     */
    CROP {
        @Override
        public String getItemTypeName() {
            return "crop";
        }
    },
    /**
     * 修正
     */
    CORRECTION {
        @Override
        public String getItemTypeName() {
            return "correction";
        }
    },
    /**
     * 旋转
     */
    ROTATE {
        @Override
        public String getItemTypeName() {
            return "rotate";
        }
    },
    /**
     * 抠图
     */
    CUT_OUT {
        @Override
        public String getItemTypeName() {
            // The string has no underscore: "cutout", not "cut_out".
            return "cutout";
        }
    },
    /**
     * ai 工具 ，旧的 教程、相机、背景模糊、移除工具
     */
    AI_TOOLS {
        @Override
        public String getItemTypeName() {
            return "ai_tools";
        }
    },
    /**
     * ai 滤镜
     */
    AI_FILTERS {
        @Override
        public String getItemTypeName() {
            return "ai_filters";
        }
    },
    /**
     * 背景模糊
     */
    BLUR {
        @Override
        public String getItemTypeName() {
            // Returns "blur", while AssetsDirDataType.BLUR_BACKGROUND uses "blurred_background",
            // so the two strings are not interchangeable.
            return "blur";
        }
    },
    /**
     * 移除工具
     */
    REMOVE {
        @Override
        public String getItemTypeName() {
            // Returns the same "remove" that AssetsDirDataType.REMOVE uses as its directory name.
            return "remove";
        }
    },
    /**
     * 增强
     */
    ENHANCE {
        @Override
        public String getItemTypeName() {
            return "enhance";
        }
    },
    /**
     * 年龄
     */
    AI_AGE {
        @Override
        public String getItemTypeName() {
            return "ai_age";
        }
    },
    /**
     * 大眼
     */
    AI_EYES {
        @Override
        public String getItemTypeName() {
            return "ai_eyes";
        }
    },
    /**
     * 天空
     */
    AI_SKY {
        @Override
        public String getItemTypeName() {
            return "ai_sky";
        }
    },
    /**
     * 二重曝光
     */
    DOUBLE_EXPOSE {
        @Override
        public String getItemTypeName() {
            // Returns the same string as EFFECT_DOUBLE_EXPOSE below; a reverse lookup over
            // values() in declaration order meets this constant first.
            return "double_expose";
        }
    },

    /**
     * 发型
     */
    HAIR_STYLE {
        @Override
        public String getItemTypeName() {
            return "hair_style";
        }
    },
    /**
     * 发色
     */
    HAIR_COLOR {
        @Override
        public String getItemTypeName() {
            return "hair_color";
        }
    },
    /**
     * 镜子
     */
    EFFECT_MIRROR {
        @Override
        public String getItemTypeName() {
            // Drops the EFFECT_ prefix, giving "mirror".
            return "mirror";
        }
    },
    /**
     * 光效
     */
    EFFECT_LIGHT_FX {
        @Override
        public String getItemTypeName() {
            // Also drops the prefix; the result equals the directory string of
            // AssetsDirDataType.LIGHT_FX.
            return "light_fx";
        }
    },
    /**
     * 二重曝光
     */
    EFFECT_DOUBLE_EXPOSE {
        @Override
        public String getItemTypeName() {
            // Duplicates DOUBLE_EXPOSE's "double_expose", which is also the directory string of
            // AssetsDirDataType.DOUBLE_EXPOSE_IMAGE.
            return "double_expose";
        }
    },
    /**
     * 口红
     */
    LIPSTICK {
        @Override
        public String getItemTypeName() {
            return "lipstick";
        }
    },
    /**
     * 画廊
     */
    GALLERY {
        @Override
        public String getItemTypeName() {
            return "gallery";
        }
    },
    /**
     * 写真
     */
    AI_PORTRAITS {
        @Override
        public String getItemTypeName() {
            return "ai_portraits";
        }
    },
    /**
     * 模板
     */
    TEMPLATES {
        @Override
        public String getItemTypeName() {
            // Plural "templates", whereas AssetsDirDataType.TEMPLATE uses the singular "template".
            return "templates";
        }
    },
    /**
     * 塑形
     */
    RESHAPE {
        @Override
        public String getItemTypeName() {
            return "reshape";
        }
    },
    /**
     * 相机
     */
    CAMERA {
        @Override
        public String getItemTypeName() {
            return "camera";
        }
    },
    /**
     * 画布
     */
    CANVAS {
        @Override
        public String getItemTypeName() {
            return "canvas";
        }
    },
    /**
     * 滤镜
     */
    FILTERS {
        @Override
        public String getItemTypeName() {
            // Plural "filters", whereas AssetsDirDataType.FILTER uses "filter".
            return "filters";
        }
    },
    /**
     * 增高
     */
    HEIGHTEN {
        @Override
        public String getItemTypeName() {
            return "heighten";
        }
    },
    /**
     * 动作
     */
    ACTIONS {
        @Override
        public String getItemTypeName() {
            return "actions";
        }
    },
    /**
     * 调节
     **/
    FILTER_ADJUST {
        @Override
        public String getItemTypeName() {
            return "filter_adjust";
        }
    },
    /**
     * 文字
     */
    TEXT {
        @Override
        public String getItemTypeName() {
            return "text";
        }
    },
    /**
     * 贴纸
     */
    STICKER {
        @Override
        public String getItemTypeName() {
            return "sticker";
        }
    },
    /**
     * 浮层照片
     */
    FLOAT_PHOTO {
        @Override
        public String getItemTypeName() {
            return "float_photo";
        }
    },
    /**
     * 边框
     */
    FRAME {
        @Override
        public String getItemTypeName() {
            return "frame";
        }
    },
    /**
     * 宽高比
     */
    RATIO {
        @Override
        public String getItemTypeName() {
            return "ratio";
        }
    },
    /**
     * 画布边框
     */
    CANVAS_BORDER {
        @Override
        public String getItemTypeName() {
            return "canvas_border";
        }
    },
    /**
     * 外边框
     */
    OUTER_BORDER {
        @Override
        public String getItemTypeName() {
            return "outer_border";
        }
    },
    /**
     * 内边框
     */
    INNER_BORDER {
        @Override
        public String getItemTypeName() {
            return "inner_border";
        }
    },
    /**
     * 圆角
     */
    ROUNDER_BORDER {
        @Override
        public String getItemTypeName() {
            return "rounder_border";
        }
    },
    /**
     * 背景
     */
    BACKGROUND {
        @Override
        public String getItemTypeName() {
            return "background";
        }
    },
    /**
     * 更多工具
     */
    MORE {
        @Override
        public String getItemTypeName() {
            return "more";
        }
    },
    /**
     * 图片清理
     */
    SIMILAR_CLEAN {
        @Override
        public String getItemTypeName() {
            return "similar_clean";
        }
    },
    /**
     * magic_bg
     */
    MAGIC_BG {
        @Override
        public String getItemTypeName() {
            // Same string as the directory name of AssetsDirDataType.MAGIC_BG.
            return "magic_bg";
        }
    },
    /**
     * 动效
     */
    MOTION {
        @Override
        public String getItemTypeName() {
            return "motion";
        }
    },
    /**
     * Neon
     */
    NEON {
        @Override
        public String getItemTypeName() {
            return "neon";
        }
    },
    /**
     * ORIGINAL and DEFAULT have no descriptive comment; their bodies only return "original" and
     * "default".
     */
    ORIGINAL {
        @Override
        public String getItemTypeName() {
            return "original";
        }
    },
    DEFAULT {
        @Override
        public String getItemTypeName() {
            return "default";
        }
    };

    /**
     * Abstract, so any new constant must give its own body with this override or the enum will not
     * compile.
     */
    public abstract String getItemTypeName();
}
