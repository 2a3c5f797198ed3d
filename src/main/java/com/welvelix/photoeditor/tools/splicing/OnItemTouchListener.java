/*
 * Callbacks for an item whose view holder should begin dragging, and for a tap with its position.
 */
package com.welvelix.photoeditor.tools.splicing;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView和ItemTouchHelper的点击接口类
 */
public interface OnItemTouchListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onStartClick(RecyclerView.ViewHolder viewHolder , int position);
}
