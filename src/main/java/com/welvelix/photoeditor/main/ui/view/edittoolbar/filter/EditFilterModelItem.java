/*
 * Toolbar entry view for the filter tool. It reports the FILTER type, supplies no extra layout
 * view, and always allows entering edit mode.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * @description: 滤镜模块
 */
public class EditFilterModelItem extends EditToolBarItem.ItemView {

    /**
     * The shorter constructors chain to the three-argument one with null attributes and a zero
     * default style.
     */
    public EditFilterModelItem(Context context) {
        this(context, null);
    }

    public EditFilterModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditFilterModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.FILTER;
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
