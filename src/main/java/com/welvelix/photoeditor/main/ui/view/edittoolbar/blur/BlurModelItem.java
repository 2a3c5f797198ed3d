/*
 * Toolbar item for the blur category with no layout of its own. It reports the BLUR type, exposes
 * no extra layout view and lets the user enter edit.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class BlurModelItem extends EditToolBarItem.ItemView {


    public BlurModelItem(Context context) {
        this(context, null);
    }

    public BlurModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.BLUR;
    }

    @Override
    public View getExtraLayoutView() {
        // Callers get null here, unlike the beautify and border items, which return a view from
        // their inflated layout.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

}
