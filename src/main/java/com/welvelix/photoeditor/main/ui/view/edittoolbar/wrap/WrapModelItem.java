/*
 * Toolbar item view that reports the FIT type, despite its class name. It supplies no extra layout
 * view and always allows entering edit, with each constructor chaining to the three-argument super
 * constructor.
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
public class WrapModelItem extends EditToolBarItem.ItemView {

    public WrapModelItem(Context context) {
        this(context, null);
    }

    public WrapModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.FIT;
    }

    @Override
    public View getExtraLayoutView() {
        // Returns null, so no extra layout view is ever supplied.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Hard-coded true, so this item never blocks entering edit.
        return true;
    }
}
