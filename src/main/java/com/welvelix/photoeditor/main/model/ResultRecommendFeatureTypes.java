/*
 * Lists six features, each with a drawable id and two string ids; two of them also carry a video
 * path and a mutable PlayState. The three-argument constructor leaves videoPah and playState null.
 * The four-argument constructor sets playState to PlayState.Init, so as declared only ENHANCER and
 * REMOVE start with a non-null state. The setters change the shared constants for the whole
 * process.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.PlayState;

public enum ResultRecommendFeatureTypes {

    ENHANCER(R.drawable.img_result_recommend_fun_enhancer, R.string.title_ai_enhance,
            R.string.result_recommend_fun_title_enhancer,
            "https://cdn.example/galmerix/galmerix_video/save_result/video_save_result_enhance.mp4"),
    /**
     * Built with the three-argument constructor, so getVideoPah and getPlayState return null for
     * CUTOUT unless set later.
     */
    CUTOUT(R.drawable.img_result_recommend_fun_cutout, R.string.cutout, R.string.result_recommend_fun_title_cutout),
    REMOVE(R.drawable.img_result_recommend_fun_remove, R.string.text_removal, R.string.result_recommend_fun_title_remove,
            "https://cdn.example/galmerix/galmerix_video/save_result/video_save_result_remove.mp4"),
    COLLAGE(R.drawable.img_result_recommend_fun_collage, R.string.text_collage, R.string.result_recommend_fun_title_collage),
    TEMPLATE(R.drawable.img_result_recommend_fun_template, R.string.templates, R.string.result_recommend_fun_title_template),
    ONLINE_EDITOR(R.drawable.img_result_recommend_fun_onlie_editor, R.string.main_page_banner_fotoart_web_title, R.string.main_page_banner_fotoart_web_content);

    ResultRecommendFeatureTypes(int funIcon, int title, int description) {
        this.funIcon = funIcon;
        this.title = title;
        this.description = description;
    }
    /**
     * Used by ENHANCER and REMOVE, and the only place where playState gets an initial value.
     */
    ResultRecommendFeatureTypes(int funIcon, int title, int description, String videoPah) {
        this.funIcon = funIcon;
        this.title = title;
        this.description = description;
        this.videoPah = videoPah;
        playState = PlayState.Init;
    }
    private int funIcon;
    private int title;
    private int description;
    private String videoPah;
    /**
     * Mutable per constant and never reset here, so a state set during one use is still there on
     * the next read.
     */
    private PlayState playState;

    public int getFunIcon() {
        return funIcon;
    }

    public void setFunIcon(int funIcon) {
        this.funIcon = funIcon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public String getVideoPah() {
        return videoPah;
    }

    public void setVideoPah(String videoPah) {
        this.videoPah = videoPah;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }
}
