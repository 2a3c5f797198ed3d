/*
 * Reserves a gap before every item except the first in a RecyclerView and paints that gap with one
 * solid color. getItemOffsets and onDraw use the same position test and the same orientation
 * switch, so the painted rectangle exactly fills the reserved space. Changing one of them without
 * the other leaves a blank gap or paints over an item. Because drawing happens in onDraw rather
 * than onDrawOver, the items are drawn on top of the divider.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link RecyclerView} item decorator which divides elements with a colored line (with color
 * given at a constructor).
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Anti-aliased paint whose color is set once in the constructor and reused for every divider
     * rectangle.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mOrientation = ORIENTATION_HORIZONTAL;
    /**
     * Thickness in pixels of both the reserved gap and the painted rectangle.
     */
    private int mDividerSize;

    /**
     * Construct divider.
     *
     * @param color line color
     * @param dividerSize line width
     * @param orientation orientation
     */
    public ColorDividerItemDecoration(int color, int dividerSize, int orientation) {
        mPaint.setColor(color);
        mDividerSize = dividerSize;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The first adapter item gets no offset, so dividers appear only between items. An
        // orientation value other than the two constants reserves nothing.
        if (position != 0) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                // Space above the item, which gives a horizontal line between vertically stacked
                // rows.
                outRect.top = mDividerSize;
            } else if (mOrientation == ORIENTATION_VERTICAL) {
                outRect.left = mDividerSize;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != 0) {
                if (mOrientation == ORIENTATION_HORIZONTAL) {
                    drawHorizontalDivider(child, c);
                } else if (mOrientation == ORIENTATION_VERTICAL) {
                    drawVerticalDivider(child, c);
                }
            }
        }
    }

    /**
     * The rectangle spans the child's width and sits just above its top, inside the gap reserved
     * by getItemOffsets. For example, with a size of 4 and a child top of 100, it covers y from 96
     * to 100.
     */
    private void drawHorizontalDivider(View view, Canvas c) {
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop() - mDividerSize;
        int bottom = view.getTop();
        c.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * Mirrors drawHorizontalDivider on the left side of the child, spanning the child's full
     * height.
     */
    private void drawVerticalDivider(View view, Canvas c) {
        int left = view.getLeft() - mDividerSize;
        int right = view.getLeft();
        int top = view.getTop();
        int bottom = view.getBottom();
        c.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * Source-only marker for the two allowed orientation values, which map to the RecyclerView
     * constants below.
     */
    @IntDef({ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
}
