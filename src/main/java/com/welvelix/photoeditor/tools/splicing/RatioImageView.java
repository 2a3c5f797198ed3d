/*
 * ImageView that, once setNeedChange(true) is called, uses RatioHelper to measure itself to a
 * ratio taken from the ariv_ratioWidth and ariv_ratioHeight attributes or from setRatio. Otherwise
 * it measures like a plain image view.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;

public class RatioImageView extends AppCompatImageView {
    /**
     * False by default, so a ratio set in XML has no effect until this is turned on.
     */
    private boolean needChange;

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public RatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Absent attributes read as 0, which RatioHelper treats as no ratio.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatioWidth = typedArray.getInteger(R.styleable.RatioImageView_ariv_ratioWidth, 0);
        mRatioHeight = typedArray.getInteger(R.styleable.RatioImageView_ariv_ratioHeight, 0);
        typedArray.recycle();
    }

    public void setNeedChange(boolean needChange) {
        this.needChange = needChange;
    }

    /**
     * No relayout is requested here, so the new ratio applies at the next measure pass.
     */
    public void setRatio(int ratioWidth, int ratioHeight) {
        mRatioWidth = ratioWidth;
        mRatioHeight = ratioHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the incoming specs with fixed sizes before the normal image measurement runs.
        if (needChange) {
            int[] measureSpec = RatioHelper.calculatorRatioMeasureSpec(widthMeasureSpec,
                    heightMeasureSpec, mRatioWidth, mRatioHeight);
            super.onMeasure(measureSpec[0], measureSpec[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
