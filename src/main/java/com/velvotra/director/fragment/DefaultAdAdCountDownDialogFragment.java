/*
 * Builds the concrete countdown dialog from a frameless layout and lets an optional callback from
 * InterstitialAdController customise it. When the callback exists, the dialog shows the action
 * button and takes title, message, button text, background and button text color from the callback
 * wherever it returns a usable value; the callback also decides whether the ad is skipped. Without
 * a callback, the button is hidden and the layout's own texts stay. The base class animates the
 * CountDownView found in onCreateDialog, so the dialog must be built before the base onResume
 * starts counting.
 */
package com.velvotra.director.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velvotra.director.InterstitialAdController;
import com.velvotra.director.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.CountDownView;

public class DefaultAdAdCountDownDialogFragment extends BaseAdCountDownDialogFragment {

    public static DefaultAdAdCountDownDialogFragment newInstance() {
        DefaultAdAdCountDownDialogFragment fragment = new DefaultAdAdCountDownDialogFragment();
        // The dialog starts non-cancelable; the base class makes it cancelable only when the
        // countdown ends.
        fragment.setCancelable(false);
        return fragment;
    }

    private CountDownView mCountDownView;

    /**
     * A null value here means no customisation, and shouldSkipShowingAd then returns false.
     */
    private InterstitialAdController.DefaultCountDownProgressCallback mDefaultCountDownProgressCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PreparingAdsDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(requireActivity(), R.layout.dialog_preparing_ads_with_count_down, null);

        mCountDownView = customView.findViewById(R.id.count_down_view);

        TextView tvTitle = customView.findViewById(R.id.tv_title);
        TextView tvMessage = customView.findViewById(R.id.tv_message);
        Button btnActionButton = customView.findViewById(R.id.btn_action_button);

        // The callback is read once per dialog creation, so a callback set on the controller later
        // does not change a dialog already built.
        mDefaultCountDownProgressCallback = InterstitialAdController.getInstance().getDefaultCountDownProgressCallback();

        if (mDefaultCountDownProgressCallback != null) {
            btnActionButton.setVisibility(View.VISIBLE);
            // A click pauses the countdown before handing the activity to the callback, so the
            // countdown cannot end and dismiss the dialog while the action runs. The base onResume
            // resumes it on the next resume.
            btnActionButton.setOnClickListener(v -> {
                pauseCountingDown();
                mDefaultCountDownProgressCallback.onActionButtonClick(requireActivity());
            });

            String actionButtonText = mDefaultCountDownProgressCallback.getActionButtonText(requireActivity());
            // Null or empty texts keep the layout's default text; the same rule applies to the
            // title and message below.
            if (!TextUtils.isEmpty(actionButtonText)) {
                btnActionButton.setText(actionButtonText);
            }

            String title = mDefaultCountDownProgressCallback.getTitle(requireActivity());
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            String message = mDefaultCountDownProgressCallback.getMessage(requireActivity());
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
            Drawable backgroundDrawable = mDefaultCountDownProgressCallback.getBackgroundDrawable(requireActivity());
            if (backgroundDrawable != null) {
                customView.setBackground(backgroundDrawable);
            }

            // The color is a boxed Integer so that null can mean keeping the button's default text
            // color.
            Integer buttonTextColor = mDefaultCountDownProgressCallback.getButtonTextColor();
            if (buttonTextColor != null) {
                btnActionButton.setTextColor(buttonTextColor);
            }
        } else {
            btnActionButton.setVisibility(View.GONE);
        }

        return new ThinkDialogFragment.Builder(requireActivity())
                .setView(customView)
                .create();
    }

    @Override
    protected CountDownView getCountDownView() {
        return mCountDownView;
    }

    @Override
    protected boolean shouldSkipShowingAd() {
        // The check short-circuits when there is no callback, so the callback's skip check is only
        // asked when a callback exists.
        return mDefaultCountDownProgressCallback != null && mDefaultCountDownProgressCallback.shouldSkipShowingAd(requireActivity());
    }
}
