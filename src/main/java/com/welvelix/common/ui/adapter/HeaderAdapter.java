/*
 * Places at most one header view above the content rows of a RecyclerView adapter, while
 * subclasses supply content through data positions that start at zero after the header. The
 * item-count, view-type, id and bind methods are final and shift every position by getHeaderCount.
 * The header row is a full-width FrameLayout wrapper, and the header view is moved into it on each
 * bind.
 */
package com.welvelix.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Header support for {@link RecyclerView.Adapter}.
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Content view types must not equal this value, or content rows would be created as header
     * wrappers.
     */
    private static final int VIEW_TYPE_HEADER = 8848;
    private View mHeaderView;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            FrameLayout headerWrapper = new FrameLayout(parent.getContext());
            // The wrapper matches the parent's width and wraps the header's height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            headerWrapper.setLayoutParams(layoutParams);
            return new HeaderViewHolder(headerWrapper);
        } else {
            return onCreateContentViewHolder(parent, viewType);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return VIEW_TYPE_HEADER;
        } else {
            return getContentItemViewType(getDataPosition(position));
        }
    }

    @Override
    public final long getItemId(int position) {
        if (position < getHeaderCount()) {
            // The header row has no stable id.
            return RecyclerView.NO_ID;
        }
        return getContentItemId(getDataPosition(position));
    }

    public final int getHeaderCount() {
        if (mHeaderView != null) { // TODO 多Header支持
            return 1;
        }
        return 0;
    }

    /**
     * A null view removes an existing header. The return value tells whether a header was already
     * set, and that same flag chooses between a change and an insert at row 0.
     */
    public final boolean addHeaderView(View headerView) {
        boolean updated = mHeaderView != null;
        mHeaderView = headerView;
        if (headerView != null) {
            if (updated) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        } else if (updated) {
            notifyItemRemoved(0);
        }
        return updated;
    }

    public final void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    protected final void notifyContentDataSetChanged() {
        if (getItemCount() > 0) {
            // The range starts after the header. With a header and 5 content rows, it covers rows
            // 1 to 5.
            notifyItemRangeChanged(getHeaderCount(), getItemCount() - getHeaderCount());
        }
    }

    protected final void notifyContentItemChanged(int position) {
        if (getItemCount() > 0) {
            // Takes a data position. With a header, data position 2 refreshes row 3.
            notifyItemChanged(getViewPosition(position));
        }
    }

    protected final int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    protected final int getViewPosition(int position) {
        return position + getHeaderCount();
    }

    public abstract int getContentItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A View can have only one parent, and Android throws if a view that already has one
            // is added elsewhere. So the header is taken out of any earlier wrapper before it goes
            // into this one.
            ViewGroup parent = (ViewGroup) mHeaderView.getParent();
            if (parent != null) {
                parent.removeView(mHeaderView);
            }
            // The wrapper is emptied in case a recycled holder still holds another view.
            headerViewHolder.wrapperView.removeAllViews();
            headerViewHolder.wrapperView.addView(mHeaderView);
        } else {
            onBindContentViewHolder(holder, getDataPosition(position));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < getHeaderCount()) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            ViewGroup parent = (ViewGroup) mHeaderView.getParent();
            if (parent != null) {
                parent.removeView(mHeaderView);
            }
            headerViewHolder.wrapperView.removeAllViews();
            headerViewHolder.wrapperView.addView(mHeaderView);
        } else {
            onBindContentViewHolder(holder, getDataPosition(position), payloads);
        }
    }

    /**
     * @param payloads may be empty list but not null
     */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // By default the payloads are ignored and a full content bind is done.
        onBindContentViewHolder(holder, position);
    }

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract  int getContentItemCount();

  /**
   * Content rows have no stable id unless a subclass overrides this. The position is a data
   * position.
   */
  public long getContentItemId(int position) {
    return RecyclerView.NO_ID;
  }

    @Override
    public final int getItemCount() {
        return getContentItemCount() + getHeaderCount();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup wrapperView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            wrapperView = (ViewGroup) itemView;
        }
    }
}
