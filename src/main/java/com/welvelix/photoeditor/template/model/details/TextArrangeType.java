/*
 * Enum of the two directions in which text can be arranged.
 */
package com.welvelix.photoeditor.template.model.details;

public enum TextArrangeType {

    VERTICAL, // 竖排
    HORIZONTAL // 横排
}
