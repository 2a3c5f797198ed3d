/*
 * Describes each edit tool bar entry: its icon when enabled or disabled, its label, its label
 * colours, the EditMode it opens, whether the top bar is hidden and whether a tip is shown. Two
 * short constructors supply the shared enable and disable colour resources and hand off to the
 * full constructor, which also sets every constant's state to ENABLE. Every field, the state
 * included, has a public setter. Each constant is a single shared instance, so a change made
 * through one reference is seen by every other user of that constant.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.welmero.photoeditor.R;

public enum EditToolBarType {

    /**
     * LAYOUT_GROUP and LAYOUT carry identical resources and flags, so code that must tell them
     * apart has to compare the constants themselves, not their icons or labels.
     */
    LAYOUT_GROUP(
            R.drawable.ic_vector_layout_enable,
            R.drawable.ic_vector_layout_disable,
            R.string.layout,
            EditMode.NORMAL, true,false),
    POSTER(
            R.drawable.ic_vector_poster_enable,
            R.drawable.ic_vector_poster_disable,
            R.string.poster,
            EditMode.NORMAL, true,false),

    LAYOUT(
            R.drawable.ic_vector_layout_enable,
            R.drawable.ic_vector_layout_disable,
            R.string.layout,
            EditMode.NORMAL, true, false
    ),

    SHAPE(
            R.drawable.ic_vector_shape_enable,
            R.drawable.ic_vector_shape_disable,
            R.string.shape,
            EditMode.NORMAL,true, false),


    BORDER(
            R.drawable.ic_vector_border_enable,
            R.drawable.ic_vector_border_disable,
            R.string.border,
            EditMode.NORMAL,true, false),

    SHADOW_BORDER(
            R.drawable.ic_vector_frame_enable,
            R.drawable.ic_vector_frame_disable,
            R.string.border,
            EditMode.NORMAL,true, false),

    RATIO(
            R.drawable.ic_vector_ratio_enable,
            R.drawable.ic_vector_ratio_disable,
            R.string.ratio,
            EditMode.NORMAL, true, false),

    BACKDROP(
            R.drawable.ic_vector_background_enable,
            R.drawable.ic_vector_background_disable,
            R.string.background,
            EditMode.NORMAL, true ,false),

    /**
     * Has the same resources and flags as BACKDROP and CANVAS_BACKGROUND; only the constant
     * identity differs.
     */
    BACKGROUND(
            R.drawable.ic_vector_background_enable,
            R.drawable.ic_vector_background_disable,
            R.string.background,
            EditMode.NORMAL, true ,false),


    GRAFFITI(
            R.drawable.ic_vector_graffiti_enable,
            R.drawable.ic_vector_graffiti_disable,
            R.string.graffiti_edit_name,
            EditMode.SUPPORT_SUB_MENU,true ,false),
    TEXT(
            R.drawable.ic_vector_text_enable,
            R.drawable.ic_vector_text_disable,
            R.string.text,
            EditMode.EDIT_TEXT, true,false),
    FILTER(
            R.drawable.ic_vector_filter_enable,
            R.drawable.ic_vector_filter_disable,
            R.string.filter,
            EditMode.NORMAL,true, false),
    STICKER(
            R.drawable.ic_vector_sticker_enable,
            R.drawable.ic_vector_sticker_disable,
            R.string.sticker,
            EditMode.NORMAL,true, false),
    ADD(
            R.drawable.ic_vector_add_photo_enable,
            R.drawable.ic_vector_add_photo_disable,
            R.string.add,
            EditMode.NORMAL,true, false),
    /**
     * Unlike every entry above it, ADJUST passes false for needHideTop; it opens
     * EditMode.EDIT_PHOTO.
     */
    ADJUST(
            R.drawable.ic_vector_adjust_enable,
            R.drawable.ic_vector_adjust_disable,
            R.string.adjust,
            EditMode.EDIT_PHOTO,false, false),

    FRAME(
            R.drawable.ic_vector_edit_frame_enable,
            R.drawable.ic_vector_edit_frame_disable,
            R.string.frame,
            EditMode.NORMAL, true, false),


     /*
    adjust mode bottom
     */
    ADJUST_FILTER(
            R.drawable.ic_vector_adjust_photo_enable,
            R.drawable.ic_vector_adjust_photo_disable,
            R.string.adjust,
            EditMode.NORMAL, true ,false),
    ADJUST_STICKER(
            R.drawable.ic_vector_adjust_photo_enable,
            R.drawable.ic_vector_adjust_photo_disable,
            R.string.adjust,
            EditMode.EDIT_STICKER, false, false),

    ADJUST_FLOAT_PHOTO(
            R.drawable.ic_vector_adjust_photo_enable,
            R.drawable.ic_vector_adjust_photo_disable,
            R.string.adjust,
            EditMode.EDIT_FLOAT_IMAGE, false, false
    ),

    ADJUST_CROP(
            R.drawable.ic_vector_adjust_crop_enable,
            R.drawable.ic_vector_adjust_crop_disable,
            R.string.crop,
            EditMode.SUPPORT_SUB_MENU,false, false),

    CUTOUT(
            R.drawable.ic_vector_home_cutout_enable,
            R.drawable.ic_vector_home_cutout_disable,
            R.string.cutout,
            EditMode.INDEPENDENT_FUN,false, false),

    /**
     * TEMPLATE, REMOVE and ENHANCE are the only constants created with isShowTip set to true. The
     * rest pass false or use the FIT constructor, which always passes false.
     */
    TEMPLATE(
            R.drawable.ic_vector_template_enable,
            R.drawable.ic_vector_template_disable,
            R.string.templates,
            EditMode.SUPPORT_SUB_MENU,false, true),

    AI_FILTERS(
            R.drawable.ic_vector_ai_filters_enable,
            R.drawable.ic_vector_ai_filters_disable,
            R.string.text_ai_filters,
            EditMode.INDEPENDENT_FUN,false, false),

    EFFECTS(
            R.drawable.ic_vector_effects_enable,
            R.drawable.ic_vector_effects_disable,
            R.string.text_effects,
            EditMode.SUPPORT_SUB_MENU,false, false),

    AI_TOOLS(
            R.drawable.ic_vector_ai_tools_enable,
            R.drawable.ic_vector_ai_tools_disable,
            R.string.text_ai_tools,
            EditMode.SUPPORT_SUB_MENU,false, false),
    BEAUTIFY(
            R.drawable.ic_vector_beautify_enable,
            R.drawable.ic_vector_beautify_disable,
            R.string.text_beautify,
            EditMode.SUPPORT_SUB_MENU,false, false),


    //removal:
    REMOVE(
            R.drawable.ic_vector_remove_enable,
            R.drawable.ic_vector_remove_disable,
            R.string.text_removal,
            EditMode.INDEPENDENT_FUN,false, true),

    //enhance
    ENHANCE(
            R.drawable.ic_vector_enhance_enable,
            R.drawable.ic_vector_enhance_disable,
            R.string.text_enhance,
            EditMode.INDEPENDENT_FUN,false, true),

    BLUR(
            R.drawable.ic_vector_blur_enable,
            R.drawable.ic_vector_blur_disable,
            R.string.text_blur,
            EditMode.INDEPENDENT_FUN,false, false),


    /**
     * FIT is the only constant with separate on and off labels. It picks the six-argument overload
     * that takes two string ids and no isShowTip, so textResOn becomes wrap_original, textResOff
     * becomes wrap_fit, and isShowTip is false.
     */
    FIT(
            R.drawable.ic_vector_wrap_original_enable,
            R.drawable.ic_vector_wrap_original_disable,
            R.string.wrap_original,
            R.string.wrap_fit,
            EditMode.NORMAL,false),
    CANVAS(
            R.drawable.ic_vector_fit_enable,
            R.drawable.ic_vector_fit_disable,
            R.string.text_canvas,
            EditMode.INDEPENDENT_FUN,false, false),
    /**
     * CANVAS_RATIO, CANVAS_BACKGROUND and CANVAS_SHADOW_BORDER repeat the resources and flags of
     * RATIO, BACKGROUND and SHADOW_BORDER while staying separate constants.
     */
    CANVAS_RATIO(R.drawable.ic_vector_ratio_enable, R.drawable.ic_vector_ratio_disable, R.string.ratio, EditMode.NORMAL, true, false),
    CANVAS_BACKGROUND(R.drawable.ic_vector_background_enable, R.drawable.ic_vector_background_disable, R.string.background, EditMode.NORMAL, true ,false),
    CANVAS_SHADOW_BORDER(
            R.drawable.ic_vector_frame_enable,
            R.drawable.ic_vector_frame_disable,
            R.string.border,
            EditMode.NORMAL,true, false);

    /**
     * None of these fields is final, so each can be replaced at run time through its setter. The
     * new value stays on the shared constant until it is set again.
     */
    private int imageResEnable;
    private int imageResDisable;
    private int textResOff;
    private int textResOn;
    /**
     * Every constant listed above holds the edit_tool_bar_enable_color and
     * edit_tool_bar_disable_color resources here, because none of them calls the full constructor
     * directly.
     */
    private int textColorEnable;
    private int textColorDisable;
    private EditMode editMode;
    private boolean needHideTop;
    private boolean isShowTip;
    /**
     * Starts as ENABLE for every constant. Nothing in this enum links it to which icon, text or
     * colour is used, so callers must pick the pair that matches it.
     */
    private EditToolBarState editToolBarState;

    /**
     * Used only by FIT. Its string parameters come in on-then-off order, but the full constructor
     * takes off-then-on, so the delegating call passes them by name in swapped positions.
     * isShowTip is always false.
     */
    EditToolBarType(@DrawableRes       int imageResEnable, //enable ImageIcon
                    @DrawableRes       int imageResDisable, //disable ImageIcon
                    @StringRes         int textResOn, // enable text
                    @StringRes         int textResOff, // disable text
                    EditMode editMode,
                    boolean needHideTop//设置是否需要去掉topbar
    ) {
        this(imageResEnable, imageResDisable, textResOff, textResOn,
                R.color.edit_tool_bar_enable_color, R.color.edit_tool_bar_disable_color, editMode, needHideTop,false);
    }

    /**
     * Used by every constant except FIT. The one string id serves as both the on and the off
     * label.
     */
    EditToolBarType(@DrawableRes int imageResEnable,
                    @DrawableRes int imageResDisable,
                    @StringRes int textRes,
                    EditMode editMode,
                    boolean needHideTop,//设置是否需要去掉topbar
                    boolean isShowTip
    ) {
        this(imageResEnable, imageResDisable, textRes, textRes,
                R.color.edit_tool_bar_enable_color, R.color.edit_tool_bar_disable_color, editMode, needHideTop,isShowTip);
    }


    /**
     * Does the field assignments for both short constructors. Its text parameters are ordered off
     * then on, the reverse of the first constructor.
     */
    EditToolBarType(@DrawableRes       int imageResEnable, //enable ImageIcon
                    @DrawableRes       int imageResDisable, //disable ImageIcon
                    @StringRes         int textResOff, // disable text
                    @StringRes         int textResOn, // enable text
                    @ColorRes          int textColorEnable,
                    @ColorRes          int textColorDisable,
                    EditMode editMode,
                    boolean needHideTop,//设置是否需要去掉topbar
                    boolean isShowTip
    ) {
        this.imageResEnable = imageResEnable;
        this.imageResDisable = imageResDisable;
        this.textResOff = textResOff;
        this.textResOn = textResOn;
        this.textColorEnable = textColorEnable;
        this.textColorDisable = textColorDisable;
        this.editMode = editMode;
        this.needHideTop = needHideTop;
        // Every constant starts enabled whatever its flags are; DISABLE can only come from
        // setEditToolBarState.
        this.editToolBarState = EditToolBarState.ENABLE;
        this.isShowTip = isShowTip;
    }

    /**
     * The getters return the current field value, which can differ from the enum declaration if a
     * setter ran earlier.
     */
    public int getImageResEnable() {
        return imageResEnable;
    }

    public void setImageResEnable(int imageResEnable) {
        this.imageResEnable = imageResEnable;
    }

    public int getImageResDisable() {
        return imageResDisable;
    }

    public void setImageResDisable(int imageResDisable) {
        this.imageResDisable = imageResDisable;
    }

    public int getTextResOff() {
        return textResOff;
    }

    public void setTextResOff(int textResOff) {
        this.textResOff = textResOff;
    }

    public int getTextResOn() {
        return textResOn;
    }

    public void setTextResOn(int textResOn) {
        this.textResOn = textResOn;
    }

    public int getTextColorEnable() {
        return textColorEnable;
    }

    public void setTextColorEnable(int textColorEnable) {
        this.textColorEnable = textColorEnable;
    }

    public int getTextColorDisable() {
        return textColorDisable;
    }

    public void setTextColorDisable(int textColorDisable) {
        this.textColorDisable = textColorDisable;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
    }

    /**
     * Reads as declared for the constant unless setNeedHideTop changed it later.
     */
    public boolean isNeedHideTop() {
        return needHideTop;
    }

    public void setNeedHideTop(boolean needHideTop) {
        this.needHideTop = needHideTop;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public EditToolBarState getEditToolBarState() {
        return editToolBarState;
    }

    /**
     * Only records the state. Nothing in this enum redraws a view, so the caller must refresh the
     * tool bar after changing it.
     */
    public void setEditToolBarState(EditToolBarState editToolBarState) {
        this.editToolBarState = editToolBarState;
    }

    /**
     * Two-value state kept on each tool bar constant. It is nested, so outside code refers to it
     * as EditToolBarType.EditToolBarState.
     */
    public enum EditToolBarState {
        ENABLE,
        DISABLE
    }

}
