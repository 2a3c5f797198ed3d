/*
 * Keeps a copy of the current group header pinned above an expandable RecyclerView. attach() wraps
 * a single group view holder from the adapter in a FrameLayout and adds it to the sticky
 * container. That holder is reused and rebound whenever the first visible row belongs to a
 * different group. A scroll listener tracks the bound header's flat position in
 * mFlatPositionOfGroupHeaderCache, rebinds when it changes, and slides the header up as the next
 * group header reaches it. An adapter observer rebinds on data changes and resets the cache on
 * inserts and removes. attach() must run before any of this, because mGroupViewHolder is null
 * until then.
 */
package com.welvelix.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.expandableRecyclerView.ExpandableRecyclerViewAdapter;
import com.welvelix.common.ui.expandableRecyclerView.models.ExpandableGroup;
import com.welvelix.common.ui.expandableRecyclerView.viewholders.ChildViewHolder;
import com.welvelix.common.ui.expandableRecyclerView.viewholders.GroupViewHolder;

public class StickyHeaderMediator<GVH extends GroupViewHolder, CVH extends ChildViewHolder, T> {
    private final ViewGroup mStickyHeaderContainer;
    private final RecyclerView mRecyclerView;

    private final ExpandableRecyclerViewAdapter<GVH, CVH, T> mAdapter;

    /**
     * Holds the flat position currently bound to the sticky header, where -1 means nothing is
     * bound or the value is stale. A -1 here never matches a real position, which forces the next
     * scroll to rebind.
     */
    private int mFlatPositionOfGroupHeaderCache = -1;
    private GVH mGroupViewHolder;

    public StickyHeaderMediator(ViewGroup stickyHeaderContainer, RecyclerView recyclerView, ExpandableRecyclerViewAdapter<GVH, CVH, T> adapter) {
        this.mStickyHeaderContainer = stickyHeaderContainer;
        this.mRecyclerView = recyclerView;

        mAdapter = adapter;
    }

