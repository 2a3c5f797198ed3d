/*
 * Shows a non-cancelable countdown dialog that asks the host edit activity to show a rewarded
 * interstitial ad after three seconds unless the user cancels. On first creation it adds one to
 * the stored rewarded-ad show count and stores the time. initView starts a timer that rewrites the
 * confirm text each second. When the timer ends, it logs an event, requests the ad and dismisses.
 * The cancel button logs a different event, stops the timer and dismisses. onDestroyView and
 * dismiss also cancel the timer, so it does not fire after the dialog is gone.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;

public class UnlockVipDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> {

    private static final ThLog gDebug = ThLog.fromClass(UnlockVipDialogFragment.class);

    /**
     * Created anew each time the view is built; cancelled by the cancel button, onDestroyView and
     * dismiss.
     */
    private CountDownTimer mCountDownTimer;


    public static UnlockVipDialogFragment newInstance() {
        UnlockVipDialogFragment fragment = new UnlockVipDialogFragment();
        // Set at construction, so back presses and outside taps never close the dialog.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Activity a = getHostActivity();
        if (dialog != null && a != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 80% of the display width with wrapped height; a 720 px wide display gives 576 px.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

     }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getHostActivity();
        if (activity != null && savedInstanceState == null) {
            // The first creation of this dialog adds one to the show count and records the time.
            // A recreation with saved state is the same dialog and is not counted again.
            int rewardedInterstitialAdShowCount =  ConfigHost.getRewardedInterstitialAdShowCount(activity);
            ConfigHost.setRewardedInterstitialAdShowCount(activity,rewardedInterstitialAdShowCount + 1);
            ConfigHost.setRewardedInterstitialAdShowTime(activity,System.currentTimeMillis());
        }
        final View view = inflater.inflate(R.layout.dialog_fragment_unlock_vip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        final TextView tipText = view.findViewById(R.id.tv_unlock_confirm);
        // The text starts at 3 to match the 3000 ms timer, so it is correct before the first tick
        // arrives.
        tipText.setText(view.getContext().getString(R.string.dialog_unlock_vip_confirm,3));

        // Runs for 3000 ms with a tick every 1000 ms; the ticks and onFinish touch the view only
        // while a host activity exists.
        mCountDownTimer = new CountDownTimer(3000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                EditToolBarBaseActivity activity = getHostActivity();
                if (activity == null) {
                    return;
                }

                // Integer division floors the value, so a tick with 2998 ms left shows 2 and one
                // with 640 ms left would show 0.
                int second = (int) (millisUntilFinished / 1000);
                if (second == 0) {
                    // Raises 0 to 1 so the text never counts down to zero before onFinish runs.
                    second = 1;
                }

                tipText.setText(view.getContext().getString(R.string.dialog_unlock_vip_confirm,second));
            }

            public void onFinish() {
                EditToolBarBaseActivity activity = getHostActivity();
                // With no host activity, no event is sent, no ad is requested and the dialog is
                // not dismissed.
                if (activity != null) {
                    EasyTracker.getInstance().sendEvent("watch_reward_inters_save", null);
                    activity.showRewardIntersAds();
                    dismissSafely(activity);
                }
            }

        }.start();

        view.findViewById(R.id.tv_unlock_cancel).setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("close_video_inters_save", null);
            // Cancelling before dismissal keeps onFinish from requesting the ad after the user
            // declined.
            mCountDownTimer.cancel();
            dismissSafely(getHostActivity());
        });

     }


    @Override
    public void onDestroyView() {
        // Stops ticks from writing to the text view of a destroyed view hierarchy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops a pending onFinish from requesting the ad after the dialog is
        // closed by a plain dismiss.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
