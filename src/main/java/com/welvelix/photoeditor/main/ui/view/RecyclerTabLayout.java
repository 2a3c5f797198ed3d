/*
 * Keeps a horizontal list of tabs in step with a ViewPager. setUpWithAdapter installs the tab
 * adapter and listens to the pager's scrolls and page selections. Both feed selectTab, which
 * stores the marked position in the adapter, rebinds the tabs, scrolls the marked tab to the
 * middle and redraws. onDraw reads that stored position back and paints the bar along the bottom
 * edge under that tab's view. Nothing is marked or drawn until setUpWithAdapter has run, because
 * selectTab and onDraw both return early while no adapter is set.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal tab strip bound to a ViewPager. The tabs are the items of its Adapter; the tab of the
 * current page is kept in view and marked by a bar under it.
 */
public class RecyclerTabLayout extends RecyclerView {

    /**
     * Colored in the constructor from the theme's colorAccent, or from a fixed color when the
     * theme does not resolve it.
     */
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayoutManager mLinearLayoutManager;
    private int mIndicatorHeight;
    /**
     * Default of 0.6: the next tab is marked once the drag passes 60% of the page width.
     */
    private float mPositionThreshold = 0.6f;
    private Adapter<?> mAdapter;

    public RecyclerTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A RecyclerView is a ViewGroup and skips onDraw by default, which would leave the
        // indicator unpainted.
        setWillNotDraw(false);
        mLinearLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(mLinearLayoutManager);
        // 2dp in pixels; at a density of 3 this is 6 px.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            mIndicatorPaint.setColor(accent.data);
        } else {
            mIndicatorPaint.setColor(0xFF4F7CFF);
        }
    }

    public void setIndicatorHeight(int indicatorHeight) {
        // Redraw at once so the bar takes the new height without waiting for a scroll.
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * How far (0..1) the pager must be dragged towards the next page before the next tab is
     * marked.
     */
    public void setPositionThreshold(float positionThreshold) {
        mPositionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        ViewPager viewPager = adapter.getViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example with threshold 0.6: position 2 at offset 0.7 gives target 3, and at
                // offset 0.5 it stays 2. Offset 0 (a settled page) is left to onPageSelected. The
                // already-marked check keeps scroll frames from rebinding every tab.
                int target = positionOffset > mPositionThreshold ? position + 1 : position;
                if (positionOffset > 0 && target != mAdapter.getCurrentIndicatorPosition()) {
                    selectTab(target);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the final page even when a drag ended below the threshold or the page was
                // set from code.
                selectTab(position);
            }
        });
        // The adapter is attached before the first selectTab, so its item count is known when the
        // range check runs.
        setAdapter(adapter);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Ignores calls before setup and out-of-range positions, such as position + 1 past the
        // last tab.
        if (mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        mAdapter.setCurrentIndicatorPosition(position);
        // Rebinds every tab so each one can restyle itself from getCurrentIndicatorPosition.
        mAdapter.notifyDataSetChanged();
        // A tab that is not laid out yet gives null and a width of 0; its left edge is then placed
        // at the centre.
        View tab = mLinearLayoutManager.findViewByPosition(position);
        int tabWidth = tab != null ? tab.getWidth() : 0;
        // Centres the tab: in a 1080 px strip, a 200 px tab is placed (1080 - 200) / 2 = 440 px
        // from the left.
        mLinearLayoutManager.scrollToPositionWithOffset(position, (getWidth() - tabWidth) / 2);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mIndicatorHeight <= 0) {
            return;
        }
        // The marked tab may be scrolled out of view and have no view, in which case no bar is
        // drawn.
        View tab = mLinearLayoutManager.findViewByPosition(mAdapter.getCurrentIndicatorPosition());
        if (tab == null) {
            return;
        }
        // The bar spans the tab's left and right edges and fills the bottom mIndicatorHeight
        // pixels of this view.
        canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
    }

    /**
     * Adapter of the tabs; it holds the pager that a tab click moves and the position of the
     * marked tab.
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {

        /**
         * setUpWithAdapter attaches its page listener to this pager.
         */
        protected ViewPager mViewPager;
        /**
         * Written only through setCurrentIndicatorPosition, which selectTab calls; it is 0 until
         * then.
         */
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
