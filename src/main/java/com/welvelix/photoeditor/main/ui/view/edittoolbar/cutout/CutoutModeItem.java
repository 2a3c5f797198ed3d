/*
 * Tool bar entry for cutout mode. It inflates no layout of its own, reports the CUTOUT type, has
 * no extra view and always allows entering edit.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.cutout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class CutoutModeItem extends EditToolBarItem.ItemView {

    public CutoutModeItem(Context context) {
        this(context, null);
    }

    public CutoutModeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutModeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CUTOUT;
    }

    @Override
    public View getExtraLayoutView() {
        // Null means this item supplies no extra layout view, unlike the items that inflate the
        // sub-menu layout.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }
}
