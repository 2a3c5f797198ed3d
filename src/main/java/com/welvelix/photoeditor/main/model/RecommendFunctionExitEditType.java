/*
 * Enumerates eight features. Each one bundles a string id, a remote video address, Android
 * drawable and string resource ids, and a recommendation flag that is declared false for every
 * constant. Each enum constant is a single instance shared by the whole process. Every field has a
 * public setter, so a value changed on a constant is seen by every later reader of that constant.
 * Nothing in the enum resets these fields, so a changed value stays until it is set again or the
 * process ends.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;

public enum RecommendFunctionExitEditType {

    /**
     * Arguments are positional in constructor order. Several of them are ints of the same kind, so
     * swapping two of them compiles silently and shows the wrong resource. For example, ENHANCER
     * passes R.string.enhance_title as funTitle and R.string.exit_edit_recommend_fun_title_enhance
     * as title.
     */
    ENHANCER("enhance", R.drawable.img_exit_edit_recommend_fun_enhancer, R.drawable.ic_vector_enhance_enable,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/enhance.mp4",
            R.string.enhance_title,R.string.exit_edit_recommend_fun_title_enhance,
            R.string.exit_edit_recommend_fun_content_enhance,R.string.exit_edit_recommend_fun_btn_enhance,false),
    CUTOUT("cutout", R.drawable.img_exit_edit_recommend_fun_cutout, R.drawable.ic_vector_home_cutout_enable,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/cutout.mp4",
            R.string.cutout,R.string.exit_edit_recommend_fun_title_cutout,
            R.string.exit_edit_recommend_fun_content_cutout,R.string.exit_edit_recommend_fun_btn_cutout,false),
    REMOVE("remove", R.drawable.img_exit_edit_recommend_fun_remove, R.drawable.ic_vector_remove_enable,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/remove.mp4",
            R.string.remove,R.string.exit_edit_recommend_fun_title_remove,
            R.string.exit_edit_recommend_fun_content_remove,R.string.exit_edit_recommend_fun_btn_remove,false),
    DOUBLE_EXPOSE("double_expose", R.drawable.img_exit_edit_recommend_fun_double_expose, R.drawable.ic_vector_effect_double_expose,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/double_expose.mp4",
            R.string.double_expose_title,R.string.exit_edit_recommend_fun_title_double_expose,
            R.string.exit_edit_recommend_fun_content_double_expose,R.string.exit_edit_recommend_fun_btn_double_expose,false),
    LIGHT_FX("light_fx", R.drawable.img_exit_edit_recommend_fun_light_fx, R.drawable.ic_vector_effect_light_fx,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/lightfx.mp4",
            R.string.light_fx_title,R.string.exit_edit_recommend_fun_title_light_fx,
            R.string.exit_edit_recommend_fun_content_light_fx,R.string.exit_edit_recommend_fun_btn_light_fx,false),
    FILTER("filter", R.drawable.img_exit_edit_recommend_fun_filter, R.drawable.ic_vector_filter_enable,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/filter.mp4",
            R.string.filter,R.string.exit_edit_recommend_fun_title_filter,
            R.string.exit_edit_recommend_fun_content_filter,R.string.exit_edit_recommend_fun_btn_filter,false),
    AI_FILTER("ai_filter", R.drawable.img_exit_edit_recommend_fun_ai_filter, R.drawable.ic_vector_ai_filters_enable,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/aifilter.mp4",
            R.string.text_ai_filters,R.string.exit_edit_recommend_fun_title_ai_filter,
            R.string.exit_edit_recommend_fun_content_ai_filter,R.string.exit_edit_recommend_fun_btn_ai_filter,false),
    HAIR_STYLE("hair_style", R.drawable.img_exit_edit_recommend_fun_hairstyle, R.drawable.ic_vector_hairstyle,
            "https://cdn.example/galmerix/galmerix_video/exit_edit_recommend_fun/hairstyle.mp4",
            R.string.text_beauty_hairstyle,R.string.exit_edit_recommend_fun_title_hairstyle,
            R.string.exit_edit_recommend_fun_content_hairstyle,R.string.exit_edit_recommend_fun_btn_hairstyle,false);

    /**
     * Stores each argument unchanged and checks nothing, so a null funId or videoUrl would reach
     * the getters as null.
     */
    RecommendFunctionExitEditType(String funId, int showResource, int funIcon, String videoUrl, int funTitle, int title, int content, int btnShowResource, boolean isRecommended) {
        this.funId = funId;
        this.showResource = showResource;
        this.funIcon = funIcon;
        this.videoUrl = videoUrl;
        this.funTitle = funTitle;
        this.title = title;
        this.content = content;
        this.btnShowResource = btnShowResource;
        this.isRecommended = isRecommended;
    }

    /**
     * funId is given explicitly per constant, for example "double_expose" for DOUBLE_EXPOSE. It is
     * not derived from name(), so lookups by name() and by funId use different strings.
     */
    private String funId;
    /**
     * In every constant, showResource and funIcon are drawable ids, while funTitle, title, content
     * and btnShowResource are string resource ids.
     */
    private int showResource;
    private int funIcon;
    private String videoUrl;
    private int funTitle;
    private int title;
    private int content;
    private int btnShowResource;
    /**
     * Declared false for every constant; only setRecommended changes it.
     */
    private boolean isRecommended;

    public String getFunId() {
        return funId;
    }

    /**
     * Replacing funId on a constant changes it for all code that reads this constant afterwards,
     * because the enum instance is shared.
     */
    public void setFunId(String funId) {
        this.funId = funId;
    }

    public int getShowResource() {
        return showResource;
    }

    public void setShowResource(int showResource) {
        this.showResource = showResource;
    }

    public int getFunIcon() {
        return funIcon;
    }

    public void setFunIcon(int funIcon) {
        this.funIcon = funIcon;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getFunTitle() {
        return funTitle;
    }

    public void setFunTitle(int funTitle) {
        this.funTitle = funTitle;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getBtnShowResource() {
        return btnShowResource;
    }

    public void setBtnShowResource(int btnShowResource) {
        this.btnShowResource = btnShowResource;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    /**
     * Setting true on one constant leaves the other constants untouched; nothing in the enum
     * clears them.
     */
    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }
}
