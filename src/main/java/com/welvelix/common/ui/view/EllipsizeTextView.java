/*
 * A text view that, for ellipsize MIDDLE with more than one max line, rewrites its own text before
 * drawing into a head, the dots with a line break, and a tail that fit the allowed lines.
 * mNeedTruncate is raised by every setText and cleared after one pass, so the rewrite happens once
 * per new text at the next onDraw, using the current layout and width. Other ellipsize modes or a
 * single line leave the text to the base TextView.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A View shows how to make multi-line text ellipsize at middle.
 */
public class EllipsizeTextView extends AppCompatTextView {

    /**
     * The trailing newline starts the kept tail on a fresh line after the dots.
     */
    private static final String SYMBOL = "...\n";
    private boolean mNeedTruncate = true;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mNeedTruncate = true;
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs in onDraw because the layout and width it measures exist only after layout.
        if (this.mNeedTruncate)
            resetText();
        super.onDraw(canvas);
    }

    private void resetText() {
        // Only handle mid-truncate.
        if (getEllipsize() != TextUtils.TruncateAt.MIDDLE || getMaxLines() <= 1) {
            mNeedTruncate = false;
            return;
        }
        // Works on the plain string, so spans on the text are lost if it is rewritten.
        String text = getText().toString();
        //need truncate
        int totalLength = text.length();
        // Character offset where the last allowed line ends, e.g. 120 when three lines hold 120
        // characters; truncation applies only when the text is longer.
        int visibleLength = getVisibleLength();
        if (visibleLength > 0 && totalLength > visibleLength) {
            int primaryLength = getFirstHalfLength();
            int subLength = getLastHalfLength();
            if (subLength > 0) {
                Paint paint = getPaint();
                int start = totalLength - subLength;
                //SubText
                String subText = text.substring(start, totalLength);
                // Despite its name, this is the width of the dots and newline, reserved alongside
                // the head.
                float subWidth = paint.measureText(SYMBOL);
                float width = getWidth() - getCompoundPaddingLeft()
                        - getCompoundPaddingRight();
                //Remove chars from the end of the first half until it fits.
                String primaryText = text.substring(0, primaryLength);
                int primaryRemove = 0;
                while (primaryRemove < primaryLength) {
                    float lineWidth = paint.measureText(primaryText, 0, primaryLength - primaryRemove);
                    // The head budget is (maxLines + 1) / 2 lines with integer division, e.g. 2
                    // lines of width for maxLines 3 or 4; characters come off the head's end until
                    // it and the symbol fit.
                    if (lineWidth + subWidth <= (getMaxLines() + 1) / 2 * width) {
                        break;
                    }
                    primaryRemove++;
                }
                // If no prefix fits, the text is left as it was.
                if (primaryRemove >= primaryLength) {
                    mNeedTruncate = false;
                    return;
                }
                primaryText = text.substring(0, primaryLength - primaryRemove);
                // This setText raises mNeedTruncate again; the assignment below clears it so the
                // shortened text is not processed a second time.
                setText(primaryText + SYMBOL + subText);
            }
        }
        mNeedTruncate = false;
    }

    private int getVisibleLength() {
        Layout layout = getLayout();
        // Offset after the last line shown, which is the last allowed line or the last line of a
        // shorter text.
        int end = layout.getLineEnd(Math.min(getMaxLines(), layout.getLineCount()) - 1);
        return end;
    }

    private int getFirstHalfLength() {
        Layout layout = getLayout();
        int end = layout.getLineEnd((getMaxLines() + 1) / 2 - 1);
        return end;
    }

    private int getLastHalfLength() {
        if (getMaxLines() <= 1)
            return 0;
        String text = getText().toString();
        int sub = 1;
        Paint paint = getPaint();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        while (sub < text.length()) {
            float subWidth = paint.measureText(text,
                    (text.length() - 1) - sub, text.length());
            // The tail budget is maxLines / 2 lines, e.g. 1 line for maxLines 3; the measured
            // range is sub + 1 characters and the loop stops once it exceeds the budget.
            if (subWidth > getMaxLines() / 2 * width)
                break;
            sub++;
        }
        // Returns one less than the last sub tried; a result of 0 makes resetText leave the text
        // unchanged.
        return sub - 1;
    }

}
