/*
 * Vertical fast scroller: the user drags a handle to jump through a RecyclerView that uses a
 * LinearLayoutManager. Handle and list follow each other in both directions. Dragging the handle
 * maps the finger's y to an adapter position and scrolls there. Scrolling the list maps the list's
 * scroll offset to a handle y through onScrollListener. isUserScrolling decides the direction:
 * while it is set, list scroll events do not move the handle. Only setRecyclerView connects a
 * list, and detaching from the window disconnects it.
 */
package com.welvelix.photoeditor.photopicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;

import java.util.Objects;

/**
 * A custom vertical RecyclerView scroller in which a handle can be used to quickly navigate through the
 * RecyclerView by dragging it.
 */
public class CustomerRecyclerViewFastScroller extends LinearLayout {

    private static final ThLog gDebug = ThLog.fromClass(CustomerRecyclerViewFastScroller.class);

    /**
     * Own height in pixels. onSizeChanged keeps it current, and every position and visibility
     * calculation uses it.
     */
    private int height = 0;
    private boolean isInitialized = false;
    private RecyclerView recyclerView;
    private View scrollHandle;
    /**
     * True only between an accepted ACTION_DOWN on the handle and ACTION_UP or CANCEL.
     */
    private boolean isUserScrolling = false;

    public CustomerRecyclerViewFastScroller(Context context) {
        super(context);
        init();
    }

    public CustomerRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Guards against inflating the handle layout twice.
        if (isInitialized) {
            return;
        }
        // Before layout this reads 0; the real value arrives through onSizeChanged.
        height = getHeight();
        isInitialized = true;

        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // Inflates the layout into this view and keeps a reference to the handle child. Without
        // that child, the touch and position code do nothing.
        setViewsToUse(R.layout.view_conversation_list_fast_scroller, R.id.fastscroller_handle);
    }


    private void setViewsToUse(@LayoutRes int layoutResId,
                               @IdRes int handleResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(layoutResId, this, true);
        scrollHandle = findViewById(handleResId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the new height before repositioning, because both update calls read this field.
        height = h;
        if (!isUserScrolling) {
            updateBubbleAndHandlePosition();
            updateScrollHandleVisibility();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (scrollHandle == null) {
                    return false;
                }
                // extend enable hit area
                if (event.getX() < (scrollHandle.getX() - SizeUtils.dp2px(10))

                        || event.getY() < (scrollHandle.getY() - SizeUtils.dp2px(40))
                        || event.getY() > (scrollHandle.getY() + SizeUtils.dp2px(40))) {
                    // Rejects touches more than 10dp left of the handle's x, or more than 40dp
                    // above or below its top y. There is no limit to the right. A rejected DOWN
                    // means this view receives no MOVE events for that gesture.
                    return false;
                }

                isUserScrolling = true;
                // Returning true claims the gesture, so the following MOVE and UP events are
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isUserScrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isUserScrolling) {
                    float y = event.getY();
                    setBubbleAndHandlePosition(y);
                    setRecyclerViewPosition(y);
                    gDebug.d("move y = " + y);
                }
                // MOVE is consumed even when the drag did not start on the handle. Because of
                // this, it never falls through to super.
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Passing the already attached list again does nothing, so the listener is never added
        // twice.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(onScrollListener);
            updateScrollHandleVisibility();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the list and its listener. After the view is attached again, setRecyclerView must
        // be called before the handle tracks anything.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView = null;
        }
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Ignored while the finger drives the handle, so the list's own scroll callbacks do
            // not move the handle away from the finger.
            if (!isUserScrolling) {
                updateBubbleAndHandlePosition();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            gDebug.w("onScrollStateChanged, new state: " + newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateScrollHandleVisibility();
            }

            // Shows a hidden handle as soon as the user starts dragging the list itself.
            // showScrollbar only shows the handle when the content is taller than this view.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && (scrollHandle.getVisibility() != View.VISIBLE)) {
                showScrollbar();
            }
        }
    };

    /**
     * Moves the Recycler View to a certain Y position Calculated from the input Y position
     *
     * @param y the Y position of the finger
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Maps the finger's y over the list's height onto 0..1. For y=300 and a list 1000px
            // high, proportion is 0.3.
            float proportion = Math.max(0.f, Math.min(1.f, y / recyclerView.getHeight()));
            // proportion * itemCount, capped at the last index. With 50 items, 0.3 gives position
            // 15, and 1.0 gives 50, which is capped to 49. With zero items the result is 0.
            int targetPos = getValueInRange(itemCount - 1, (int) (proportion * itemCount));
            gDebug.d("targetPos = " + targetPos);
            ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                    .scrollToPositionWithOffset(targetPos, 0);
        }
    }

    /**
     * Ensures that a given value does not exceed the maximum value of a range and does not fall below
     * the minimum value (0)
     *
     * @param max   the maximum value of the range
     * @param value the value to check
     * @return a value that does not exceed the given maximum nor falls below 0
     */
    private int getValueInRange(int max, int value) {
        // min is applied first, then max. If max is negative, for example -1 for an empty adapter,
        // the result is 0.
        return Math.max(0, Math.min(max, value));
    }

    /**
     * Sets the handle position according to the offset of the RecyclerView
     */
    private void updateBubbleAndHandlePosition() {
        if (recyclerView == null || scrollHandle == null) {
            return;
        }
        // Scrolled distance over the scrollable distance. With range 5000, height 1000 and offset
        // 2000, proportion is 2000/4000 = 0.5, giving a handle y of 500.
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollRange();
        int total = extent - height;
        float proportion = offset / (float) total;
        setBubbleAndHandlePosition(height * proportion);
    }

    /**
     * Moves the Handle to a certain Y position while not letting it go beyond the top or
     * bottom of the container
     *
     * @param y the position where the handle will be positioned
     */
    private void setBubbleAndHandlePosition(float y) {
        if (scrollHandle == null) {
            return;
        }
        final int handleHeight = scrollHandle.getHeight();
        // Places the handle's bottom edge at y, clamped so the handle stays inside the view. With
        // height 1000, handle height 100 and y=500, the top goes to 400. Any value is limited to
        // 0..900.
        scrollHandle.setY(getValueInRange(height - handleHeight, (int) (y - (handleHeight / 1f))));
    }

    /**
     * 在满足可滚动情况下，显示滚动条
     */
    private void showScrollbar() {
        if (null != recyclerView && null != scrollHandle) {
            CustomerRecyclerViewFastScroller.gDebug
                    .w("showScrollbar, recyclerView.computeVerticalScrollRange(): " + recyclerView.computeVerticalScrollRange());
            CustomerRecyclerViewFastScroller.gDebug
                    .w("list height: " + height);
            // Only ever shows the handle. Hiding it is left to updateScrollHandleVisibility.
            if (recyclerView.computeVerticalScrollRange() - height > 0) {
                scrollHandle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateScrollHandleVisibility() {
        if ((null != recyclerView) && (null != scrollHandle)) {

            int totalItemHeight = recyclerView.computeVerticalScrollRange();
            int viewHeight = height;

            gDebug.d("totalItemHeight = " + totalItemHeight +
                    ", viewHeight = " + viewHeight);

            // Hides the handle when all items fit within this view's height, since there is
            // nothing to scroll then.
            if (totalItemHeight <= viewHeight) {
                scrollHandle.setVisibility(View.GONE);
            } else {
                scrollHandle.setVisibility(View.VISIBLE);
            }
        }
    }
}
