/*
 * Enum constants describing each feature that can be recommended on the result screen. Each
 * carries an icon drawable, a title string and a description string, all as resource ids, and some
 * also carry an intro video location and its playback state. The three-argument constructor leaves
 * the video path and play state null, while the four-argument one sets both; here only ENHANCER
 * and REMOVE use it. The fields stay mutable through setters on these shared constants.
 */
package com.welvelix.photoeditor.main.ui.configs;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.PlayState;

public enum ResultRecommendFeatureTypes {//推荐给到的功能点位信息
    ENHANCER(R.drawable.img_result_recommend_fun_enhancer, R.string.title_ai_enhance, R.string.result_recommend_fun_title_enhancer, "https://media.example/video/save_result/video_save_result_enhance.mp4"),    //结果页scene
    AI_FILTER(R.drawable.img_result_recommend_fun_ai_filter, R.string.text_ai_filters, R.string.result_recommend_fun_title_ai_filter), //结果页scene
    CUTOUT(R.drawable.img_result_recommend_fun_cutout, R.string.cutout, R.string.result_recommend_fun_title_cutout),           //结果页scene
    REMOVE(R.drawable.img_result_recommend_fun_remove, R.string.text_remove_title, R.string.result_recommend_fun_title_remove, "https://media.example/video/save_result/video_save_result_remove.mp4"),              //结果页scene
    COLLAGE(R.drawable.img_result_recommend_fun_collage, R.string.text_collage, R.string.result_recommend_fun_title_collage),       //结果页scene
    TEMPLATE(R.drawable.img_result_recommend_fun_template, R.string.templates, R.string.result_recommend_fun_title_template),         //结果页scene
    RESHAPE(R.drawable.img_result_recommend_fun_reshape, R.string.text_beauty_reshape, R.string.result_recommend_fun_title_reshape),
    /**
     * ONLINE_EDITOR appears in none of the lists that ResultRecommendConfigs builds.
     */
    ONLINE_EDITOR(R.drawable.img_result_recommend_fun_onlie_editor, R.string.main_page_banner_fotoart_web_title, R.string.main_page_banner_fotoart_web_content);
    private int funIcon;
    private int title;
    private int description;

    /**
     * Each enum constant is a single instance per process, so this and the other setters change
     * the value every caller of that constant sees until the process ends. The values are resource
     * ids, not text.
     */
    public void setDescription(int description) {
        this.description = description;
    }

    public void setFunIcon(int funIcon) {
        this.funIcon = funIcon;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Setting a path here does not set playState, so a constant built without a video keeps a null
     * play state even after it is given a path.
     */
    public void setVideoPah(String videoPah) {
        this.videoPah = videoPah;
    }

    public String getVideoPah() {
        return videoPah;
    }

    private String videoPah;

    /**
     * Set only for the entries built with a video, which start at PlayState.Init.
     */
    private PlayState playState;

    public PlayState getPlayState() {
        return playState;
    }

    public int getDescription() {
        return description;
    }

    public int getFunIcon() {
        return funIcon;
    }

    public int getTitle() {
        return title;
    }

    ResultRecommendFeatureTypes(int funIcon, int title, int description) {
        this.funIcon = funIcon;
        this.title = title;
        this.description = description;
    }

    /**
     * Within this enum only ENHANCER and REMOVE pass a video string, so a null check on
     * getVideoPah separates these two from the rest.
     */
    ResultRecommendFeatureTypes(int funIcon, int title, int description, String videoPah) {
        this.funIcon = funIcon;
        this.title = title;
        this.description = description;
        this.videoPah = videoPah;
        playState = PlayState.Init;
    }
}
