// Stand-in for com.rengwuxian.materialedittext:library (MaterialEditText), whose published build extends
// android.support.v7 classes that are not served. An edit text with a text colour and a floating label:
// once the field holds text, the label (the hint unless a label text is set) is drawn small above it.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    /** The label takes the highlight colour while the field has focus. */
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLabelSpace;
    private int mFloatingLabel;
    private CharSequence mFloatingLabelText;

    public MaterialEditText(Context context) {
        super(context);
        float labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mLabelPaint.setTextSize(labelSize);
        mLabelSpace = (int) (labelSize * 1.5f);
    }

    public void setFloatingLabel(int mode) {
        // Room above the text is kept for the label only while a label mode is on.
        int top = getPaddingTop() + ((mode != 0 ? mLabelSpace : 0) - (mFloatingLabel != 0 ? mLabelSpace : 0));
        mFloatingLabel = mode;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setFloatingLabelText(CharSequence text) {
        mFloatingLabelText = text;
        invalidate();
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = mFloatingLabelText != null ? mFloatingLabelText : getHint();
        if (mFloatingLabel == 0 || label == null || length() == 0) {
            return;
        }
        boolean highlight = mFloatingLabel == FLOATING_LABEL_HIGHLIGHT && hasFocus();
        mLabelPaint.setColor(highlight ? (getHighlightColor() | Color.BLACK) : getCurrentHintTextColor());
        float baseline = getScrollY() + getPaddingTop() - mLabelSpace + mLabelPaint.getTextSize();
        canvas.drawText(label, 0, label.length(), getScrollX() + getPaddingLeft(), baseline, mLabelPaint);
    }
}
