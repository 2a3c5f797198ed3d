/*
 * Counts and tracks each fresh display of the rate dialog. newInstance stores the opening place as
 * the constant's name in the arguments. On a first creation, onCreate raises the stored show count
 * by one and sends a "shown_app_rate" event with that place, or "unknown" when none was given.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;

/**
 * The rate-the-app stars dialog, told where it was opened from. Each new show is counted, which
 * the home screen reads to decide when to ask again.
 */
public class AppRateDialogFragment extends RateStarsDialogFragment {

    private static final String KEY_SOURCE_TYPE = "source_type";

    public enum SourceType {
        MainPage, AIFunction, SetRate
    }

    public static AppRateDialogFragment newInstance() {
        return new AppRateDialogFragment();
    }

    public static AppRateDialogFragment newInstance(SourceType sourceType) {
        AppRateDialogFragment fragment = new AppRateDialogFragment();
        Bundle args = new Bundle();
        // The enum's name is what ends up in the event, for example "MainPage"; a null sourceType
        // throws here.
        args.putString(KEY_SOURCE_TYPE, sourceType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A null savedInstanceState marks a fresh creation rather than a restore after rotation,
        // so a recreated dialog is not counted or tracked a second time. Without an activity both
        // steps are skipped, since ConfigHost needs a context.
        if (savedInstanceState == null && activity != null) {
            ConfigHost.setRateShowCount(activity, ConfigHost.getRateShowCount(activity) + 1);
            Bundle args = getArguments();
            String source = args != null ? args.getString(KEY_SOURCE_TYPE) : null;
            EasyTracker.getInstance().sendEvent("shown_app_rate",
                    new EasyTracker.EventParamBuilder().add("source", source == null ? "unknown" : source).build());
        }
    }
}
