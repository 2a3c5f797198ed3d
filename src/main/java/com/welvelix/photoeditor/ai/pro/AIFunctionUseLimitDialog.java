/*
 * Shows a bottom-anchored, non-cancelable dialog telling the user an AI function's use limit is
 * reached, with an upgrade offer. onCreateView inflates the layout and wires two controls: close
 * only dismisses, while the upgrade text opens the pro license page with the source tag
 * ai_function_limit and then dismisses. onStart sizes the window full width with content height,
 * zero decor padding and bottom gravity.
 */
package com.welvelix.photoeditor.ai.pro;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

public class AIFunctionUseLimitDialog extends BaseDialogFragment {

    private static final ThLog gDebug = ThLog.createCommonLogger("AIFunctionUseLimitDialog");

    /**
     * The arguments are empty. setCancelable(false) makes the two controls the only way to close
     * the dialog.
     */
    public static AIFunctionUseLimitDialog newInstance() {
        Bundle args = new Bundle();
        AIFunctionUseLimitDialog fragment = new AIFunctionUseLimitDialog();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_remove_limit_count_dialog, container, false);
        initView(view);
        return view;
    }

    /**
     * Window settings are applied here because the dialog window exists by onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Set the dialog to span the screen width
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                window.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();

                window.setWindowAnimations(R.style.DialogBottomAnimation);

                // If it's not set to MATCH_PARENT, it won't be full screen
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setLayout(lp.width, lp.height);
            }
        }
    }

    private void initView(View view) {
        AppCompatImageView closeImgView = view.findViewById(R.id.iv_close);
        closeImgView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        AppCompatTextView tvUpgradeText = view.findViewById(R.id.tv_btn);
        tvUpgradeText.setOnClickListener(v -> {
            // The upgrade page is requested before the dismiss, while this fragment is still
            // attached to its host.
            ShowProLicenseUpgradeUtils.openProLicensePage(getHostActivity(), "ai_function_limit", true);
            dismissAllowingStateLoss();
        });
    }



}
