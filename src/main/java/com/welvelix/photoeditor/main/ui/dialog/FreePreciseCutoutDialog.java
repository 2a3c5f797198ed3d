/*
 * Offers a try of precise cutout in a dialog with three actions: close, try and exit. The body
 * text depends on a remote config value. Building the view logs a show event, and each button logs
 * its own event before or after dismissing. The listener gets onFreeTry before the dismissal for
 * "try", onClose after the dismissal for "exit", and nothing for the close icon or the back key.
 * onStart makes the dialog non-cancellable and sends key events to onKey, which handles back
 * itself.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public class FreePreciseCutoutDialog extends ThinkDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Optional; when it is null, the buttons only log and dismiss.
     */
    private OnFreeTryListener onFreeTryListener;

    public static FreePreciseCutoutDialog newInstance() {
        Bundle args = new Bundle();
        FreePreciseCutoutDialog fragment = new FreePreciseCutoutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_free_precise_cutout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Because the dialog is made non-cancellable right after, the back key reaches only
            // this listener.
            dialog.setOnKeyListener(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // For example, a screen 1080 pixels wide gives 918 pixels, and the height wraps the
            // content.
            int width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(com.velvotra.director.R.color.transparent);

        }
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseRecomPreciseCutout", null);
            dismissAllowingStateLoss();
        });

        TextView tryFee = view.findViewById(R.id.tv_try_btn);
        tryFee.setOnClickListener(v -> {
            if (onFreeTryListener != null) {
                // Here the listener is called before dismissal; the exit button calls it after.
                onFreeTryListener.onFreeTry();
            }
            EasyTracker.getInstance().sendEvent("CLK_DialogTryPreciseCutout", null);
            dismissAllowingStateLoss();
        });

        TextView tvExitBtn = view.findViewById(R.id.tv_exit_btn);
        tvExitBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_DialogStillExitCutout", null);
            dismissAllowingStateLoss();
            if (onFreeTryListener != null) {
                onFreeTryListener.onClose();
            }
        });

        TextView tvContent = view.findViewById(com.velvotra.director.R.id.tv_content);
        String tipFun = MainRemoteConfigHelper.controllerCutoutExitTipFun();
        // tipFun must not be null, or equals throws. Any value other than "precise_cutout" shows
        // the pro text.
        if (tipFun.equals("precise_cutout")) {
            tvContent.setText(getString(R.string.text_free_precise_cutout_content_free_use));
        } else {
            tvContent.setText(getString(R.string.text_free_precise_cutout_content_pro));
        }
        // Logged once each time the view is created, not on every onStart.
        EasyTracker.getInstance().sendEvent("ACT_ShowRecomPreciseCutout", null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on key release. Back down returns false; back up dismisses and returns true so
        // default handling is skipped. Other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void setOnFreeTryListener(OnFreeTryListener listener) {
        onFreeTryListener = listener;
    }

    public interface OnFreeTryListener {
        void onFreeTry();
        void onClose();
    }
}
