/*
 * Wraps a list of LocalLayoutSourceItem entries that is set through setLocal_items; no getter is
 * declared here.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import java.util.List;

public class LocalLayoutSource {
    List<LocalLayoutSourceItem>  local_items;

    public void setLocal_items(List<LocalLayoutSourceItem> local_items) {
        this.local_items = local_items;
    }
}
