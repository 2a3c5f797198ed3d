package com.welvelix.photoeditor.draft.bean.draft;

/**
 * The scrapbook style chosen in a draft.
 */
public class DraftScrapbookLayoutInfo {
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
