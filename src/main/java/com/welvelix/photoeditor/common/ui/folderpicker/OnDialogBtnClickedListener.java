package com.welvelix.photoeditor.common.ui.folderpicker;

import android.content.Intent;

/**
 * clickedCode carries one of these; neutral is 0, between negative -1 and positive 1.
 */
public interface OnDialogBtnClickedListener {
    int BUTTON_POSITIVE = 1;  // 正向按钮
    int BUTTON_NEGATIVE = -1; // 反向按钮
    int BUTTON_NEUTRAL = 0;

    /**
     * 点击回调
     *
     * @param data        拥有的数据
     * @param clickedCode 点击的是哪个按钮 {@link #BUTTON_NEGATIVE}
     *                    {@link #BUTTON_NEUTRAL} {@link #BUTTON_POSITIVE}
     */
    void onDialogBtnClicked(Intent data, int dialogCode, int actionCode, int clickedCode);
}
