/*
 * Detail entry holding a suspension flag and an icon path, with the same fields and constructor as
 * IconItem but a separate class and its own toString label.
 */
package com.welvelix.photoeditor.poster.model.details;

public class IconModifyItem extends DetailsItem {
    private boolean mIsSuspension;
    private String mIcoPath;


    public IconModifyItem(String dataType,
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
     * The IconModifyItem label is the only difference from IconItem's output.
     */
    @Override
    public String toString() {
        return "\nIconModifyItem{" +
                "mIsSuspension=" + mIsSuspension +
                ", mIcoPath='" + mIcoPath + '\'' +
                ", mDataType='" + mDataType + '\'' +
                ", mFrame='" + mFrame + '\'' +
                ", mItemType='" + mItemType + '\'' +
                '}' +
                '\n';
    }
}
