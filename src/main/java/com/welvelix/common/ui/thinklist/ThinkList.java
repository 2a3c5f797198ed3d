/*
 * Turns a ThinkListAdapter into a column of row views, rebuilding all children on each setAdapter
 * call and putting a one-pixel divider between rows when the adapter asks for it.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list of settings rows, given by a ThinkListAdapter.
 */
public class ThinkList extends LinearLayout {
    /**
     * ARGB translucent black for the dividers.
     */
    private static final int DIVIDER_COLOR = 0x1F000000;

    public ThinkList(Context context) {
        this(context, null);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows by the adapter's, each with its data put on it.
     */
    public void setAdapter(ThinkListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ThinkListItemView item = adapter.getItem(i);
            // A row view can have one parent only, so one still held by an earlier list is taken
            // out first.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // Dividers go between rows: three rows give five children.
            if (i > 0 && adapter.isShowDivider()) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            item.initData();
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
