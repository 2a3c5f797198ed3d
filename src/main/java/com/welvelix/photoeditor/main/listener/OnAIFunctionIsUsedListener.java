/*
 * Callback that receives one boolean saying whether an AI function has been used.
 */
package com.welvelix.photoeditor.main.listener;

//判断AI功能是否使用过的回调
public interface OnAIFunctionIsUsedListener {
    void onAIFunctionIsUsed(boolean isUsed);
}
