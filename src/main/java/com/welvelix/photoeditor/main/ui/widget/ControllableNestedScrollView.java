/*
 * A NestedScrollView whose touch scrolling can be switched on or off. The initial setting comes
 * from the cnsv_can_scroll XML attribute, which defaults to off, and can be changed at runtime
 * with setCanScroll.
 */
package com.welvelix.photoeditor.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.welmero.photoeditor.R;

/**
 * 带是否可以滚动的标识的ScrollView
 */
public class ControllableNestedScrollView extends NestedScrollView {
	private boolean canScroll;

	public ControllableNestedScrollView(Context context) {
		this(context, null);
	}

	public ControllableNestedScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ControllableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControllableNestedScrollView);
		canScroll = a.getBoolean(R.styleable.ControllableNestedScrollView_cnsv_can_scroll, false);
		// The attribute array is recycled after reading on every API level.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			a.recycle();
		} else {
			a.recycle();
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrolling is disabled, both touch methods return false. Touches go to the children,
		// unhandled ones pass back to the parent, and a drag never scrolls this view.
		if(canScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(canScroll) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	/**
	 * The change takes effect from the next touch event.
	 */
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
}
