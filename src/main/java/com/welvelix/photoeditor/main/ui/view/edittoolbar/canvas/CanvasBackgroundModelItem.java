/*
 * A toolbar item view that reports the CANVAS_BACKGROUND type and always allows entering edit
 * mode; this class holds no state and inflates nothing itself, so anything it shows comes from the
 * EditToolBarItem.ItemView superclass. The one- and two-argument constructors chain to the
 * three-argument one with a null attribute set and a zero default style.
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
 * desc : canvas 背景
 */
public class CanvasBackgroundModelItem extends EditToolBarItem.ItemView {


    public CanvasBackgroundModelItem(@NonNull Context context) {
        this(context, null);
    }

    public CanvasBackgroundModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasBackgroundModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CANVAS_BACKGROUND;
    }

    @Override
    public View getExtraLayoutView() {
        // Returning null means this item supplies no extra layout view beyond what the superclass
        // provides.
        return null;
    }


    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

}
