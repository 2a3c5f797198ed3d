/*
 * A button with rounded, clipped corners that draws a moving diagonal light stripe over its
 * content through a FlashDelegate. The constructor configures the delegate, optionally with a step
 * read from XML, and the attach, detach and draw callbacks are forwarded to it so it can schedule
 * and clear its repeat delay.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatButton;

import com.welvelix.common.ui.R;

/**
 * A button with flashing animation.
 */
public class FlashButton extends AppCompatButton {

    private final FlashDelegate mFlashDelegate = new FlashDelegate();

    public FlashButton(Context context) {
        this(context, null);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlashButton);
            float density = context.getResources().getDisplayMetrics().density;
            // The attribute is read in pixels and divided by density back into dp, since the
            // delegate converts dp to pixels itself; at density 2 a 16 px value gives 8 dp, and
            // without the attribute the default works out to 8 dp.
            float flashingXStepDp = a.getDimension(R.styleable.FlashButton_fb_flashingXStepDp, FlashDelegate.DEFAULT_FLASHING_X_STEP_DP * density) / density;
            a.recycle();
            mFlashDelegate.init(context, this, flashingXStepDp);
        } else {
            mFlashDelegate.init(context, this);
        }

        // A rounded rectangle with the theme button radius; clipping to it keeps the stripe inside
        // the rounded corners.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        context.getResources().getDimension(R.dimen.th_button_radius));
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mFlashDelegate.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Delegate first, so its pending repeat callback is removed before the superclass detach.
        mFlashDelegate.onDetachedFromWindow();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs after the button's own drawing, so the stripe paints over its background and text.
        mFlashDelegate.onDraw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashDelegate.setFlashEnabled(enabled);
    }

    public void setFlashColor(int color) {
        mFlashDelegate.setFlashColor(color);
    }

    public boolean isFlashEnabled() {
        return mFlashDelegate.isFlashEnabled();
    }

    public int getFlashColor() {
        return mFlashDelegate.getFlashColor();
    }
}
