package com.minebex.editor.main.bean;

/**
 * @description: Data object for an AI tool banner image
 */
public final class AIToolsBannerItemInfo {

    /**
     * The name of the AI function corresponding to the banner
     */
    private final String function;

    /**
     * Banner resource file URL
     */
    private final String cover;

    /**
     * Immutable: both fields are final and set only here, null included.
     */
    public AIToolsBannerItemInfo(String function, String cover) {
        this.function = function;
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public String getFunction() {
        return function;
    }
}
