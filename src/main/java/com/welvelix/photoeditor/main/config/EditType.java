/*
 * Distinguishes the two entry points into editing, so callers can switch on which path opened the
 * editor.
 */
package com.welvelix.photoeditor.main.config;

public enum EditType {
    /**
     * 编辑入口
     */
    EDIT,
    /**
     * 模板入口
     */
    TEMPLATE
}
