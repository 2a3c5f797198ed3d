/*
 * Lets the sort list reorder rows by vertical drag, with each move applied by an
 * ItemTouchMoveListener and the dragged row tinted gray until it is released. Drags begin only
 * when code calls startDrag on the ItemTouchHelper, and swipes never start.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SplicingItemTouchHelperCallback extends ItemTouchHelper.Callback{
    private static final String TAG = "SplicingItemTouchHelperCallback";

    private ItemTouchMoveListener mItemTouchMoveListener;

    public SplicingItemTouchHelperCallback(ItemTouchMoveListener listener) {
        mItemTouchMoveListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are declared, but swipe is disabled below, so only the up and down drag
        // flags take effect.
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows of different view types are never swapped; returning false leaves both where they
        // are.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The listener's result tells ItemTouchHelper whether the move was applied.
        return mItemTouchMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        /*
         * Highlight the selected item.
         * */
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Reached only while dragging or swiping; at idle the holder can be null, which the
            // check above avoids.
            viewHolder.itemView.setBackgroundColor(Color.GRAY);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restores white once the row is released, undoing the gray set on selection.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        super.clearView(recyclerView, viewHolder);
    }

    /*
    Drag listener is set on the more button, so item should not be dragged directly.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /*
     Swipe is disabled.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
