/*
 * LayoutView whose measured size is forced to a square using the smaller measured side.
 */
package com.welvelix.photoeditor.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SquareLayoutView extends LayoutView{

    public SquareLayoutView(Context context) {
        super(context);
    }

    public SquareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Measures normally first, then shrinks to the shorter side, so a 300x500 measurement
        // becomes 300x300 and stays within the granted space.
        int length = Math.min(width, height);
        setMeasuredDimension(length, length);
    }
}
