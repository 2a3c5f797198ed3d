/*
 * Detail entry for an icon, adding a suspension flag and an icon path to the base strings from
 * DetailsItem.
 */
package com.welvelix.photoeditor.poster.model.details;

public class IconItem extends DetailsItem {
    private boolean mIsSuspension;
    private String mIcoPath;


    public IconItem(String dataType,
                    String frame,
                    String itemType,
                    boolean isSuspension,
                    String icoPath){
        super(dataType,frame,itemType);
        mIsSuspension = isSuspension;
        mIcoPath = icoPath;
    }

    public boolean isSuspension() {
        return mIsSuspension;
    }

    public String getIcoPath() {
        return mIcoPath;
    }

    /**
     * Starts and ends with a newline so that a printed list shows one entry per block.
     */
    @Override
    public String toString() {
        return "\nIconItem{" +
                "mIsSuspension=" + mIsSuspension +
                ", mIcoPath='" + mIcoPath + '\'' +
                ", mDataType='" + mDataType + '\'' +
                ", mFrame='" + mFrame + '\'' +
                ", mItemType='" + mItemType + '\'' +
                '}' +
                '\n';
    }
}
