/*
 * Decides, for each touch gesture, whether this coordinator layout takes a vertical drag or leaves
 * it to its children, using the bottom sheet's state, the category list's slide state and the
 * stored Y positions of that list and of the bottom tool bar. Callers push that state in through
 * setState, setRecycleViewState, setRecycleViewLocation and setToolsBarLocation.
 * onInterceptTouchEvent reads it on every move event and compares the current Y with the Y saved
 * on the down event. Returning false leaves the gesture to the children; the other cases defer to
 * CoordinatorLayout, which may pass it to a child behavior such as the sheet's.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.RecycleSlideState;

/**
 * 根据bottomsheet的状态拦截滑动事件
 */
public class ChangeBackgroundCoordinatorLayout extends CoordinatorLayout {
    private int state = BottomSheetBehavior.STATE_COLLAPSED;//底部BottomSheet的状态
    private final int[] mRecycleViewLocation = new int[2];//记录分类图列表的位置
    private final int[] mToolsBarLocation = new int[2];//记录屏幕底部工具栏的位置
    private RecycleSlideState recycleViewState = RecycleSlideState.UP;//分类图列表状态
    //屏幕触摸点的坐标
    private final Point startPoint = new Point(0, 0);

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeBackgroundCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the layout take part in system window inset dispatch instead of ignoring the
        // insets.
        setFitsSystemWindows(true);

        // The listener only routes the insets back into the view's default handling, so insets
        // still reach onApplyWindowInsets below.
        ViewCompat.setOnApplyWindowInsetsListener(this,  (v, insets) -> ViewCompat.onApplyWindowInsets(v, insets));
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录bottomsheet屏幕触摸起始的坐标
                startPoint.set((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                //sheet处于全展开状态的时候
                if (state == BottomSheetBehavior.STATE_EXPANDED//sheet的状态
                    //触摸点的Y坐标
                    && ev.getY() < startPoint.y) {
                    return false;
                } else if (state == BottomSheetBehavior.STATE_EXPANDED//sheet的状态
                    //触摸点的Y坐标
                    && ev.getY() > startPoint.y
                    && recycleViewState == RecycleSlideState.DOWN) {
                    if (ev.getY() > mRecycleViewLocation[1]) {
                        return false;
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED//sheet的状态
                    //触摸点的Y坐标
                    && ev.getY() > startPoint.y) {
                    return false;
                } else if (recycleViewState == RecycleSlideState.CENTER
                    //触摸点的Y坐标
                    && ev.getY() > mRecycleViewLocation[1]) {
                    return false;
                } else if (recycleViewState == RecycleSlideState.CENTER
                    //触摸点的Y坐标
                    && ev.getY() < mRecycleViewLocation[1]
                    && ev.getY() > mToolsBarLocation[1]) {
                    return false;
                } else if (ev.getY() < mToolsBarLocation[1]) {
                    return false;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            // Falls through to the default handling after the switch.
            case MotionEvent.ACTION_UP:
                break;
            default:
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 更新BottomSheet状态
     * @param state BottomSheet状态
     */
    public void setState(int state) {
        // Expects one of the BottomSheetBehavior STATE_ constants; onInterceptTouchEvent compares
        // only against expanded and collapsed.
        this.state = state;
    }

    /**
     * 更新分类图列表状态
     *
     * @param recycleViewState 列表状态
     * @param location 列表位置
     */
    public void setRecycleViewState(Context context, RecycleSlideState recycleViewState, int[] location) {
        this.recycleViewState = recycleViewState;
        mRecycleViewLocation[0] = location[0];
        // Shifts the stored Y up by the status bar height before it is compared with touch Y. For
        // example, a location Y of 1200 with a 60 px status bar stores 1140.
        mRecycleViewLocation[1] = location[1] - ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * Changes only the slide state and keeps the last stored list location.
     */
    public void setRecycleViewState(RecycleSlideState recycleViewState) {
        this.recycleViewState = recycleViewState;
    }

    /**
     * 更新分类图列表位置
     *
     * @param location 列表位置
     */
    public void setRecycleViewLocation(Context context, int[] location) {
        mRecycleViewLocation[0] = location[0];
        mRecycleViewLocation[1] = location[1] - ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * 更新工具条位置
     *
     * @param location 工具条位置
     */
    public void setToolsBarLocation(int[] location) {
        mToolsBarLocation[0] = location[0];
        // Stored without the status bar shift; only index 1 is read when deciding interception.
        mToolsBarLocation[1] = location[1];
    }
}
