/*
 * Immutable holder that pairs a layout's rect, its LayoutDataItem and its list of Paths, all set
 * only by the constructor.
 */
package com.welvelix.photoeditor.layout;

import android.graphics.Path;
import android.graphics.RectF;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;

import java.util.List;

public class ServerLayoutExtraData {


    public ServerLayoutExtraData(RectF rectF,LayoutDataItem layoutDataItem,List<Path> pathList){
        mRectF = rectF;
        mLayoutDataItem = layoutDataItem;
        mPathList = pathList;
    }

    private final RectF mRectF;
    private final LayoutDataItem mLayoutDataItem;

    private final List<Path> mPathList;



    public RectF getRectF(){
        return mRectF;
    }

    public LayoutDataItem getLayoutDataItem(){
        return mLayoutDataItem;
    }

    public List<Path> getPathList(){
        return mPathList;
    }

    /**
     * Returns the number of paths, or -1 when the list is null. The controller compares this value
     * with requested piece counts.
     */
    public int getCount(){
        return mPathList == null ? -1 : mPathList.size();
    }
}
