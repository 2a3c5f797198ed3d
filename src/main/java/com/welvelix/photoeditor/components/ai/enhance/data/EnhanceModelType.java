/*
 * Lists the three enhancement model kinds an AdvancedModelsBean can carry.
 */
package com.welvelix.photoeditor.components.ai.enhance.data;

public enum EnhanceModelType {
    Default,
    Advanced_V1, // 高级画质1.0
    Advanced_V2, // 高级画质2.0
}
