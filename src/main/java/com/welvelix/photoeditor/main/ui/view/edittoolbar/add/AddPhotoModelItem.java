/*
 * Toolbar item view registered under the ADD toolbar type; it supplies no extra layout view and
 * always allows entering edit mode. The two shorter constructors chain down to the three-argument
 * one, so setup placed there runs on every construction path, and subclasses such as the
 * selectable add item inherit the ADD type from here.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class AddPhotoModelItem extends EditToolBarItem.ItemView {
    public AddPhotoModelItem(Context context) {
        this(context, null);
    }

    public AddPhotoModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPhotoModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ADD;
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }
}
