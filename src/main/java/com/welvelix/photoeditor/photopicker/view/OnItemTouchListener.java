/*
 * Single-method callback that hands over the ViewHolder of an item when its drag begins.
 */
package com.welvelix.photoeditor.photopicker.view;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemTouchListener {

    /**
     * item被拖拽时回调
     *
     * @param viewHolder 拖拽的ViewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
