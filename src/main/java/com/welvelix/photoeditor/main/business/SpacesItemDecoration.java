/*
 * Supplies the spacing offsets around each item of a RecyclerView laid out by a
 * LinearLayoutManager. The sides are read from a caller-supplied map under the four key constants.
 */
package com.welvelix.photoeditor.main.business;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

/**
 * The configured spaces are applied to every item. Without includeEdge the first and last items'
 * leading and trailing offsets are then set to 0.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static final String LEFT_SPACE = "left_space";
    public static final String RIGHT_SPACE = "right_space";
    public static final String TOP_SPACE = "top_space";
    public static final String BOTTOM_SPACE = "bottom_space";

    /**
     * A missing key leaves that side of outRect unchanged, which is zero for a fresh measurement.
     * Values are pixels and must be Integers, because the raw map is only checked when a value is
     * unboxed.
     */
    private final HashMap<String, Integer> spaceValue;
    private final boolean includeEdge;

    public SpacesItemDecoration(HashMap hashMap, boolean includeEdge) {
        spaceValue = hashMap;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast fails if the RecyclerView uses a layout manager that is not a
        // LinearLayoutManager or a subclass of it. The manager's orientation is what chooses which
        // edges to trim.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (spaceValue.get(LEFT_SPACE) != null) {
            outRect.left = Objects.requireNonNull(spaceValue.get(LEFT_SPACE));
        }
        if (spaceValue.get(RIGHT_SPACE) != null) {
            outRect.right = Objects.requireNonNull(spaceValue.get(RIGHT_SPACE));
        }
        if (spaceValue.get(BOTTOM_SPACE) != null) {
            outRect.bottom = Objects.requireNonNull(spaceValue.get(BOTTOM_SPACE));
        }
        if (spaceValue.get(TOP_SPACE) != null) {
            outRect.top = Objects.requireNonNull(spaceValue.get(TOP_SPACE));
        }
        if (!includeEdge) {

            if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                // Example: with 5 items in a horizontal list, position 0 gets left = 0 and
                // position 4 gets right = 0. A view with no adapter position (-1) matches neither
                // edge and keeps the full spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                }
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                    outRect.right = 0;
                }
            }
            // For vertical lists the same trimming applies to top and bottom instead of left and
            // right.
            if (linearLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                    outRect.bottom = 0;
                }
            }
        }
    }
}
