/*
 * Shows a one-time notice about free trial resources to users without a pro license, and records
 * that it has been shown. showIfNeeded decides whether to show it, based on activity state,
 * license, a stored flag and any existing fragment with the same tag. dismissPage closes it by
 * looking up that tag. Once on screen, the fragment sets the shown flag and sends a tracking event
 * while its view is built. Its window is 80% of the screen width with a pop animation, and it
 * cannot be cancelled, so only its confirm and close buttons dismiss it.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * free trial vip used in resource
 */
public final class FreeTrialVipResourceDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * Fragment manager tag used both to detect an existing instance in showIfNeeded and to find it
     * in dismissPage.
     */
    private static final String TAG = "FreeTrialVipResourceDialogFragment";

    /**
     * Private, so callers go through showIfNeeded and its checks.
     */
    private static FreeTrialVipResourceDialogFragment newInstance() {
        return new FreeTrialVipResourceDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The width is 80% of the display width, so 1080 px gives 864 px; the height is
                // kept at whatever the window attributes already hold.
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), window.getAttributes().height);
                window.setWindowAnimations(R.style.AnimationPop);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is written when the view is created, not when a button is pressed, so later
        // showIfNeeded calls skip the dialog even if it is closed without a click.
        ConfigHost.setProResourceUseDialogShowed(getContext(), true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        EasyTracker.getInstance().sendEvent("remove_ads_dialog_show", null);
        return inflater.inflate(R.layout.dialog_fragment_free_trial_vip_resource,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches do not close the dialog; only the two buttons below do.
        setCancelable(false);

        // set head img
        GlideRoundCornersTransform glideRoundCornersTransform = new GlideRoundCornersTransform(view.getContext(), Utils.dpToPx(10f));
        // Only the first two corner flags are enabled, so the radius of 10 dp, converted to px,
        // applies to those corners alone.
        glideRoundCornersTransform.setNeedCorner(true, true, false, false);
        AppCompatImageView ivFreeTrialHeader = view.findViewById(R.id.iv_free_trial_vip_resource_header);
        GlideApp.with(view.getContext())
                .load(R.drawable.img_free_trial_vip_resource_header)
                .transform(glideRoundCornersTransform)
                .into(ivFreeTrialHeader);

        // confirmBtn
        AppCompatTextView tvConfirm = view.findViewById(R.id.tv_free_trial_vip_resource_confirm);
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());

        // ivClose
        AppCompatImageView ivClose = view.findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public static void showIfNeeded(FragmentActivity fragmentActivity) {
        if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
            // Pro users never get this dialog.
            if (!ProLicenseController.getInstance(fragmentActivity).isPro()) {
                if (!ConfigHost.hasProResourceUseDialogShowed(fragmentActivity)) {
                    // A fragment already registered under TAG means the dialog is showing or
                    // pending, so no second one is added.
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG);
                    if (fragment == null) {
                        FreeTrialVipResourceDialogFragment freeTrialVipResourceDialogFragment = newInstance();
                        if (!freeTrialVipResourceDialogFragment.isAdded()) {
                            freeTrialVipResourceDialogFragment.showSafely(fragmentActivity, TAG);
                        }
                    }
                }
            }
        }
    }

    public static void dismissPage(FragmentActivity fragmentActivity) {
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        // The instanceof check also covers a null result, when no dialog is present.
        if (fragment instanceof FreeTrialVipResourceDialogFragment) {
            ((FreeTrialVipResourceDialogFragment) fragment).dismissSafely(fragmentActivity);
        }
    }

}
