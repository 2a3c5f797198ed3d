/*
 * RecyclerView that stops intercepting touches once a second finger goes down. The whole
 * multi-finger gesture then stays with the child views instead of turning into a list scroll. Both
 * overrides update isLock. Because ViewGroup.dispatchTouchEvent calls onInterceptTouchEvent, the
 * value set in dispatchTouchEvent is already current when interception is decided.
 */
package com.welvelix.photoeditor.photopicker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PreviewRecyclerView extends RecyclerView {

    /**
     * True from a second pointer going down until the gesture ends; false otherwise.
     */
    private boolean isLock;

    public PreviewRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PreviewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
                isLock = false;
                break;
            default:
                break;
        }
        // Once locked, no event is intercepted until the last finger lifts or the gesture is
        // cancelled.
        if (isLock) {
            // Leaves the event for the children. If the list had already taken over the gesture
            // earlier, it keeps it, because Android stops asking about interception once a view
            // has intercepted.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
            // Resetting here, before super runs, clears the lock for a cancelled gesture as well
            // as a finished one, so the next gesture starts unlocked.
            case MotionEvent.ACTION_CANCEL:
                isLock = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