    /**
     * Each call adds another wrapper, click listener, scroll listener and data observer. Nothing
     * here removes them.
     */
    public void attach() {
        ViewGroup container = new FrameLayout(mRecyclerView.getContext());
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 特别注意：这里可能有坑，如果以后要科学计算mRecyclerView.getPaddingLeft()和mRecyclerView.getPaddingRight()的话
        mlp.setMargins(0, mRecyclerView.getPaddingTop(), 0, 0);
        container.setLayoutParams(mlp);

        mStickyHeaderContainer.addView(container);

        mGroupViewHolder = mAdapter.onCreateGroupViewHolder(container);
        container.addView(mGroupViewHolder.itemView);

        // Clicking the sticky copy toggles the group of the first visible row in the adapter. It
        // then sets the copy's own state, calling collapse when toggleGroup returns true and
        // expand otherwise.
        mGroupViewHolder.itemView.setOnClickListener(view -> {
            int firstVisiblePosition = findFirstVisiblePosition();
            if (firstVisiblePosition == -1) {
                return;
            }
            ExpandableGroup group = mAdapter.getGroup(firstVisiblePosition);
            boolean expanded = mAdapter.toggleGroup(group);
            if (expanded) {
                mGroupViewHolder.collapse();
            } else {
                mGroupViewHolder.expand();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisiblePosition = findFirstVisiblePosition();
                if (firstVisiblePosition == -1) {
                    return;
                }
                ExpandableGroup group = mAdapter.getGroup(firstVisiblePosition);
                int flatPositionOfGroupHeader = mAdapter.getFlatPositionOfGroupHeader(group);
                // Rebinds only when the group changes, so ordinary scrolling within one group does
                // no binding work.
                if (mFlatPositionOfGroupHeaderCache != flatPositionOfGroupHeader) {
                    bindStickyHeader(flatPositionOfGroupHeader);
                    mFlatPositionOfGroupHeaderCache = flatPositionOfGroupHeader;
                }

                // Runs on every scroll event, because the next header's offset changes even when
                // the group does not.
                moveStickyHeaderPosition();

                mGroupViewHolder.itemView.invalidate();
            }

        });

        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Deferred by 1 ms on the view's handler. Unlike the scroll path, this always
                // rebinds, since the group's content may have changed at the same position.
                mRecyclerView.postDelayed(() -> {
                    int firstVisiblePosition = findFirstVisiblePosition();
                    if (firstVisiblePosition == -1) {
                        return;
                    }
                    ExpandableGroup group = mAdapter.getGroup(firstVisiblePosition);
                    int flatPositionOfGroupHeader = mAdapter.getFlatPositionOfGroupHeader(group);
                    bindStickyHeader(flatPositionOfGroupHeader);
                    mFlatPositionOfGroupHeaderCache = flatPositionOfGroupHeader;

                    moveStickyHeaderPosition();

                    mGroupViewHolder.itemView.invalidate();
                }, 1);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Rebinds only when the cached row falls within the changed range. With a cache of
                // 5, a change at start 3 with count 3 covers rows 3 to 5 and rebinds, while a
                // change at start 6 is ignored.
                if (mFlatPositionOfGroupHeaderCache >= positionStart && mFlatPositionOfGroupHeaderCache < (positionStart + itemCount)) {
                    ExpandableGroup group = mAdapter.getGroup(mFlatPositionOfGroupHeaderCache);
                    int flatPositionOfGroupHeader = mAdapter.getFlatPositionOfGroupHeader(group);
                    bindStickyHeader(flatPositionOfGroupHeader);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert at or before the cached row shifts it, so the cache is cleared and the
                // next onScrolled call rebinds.
                if (positionStart <= mFlatPositionOfGroupHeaderCache) {
                    mFlatPositionOfGroupHeaderCache = -1;
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // The same reasoning applies to removals: positions after the removed range move
                // up.
                if (positionStart <= mFlatPositionOfGroupHeaderCache) {
                    mFlatPositionOfGroupHeaderCache = -1;
                }
            }
        });
    }

    /**
     * Checks only the row right after the first visible one. If it is a group header, the sticky
     * header is pushed up by their overlap. For example, with the next header's top at 40, a
     * sticky height of 60 and zero padding, y = min(0, 40 - 60) = -20. Once that top reaches 60 or
     * more, y stays 0.
     */
    private void moveStickyHeaderPosition() {
        int firstVisiblePosition = findFirstVisiblePosition();
        if (firstVisiblePosition == -1) {
            mGroupViewHolder.itemView.setY(0);
        } else {
            RecyclerView.ViewHolder firstVisibleViewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstVisiblePosition + 1);
            if (firstVisibleViewHolder instanceof GroupViewHolder) {
                // 因为mRecyclerView的padding，实际在y=0上面多加了一个mRecyclerView.getPaddingTop()
                int y = Math.min(0, firstVisibleViewHolder.itemView.getTop() - mGroupViewHolder.itemView.getMeasuredHeight() - mRecyclerView.getPaddingTop());
                mGroupViewHolder.itemView.setY(y);
            } else {
                mGroupViewHolder.itemView.setY(0);
            }
        }
    }

    /**
     * Uses the LinearLayoutManager query when one is available; otherwise it falls back to the
     * adapter position of the first attached child. Returns -1 when there are no children, and the
     * fallback can also yield -1 for a child with no adapter position.
     */
    private int findFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        View firstVisibleView = mRecyclerView.getChildAt(0);
        if (firstVisibleView == null) {
            return -1;
        }
        return mRecyclerView.getChildAdapterPosition(firstVisibleView);
    }


    /**
     * 把当前group header动态绑定到mStickyHeaderContainer
     *
     * @param flatPosition 这个位置的view会显示在mStickyHeaderContainer
     */
    private void bindStickyHeader(int flatPosition) {
        GVH viewHolder = mGroupViewHolder;
        // Reuses the adapter's normal group binding to fill the sticky holder.
        mAdapter.onBindViewHolder(viewHolder, flatPosition);

        // The sticky container must have a ViewGroup parent, and the parent's width and height are
        // used as the measurement bounds.
        ViewGroup parent = (ViewGroup) mStickyHeaderContainer.getParent();

        // The measurement gives the header a valid measured height immediately, which
        // moveStickyHeaderPosition relies on to compute its offset.
        mStickyHeaderContainer.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST)
        );
    }
}
