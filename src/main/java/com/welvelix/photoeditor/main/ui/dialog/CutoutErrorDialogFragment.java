/*
 * Shows a non-cancelable error dialog for a failed cutout, with an optional manual-mode button and
 * an optional retry button. The message and both button flags travel in the arguments bundle set
 * by newInstance and are read when the view is built. The listener is held in a plain field set
 * through setOnCutoutErrorListener. Each button logs a tracking event, notifies the listener if
 * one is set, and then dismisses the dialog.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.CutoutBaseActivity;

public class CutoutErrorDialogFragment extends ThinkDialogFragment.InActivity<CutoutBaseActivity> {
    private static final ThLog gDebug = ThLog.fromClass(CutoutErrorDialogFragment.class);

    /**
     * Held only in memory, not in the arguments bundle. When it is null, the buttons still log and
     * dismiss but notify no one.
     */
    private OnCutoutErrorListener onCutoutErrorListener;

    private static final String KEY_ERROR_MSG = "error_msg";
    private static final String KEY_ERROR_SHOW_MANUAL = "error_show_manual";
    private static final String KEY_ERROR_SHOW_RETRY = "error_show_retry";
    private static final String FILE_PATH = "key_file_path";

    /**
     * A null or empty errorMsg is allowed and falls back to the default title string.
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
     * closes through its buttons.
     */
    public static CutoutErrorDialogFragment newInstance(String filePath, String errorMsg, boolean isShowUseManual, boolean isShowRetry) {
        CutoutErrorDialogFragment cutoutErrorDialog = new CutoutErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ERROR_MSG, errorMsg);
        args.putBoolean(KEY_ERROR_SHOW_MANUAL, isShowUseManual);
        args.putBoolean(KEY_ERROR_SHOW_RETRY, isShowRetry);
        args.putString(FILE_PATH, filePath);
        cutoutErrorDialog.setArguments(args);
        cutoutErrorDialog.setCancelable(false);
        return cutoutErrorDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        // Sizes the window to 70% of the display width, truncated to an int, with the height
        // wrapping the content; for example, a 1080 px wide display gives 756 px.
        if (dialog != null && activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            Window window = dialog.getWindow();
            window.setLayout((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_cutout_error, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        Bundle args = getArguments();
        String errorMsg = args.getString(KEY_ERROR_MSG);
        boolean isShowUseManual = args.getBoolean(KEY_ERROR_SHOW_MANUAL);
        boolean isShowRetry = args.getBoolean(KEY_ERROR_SHOW_RETRY);
        TextView tvErrorMsg = view.findViewById(R.id.tv_error_msg);
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the default
        // title.
        if (!TextUtils.isEmpty(errorMsg)) {
            tvErrorMsg.setText(errorMsg);
        } else {
            tvErrorMsg.setText(R.string.cutout_error_title);
        }
        TextView btnUseManual = view.findViewById(R.id.btn_use_manual);
        btnUseManual.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_cutout_manual", null);
            // The listener is told before dismiss runs, so its handler executes while this dialog
            // is still showing.
            if (onCutoutErrorListener != null) {
                onCutoutErrorListener.onChangeManualModel();
            }
            dismiss();
        });
        // GONE rather than INVISIBLE makes the hidden button take no space in the layout.
        if (isShowUseManual) {
            btnUseManual.setVisibility(View.VISIBLE);
        } else {
            btnUseManual.setVisibility(View.GONE);
        }
        TextView btnRetry = view.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_cutout_retry", null);
            if (onCutoutErrorListener != null) {
                onCutoutErrorListener.onRetry();
            }
            dismiss();
        });
        if (isShowRetry) {
            btnRetry.setVisibility(View.VISIBLE);
        } else {
            btnRetry.setVisibility(View.GONE);
        }
    }

    public void setOnCutoutErrorListener(OnCutoutErrorListener onCutoutErrorListener) {
        this.onCutoutErrorListener = onCutoutErrorListener;
    }

    public interface OnCutoutErrorListener {
        void onChangeManualModel();

        void onRetry();
    }
}
