/*
 * A NestedScrollView that reports, besides plain scroll offsets, whether the user is dragging,
 * whether the view is still moving after release, or whether it is idle. It also tracks whether
 * the view sits at its top or bottom edge. Touch events report DRAG. Lifting the finger starts a
 * background thread that samples the scroll position about every 50 ms and posts SCROLLING or IDLE
 * to the main thread. Fields read by both threads are volatile.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MainNestedScrollView extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {

    /**
     * Only one listener is held: calling addScrollChangeListener again replaces it.
     */
    private AddScrollChangeListener addScrollChangeListener;

    private volatile boolean mIsStart = false;
    private final Handler mHandler;

    private volatile long mLastTime;
    private volatile int mLastScrollY;
    /**
     * Holds only the newest poll thread. An older thread sees it is no longer this value and stops
     * looping.
     */
    private volatile Thread mPollThread;
    public int mTotalHeight = 0;
    public int mViewHeight = 0;
    private boolean mBottom = false;
    private boolean mTop = true;

    public enum ScrollState {
        /**
         * 滑动中
         */
        DRAG,
        /**
         * 滚动中
         */
        SCROLLING,
        /**
         * 空闲中
         */
        IDLE;
    }

    public MainNestedScrollView(Context context) {
        this(context, null);
    }

    public MainNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own scroll listener, so outside code should use
        // addScrollChangeListener: calling setOnScrollChangeListener would replace this one and
        // stop the top and bottom tracking.
        setOnScrollChangeListener(this);
        mHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (addScrollChangeListener != null) {
            addScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
        // The bottom edge counts only when the content is taller than the view and the offset
        // equals the hidden height. For example, 2000 px of content in an 800 px view is at the
        // bottom when scrollY is 1200.
        mBottom = mTotalHeight > mViewHeight && mTotalHeight - mViewHeight == scrollY;
        mTop = getScrollY() <= 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds up the measured heights of all children, and onScrollChange uses the total to
        // detect the bottom edge.
        mTotalHeight = 0;
        for (int i = 0, total = getChildCount(); i < total; i++) {
            View view = getChildAt(i);
            mTotalHeight += view.getMeasuredHeight();
        }
        mViewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running poll thread, whose loop checks mIsStart.
                mIsStart = false;
                if (addScrollChangeListener != null) {
                    addScrollChangeListener.onScrollState(ScrollState.DRAG);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // After release the view may keep moving under a fling, so polling decides when it
                // comes to rest.
                mIsStart = true;
                start();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void start() {
        Thread thread = new Thread(() -> {
            while (mIsStart && mPollThread == Thread.currentThread()) {
                // Samples the offset once more than 50 ms have passed since the last sample. The
                // first sample runs at once, because mLastTime was either set long ago or never
                // set.
                if (System.currentTimeMillis() - mLastTime > 50) {
                    int scrollY = getScrollY();
                    mLastTime = System.currentTimeMillis();
                    // An unchanged offset between two samples counts as at rest. Polling then
                    // stops and IDLE is posted. A release with no movement since the last stored
                    // sample reports IDLE on the first sample.
                    if (scrollY - mLastScrollY == 0) {
                        mIsStart = false;
                        mHandler.post(() -> {
                            if (addScrollChangeListener != null) {
                                addScrollChangeListener.onScrollState(ScrollState.IDLE);
                            }
                        });
                    } else {
                        mHandler.post(() -> {
                            // This is checked again on the main thread, so a SCROLLING report that
                            // is still queued when a new touch arrives is dropped.
                            if (mIsStart) {
                                if (addScrollChangeListener != null) {
                                    addScrollChangeListener.onScrollState(ScrollState.SCROLLING);
                                }
                            }
                        });
                    }
                    mLastScrollY = scrollY;
                }
            }
        });
        // Set before start() so the new thread's loop condition matches itself from its first
        // pass.
        mPollThread = thread;
        thread.start();
    }

    public interface AddScrollChangeListener {

        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollState(ScrollState scrollState);
    }

    public void addScrollChangeListener(AddScrollChangeListener addScrollChangeListener) {
        this.addScrollChangeListener = addScrollChangeListener;
    }

    public boolean isBottom() {
        return mBottom;
    }

    public boolean isTop() {
        return mTop;
    }
}
