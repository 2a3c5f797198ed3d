package com.welvelix.common.ui.thinklist;

import java.util.List;

/**
 * A list of selection rows of which the one at the selected position is checked.
 */
public class SingleSelectionThinkListAdapter extends ThinkListAdapter {

    public SingleSelectionThinkListAdapter(List<ThinkListItemView> items, int selectedPosition) {
        super(items);
        for (int i = 0; i < items.size(); i++) {
            ThinkListItemView item = items.get(i);
            if (item instanceof ThinkListItemViewSelection) {
                ((ThinkListItemViewSelection) item).setChecked(i == selectedPosition);
            }
        }
    }
}
