/*
 * Swaps visibility between itself and an empty view: setEmptyView hooks an observer to the current
 * adapter, and each insert, remove or full change asks the judge whether to show the empty view.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view in its place while its adapter says it is empty.
 */
public class ThinkRecyclerView extends RecyclerView {

    public interface ThinkRecyclerViewEmptyJudge {
        boolean isEmpty();
    }

    private View mEmptyView;
    private ThinkRecyclerViewEmptyJudge mEmptyJudge;

    /**
     * Moves and in-place item changes aren't overridden, so they don't recheck emptiness.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ThinkRecyclerView(Context context) {
        super(context);
    }

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty view follows the judge from now on; the adapter must be set before.
     */
    public void setEmptyView(View emptyView, ThinkRecyclerViewEmptyJudge emptyJudge) {
        Adapter<?> adapter = getAdapter();
        // The observer was registered only if an empty view was set before, so only then is it
        // unregistered.
        if (adapter != null && mEmptyView != null) {
            adapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mEmptyView = emptyView;
        mEmptyJudge = emptyJudge;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Runs once now so the views match the data before any change arrives.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Nothing happens until both the view and the judge are set.
        if (mEmptyView == null || mEmptyJudge == null) {
            return;
        }
        boolean isEmpty = mEmptyJudge.isEmpty();
        mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        setVisibility(isEmpty ? GONE : VISIBLE);
    }
}
