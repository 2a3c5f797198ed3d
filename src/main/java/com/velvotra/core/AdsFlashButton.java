/*
 * Button that hands its construction, drawing and detaching to one AdsFlashDelegate, so all of the
 * effect's state lives in that delegate.
 */
package com.velvotra.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The call-to-action button of native ad layouts, with the periodic shine of AdsFlashDelegate.
 */
public class AdsFlashButton extends AppCompatButton {
    private final AdsFlashDelegate mFlashDelegate = new AdsFlashDelegate();

    public AdsFlashButton(Context context) {
        this(context, null);
    }

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is initialised after super, so it receives a fully constructed view.
        mFlashDelegate.init(context, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the delegate's drawing lands on top of the background and
        // the text.
        mFlashDelegate.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFlashDelegate.onDetachedFromWindow();
    }
}
