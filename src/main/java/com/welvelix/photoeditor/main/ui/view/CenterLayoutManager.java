/*
 * Replaces smooth scrolling with a scroller that brings the target item to the center of the list,
 * shifted by 30 dp, at a fixed high speed. Each smooth-scroll request builds a new scroller that
 * uses this manager's scroll vector.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return CenterLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box center minus view center, less 30 dp, using integer halves. Example: box 0–1000
            // and view 1200–1300 at 3x density give 500 - 1250 - 90 = -840, leaving the item's
            // center 30 dp before the box center.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2) - SizeUtils.dp2px(30);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // The overridden calculateDtToFit does not read snapPreference.
            return SNAP_TO_START;
        }

        //控制速度
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //返回的是移动1个像素需要的时间
            float MILLISECONDS_PER_INCH = 0.05f;
            // 0.05 ms per pixel, so a 1000-pixel scroll takes about 50 ms whatever the screen
            // density.
            return MILLISECONDS_PER_INCH;
        }
    }
}
