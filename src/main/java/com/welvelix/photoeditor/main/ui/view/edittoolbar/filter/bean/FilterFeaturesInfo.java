/*
 * Immutable pair of a feature label and its root view. The one-argument constructor passes a null
 * view, so callers of getFeatureRootView must handle null for objects built that way.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import android.view.View;

/**
 * 作用：滤镜精选特性
 */
public class FilterFeaturesInfo {
    /**
     * 标签名称
     */
    private final String featureName;
    /**
     * 对应的特性根布局
     */
    private final View featureRootView;

    public FilterFeaturesInfo(String featureName, View featureRootView) {
        this.featureName = featureName;
        this.featureRootView = featureRootView;
    }

    public FilterFeaturesInfo(String featureName) {
        this(featureName, null);
    }

    public String getFeatureName() {
        return featureName;
    }

    public View getFeatureRootView() {
        return featureRootView;
    }
}
