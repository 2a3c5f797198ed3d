/*
 * Extends CoordinatorLayout to decide, on each move, whether the layout may take a vertical drag
 * away from its children. The decision rests on the bottom sheet state, the list's slide state,
 * and the stored top edges of the list and of a toolbar. ACTION_DOWN records the start point, and
 * each later move compares the current y with that point and with those edges. Callers must push
 * the sheet state and both locations through the setters; the list's y is shifted up by the status
 * bar height, while the toolbar's is kept as given.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welvelix.common.ThLog;
import com.welvelix.lib_guideview.util.ScreenUtils;

public class ChangeBackgroundCoordinatorLayout extends CoordinatorLayout {

    private static final ThLog gDebug = ThLog.fromClass(ChangeBackgroundCoordinatorLayout.class);

    /**
     * Only index 1, the top y, is read by the touch checks; index 0 is stored but not read in this
     * class.
     */
    private final int[] mRecycleViewLocation = new int[2];

    private final int[] mToolsBarLocation = new int[2];

    private final Point startPoint = new Point(0, 0);

    private RecycleSlideState recycleViewState = RecycleSlideState.UP;

    private int state = BottomSheetBehavior.STATE_COLLAPSED;

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Each check returns false, which leaves the gesture with the children. For
                // example, with the sheet expanded, start y 500 and current y 450, the drag is
                // upward and is not intercepted.
                if (state == BottomSheetBehavior.STATE_EXPANDED && ev.getY() < startPoint.y) {
                    return false;
                }

                // With the sheet expanded, a downward drag and the list in DOWN state, a point
                // below the list's top stays with the children. At or above that top, the default
                // logic decides.
                if (state == BottomSheetBehavior.STATE_EXPANDED && ev.getY() > startPoint.y && recycleViewState == RecycleSlideState.DOWN) {
                    if (ev.getY() > mRecycleViewLocation[1]) {
                        return false;
                    }
                    return super.onInterceptTouchEvent(ev);
                }

                // With the sheet collapsed, any downward drag is left to the children.
                if (state == BottomSheetBehavior.STATE_COLLAPSED && ev.getY() > startPoint.y) {
                    return false;
                }

                // In CENTER state, points below the list top, and points between the toolbar top
                // and the list top, go to the children.
                if (recycleViewState == RecycleSlideState.CENTER && ev.getY() > mRecycleViewLocation[1]) {
                    return false;
                }

                if (recycleViewState == RecycleSlideState.CENTER && ev.getY() < mRecycleViewLocation[1]
                        && ev.getY() > mToolsBarLocation[1]) {
                    return false;
                }

                // Any move that reaches this check above the toolbar's top is left to the
                // children.
                if (ev.getY() < mToolsBarLocation[1]) {
                    return false;
                }
        }
        // DOWN, UP, and any move that passed every check above use CoordinatorLayout's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * location must have at least two entries. Its y is reduced by the status bar height before it
     * is stored, exactly as in setRecycleViewLocation.
     */
    public void setRecycleViewState(Context context, RecycleSlideState recycleViewState, int[] location) {
        this.recycleViewState = recycleViewState;
        mRecycleViewLocation[0] = location[0];
        mRecycleViewLocation[1] = location[1] - ScreenUtils.getStatusBarHeight(context);
    }

    public void setRecycleViewLocation(Context context, int[] location) {
        mRecycleViewLocation[0] = location[0];
        mRecycleViewLocation[1] = location[1] - ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * Copied as given, with no status bar adjustment, unlike the list location.
     */
    public void setToolsBarLocation(int[] location) {
        mToolsBarLocation[0] = location[0];
        mToolsBarLocation[1] = location[1];
    }

    public void setRecycleViewState(RecycleSlideState recycleViewState) {
        this.recycleViewState = recycleViewState;
    }

    /**
     * Expects a BottomSheetBehavior state constant; the move checks test only STATE_EXPANDED and
     * STATE_COLLAPSED.
     */
    public void setState(int state) {
        this.state = state;
    }
}
