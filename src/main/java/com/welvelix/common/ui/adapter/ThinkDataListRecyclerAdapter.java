/*
 * Keeps a list of items and a selection for the edit-mode hooks it overrides, recording the
 * selection twice: as a map from each item's identity string to the item, and as a list of
 * selected positions. The map drives the selected count and the selected-items views. setData
 * replaces the list without touching either record.
 */
package com.welvelix.common.ui.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ThinkDataListRecyclerAdapter<ITEM>
        extends ThinkRecyclerAdapter {

    /**
     * Items with equal identities share one entry, so the count can stay below the list size even
     * when every row was picked.
     */
    private Map<String, ITEM> mSelectedIds = new HashMap<>();
    private List<Integer> mSelectedPositions = new ArrayList<>();
    private List<ITEM> mItems;

    @Override
    public boolean isAllSelected() {
        // An empty list with nothing selected counts as all selected, since 0 equals 0.
        return mItems != null && getSelectedCount() == mItems.size();
    }

    @Override
    protected boolean doSelectAll() {
        // The map is cleared even when there are no items. In that case false is returned and the
        // positions list is left as it was.
        mSelectedIds.clear();
        if (mItems != null) {
            for (ITEM item : mItems) {
                mSelectedIds.put(getIdentity(item), item);
            }
            mSelectedPositions.clear();
            for (int i = 0; i < mItems.size(); i++) {
                mSelectedPositions.add(i);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean doUnSelectAll() {
        mSelectedIds.clear();
        mSelectedPositions.clear();
        return true;
    }

    @Override
    protected boolean doToggleCheck(int position) {
        ITEM item = getItem(position);
        String identity = getIdentity(item);
        // A row counts as selected by its identity, not by its position.
        if (mSelectedIds.containsKey(identity)) {
            mSelectedIds.remove(identity);
            // Remove by value, not by index
            mSelectedPositions.remove(Integer.valueOf(position));
        } else {
            mSelectedIds.put(identity, item);
            mSelectedPositions.add(position);
        }
        return true;
    }

    protected abstract String getIdentity(ITEM item);

    public Set<String> getSelectedIdentities() {
        // The key set is a live view of the map, so later selection changes show through it.
        return mSelectedIds.keySet();
    }

    public Collection<ITEM> getSelectedItems() {
        return mSelectedIds.values();
    }

    public List<Integer> getSelectedPositions() {
        return mSelectedPositions;
    }

    @Override
    public int getSelectedCount() {
        return mSelectedIds.size();
    }

    public void setData(List<ITEM> items) {
        this.mItems = items;
    }

    public List<ITEM> getData() {
        return mItems;
    }

    public ITEM getItem(int position) {
        return mItems != null && position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getContentItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    protected boolean isSelected(int position) {
        ITEM item = mItems.get(position);
        String identity = getIdentity(item);
        return mSelectedIds.containsKey(identity);
    }
}
