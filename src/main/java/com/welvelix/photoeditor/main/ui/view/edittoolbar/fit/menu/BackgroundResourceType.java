package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu;

/**
 * Where the canvas background of the fit and canvas tools comes from: a downloaded resource, a
 * store pack, a solid, palette or picked color, a gradient, or the blurred photo itself.
 */
public enum BackgroundResourceType {
    RESOURCE,
    STORE,
    COLOR,
    PALETTE_COLOR,
    PICKER_COLOR,
    GRADIENT,
    BLUR
}
