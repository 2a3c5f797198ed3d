/*
 * Shows a non-cancelable confirmation dialog at 80% of the screen width that asks whether to
 * continue or give up. Each of its three buttons sends a tracking event and dismisses the dialog.
 * Giving up and closing also call the CloseUnSubscribeRestoreDialogListener 300 ms later. The
 * listener arrives only through newInstance and is held in a plain field, so a dialog the
 * framework recreates has none and the callback is skipped.
 */
package com.welvelix.photoeditor.pro.unsubscriberestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.unsubscriberestore.listener.CloseUnSubscribeRestoreDialogListener;

public final class ConfirmGiveUpSubscribeDialogFragment extends BaseDialogFragment<FragmentActivity> {

    private CloseUnSubscribeRestoreDialogListener closeUnSubscribeRestoreDialogListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the title bar and keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches don't dismiss the dialog; together with setCancelable(false), only
            // the buttons close it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // The width becomes 80% of the display, e.g. 864 px on a 1080 px screen, while the
            // height keeps its current layout value.
            window.setLayout((int) (0.8f * widthPixels), window.getAttributes().height);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Replaces the default window background with a transparent one, so only the
                // inflated layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.dialog_fragment_confirm_give_up_sunscribe, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        Context context = getContext();
        if (context != null) {
            AppCompatImageView ivResourceHeader = view.findViewById(R.id.iv_confirm_give_up_subscribe_resource_header);
            // Rounds the header image with an 8 dp radius, with only the first two of the four
            // corner flags set.
            GlideRoundCornersTransform roundCornersTransform = new GlideRoundCornersTransform(context, Utils.dpToPx(8));
            roundCornersTransform.setNeedCorner(true, true, false, false);
            // Loading through the application context ties the Glide request to the app rather
            // than to this fragment's lifecycle.
            GlideApp.with(context.getApplicationContext())
                    .load(R.drawable.img_unsubscribe_pull_back)
                    .transform(roundCornersTransform)
                    .into(ivResourceHeader);
        }
        TextView tvContinue = view.findViewById(R.id.tv_confirm_give_up_subscribe_continue);
        // Continue only dismisses the dialog; the listener is not called.
        tvContinue.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ContinueRetrievePage", null);
            // dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss throws
            // once the activity state has been saved.
            ConfirmGiveUpSubscribeDialogFragment.this.dismissAllowingStateLoss();
        });

        TextView tvGiveUp = view.findViewById(R.id.tv_confirm_give_up_subscribe);
        tvGiveUp.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GiveUpRetrievePage", null);
            ConfirmGiveUpSubscribeDialogFragment.this.dismissAllowingStateLoss();
            // new Handler() binds to the main looper of the click thread. onClose runs 300 ms
            // after the dismiss is requested, and the null check covers a dialog that has no
            // listener.
            new Handler().postDelayed(() -> {
                if (closeUnSubscribeRestoreDialogListener != null) {
                    closeUnSubscribeRestoreDialogListener.onClose();
                }
            }, 300);
        });

        AppCompatImageView ivClose = view.findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CloseRetrievePage", null);
            ConfirmGiveUpSubscribeDialogFragment.this.dismissAllowingStateLoss();
            new Handler().postDelayed(() -> {
                if (closeUnSubscribeRestoreDialogListener != null) {
                    closeUnSubscribeRestoreDialogListener.onClose();
                }
            }, 300);
        });
    }

    /**
     * This setter is private, so newInstance is the only way to attach the listener.
     */
    private void setCloseUnSubscribeRestoreDialogListener(CloseUnSubscribeRestoreDialogListener closeUnSubscribeRestoreDialogListener) {
        this.closeUnSubscribeRestoreDialogListener = closeUnSubscribeRestoreDialogListener;
    }

    public static ConfirmGiveUpSubscribeDialogFragment newInstance(CloseUnSubscribeRestoreDialogListener closeUnSubscribeRestoreDialogListener) {
        ConfirmGiveUpSubscribeDialogFragment dialogFragment = new ConfirmGiveUpSubscribeDialogFragment();
        dialogFragment.setCloseUnSubscribeRestoreDialogListener(closeUnSubscribeRestoreDialogListener);
        // Set here as well as in onViewCreated, so the back button can't dismiss the dialog.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }
}
