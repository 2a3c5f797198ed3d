/*
 * Toolbar entry for the CANVAS type that adds no views of its own. It returns null for the extra
 * layout view and true from getIfCanEnterEdit, where FilterGroupModelItem returns false, so
 * callers can treat the two items differently when deciding whether to open an edit mode.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class CanvasModelItem extends EditToolBarItem.ItemView {
    public CanvasModelItem(@NonNull Context context) {
        this(context, null);
    }

    public CanvasModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CANVAS;
    }

    /**
     * Null tells callers there is no extra layout to attach for this item.
     */
    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override public boolean getIfCanEnterEdit() {
        return true;
    }
}
