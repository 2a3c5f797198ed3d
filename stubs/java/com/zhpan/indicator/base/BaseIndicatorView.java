// Stand-in for com.github.zhpan-bannerview's indicator (BaseIndicatorView): a view that follows the
// pager's page count and current page; subclasses draw it.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicatorView extends View {
    private int mPageSize;
    private int mCurrentPosition;

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        if (mCurrentPosition >= pageSize) {
            mCurrentPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }
}
