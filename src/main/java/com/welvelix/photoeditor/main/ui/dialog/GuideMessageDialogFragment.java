/*
 * Shows a full-screen transparent guide bubble that points a triangle at a given screen point and
 * can expose a tappable hole over a target area. The static newInstance overloads pack the
 * message, the anchor coordinates, the triangle biases and an optional click Rect into the
 * arguments. onStart reads them back to place and rotate the triangle, set the text, shift the
 * bubble and size the click view. Tapping anywhere dismisses the dialog. Tapping the click area
 * first runs the click listener. Every dismissal then runs the dismiss listener from onDismiss.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogGuideMessageBinding;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Optional;

/**
 * guide message dialog
 */
public class GuideMessageDialogFragment extends ThinkDialogFragment {

    private static final String KEY_X = "key_x";
    private static final String KEY_Y = "key_y";
    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_HORIZONTAL_BIAS = "key_hor_bias";
    private static final String KEY_VERTICAL_BIAS = "key_ver_bias";
    private static final String KEY_CLICK_AREA = "key_click_area";

    private Runnable dismissListener;
    private Runnable clickListener;

    private DialogGuideMessageBinding binding;

    /**
     * Defaults put the triangle at horizontal bias 0.5 and vertical bias 0.0, with no click area.
     */
    public static GuideMessageDialogFragment newInstance(@StringRes int messageRes, int x, int y) {
        return newInstance(StringUtils.getString(messageRes), x, y, 0.5f, 0.0f, null);
    }

    public static GuideMessageDialogFragment newInstance(@StringRes int messageRes, int x, int y, float horizontalBias, float verticalBias) {
        return newInstance(StringUtils.getString(messageRes), x, y, horizontalBias, verticalBias, null);
    }

    public static GuideMessageDialogFragment newInstance(@StringRes int messageRes, int x, int y, Rect clickArea) {
        return newInstance(StringUtils.getString(messageRes), x, y, 0.5f, 0.0f, clickArea);
    }

    public static GuideMessageDialogFragment newInstance(@StringRes int messageRes, int x, int y, float horizontalBias, float verticalBias, Rect clickArea) {
        return newInstance(StringUtils.getString(messageRes), x, y, horizontalBias, verticalBias, clickArea);
    }

    /**
     * All the other overloads end here. This is the only place the arguments are written, so a
     * fragment built without it skips the layout block in onStart and only fades in.
     */
    public static GuideMessageDialogFragment newInstance(String message, int x, int y, float horizontalBias, float verticalBias, Rect clickArea) {
        GuideMessageDialogFragment dialogFragment = new GuideMessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_X, x);
        bundle.putInt(KEY_Y, y);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putFloat(KEY_HORIZONTAL_BIAS, horizontalBias);
        bundle.putFloat(KEY_VERTICAL_BIAS, verticalBias);
        bundle.putParcelable(KEY_CLICK_AREA, clickArea);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window fills the screen so that the x and y translations below map onto screen
            // positions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Optional.ofNullable(getArguments()).ifPresent(bundle -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivTopTriangle.getLayoutParams();
                layoutParams.verticalBias = bundle.getFloat(KEY_VERTICAL_BIAS, 0.0f);
                layoutParams.horizontalBias = bundle.getFloat(KEY_HORIZONTAL_BIAS, 0.5f);
                binding.ivTopTriangle.setLayoutParams(layoutParams);
                // A vertical bias below 0.5 keeps the triangle unrotated; 0.5 or more turns it 180
                // degrees, so it points the other way.
                binding.ivTopTriangle.setRotation(layoutParams.verticalBias < 0.5 ? 0 : 180);

                String message = bundle.getString(KEY_MESSAGE, "");
                binding.tvMessage.setText(message);

                int x = bundle.getInt(KEY_X, 0);
                // Estimates the bubble width as the text's measured width plus its horizontal
                // padding, on one line.
                int width = (int) (binding.tvMessage.getPaddingStart() + binding.tvMessage.getPaddingEnd() + binding.tvMessage.getPaint().measureText(message));
                // Moves the bubble so that the triangle's horizontal bias falls on x. For example,
                // x = 500, width = 200 and bias 0.5 give a translation of 400, centring the bubble
                // on x.
                binding.clContent.setTranslationX(x - width * layoutParams.horizontalBias);

                int y = bundle.getInt(KEY_Y, 0);
                // Shifts y up by the status bar height before using it as the bubble's vertical
                // offset.
                binding.clContent.setTranslationY(y - BarUtils.getStatusBarHeight());

                Optional.ofNullable(bundle.<Rect>getParcelable(KEY_CLICK_AREA)).ifPresent(clickArea -> {
                    binding.clickView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams clickViewLayoutParams = binding.clickView.getLayoutParams();
                    // The view takes the Rect's size and position. For example, Rect(100, 300,
                    // 300, 400) gives a 200 by 100 view at x 100 and y 300 minus the status bar
                    // height.
                    clickViewLayoutParams.height = clickArea.bottom - clickArea.top;
                    clickViewLayoutParams.width = clickArea.right - clickArea.left;
                    binding.clickView.setLayoutParams(clickViewLayoutParams);
                    binding.clickView.setTranslationX(clickArea.left);
                    binding.clickView.setTranslationY(clickArea.top - BarUtils.getStatusBarHeight());
                    binding.clickView.setOnClickListener(v -> {
                        // Runs the optional click callback before dismissing; onDismiss then also
                        // runs the dismiss callback.
                        Optional.ofNullable(clickListener).ifPresent(Runnable::run);
                        dismissAllowingStateLoss();
                    });
                });
            });

            // Each onStart resets the alpha to 0 and fades the bubble in.
            binding.clContent.setAlpha(0f);
            binding.clContent.animate().alpha(1f).start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGuideMessageBinding.inflate(LayoutInflater.from(getContext()), container, false);
        // A tap on the backdrop only dismisses and does not run the click listener.
        binding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path: a backdrop tap, a click-area tap, or any other dismiss.
        Optional.ofNullable(dismissListener).ifPresent(Runnable::run);
    }

    public void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setClickListener(Runnable clickListener) {
        this.clickListener = clickListener;
    }

}
