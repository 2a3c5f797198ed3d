/*
 * Toolbar item view that reports the ADJUST_CROP type, supplies no extra layout view and always
 * allows entering edit. Each constructor chains down to the three-argument super constructor.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * Model item for {@link EditToolBarItem}.
 */
public class WrapAdjustCropModeItem extends EditToolBarItem.ItemView {

    public WrapAdjustCropModeItem(Context context) {
        this(context, null);
    }

    public WrapAdjustCropModeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapAdjustCropModeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ADJUST_CROP;
    }

    @Override
    public View getExtraLayoutView() {
        // Returns null, so this item never supplies an extra layout view.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Hard-coded true, so this item never blocks entering edit.
        return true;
    }
}
