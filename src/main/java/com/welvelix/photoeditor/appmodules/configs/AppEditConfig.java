/*
 * Holds the editing module's app type and feature switches as an immutable object built through
 * the nested Builder. Callers chain setters and call build(), which passes the builder to the
 * public constructor to copy each value once. Every boolean switch left unset stays false, so a
 * feature is off unless turned on explicitly. The app type stays null if setAppType is never
 * called.
 */
package com.welvelix.photoeditor.appmodules.configs;

import com.welvelix.photoeditor.common.apptype.AppType;

/**
 * This class has only getters, so no switch can change after construction. A different combination
 * of features needs a new instance.
 */
public class AppEditConfig {

    /**
     * 软件类型
     */
    private final AppType appType;

    /**
     * 是否支持草稿
     */
    private final boolean supportDraft;

    /**
     * 是否支持ProTest
     */
    private final boolean supportProTest;

    /**
     * 是否支持水印判断
     */
    private final boolean supportWaterMark;

    /**
     * 是否支持分析并上传图片
     */
    private final boolean supportAnalyzeAndUploadImage;

    /**
     * ai除衣
     */
    private final boolean supportRemoveClothes;

    /**
     * 合并画布
     */
    private final boolean supportMergeCanvas;

    /**
     * 是不是编辑界面暗黑模式
     */
    private final boolean editModuleDarkMode;

    /**
     * 构造Builder方法
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * This returns null when the builder never received an app type.
     */
    public AppType getAppType() {
        return appType;
    }

    public boolean isSupportDraft() {
        return supportDraft;
    }

    public boolean isSupportProTest() {
        return supportProTest;
    }

    public boolean isSupportWaterMark() {
        return supportWaterMark;
    }

    public boolean isSupportAnalyzeAndUploadImage() {
        return supportAnalyzeAndUploadImage;
    }

    public boolean isSupportRemoveClothes() {
        return supportRemoveClothes;
    }

    public boolean isSupportMergeCanvas() {
        return supportMergeCanvas;
    }

    public boolean isEditModuleDarkMode() {
        return editModuleDarkMode;
    }

    /**
     * Each builder field is copied once, so later builder calls never reach a config that is
     * already built.
     */
    public AppEditConfig(Builder builder) {
        this.appType = builder.appType;
        this.supportDraft = builder.supportDraft;
        this.supportProTest = builder.supportProTest;
        this.supportWaterMark = builder.supportWaterMark;
        this.supportAnalyzeAndUploadImage = builder.supportAnalyzeAndUploadImage;
        this.supportRemoveClothes = builder.supportRemoveClothes;
        this.supportMergeCanvas = builder.supportMergeCanvas;
        this.editModuleDarkMode = builder.editModuleDarkMode;
    }

    public static class Builder {

        /**
         * 软件类型
         */
        private AppType appType;

        /**
         * 是否支持草稿
         */
        private boolean supportDraft;

        /**
         * 是否支持ProTest
         */
        private boolean supportProTest;

        /**
         * 是否支持水印判断
         */
        private boolean supportWaterMark;

        /**
         * 是否支持分析并上传图片
         */
        private boolean supportAnalyzeAndUploadImage;

        /**
         * ai除衣
         */
        private boolean supportRemoveClothes;

        /**
         * 合并画布
         */
        private boolean supportMergeCanvas;

        /**
         * 是不是编辑界面暗黑模式
         */
        private boolean editModuleDarkMode;

        /**
         * Unlike the other setters, this one has a set prefix. All setters return the same
         * builder, so calls can be chained in any order.
         */
        public Builder setAppType(AppType appType) {
            this.appType = appType;
            return this;
        }

        /**
         * Each boolean setter overwrites the earlier value, so calling one twice keeps only the
         * last argument. For example, supportDraft(true) followed by supportDraft(false) builds
         * with drafts off.
         */
        public Builder supportDraft(boolean supportDraft) {
            this.supportDraft = supportDraft;
            return this;
        }

        public Builder supportProTest(boolean supportProTest) {
            this.supportProTest = supportProTest;
            return this;
        }

        public Builder supportWaterMark(boolean supportWaterMark) {
            this.supportWaterMark = supportWaterMark;
            return this;
        }

        public Builder supportAnalyzeAndUploadImage(boolean supportAnalyzeAndUploadImage) {
            this.supportAnalyzeAndUploadImage = supportAnalyzeAndUploadImage;
            return this;
        }

        public Builder supportRemoveClothes(boolean supportRemoveClothes) {
            this.supportRemoveClothes = supportRemoveClothes;
            return this;
        }

        public Builder supportMergeCanvas(boolean supportMergeCanvas) {
            this.supportMergeCanvas = supportMergeCanvas;
            return this;
        }

        public Builder editModuleDarkMode(boolean editModuleDarkMode) {
            this.editModuleDarkMode = editModuleDarkMode;
            return this;
        }

        /**
         * Each call yields a new config from the builder's current state, so one builder can
         * produce several variants one after another.
         */
        public AppEditConfig build() {
            return new AppEditConfig(this);
        }

    }
}
