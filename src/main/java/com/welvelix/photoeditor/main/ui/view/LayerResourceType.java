package com.welvelix.photoeditor.main.ui.view;

/**
 * Kind of a layer in the layer list. Stickers, graffiti, texts and floating photos can be
 * selected, locked and reordered; the background, the edited photo and the frames cannot.
 */
public enum LayerResourceType {
    BACKGROUND,
    EDIT_PHOTO,
    EDIT_FRAME,
    TEMPLATE_FRAME,
    STICKER,
    GRAFFITI,
    TEXT,
    FLOAT_PHOTO
}
