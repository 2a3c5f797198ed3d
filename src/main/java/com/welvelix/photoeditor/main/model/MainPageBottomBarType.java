package com.welvelix.photoeditor.main.model;

/**
 * The tabs of the main page's bottom bar.
 */
public enum MainPageBottomBarType {
}
