/*
 * A toolbar item view that reports itself as the FIT tool, always allows entering edit mode and
 * supplies no extra layout; all three constructors end in the three-argument base constructor.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class FitModelItem extends EditToolBarItem.ItemView {

    public FitModelItem(Context context) {
        this(context, null);
    }

    public FitModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.FIT;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    @Override
    public @Nullable
    View getExtraLayoutView() {
        // FIT 的 ItemView 不需要额外的布局
        return null;
    }
}
