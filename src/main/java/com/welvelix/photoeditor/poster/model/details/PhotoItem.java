/*
 * Detail entry for a photo slot with a shape, a filter and horizontal and vertical flip flags; its
 * own four fields are final and set only in the constructor.
 */
package com.welvelix.photoeditor.poster.model.details;

public class PhotoItem extends DetailsItem {
    private final String mWithShape;
    private final String mFilter;
    private final boolean mIsHorFlip;
    private final boolean mIsVerFlip;

    /**
     * withShape comes first, ahead of the three base strings, unlike the other detail types, so
     * positional calls must keep this order.
     */
    public PhotoItem(String withShape,
                     String dataType,
                     String frame,
                     String itemType,
                     String filter,
                     boolean isHorFlip,
                     boolean isVerFlip) {
        super(dataType, frame, itemType);
        mWithShape = withShape;
        mFilter = filter;
        mIsHorFlip = isHorFlip;
        mIsVerFlip = isVerFlip;
    }

    public String getWithShape() {
        return mWithShape;
    }

    public String getFilter() {
        return mFilter;
    }

    public boolean isHorFlip() {
        return mIsHorFlip;
    }

    public boolean isVerFlip() {
        return mIsVerFlip;
    }

    /**
     * Prints only the shape, the vertical flip and the base fields; the filter and horizontal flip
     * are left out.
     */
    @Override
    public String toString() {
        return "\nPhotoItem{" +
                "mWithShape='" + mWithShape + '\'' +
                ",mIsVerFlip='" + mIsVerFlip + '\'' +
                ", mDataType='" + mDataType + '\'' +
                ", mFrame='" + mFrame + '\'' +
                ", mItemType='" + mItemType + '\'' +
                '}' +
                '\n';
    }
}
