/*
 * Holds the areas of a path-based layout. setOuterBounds stores a copy of the bounds and drops the
 * old areas. addArea rebuilds the areas from the layout data against those bounds and sorts them,
 * and update repeats that build with the last data it was given. Until areas exist, the area count
 * comes from the data's declared count. Padding and radian are only stored here and are not
 * applied to the areas.
 */
package com.welvelix.photoeditor.layout.irregular;

import android.graphics.RectF;

import com.welvelix.photoeditor.layout.Area;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.Line;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layout whose areas are the outline paths of a downloaded layout, scaled into the outer bounds.
 * It has no dividing lines.
 */
public abstract class IrregularLayout implements LayoutLayout {

    private final List<IrregularArea> mAreas = new ArrayList<>();
    private ServerLayoutExtraData mData;
    private RectF mBounds;
    private float mPadding;
    private float mRadian;

    @Override
    public void setOuterBounds(RectF bounds) {
        // The bounds are copied, so later changes to the caller's rect do not move the layout.
        // Clearing the areas makes them be rebuilt for the new bounds.
        mBounds = new RectF(bounds);
        mAreas.clear();
    }

    @Override
    public RectF getOuterBounds() {
        return mBounds;
    }

    /**
     * Adds one area per path of data, fitted into the outer bounds.
     */
    protected void addArea(ServerLayoutExtraData data) {
        // The data is stored before the null check, so a call with null also makes a later
        // update() do nothing.
        mData = data;
        mAreas.clear();
        if (data == null || data.getPathList() == null) {
            return;
        }
        // setOuterBounds must have run first, since the paths are fitted into mBounds as it stands
        // now.
        mAreas.addAll(IrregularUtils.cutPathArea(data, mBounds));
        Collections.sort(mAreas, new IrregularArea.AreaComparator());
    }

    public abstract ServerLayoutExtraData getServerLayoutExtraData();

    @Override
    public int getAreaCount() {
        // Before any areas are built, the count declared by the data is reported, clamped at zero;
        // for example, a getCount() of -1 gives 0.
        if (mAreas.isEmpty()) {
            ServerLayoutExtraData data = getServerLayoutExtraData();
            return data == null ? 0 : Math.max(0, data.getCount());
        }
        return mAreas.size();
    }

    @Override
    public Area getArea(int position) {
        return mAreas.get(position);
    }

    @Override
    public List<Line> getLines() {
        return Collections.emptyList();
    }

    @Override
    public void update() {
        // Rebuilding from the stored data fits the paths again to the current mBounds.
        if (mData != null) {
            addArea(mData);
        }
    }

    @Override
    public void setPadding(float padding) {
        mPadding = padding;
    }

    @Override
    public float getPadding() {
        return mPadding;
    }

    @Override
    public void setRadian(float radian) {
        mRadian = radian;
    }

    @Override
    public float getRadian() {
        return mRadian;
    }
}
