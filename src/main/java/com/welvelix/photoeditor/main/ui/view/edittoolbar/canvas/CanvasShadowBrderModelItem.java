/*
 * A toolbar item view that reports the CANVAS_SHADOW_BORDER type, returns null for its extra
 * layout view and always allows entering edit mode. It keeps no state of its own; the one- and
 * two-argument constructors chain to the three-argument one with a null attribute set and a zero
 * default style, which hands everything to EditToolBarItem.ItemView.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * desc : 画布shadow border
 */
public class CanvasShadowBrderModelItem extends EditToolBarItem.ItemView {

    public CanvasShadowBrderModelItem(@NonNull Context context) {
        this(context, null);
    }

    public CanvasShadowBrderModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasShadowBrderModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CANVAS_SHADOW_BORDER;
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
