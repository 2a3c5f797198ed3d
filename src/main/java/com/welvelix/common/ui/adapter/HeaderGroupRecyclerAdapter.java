/*
 * Puts one optional header row, built from a data object of type H, above a GroupRecyclerAdapter's
 * group and child rows. Each position at or past the header is shifted down by getHeaderCount
 * before the group logic sees it. So the viewHolderPosition passed to the group and child binders
 * counts from the first group row, not from the top of the list. The header exists exactly when
 * its data is non-null.
 */
package com.welvelix.common.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HeaderGroupRecyclerAdapter<H,
        HVH extends RecyclerView.ViewHolder,
        G extends GroupRecyclerAdapter.GroupData,
        GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends GroupRecyclerAdapter<G, GVH, CVH> {

    /**
     * This value differs from TYPE_GROUP and TYPE_CHILD, so onCreateViewHolder can tell the header
     * apart.
     */
    public static final int TYPE_HEADER = 3;

    private H mHeaderData;

    public HeaderGroupRecyclerAdapter(List<G> groups) {
        super(groups);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Null removes the header. Otherwise row 0 is inserted when no header existed and changed when
     * one did.
     */
    public void setHeader(H header) {
        if (header == null) {
            removeHeader();
            return;
        }
        boolean notifyInsertItem = false;
        if (!hasHeaderData()) {
            notifyInsertItem = true;
        }
        mHeaderData = header;
        if (notifyInsertItem) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public void removeHeader() {
        boolean notifyRemoveItem = false;
        // Notifies only when a header was present.
        if (hasHeaderData()) {
            notifyRemoveItem = true;
        }
        mHeaderData = null;
        if (notifyRemoveItem) {
            notifyItemRemoved(0);
        }
    }

    protected H getHeaderData() {
        return mHeaderData;
    }

    protected boolean hasHeaderData() {
        return mHeaderData != null;
    }

    protected int getHeaderCount() {
        return hasHeaderData() ? 1 : 0;
    }

    protected abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (position < getHeaderCount()) {
            // header
            onBindHeaderViewHolder((HVH) holder, mHeaderData, payloads);
        } else {
            // With a header, list position 1 reaches the group logic as 0, which is the first
            // group row.
            super.onBindViewHolder(holder, getItemPositionExceptHeader(position), payloads);
        }
    }

    protected void onBindHeaderViewHolder(HVH holder, H headerData, List<Object> payloads) {
        onBindHeaderViewHolder(holder, headerData);
    }

    protected abstract void onBindHeaderViewHolder(HVH holder, H headerData);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            // header
            onBindHeaderViewHolder((HVH) holder, mHeaderData);
        } else {
            super.onBindViewHolder(holder, getItemPositionExceptHeader(position));
        }
    }

    protected int getItemPositionExceptHeader(int position) {
        return position - getHeaderCount();
    }

    @Override
    public int getItemCount() {
        // Adds the header row to the cached group row count.
        return super.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // header
            return TYPE_HEADER;
        }
        return super.getItemViewType(getItemPositionExceptHeader(position));
    }

}
