/*
 * Immutable banner item holding two strings, a function key and a cover, set once in the
 * constructor and only read afterwards.
 */
package com.galmerix.editor.main.bean;

public final class AIToolsBannerItemInfo {

    private final String function;
    private final String cover;

    public AIToolsBannerItemInfo(String function, String cover) {
        this.function = function;
        this.cover = cover;
    }

    public String getFunction() {
        return function;
    }

    public String getCover() {
        return cover;
    }

}
