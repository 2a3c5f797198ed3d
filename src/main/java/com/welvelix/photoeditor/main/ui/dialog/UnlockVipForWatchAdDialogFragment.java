/*
 * Decides whether to offer the user an ad in exchange for a pro-licensed save and, if so, shows a
 * non-cancelable dialog. showIfNeeded checks that the activity is alive, that no fragment with TAG
 * exists, and that the stored free-save count is below a remote-config limit. Only then does it
 * show a new instance under TAG. The first creation of the view bumps the rewarded-ad show count
 * and time. The watch and close buttons both add one to the free-save count before dismissing, so
 * every button-closed showing uses up one of the allowed offers. Only the watch button asks the
 * host to show the ad.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;

public class UnlockVipForWatchAdDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity<?>> {
    /**
     * Used both to look for an existing dialog and to show the new one, so a second call while the
     * dialog is up returns false.
     */
    private static final String TAG = "UnlockVipForWatchAdDialogFragment";

    public static boolean showIfNeeded(@NonNull FragmentActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            return false;
        }
        // With a limit of 3, a stored count of 2 lets the dialog show, while 3 or more returns
        // false; the remote value is cast to int.
        int freeSaveProLicenseCount = ConfigHost.getFreeSaveProLicenseCount(activity);
        int freeSaveProLicenseLimitCount = (int) MainRemoteConfigHelper.getFreeSaveProLicenseLimitCount();
        if (freeSaveProLicenseCount >= freeSaveProLicenseLimitCount) {
            return false;
        }
        UnlockVipForWatchAdDialogFragment unlockVipDialogFragment = newInstance();
        if (unlockVipDialogFragment.isAdded()) {
            return false;
        } else {
            // Shows the fragment under TAG and reports true.
            unlockVipDialogFragment.showSafely(activity, TAG);
            return true;
        }
    }

    /**
     * Private, so instances come only through showIfNeeded, which also applies the limit checks.
     */
    private static UnlockVipForWatchAdDialogFragment newInstance() {
        UnlockVipForWatchAdDialogFragment fragment = new UnlockVipForWatchAdDialogFragment();
        // Set before showing, so only the watch and close buttons can end the dialog.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 80% of the display and height wraps the content; for example, 1080 px gives
            // 864 px.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getHostActivity();
        if (fragmentActivity != null && savedInstanceState == null) {
            // The first creation of this dialog adds one to the show count and records the time.
            // A recreation with saved state is the same dialog and is not counted again.
            int rewardedInterstitialAdShowCount = ConfigHost.getRewardedInterstitialAdShowCount(fragmentActivity);
            ConfigHost.setRewardedInterstitialAdShowCount(fragmentActivity, rewardedInterstitialAdShowCount + 1);
            ConfigHost.setRewardedInterstitialAdShowTime(fragmentActivity, System.currentTimeMillis());
        }
        final View view = inflater.inflate(R.layout.dialog_fragment_unlock_vip_watch_ad, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Sent every time the view is built, including recreation with saved state, unlike the
        // show count above.
        EasyTracker.getInstance().sendEvent("ACT_ShowLuckyReward", null);
        view.findViewById(R.id.tv_watch_ad).setOnClickListener(v -> {
            // If there is no host, the tap does nothing and the dialog stays open. Otherwise the
            // event, ad request, count increment and dismissal happen in that order.
            EditToolBarBaseActivity activity = (EditToolBarBaseActivity) getHostActivity();
            if (activity != null) {
                EasyTracker.getInstance().sendEvent("CLK_WatchVideo", null);
                activity.showRewardIntersAds();
                ConfigHost.setFreeSaveProLicenseCount(getContext(), ConfigHost.getFreeSaveProLicenseCount(getContext()) + 1);

                dismissSafely(activity);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseWatchVideo", null);
            // Closing also adds one to the free-save count, so declining still counts toward the
            // limit checked in showIfNeeded.
            ConfigHost.setFreeSaveProLicenseCount(getContext(), ConfigHost.getFreeSaveProLicenseCount(getContext()) + 1);

            dismissSafely(getHostActivity());
        });
    }
}
