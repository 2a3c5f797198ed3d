package com.welvelix.photoeditor.main.model;

/**
 * The kind of resource a popular-materials entry opens.
 */
public enum PopularMaterialsType {
    STICKER,
    BACKGROUND
}
