/*
 * Plain enum of four constants that carry no data or behavior.
 */
package com.welvelix.photoeditor.components.ai.remove.data;

public enum RemoveFunctionType {
    NONE,
    REMOVE,
    SAVE,
    APPLY,
}
