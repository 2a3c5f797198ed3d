/*
 * Names a group of line brushes and carries its LineBrushItem list between Android components as a
 * Parcelable.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 线条画笔分组
 */

public class LineBrushGroup implements Parcelable {

    private  String groupName;
    private List<LineBrushItem> brushItems;

    public LineBrushGroup(){

    }

    /**
     * Reads the name, then the list, in the same order writeToParcel writes them; a list written
     * as null is read back as null.
     */
    protected LineBrushGroup(Parcel in) {
        groupName = in.readString();
        brushItems = in.createTypedArrayList(LineBrushItem.CREATOR);
    }

    public static final Creator<LineBrushGroup> CREATOR = new Creator<LineBrushGroup>() {
        @Override
        public LineBrushGroup createFromParcel(Parcel in) {
            return new LineBrushGroup(in);
        }

        @Override
        public LineBrushGroup[] newArray(int size) {
            return new LineBrushGroup[size];
        }
    };

    @Override
    public String toString() {
        return "BrushLocalGroup{" +
                "groupName='" + groupName + '\'' +
                ", brushItems=" + brushItems +
                '}';
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LineBrushItem> getBrushItems() {
        return brushItems;
    }

    public void setBrushItems(List<LineBrushItem> brushItems) {
        this.brushItems = brushItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        // Each item is written through LineBrushItem.writeToParcel, so the items' path effects are
        // not carried over.
        dest.writeTypedList(brushItems);
    }
}
