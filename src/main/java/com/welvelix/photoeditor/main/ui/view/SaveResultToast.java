/*
 * Wraps a Toast with a custom layout, shown at the bottom of the screen with a message. show()
 * displays it once for the long toast duration. show(time) instead re-shows it in a Handler-driven
 * loop until a CountDownTimer of that length finishes and calls hide(). The canceled flag links
 * the loop, the timer and hide().
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.photoeditor.R;

public class SaveResultToast {
    private static final String TAG = "SaveResultToast";

    private Toast mToast;
    private TextView mTextView;
    private Handler mHandler;
    /**
     * This flag is true when no timed show is running. show(time) starts only in that state, and
     * the re-show loop exits once it is true again.
     */
    private boolean canceled = true;
    private String message;
    private TimeCount timeCount;

    /**
     * textID is inflated as the layout resource. That layout needs a view with id toast_msg;
     * otherwise mTextView is null and setText throws.
     */
    public SaveResultToast(Context context, int textID, String msg) {
        this.mHandler = new Handler();
        this.message = msg;
        View view = createToastView(context, textID);
        mTextView.setText(msg);
        Log.i(TAG, "Toast start...");
        if (mToast == null) {
            mToast = new Toast(context);
            Log.i(TAG, "Toast create...");
        }
        mToast.setGravity(Gravity.BOTTOM, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(view);
    }

    private View createToastView(Context context, int layoutId) {
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(layoutId, null);
        mTextView = view.findViewById(R.id.toast_msg);
        return view;
    }

    public void show() {
        mToast.show();
        Log.i(TAG, "Toast show...");
    }

    public void show(int time) {
        // For example, time 5000 ticks about once a second and reaches onFinish after about 5 s.
        timeCount = new TimeCount(time, 1000);
        Log.i(TAG, "Toast show...");
        // While a timed show is active, further calls neither restart the countdown nor start a
        // second loop.
        if (canceled) {
            timeCount.start();
            canceled = false;
            showUntilCancel();
        }
    }

    private void hide() {
        if (mToast != null)
            mToast.cancel();
        canceled = true;
        Log.i(TAG, "Toast that customed duration hide...");
    }

    private void showUntilCancel() {
        if (canceled)
            return;
        mToast.show();
        // The loop re-posts itself 1 ms later and calls show() again each time, so the toast stays
        // up beyond its own duration until canceled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Toast showUntilCancel...");
                showUntilCancel();
            }
        }, 1);
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 4999 ms logs as 4s.
            Log.i(TAG, "onTick: " + message + millisUntilFinished / 1000 + "s miss");
        }

        @Override
        public void onFinish() {
            hide();
        }
    }
}
