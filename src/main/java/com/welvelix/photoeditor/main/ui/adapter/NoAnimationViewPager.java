package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, once its animation is turned off, jumps straight to a page picked from code
 * instead of sliding there.
 */
public class NoAnimationViewPager extends ViewPager {

    private boolean mHasAnim = true;

    public NoAnimationViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoAnimationViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasAnim(boolean hasAnim) {
        mHasAnim = hasAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mHasAnim);
    }
}
