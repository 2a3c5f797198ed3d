/*
 * Handles drag-to-reorder for RecyclerView items through ItemTouchHelper: vertical drags only,
 * with no swipe and no long-press start. When a drag begins, onSelectedChanged records the start
 * position, vibrates and plays a short scale shake. While dragging, onMove passes every hop to
 * onItemMovePreview. When the item is released, clearView reports the whole move from start to
 * final position once through onItemHandDrag. startPosition is the state carried between these
 * calls.
 */
package com.welvelix.photoeditor.main.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.photoeditor.photopicker.view.ItemTouchMoveListener;

/**
 * Used for recyclerview item drag interaction
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * -1 means no drag is in progress; it is set when a drag starts and reset in clearView.
     */
    private int startPosition = -1;

    private final ItemTouchMoveListener mItemTouchMoveListener;

    private final Vibrator mVibrator;

    public ItemTouchHelperCallback(ItemTouchMoveListener listener, Vibrator vibrator) {
        this.mItemTouchMoveListener = listener;
        mVibrator = vibrator;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Long press drag is turned off by default
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // Swipe flags are 0, so only up and down drags are allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Get the start and end locations of the drag.
        int fromPosition = source.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();

        // Notify the listener that an item has been moved.
        if (mItemTouchMoveListener != null) {
            mItemTouchMoveListener.onItemMovePreview(fromPosition, toPosition);
        }
        // Returning true tells ItemTouchHelper the move was accepted; reordering the data is left
        // to the listener.
        return true;
    }

    /**
     * Left empty because swiping is disabled.
     */
    @Override
    public void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 2 is the value of ItemTouchHelper.ACTION_STATE_DRAG, so this runs only when a drag
        // starts.
        super.onSelectedChanged(viewHolder, actionState);

        // Drag operations
        if (actionState == 2) {
            // If a drag has been initiated, get the starting position
            if (null != viewHolder) {
                startPosition = viewHolder.getBindingAdapterPosition();
                if (null != mVibrator) {
                    // 50 ms pulse as touch feedback when the drag starts.
                    mVibrator.vibrate(50);
                }
                startShakeByPropertyAnim(viewHolder.itemView);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Reports only when both positions are valid and differ. Dragging from 1 to 4 reports (1,
        // 4) once; dropping back at the start reports nothing.
        int pos = viewHolder.getBindingAdapterPosition();
        // When the drag state is released, get the position change.
        if (startPosition != -1 && pos != -1 && startPosition != pos) {
            mItemTouchMoveListener.onItemHandDrag(startPosition, pos);
        }
        // Restores normal scale in case the shake animation left the view part-way scaled.
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);

        startPosition = -1;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press disabled, a drag starts only when the caller starts it explicitly, for
        // example through ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * Over 600 ms, both axes scale 1 → 0.96 → 1.04 → 0.96 → 1 at each quarter of the run, giving a
     * brief pulse.
     */
    private void startShakeByPropertyAnim(final View view) {
        if (view == null) return;

        Keyframe kx0 = Keyframe.ofFloat(0.0f, 1.0f);
        Keyframe kx1 = Keyframe.ofFloat(0.25f, 0.96f);
        Keyframe kx2 = Keyframe.ofFloat(0.5f, 1.04f);
        Keyframe kx3 = Keyframe.ofFloat(0.75f, 0.96f);
        Keyframe kx4 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kx0, kx1, kx2, kx3, kx4);

        Keyframe ky0 = Keyframe.ofFloat(0.0f, 1f);
        Keyframe ky1 = Keyframe.ofFloat(0.25f, 0.96f);
        Keyframe ky2 = Keyframe.ofFloat(0.5f, 1.04f);
        Keyframe ky3 = Keyframe.ofFloat(0.75f, 0.96f);
        Keyframe ky4 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, ky0, ky1, ky2, ky3, ky4);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);

        animator.setDuration(600);

        animator.start();
    }
}
