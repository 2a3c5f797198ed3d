/*
 * A FrameLayout panel that slides up from its own height while fading in, and slides back down
 * while fading out, optionally fading a separate background view with it. Its content comes from
 * onCreateView or, when that returns null, from onCreateContentView placed inside a default
 * inflated layout. mIsShowing gates show and dismiss so repeated calls do nothing, and the panel
 * consumes every touch it receives.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvelix.common.ui.R;

/**
 * A View for bottom sheet.
 */
public abstract class BottomSheet extends FrameLayout {

    /**
     * Set true as soon as show starts, but an animated dismiss clears it only when the slide-out
     * ends, so show is ignored while that animation runs.
     */
    private boolean mIsShowing = false;

    public BottomSheet(Context context) {
        this(context, null);
    }

    public BottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Init the view.
     */
    private void init(Context context) {
        // Subclass can override onCreateView to create ui view.
        View view = onCreateView();
        // Both hooks run inside this class's constructor, before a subclass's own field
        // initializers, so overrides must not depend on subclass fields.
        if (view != null) {
            addView(view);
        } else {
            // default layout
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With this as root and attach true, inflate adds the layout's views to the sheet and
            // returns the sheet itself, so the lookup below searches the sheet.
            View defaultLayout = layoutInflater.inflate(R.layout.th_view_bottom_sheet, this);

            // subclass can override onCreateContentView to fill bottom sheet with content view.
            ViewGroup container = defaultLayout.findViewById(R.id.v_container);
            // On this path onCreateContentView is expected to return a view, since its result is
            // added straight to the container.
            container.addView(onCreateContentView(container));
        }
    }

    /**
     * Recommended, you can add any bottom sheet ui view in this method.
     */
    protected View onCreateView() {
        return null;
    }

    /**
     * Override this method to create bottom sheet content view.
     */
    protected View onCreateContentView(ViewGroup parent) {
        return null;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void show(View background) {
        if (mIsShowing) {
            return;
        }

        // background
        if (background != null) {
            background.setVisibility(View.VISIBLE);
            background.setAlpha(0);
            post(() -> background.animate()
                    .alpha(1)
                    .setDuration(200)
                    .start());
            // Tapping the background dismisses with animation, passing the same view so it fades
            // out too.
            background.setOnClickListener(v -> dismiss(background, true));
        }

        // bottom sheet
        setVisibility(View.VISIBLE);
        this.setAlpha(0);
        // getHeight is 0 until the sheet has been laid out, so the offset is read in a posted
        // runnable; with a height of 300 px the sheet starts 300 px down and slides to 0 while
        // fading in over 200 ms.
        post(() -> {
            setTranslationY(getHeight());
            animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(200)
                    .start();
        });
        mIsShowing = true;
    }

    public void dismiss(View background, boolean hasAnimation) {
        if (!mIsShowing) {
            return;
        }
        // The non-animated branch hides both views at once and clears the flag synchronously.
        if (hasAnimation) {
            if (background != null) {
                background.animate()
                        .alpha(0)
                        .setDuration(200)
                        .withEndAction(() ->  background.setVisibility(GONE))
                        .start();
            }

            // Slides down by the current height, the reverse of show.
            animate()
                    .translationY(getHeight())
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(() -> {
                        setVisibility(GONE);
                        mIsShowing = false;
                    })
                    .start();
        } else {
            if (background != null) {
                background.setVisibility(GONE);
            }
            setVisibility(GONE);
            mIsShowing = false;
        }
    }

    /**
     * Returning true keeps touches on the sheet from falling through to views beneath it, such as
     * the background passed to show.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // consume touch event
        return true;
    }
}
