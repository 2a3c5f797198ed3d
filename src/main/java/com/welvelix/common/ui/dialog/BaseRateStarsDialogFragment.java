/*
 * Builds the rating dialog in code: a five-star RatingBar, starting full, centred in a frame under
 * a title made from the rate string and the app name. The positive button passes the chosen star
 * count to the subclass, and the negative button only closes the dialog.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.welvelix.common.ui.R;

/**
 * Asks the user to rate the app with one to five stars; what a rating leads to is the subclass's.
 */
public abstract class BaseRateStarsDialogFragment extends ThinkDialogFragment {
    private static final int STAR_COUNT = 5;

    protected abstract void onPrimaryButtonClick(int rating);

    protected abstract String getAppName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(STAR_COUNT);
        // A step of 1 keeps ratings to whole stars, so the int cast at the click loses nothing.
        ratingBar.setStepSize(1f);
        ratingBar.setRating(STAR_COUNT);
        FrameLayout container = new FrameLayout(context);
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new Builder(context)
                .setTitle(getString(R.string.rate) + " " + getAppName())
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onPrimaryButtonClick(Math.max(1, (int) ratingBar.getRating())))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
