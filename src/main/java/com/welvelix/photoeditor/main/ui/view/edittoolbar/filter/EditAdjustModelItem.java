/*
 * Toolbar entry view for the adjust tool. It reports the ADJUST_FILTER type, supplies no extra
 * layout view, and always allows entering edit mode.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * @description: 调整模块
 */
public class EditAdjustModelItem extends EditToolBarItem.ItemView {

    /**
     * The shorter constructors chain to the three-argument one with null attributes and a zero
     * default style.
     */
    public EditAdjustModelItem(Context context) {
        this(context, null);
    }

    public EditAdjustModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditAdjustModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ADJUST_FILTER;
    }

    @Override
    public View getExtraLayoutView() {
        // No extra layout view is supplied for this item.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Entry into editing is never blocked for this item.
        return true;
    }

}
