/*
 * Shows a full-screen, non-cancelable policy page over MainActivity. The dialog closes only
 * through the continue container, which logs a tap, tells the activity when it implements
 * CollagePolicyCallback, and then dismisses. The policy text asks the host to open its policy
 * screen. A layout listener keeps the icon's top margin proportional to the background height, and
 * a scale animation on the continue button runs from view creation until onDestroy disposes it.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class CollagePolicyFragment extends ThinkDialogFragment.InActivity<MainActivity> {

    private RelativeLayout relativeLayout;
    private ImageView ivIcon;
    private ObjectAnimator mAnimator;
    /**
     * Called on each global layout of rl_bg. It sets the icon's top margin to one eighth of that
     * height; for example, a 1600 px tall background gives a 200 px margin.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.setMargins(0, (int) (relativeLayout.getHeight() * 0.125F), 0, 0);
        ivIcon.setLayoutParams(layoutParams);
    };

    public static CollagePolicyFragment newInstance() {
        CollagePolicyFragment fragment = new CollagePolicyFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // No dimming behind the window; the status bar takes the light_bg_color resource
                // and light mode, which draws its icons dark.
                window.setDimAmount(0.0f);
                window.setStatusBarColor(getResources().getColor(R.color.light_bg_color));
                BarUtils.setStatusBarLightMode(window, true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage_policy, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        // The icon ID comes from the license module's R class, not the app's.
        ivIcon = view.findViewById(com.welvelix.license.R.id.iv_icon);
        relativeLayout = view.findViewById(R.id.rl_bg);
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        RelativeLayout viewNextContainer = view.findViewById(R.id.view_next_container);
        viewNextContainer.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ContinueStartPage", null);
            FragmentActivity activity = getActivity();
            if (activity instanceof CollagePolicyCallback) {
                ((CollagePolicyCallback) activity).onClosePolicyPage();
            }
            // dismissAllowingStateLoss avoids an exception when the tap lands after the activity
            // has saved its state.
            dismissAllowingStateLoss();
        });

        View tvPolicyText = view.findViewById(R.id.tv_policy_text);
        tvPolicyText.setOnClickListener(v -> {
            MainActivity hostActivity = getHostActivity();
            if (hostActivity != null) {
                hostActivity.showPolicyActivity();
            }
        });

        // Scale animation from AnimationUtils with 0.9, 0.9 and 1000 ms on the continue container;
        // it is kept in a field so onDestroy can dispose it.
        mAnimator = AnimationUtils.getScaleAnimation(viewNextContainer, 0.9f, 0.9f, 1000L);
        mAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AnimationUtils.disposeScaleAnimation(mAnimator);
    }

    public interface CollagePolicyCallback {

        void onClosePolicyPage();
    }
}
