/*
 * Adds a fixed top gap to the first mSpanCount adapter positions and a fixed bottom gap to the
 * last mSpanCount positions, leaving every other offset at zero. RecyclerView calls getItemOffsets
 * for each child during layout.
 */
package com.galmerix.editor.main.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaggeredEdgeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mEdgeSpacePx;

    public StaggeredEdgeSpaceItemDecoration(int spanCount, int edgeSpacePx) {
        // Clamping keeps the span count at least 1 and the gap non-negative, so the position
        // arithmetic below never works with zero or a negative span.
        mSpanCount = Math.max(1, spanCount);
        mEdgeSpacePx = Math.max(0, edgeSpacePx);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        if (itemCount <= 0) {
            return;
        }

        if (position < mSpanCount) {
            outRect.top = mEdgeSpacePx;
        }

        // Example: 10 items with span 3 gives 7, so positions 7 to 9 get the bottom gap. With
        // fewer items than spans, max keeps this at 0, so every item gets both gaps.
        int lastStartIndex = Math.max(0, itemCount - mSpanCount);
        if (position >= lastStartIndex) {
            outRect.bottom = mEdgeSpacePx;
        }
    }
}
