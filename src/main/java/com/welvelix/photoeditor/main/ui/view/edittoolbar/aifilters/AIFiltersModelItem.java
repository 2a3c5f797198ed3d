/*
 * Edit toolbar entry view for the AI filters tool: it reports the AI_FILTERS toolbar type,
 * supplies no extra layout view, and always allows entering edit mode, while the two shorter
 * constructors pass a null attribute set and a zero default style on to the three-argument one.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.aifilters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class AIFiltersModelItem extends EditToolBarItem.ItemView {

    public AIFiltersModelItem(Context context) {
        this(context, null);
    }

    public AIFiltersModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIFiltersModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.AI_FILTERS;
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
