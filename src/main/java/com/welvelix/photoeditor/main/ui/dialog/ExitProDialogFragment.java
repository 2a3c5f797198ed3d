/*
 * Shows an offer dialog that cannot be cancelled, either a free trial or an upgrade, with a live
 * countdown. newInstance stores the trial flag, trial days and price text in the arguments, and
 * initView reads them back to choose the title and body strings. A Timer runs mTimerTask every
 * second on its own thread. Each run lowers mLastTime and posts to mHandler, which redraws
 * mLockText on the thread the handler is bound to. The close icon cancels the timer, dismisses and
 * finishes the host activity. The trial title cancels the timer, dismisses and notifies the
 * listener. onDestroyView stops the timer and clears pending redraws.
 */
package com.welvelix.photoeditor.main.ui.dialog;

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
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExitProDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private static final ThLog gDebug = ThLog.fromClass(ExitProDialogFragment.class);
    /**
     * Tick length in milliseconds. The schedule call in initView passes 1000 directly, so both
     * values must change together or the displayed time drifts.
     */
    private static final int VALUE_UPDATE_TIME = 1000;
    private static final String KEY_FREE_TRIAL_SUPPORT = "free_trial_support";
    private static final String KEY_FREE_TRIAL_DAYS = "free_trial_days";
    private static final String KEY_PRICE_OF_COMMEND = "price_of_commend";

    /**
     * Milliseconds left on the countdown. The timer thread writes it and the handler reads it.
     */
    private long mLastTime;
    private TextView mLockText;
    /**
     * A cancelled Timer cannot be scheduled again, and a TimerTask cannot be scheduled twice. Both
     * cases throw IllegalStateException, so initView can start the countdown only once per
     * instance.
     */
    private final Timer mTimer = new Timer();

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that builds the
     * fragment. Every message, whatever its what value, only redraws the text from mLastTime.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLockText.setText(TimeUtils.ms2HMS(mLastTime));
        }
    };

    private OnProExitDialogListener onProExitDialogListener;

    private final TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The task first runs with no delay and subtracts before posting. Starting at
            // 3,600,000 ms, the first displayed value is 3,599,000 ms.
            mLastTime -= VALUE_UPDATE_TIME;
            mHandler.sendEmptyMessage(1);
        }
    };

    public static ExitProDialogFragment newInstance(boolean freeTrialSupport, int freeTrialDays, String priceText) {
        ExitProDialogFragment fragment = new ExitProDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_FREE_TRIAL_SUPPORT, freeTrialSupport);
        args.putInt(KEY_FREE_TRIAL_DAYS, freeTrialDays);
        args.putString(KEY_PRICE_OF_COMMEND, priceText);
        fragment.setArguments(args);
        // Back presses and outside taps do not close it, so the user must use the close icon or
        // the trial title.
        fragment.setCancelable(false);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080-pixel-wide display gives a width of 918 pixels, and the height
            // wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pro_note, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks and drops queued redraws, so the handler never writes to mLockText
        // after the view is gone.
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    private void initView(View view) {
        TextView freeTrialTitle = view.findViewById(R.id.tv_free_trial);
        TextView freeTrialContent = view.findViewById(R.id.tv_free_trial_content);
        Bundle args = getArguments();
        // Assumes arguments exist, which holds when the fragment is built through newInstance.
        boolean freeTrialSupport = args.getBoolean(KEY_FREE_TRIAL_SUPPORT, false);
        // Defaults to 0 when the key is missing.
        int freeTrialDays = args.getInt(KEY_FREE_TRIAL_DAYS);
        String priceText = args.getString(KEY_PRICE_OF_COMMEND);
        if (freeTrialSupport) {
            freeTrialTitle.setText(getString(R.string.free_trial_title, freeTrialDays));
            freeTrialContent.setText(getString(R.string.after_free_trial_content, priceText));
        } else {
            freeTrialTitle.setText(getString(com.velvotra.director.R.string.upgrade_to_pro));
            freeTrialContent.setText(getString(R.string.after_upgrade_pro_content, priceText));
        }
        ImageView closeImg = view.findViewById(R.id.iv_cancel);
        mLockText = view.findViewById(R.id.tv_popup_lock);
        // Same view as freeTrialTitle, so the title text itself acts as the trial button.
        View freeTrial = view.findViewById(R.id.tv_free_trial);
        closeImg.setOnClickListener(v -> {
            mTimer.cancel();
            dismissAllowingStateLoss();
            // Closing finishes the host activity as well as this dialog.
            dismissActivity();
        });
        // The countdown starts from TimeUtils.getTodayLastTime, and each tick then subtracts one
        // second.
        mLastTime = TimeUtils.getTodayLastTime();
        mTimer.schedule(mTimerTask, 0, 1000);
        freeTrial.setOnClickListener(v -> {
            // With no listener set, tapping does nothing: the dialog stays open and the countdown
            // keeps running.
            if (onProExitDialogListener != null) {
                mTimer.cancel();
                dismissAllowingStateLoss();
                onProExitDialogListener.onOrderRecommend();
            }
        });
    }

    private void dismissActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Held in a plain field, not in the arguments, so it lives only in this instance.
     */
    public void setOnProExitDialogListener(OnProExitDialogListener listener) {
        onProExitDialogListener = listener;
    }

    public interface OnProExitDialogListener {
        void onOrderRecommend();
    }

}
