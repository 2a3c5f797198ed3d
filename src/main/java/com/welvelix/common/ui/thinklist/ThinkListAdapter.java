/*
 * Holds the row views in display order and gives each its index, which the row reports on a click.
 */
package com.welvelix.common.ui.thinklist;

import java.util.List;

/**
 * The rows a ThinkList shows, in order.
 */
public class ThinkListAdapter {
    protected final List<ThinkListItemView> mItems;
    private boolean mShowDivider = true;

    public ThinkListAdapter(List<ThinkListItemView> items) {
        mItems = items;
        // Positions are set once here, so they match list indexes only while the list keeps this
        // order.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    public int getCount() {
        return mItems.size();
    }

    public ThinkListItemView getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The row built with the item id, null when none is.
     */
    public ThinkListItemView getItemByItemId(int itemId) {
        // Ids come from the row constructor's setId; with duplicates the first row wins.
        for (ThinkListItemView item : mItems) {
            if (item.getId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }
}
