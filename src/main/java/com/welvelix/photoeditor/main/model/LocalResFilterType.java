/*
 * Filter values for picking local resources: All, plus three specific categories.
 */
package com.welvelix.photoeditor.main.model;

/**
 * 本地选择资源类型
 */
public enum LocalResFilterType {
    All,
    Sticker,
    Background,
    Font
}
