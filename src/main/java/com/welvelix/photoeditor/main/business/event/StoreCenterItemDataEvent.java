/*
 * Immutable pair of a StoreCenterType and a guid string, both set once in the constructor and
 * returned unchanged by the two getters. Neither argument is checked, so null values pass straight
 * through to the receiver.
 */
package com.welvelix.photoeditor.main.business.event;

import com.welvelix.photoeditor.main.model.StoreCenterType;

public class StoreCenterItemDataEvent {

    private final StoreCenterType storeCenterType;

    private final String guid;

    public StoreCenterItemDataEvent(StoreCenterType storeCenterType, String guid) {
        this.storeCenterType = storeCenterType;
        this.guid = guid;
    }

    public StoreCenterType getStoreCenterType() {
        return storeCenterType;
    }

    public String getGuid() {
        return guid;
    }
}
