/*
 * Base for poster detail entries: each subclass passes its data type, frame and item type up
 * through this constructor. Because it is Serializable, every field a subclass adds must be
 * serializable too.
 */
package com.welvelix.photoeditor.poster.model.details;

import java.io.Serializable;

public class DetailsItem implements Serializable {
    protected String mDataType;
    protected String mFrame;
    protected String mItemType;

    public DetailsItem(String dataType, String frame, String itemType) {
        mDataType = dataType;
        mFrame = frame;
        mItemType = itemType;
    }

    public String getDataType() {
        return mDataType;
    }

    public String getFrame() {
        return mFrame;
    }

    public String getItemType() {
        return mItemType;
    }
}
