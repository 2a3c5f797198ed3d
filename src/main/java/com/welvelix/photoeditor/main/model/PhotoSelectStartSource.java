package com.welvelix.photoeditor.main.model;

/**
 * Where a photo pick was started from: inside the app, from another app sharing a picture to edit,
 * from a launcher quick start, or from the home page's plus menu.
 */
public enum PhotoSelectStartSource {
    NORMAL,
    FromExternShareEdit,
    FromExternQuickStart,
    FromPlusPage
}
