package com.welvelix.photoeditor.components.effects.mirror.models;

/**
 * How many copies of the photo a mirror effect shows and how they are arranged.
 */
public enum MirrorNumModel {
    HorizontalNum_2,
    VerticalNum_2,
    HorizontalNum_3,
    VerticalNum_3,
    ShowNum_4
}
