/*
 * Tool bar entry for enhance mode, with no layout or listener. It reports the ENHANCE type,
 * returns no extra view and always allows entering edit.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.enhance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class EnhanceModelItem extends EditToolBarItem.ItemView {

    public EnhanceModelItem(Context context) {
        this(context, null);
    }

    public EnhanceModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhanceModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ENHANCE;
    }

    @Override
    public View getExtraLayoutView() {
        // No extra view: callers get null rather than an inflated sub-menu panel.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }
}
