/*
 * A dialog shown inside ProLicenseUpgradeActivity that offers either a free trial or a Pro
 * upgrade, chosen by the arguments built in newInstance, and shows a ticking countdown. A
 * java.util.Timer lowers mLastTime every second on its own thread and posts to mHandler, which
 * writes the formatted time into mLockText on the thread that created the fragment. The close icon
 * cancels the timer, dismisses the dialog and finishes the host activity. Tapping the title
 * cancels the timer, dismisses the dialog and calls OnProExitDialogListener.onOrderRecommend, but
 * only when a listener has been set.
 */
package com.galmerix.editor.main.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExitProDialogFragment extends ThinkDialogFragment.InActivity<ProLicenseUpgradeActivity> {

    private static final ThLog gDebug = ThLog.fromClass(ExitProDialogFragment.class);

    private static final String KEY_FREE_TRIAL_SUPPORT = "free_trial_support";
    private static final String KEY_FREE_TRIAL_DAYS = "free_trial_days";
    private static final String KEY_PRICE_OF_COMMEND = "price_of_commend";
    /**
     * One Timer per fragment; after cancel() it cannot schedule again.
     */
    private final Timer mTimer = new Timer();
    /**
     * Tick interval in milliseconds; it is both the schedule period and the amount taken off
     * mLastTime on each tick.
     */
    private static final int VALUE_UPDATE_TIME = 1000;
    /**
     * Remaining milliseconds shown in the countdown; it starts from TimeUtils.getTodayLastTime and
     * the timer thread lowers it.
     */
    private long mLastTime;
    private TextView mLockText;

    private OnProExitDialogListener onProExitDialogListener;

    public static ExitProDialogFragment newInstance(boolean supportFreeTrial, int freeTrialDays, String priceOfCommend) {
        final ExitProDialogFragment fragment = new ExitProDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FREE_TRIAL_SUPPORT, supportFreeTrial);
        bundle.putInt(KEY_FREE_TRIAL_DAYS, freeTrialDays);
        bundle.putString(KEY_PRICE_OF_COMMEND, priceOfCommend);
        fragment.setArguments(bundle);
        // The dialog is not cancelable, so Back and outside taps do not close it; only the close
        // icon or a tap on the title dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog == null || activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 85% of the display, for example 918 px on a 1080 px wide screen; the height
        // wraps the content.
        int width = (int) (dm.widthPixels * 0.85);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pro_note, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        final TextView freeTrialPurchaseTitleTextView = view.findViewById(R.id.tv_free_trial);
        final TextView freeTrialPurchaseDescTextView = view.findViewById(R.id.tv_free_trial_content);
        final Bundle arguments = getArguments();
        // getArguments is taken as non-null here, which holds when the fragment comes from
        // newInstance.
        final boolean hasFreeTrial = arguments.getBoolean(KEY_FREE_TRIAL_SUPPORT, false);
        final int freeTrialDays = arguments.getInt(KEY_FREE_TRIAL_DAYS);
        final String priceOfCommend = arguments.getString(KEY_PRICE_OF_COMMEND);
        // With a trial, the title shows the trial days and the description shows the price after
        // the trial; without one, the title is a plain upgrade title and the description shows the
        // price.
        if (hasFreeTrial) {
            freeTrialPurchaseTitleTextView.setText(getString(R.string.free_trial_title, freeTrialDays));
            freeTrialPurchaseDescTextView.setText(getString(R.string.after_free_trial_content, priceOfCommend));
        } else {
            freeTrialPurchaseTitleTextView.setText(getString(R.string.upgrade_to_pro));
            freeTrialPurchaseDescTextView.setText(getString(R.string.after_upgrade_pro_content, priceOfCommend));
        }
        final ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        mLockText = view.findViewById(R.id.tv_popup_lock);
        // This has the same view id as the title above, so the title text itself is the tap target
        // for onOrderRecommend.
        final View tvFreeTrial = view.findViewById(R.id.tv_free_trial);
        ivCancel.setOnClickListener(v -> {
            mTimer.cancel();
            dismissAllowingStateLoss();
            dismissActivity();
        });
        mLastTime = TimeUtils.getTodayLastTime();
        // A delay of 0 makes the first tick fire at once, so the first value shown is already one
        // second below the starting mLastTime.
        mTimer.schedule(mTimerTask, 0, VALUE_UPDATE_TIME);
        tvFreeTrial.setOnClickListener(v -> {
            // Without a listener the tap does nothing and the timer keeps running.
            if (onProExitDialogListener != null) {
                mTimer.cancel();
                dismissAllowingStateLoss();
                onProExitDialogListener.onOrderRecommend();
            }
        });
    }

    public void setOnProExitDialogListener(OnProExitDialogListener onProExitDialogListener) {
        this.onProExitDialogListener = onProExitDialogListener;
    }

    public interface OnProExitDialogListener {

        void onOrderRecommend();

    }

    /**
     * The no-argument Handler constructor runs while the fragment is being constructed, so the
     * handler binds to that thread's Looper; the timer thread posts here and the TextView is
     * changed on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLockText.setText(TimeUtils.ms2HMS(mLastTime));
        }
    };
    private final TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's background thread; handleMessage does not look at the what value
            // 1.
            mLastTime -= VALUE_UPDATE_TIME;
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Uses getActivity rather than the typed host, and does nothing once the fragment is detached.
     */
    private void dismissActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
