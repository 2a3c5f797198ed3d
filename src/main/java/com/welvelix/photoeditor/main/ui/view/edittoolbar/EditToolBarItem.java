package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * One entry of the edit toolbar. It wraps the tool's panel view, and the toolbar type that the
 * adapter shows and the activity routes a click by is the one that view reports.
 */
public class EditToolBarItem<T extends EditToolBarItem.ItemView> {

    private final T mView;

    public EditToolBarItem(T view) {
        mView = view;
    }

    public T getView() {
        return mView;
    }

    public EditToolBarType getToolBarType() {
        return mView.getToolBarType();
    }

    /**
     * The panel of one tool: the bar shown in place of the main toolbar while the tool is open,
     * with an optional extra view that the activity lays out above it.
     */
    public abstract static class ItemView extends FrameLayout {

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public abstract EditToolBarType getToolBarType();

        public abstract View getExtraLayoutView();

        public abstract boolean getIfCanEnterEdit();
    }
}
