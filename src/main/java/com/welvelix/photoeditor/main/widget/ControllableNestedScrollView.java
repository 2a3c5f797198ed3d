/*
 * Wraps NestedScrollView so that scrolling can be switched off. When canScroll is false, both
 * touch callbacks return false without calling the superclass, so this view neither intercepts nor
 * consumes touches. The flag starts from a styled attribute and can be changed at any time through
 * setCanScroll.
 */
package com.welvelix.photoeditor.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.welmero.photoeditor.R;

public class ControllableNestedScrollView extends NestedScrollView {

    /**
     * 用来设置是否支持 ScrollView 滚动的变量，默认为支持
     */
    private boolean canScroll;

    public ControllableNestedScrollView(Context context) {
        this(context, null);
    }

    public ControllableNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 从attr.xml中读取属性，默认是支持Scroll的
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ControllableNestedScrollView);
        // Index 0 of the ControllableNestedScrollView styleable array; true applies when the
        // layout leaves the attribute unset.
        canScroll = t.getBoolean(0, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            t.recycle();
        } else {
            t.recycle();
        }
    }

    /**
     * The && short-circuits, so with canScroll false the superclass never sees the event, never
     * detects a drag, and the touches go on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不支持Scroll的话，不拦截触摸事件
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning false for a down event tells the framework this view does not want the rest of
     * that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不支持Scroll的话，不处理触摸事件
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * @return 是否支持Scroll
     */
    public boolean isCanScroll() {
        return canScroll;
    }

    /**
     * 设置是否支持Scroll
     *
     * @param canScroll 是否支持Scroll的布尔变量
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
