// Stand-in for com.github.zhpan-bannerview's indicator (DrawableIndicator): one drawable per page in
// a row, the current page's drawn with the checked drawable and size.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.BaseIndicatorView;

public class DrawableIndicator extends BaseIndicatorView {
    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;
    private int mGap;
    private int mNormalWidth;
    private int mNormalHeight;
    private int mCheckedWidth;
    private int mCheckedHeight;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        mGap = gap;
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorSize(int normalWidth, int normalHeight, int checkedWidth, int checkedHeight) {
        mNormalWidth = normalWidth;
        mNormalHeight = normalHeight;
        mCheckedWidth = checkedWidth;
        mCheckedHeight = checkedHeight;
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorDrawable(int normalDrawableRes, int checkedDrawableRes) {
        mNormalDrawable = ContextCompat.getDrawable(getContext(), normalDrawableRes);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = getPageSize();
        int width = pages <= 0 ? 0 : (pages - 1) * (mNormalWidth + mGap) + mCheckedWidth;
        int height = Math.max(mNormalHeight, mCheckedHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = getPageSize();
        if (pages <= 1 || mNormalDrawable == null || mCheckedDrawable == null) {
            return;
        }
        int rowWidth = (pages - 1) * (mNormalWidth + mGap) + mCheckedWidth;
        int left = (getWidth() - rowWidth) / 2;
        int centerY = getHeight() / 2;
        for (int i = 0; i < pages; i++) {
            boolean checked = i == getCurrentPosition();
            Drawable drawable = checked ? mCheckedDrawable : mNormalDrawable;
            int width = checked ? mCheckedWidth : mNormalWidth;
            int height = checked ? mCheckedHeight : mNormalHeight;
            drawable.setBounds(left, centerY - height / 2, left + width, centerY - height / 2 + height);
            drawable.draw(canvas);
            left += width + mGap;
        }
    }
}
