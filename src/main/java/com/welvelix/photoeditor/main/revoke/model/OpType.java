package com.welvelix.photoeditor.main.revoke.model;

/**
 * Description：操作的类型
 */
public enum OpType {
    /* <-----------------------------通用操作类型 开始-----------------------------> */
    CHANGE_EDIT_TYPE,   // 记录编辑元素的某些属性的变更
    /**
     * Stores whole matrices before and after (TransformRevokeData); discrete rotate or flip steps
     * use TRANSFORM_OP instead.
     */
    TRANSFORM,          // 用于多个编辑元素共用的View变换
    REPLACE_BITMAP,     // 替换图片资源
    /**
     * ADD and REMOVE records carry only viewId and item type, with no before or after values.
     */
    ADD,                // 添加一个编辑元素
    REMOVE,             // 删除一个编辑元素

    CHANGE_OPACITY,     // 修改编辑元素的透明度
    CHANGE_LOCK_STATE,  // 修改编辑元素的锁定状态
    CHANGE_VISIBLE_STATE,   // 修改编辑元素的可见状态

    /**
     * Undone by applying the stored inverse op, not by restoring a saved matrix.
     */
    TRANSFORM_OP,       // 对编辑元素进行旋转/翻转等矩阵操作

    CHANGE_FILTER_OR_ADJUST,    // 修改滤镜或者调节

    /**
     * Set by EditCanvasRevokeData, which keeps canvas data from before and after the change.
     */
    CHANGE_CANVAS_DATA,         // 修改画布数据

    CROP_TRANSFORM_OP,          // 裁剪后的旋转/翻转操作

    CHANGE_FRAME,               // 修改边框

    /* <-----------------------------文字操作类型 开始-----------------------------> */
    CHANGE_TEXT_CONTENT,            // 修改文字内容

    CHANGE_TEXT_COLOR,              // 修改文字颜色
    CHANGE_TEXT_COLOR_ALPHA,        // 修改文字颜色透明度

    CHANGE_TEXT_BG,                 // 修改文字背景颜色
    CHANGE_TEXT_BG_ALPHA,           // 修改文字背景颜色透明度

    CHANGE_TEXT_FONT,               // 修改文字字体
    CHANGE_TEXT_CHAR_SPACING,       // 修改文字字间距
    CHANGE_TEXT_LINE_SPACING,       // 修改文字行间距
    CHANGE_TEXT_ARRANGE_TYPE,       // 修改文字排版
    CHANGE_TEXT_ALIGN,              // 修改文字对齐
    CHANGE_TEXT_SCALE,              // 修改文字缩放

    CHANGE_TEXT_SWITCH_SHADOW,      // 修改阴影开关
    CHANGE_TEXT_SHADOW_COLOR,       // 修改阴影颜色
    CHANGE_TEXT_SHADOW_DIFFUSION,   // 修改阴影扩散
    CHANGE_TEXT_SHADOW_ALPHA,       // 修改阴影透明度
    CHANGE_TEXT_SHADOW,             // 修改阴影

    CHANGE_TEXT_SWITCH_CONTOUR,     // 修改描边开关
    CHANGE_TEXT_BORDER_COLOR,       // 修改描边颜色
    CHANGE_TEXT_BORDER_SIZE,        // 修改描边大小

    CHANGE_TEXT_CAPITALIZE_TYPE,    // 修改大写

    CHANGE_TEXT_BOLD,               // 修改字重
    CHANGE_TEXT_ITALIC,             // 修改斜体
    CHANGE_TEXT_UNDERLINE,          // 修改下划线

    CHANGE_TEXT_RADIAN,             // 修改弧形
    CHANGE_TEXT_WATER_MARK,         // 修改水印文字
}
