/*
 * Star-rating dialog built on the shared base rating dialog. Each start records the show time and
 * logs an event. The primary button sends five-star ratings to the store page and any lower rating
 * to the email feedback path, and in both cases marks the prompt as never to be shown again.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.dialog.BaseRateStarsDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;

public class RateStarsDialogFragment extends BaseRateStarsDialogFragment {

    public static RateStarsDialogFragment newInstance() {
        return new RateStarsDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Stored in milliseconds on every start, including restarts when the app comes back to
            // the foreground.
            ConfigHost.setRateShowTime(activity, System.currentTimeMillis());
        }
        EasyTracker.getInstance().sendEvent("shown_rate_stars", null);
    }

    @Override
    protected void onPrimaryButtonClick(int rating) {
        Activity activity = getActivity();
        // Set before branching, so a rating of one to five stars stops the prompt.
        ConfigHost.setRateNeverShow(activity, true);
        // Only a full five counts. A rating of 4 takes the email branch.
        if (rating >= 5) {
            MarketHost.goToMarket(activity, activity.getPackageName(), true);
            EasyTracker.getInstance().sendEvent("click_rate_stars_5", null);
        } else {
            PCUtils.sendEmailToCompany(getActivity());
            EasyTracker.getInstance().sendEvent("click_rate_stars_not_5", null);
        }
    }

    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }
}
