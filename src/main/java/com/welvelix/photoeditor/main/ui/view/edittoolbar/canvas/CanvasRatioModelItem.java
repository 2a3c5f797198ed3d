/*
 * A toolbar item view that reports the CANVAS_RATIO type, has no extra layout view and always
 * allows entering edit mode; its constructors only chain to the superclass, passing a null
 * attribute set and a zero default style when omitted.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * desc : 画布比例
 */
public class CanvasRatioModelItem extends EditToolBarItem.ItemView {


    public CanvasRatioModelItem(Context context) {
        this(context, null);
    }

    public CanvasRatioModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasRatioModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.CANVAS_RATIO;
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Unlike CanvasGroupModelItem, which returns false, this item always lets the toolbar
        // enter edit mode.
        return true;
    }
}
