package com.welvelix.photoeditor.main.common.bean;

/**
 * The kind of fill a swatch drawable holds.
 */
public enum SolidType {
}
