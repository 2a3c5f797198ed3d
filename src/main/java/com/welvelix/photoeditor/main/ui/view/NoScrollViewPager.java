/*
 * Both touch entry points are gated by one flag. When swiping is off, the pager neither intercepts
 * touches from its children nor handles swipes itself. setCurrentItem keeps working because it is
 * not overridden.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off, so that only code changes the page.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public NoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views receive every touch.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the gesture, so no drag can move the page.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
