/*
 * Callback for events on floating image item views, reporting changes by index, bitmap, item view
 * or integer drag progress; no method has a default, so an implementer must write every one.
 */
package com.welvelix.photoeditor.main.listener;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.floatphoto.FloatImageItemView;

public interface OnFloatImageItemSelectedListener {

    void onFloatImageItemSelected(int index, boolean isHasTempIamgeItem);

    void onFloatImageItemUnSelected();

    void onFloatImageItemDelete();

    void onFloatImageItemAdded(int index);

    void onFloatImageItemReplace(Bitmap bitmap);

    void onFloatImageItemUnLock();

    void onFloatImageItemTop(FloatImageItemView item);

    void onFloatImageItemDragged(int progress);
}
