/*
 * An immutable pair of a function string and a cover string; the constructor takes function first,
 * the opposite of the field order.
 */
package com.welvelix.photoeditor.main.model;

public final class AIToolsBannerItemInfo {

    private final String cover;
    private final String function;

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
