/*
 * Detail entry for a poster background, adding a background color and path to the base data type,
 * frame and item type of DetailsItem; both values are set once in the constructor.
 */
package com.welvelix.photoeditor.poster.model.details;

public class BackgroundItem extends DetailsItem {
    private String mBgColor;
    private String mBgPath;

    public BackgroundItem(String dataType, String frame, String itemType, String bgColor, String bgPath) {
        super(dataType, frame, itemType);
        mBgColor = bgColor;
        mBgPath = bgPath;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public String getBgPath() {
        return mBgPath;
    }

    /**
     * The background path is not included in this text.
     */
    @Override
    public String toString() {
        return "\nBackgroundItem{" +
                "bgColor=" + mBgColor +
                ", mDataType='" + mDataType + '\'' +
                ", mFrame='" + mFrame + '\'' +
                ", mItemType='" + mItemType + '\'' +
                '}' +
                '\n';
    }
}
