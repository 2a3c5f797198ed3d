/*
 * Wraps a background item group as a local resource that reports the BACKGROUND store-center type,
 * so code holding a LocalResManager can tell what getData carries.
 */
package com.welvelix.photoeditor.main.model.resmanager;

import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

public class BackgroundRes implements LocalResManager {

    private final BackgroundItemGroup data;

    public BackgroundRes(BackgroundItemGroup data) {
        this.data = data;
    }

    public StoreCenterType getStoreCenterType() {
        return StoreCenterType.BACKGROUND;
    }

    public BackgroundItemGroup getData() {
        return data;
    }
}
