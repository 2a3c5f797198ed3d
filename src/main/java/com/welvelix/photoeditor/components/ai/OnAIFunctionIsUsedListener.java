/*
 * Callback that AIFunctionUsedViewModel calls each time its flag is delivered.
 */
package com.welvelix.photoeditor.components.ai;

public interface OnAIFunctionIsUsedListener {

    void onAIFunctionIsUsed(boolean isUsed);
}
