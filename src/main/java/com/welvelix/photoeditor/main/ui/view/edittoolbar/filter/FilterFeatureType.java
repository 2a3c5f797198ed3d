package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

/**
 * Which tab the filter-and-adjust screen opens on.
 */
public enum FilterFeatureType {
    Filter,
    Adjust
}
