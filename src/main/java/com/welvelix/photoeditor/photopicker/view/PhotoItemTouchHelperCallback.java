/*
 * ItemTouchHelper callback that supports horizontal drag reordering only. Swiping is turned off
 * and long press does not start a drag, so a drag must be started from outside this class. When a
 * drag starts, the device vibrates and the item plays a scale pulse. Each move between items of
 * the same view type is passed to ItemTouchMoveListener, whose return value tells ItemTouchHelper
 * whether the swap happened.
 */
package com.welvelix.photoeditor.photopicker.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PhotoItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Decides each proposed swap during a drag; the constructor does not check it for null.
     */
    private final ItemTouchMoveListener mItemTouchMoveListener;
    /**
     * May be null, in which case a drag starts without vibration.
     */
    private final Vibrator mVibrator;

    public PhotoItemTouchHelperCallback(ItemTouchMoveListener mItemTouchMoveListener, Vibrator mVibrator) {
        this.mItemTouchMoveListener = mItemTouchMoveListener;
        this.mVibrator = mVibrator;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, drags begin only through an explicit ItemTouchHelper.startDrag
        // call.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe directions are still declared, but isItemViewSwipeEnabled returns false, so they
        // never take effect and onSwiped stays empty.
        int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Reacts only to a drag starting. The idle state, which has a null holder, is ignored.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder != null) {
                if (mVibrator != null) {
                    // A fixed 100ms vibration marks the start of the drag.
                    mVibrator.vibrate(100);
                }
                startShakeByPropertyAnim(viewHolder.itemView);

            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        //不同Type之间不能拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //回调adapter刷新
        return mItemTouchMoveListener.onItemHandDrag(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        // Keyframes pulse the scale over 500ms: 1.0 at 0ms, 0.8 at 125ms, 1.1 at 250ms, held to
        // 375ms, then back to 1.0 at 500ms. X and Y use the same frames, so the item keeps its
        // proportions.
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 1.0f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.25f, 0.8f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.5f, 1.1f);
        Keyframe keyframe4 = Keyframe.ofFloat(0.75f, 1.1f);
        Keyframe keyframe5 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animator.setDuration(500);
        animator.start();
    }
}
