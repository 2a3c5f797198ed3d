/*
 * A LinearLayoutManager that makes a RecyclerView page one item at a time and reports page changes
 * to an OnViewPagerListener. A PagerSnapHelper, attached when the manager joins a window, snaps
 * scrolling to single items. When scrolling settles, the snapped item's position is reported as
 * selected. Child attach and detach callbacks report the first item as selected when it appears,
 * and report every item that leaves as released.
 */
package com.welvelix.photoeditor.main.ui.view.zoom;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.photoeditor.main.listener.OnViewPagerListener;

public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private int drift;

    private PagerSnapHelper pagerSnapHelper;
    private OnViewPagerListener onViewPagerListener;

    public MyLayoutManager(Context context) {
        super(context);
        pagerSnapHelper = new PagerSnapHelper();
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        pagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Both hooks are installed each time the manager is attached. The listener feeds the
        // attach and detach callbacks below, and the snap helper supplies findSnapView for
        // onScrollStateChanged.
        view.addOnChildAttachStateChangeListener(this);
        pagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        int position = getPosition(view);
        // Only position 0 is announced on attach, so the first page is reported before any scroll
        // happens. Every other page is announced from onScrollStateChanged once scrolling stops.
        if (0 == position) {
            if (null != onViewPagerListener) {
                Log.e("debug", String.format("attached_pos:%d", position));
                onViewPagerListener.onPageSelected(getPosition(view), true);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Position 0 is released with the flag true, and any other position with false.
        if (0 == getPosition(view)) {
            if (null != onViewPagerListener) {
                onViewPagerListener.onPageRelease(true, getPosition(view));
            }
        } else {
            if (null != onViewPagerListener) {
                Log.e("debug", String.format("detached_pos:%d", getPosition(view)));
                onViewPagerListener.onPageRelease(false, getPosition(view));
            }
        }
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // When scrolling stops, the snap helper returns the view that paging settled on. Its
            // adapter position is the page now shown.
            View viewIdle = pagerSnapHelper.findSnapView(this);
            int posIdle = getPosition(viewIdle);

            Log.e("debug", String.format("state_pos:%d", posIdle));

            if (null != onViewPagerListener) {
                // The first page is reported as selected with true. Any other page is reported as
                // selected with false, and then released with true for that same position.
                if (0 == posIdle) {
                    onViewPagerListener.onPageSelected(posIdle, true);
                } else {
                    onViewPagerListener.onPageSelected(posIdle, false);
                    onViewPagerListener.onPageRelease(true, getPosition(viewIdle));
                }
            }
        }

        super.onScrollStateChanged(state);
    }

    /**
     * Vertical scrolling is reported as possible whatever orientation was passed to the
     * constructor.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
