/*
 * Shows a frameless, non-cancelable dialog that offers ways to unlock a premium poster resource: a
 * reward video reported to a caller-set listener, or the pro license page. onCreate removes the
 * frame, onCreateView makes the window transparent and inflates the poster layout, onViewCreated
 * wires the buttons and uses an A/B flag to choose which ones show, and onStart sets the window
 * width to 80% of the screen. The static showIfNeeded answers whether the dialog should appear and
 * does not show it. Each button dismisses the dialog, allowing state loss.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

public final class UnlockPosterVipResDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Looked up by showIfNeeded; a dialog added under any other tag would pass that duplicate
     * check.
     */
    private static final String TAG = "UnlockPosterVipResDialogFragment";
    /**
     * Set by setPosterVipResListener; when it is null, the reward option just closes the dialog.
     */
    private PosterVipResListener mPosterVipResListener;
    /**
     * Application context taken in onViewCreated so that the Glide load for the header is tied to
     * the app rather than the fragment.
     */
    private Context mAppContext;

    /**
     * Overwrites any previous listener and has to be called before the user taps the reward
     * option.
     */
    public void setPosterVipResListener(PosterVipResListener posterVipResListener) {
        mPosterVipResListener = posterVipResListener;
    }

    //region life

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog frame with the default theme so the layout and the transparent window
        // decide the look.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window, nothing is resized and the method returns quietly.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final float percent = 0.80f;
        // Truncating cast: a 720 px screen gives 576, and a 1079 px screen gives 863.2, which
        // becomes 863.
        int dialogWidth = (int) (metrics.widthPixels * percent);
        int dialogHeight = window.getAttributes().height;
        window.setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The cleared background stops a default rectangle from showing behind the
                // layout's own shape.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Not attached to the container, because the dialog fragment adds the returned view to its
        // window.
        return inflater.inflate(R.layout.dialog_fragment_unlock_poster_vip_resource, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog can only be closed by its buttons, not by back presses or outside touches.
        setCancelable(false);
        final Context context = getContext();
        LinearLayout llUnlockRewardVideo = view.findViewById(R.id.ll_unlock_poster_vip_resource_reward_video);
        // Calls the listener first and then dismisses, so the callback sees the fragment still
        // added.
        llUnlockRewardVideo.setOnClickListener(v -> {
            if (mPosterVipResListener != null) {
                mPosterVipResListener.onRewardClicked();
            }
            dismissAllowingStateLoss();
        });
        // A detached fragment has a null context, in which case the header image is skipped.
        if (context != null) {
            mAppContext = context.getApplicationContext();
        }
        if (mAppContext != null) {
            AppCompatImageView ivUnlockPosterVipResourceHeader = view.findViewById(R.id.iv_unlock_poster_vip_resource_header);
            // Radius is 10 dp in pixels, with only the first two corner flags set to true.
            GlideRoundCornersTransform transform = new GlideRoundCornersTransform(context, Utils.dpToPx(10.0f));
            transform.setNeedCorner(true, true, false, false);
            GlideApp.with(mAppContext).load(R.drawable.img_unlock_poster_vip_res).transform(transform).into(ivUnlockPosterVipResourceHeader);
        }
        LinearLayout llUnlockUpgradeVip = view.findViewById(R.id.ll_unlock_poster_vip_resource_upgrade_vip);
        // This button and the premium container below both open the pro page tagged "edit_bar".
        llUnlockUpgradeVip.setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openProLicensePage(context, "edit_bar");
            dismissAllowingStateLoss();
        });

        LinearLayout viewUpdatePremiumContainer = view.findViewById(R.id.view_update_premium_container);
        viewUpdatePremiumContainer.setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openProLicensePage(context, "edit_bar");
            dismissAllowingStateLoss();
        });

        AppCompatImageView ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        ivDialogClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        AppCompatTextView tvUnlockPosterVipResourceInfo = view.findViewById(R.id.tv_unlock_poster_vip_resource_info);
        // Buy-only mode shows just the upgrade button and its text; the other mode shows the
        // reward video and premium container and hides the upgrade button.
        if (AbTestUtils.onlySupportBuyVip()) {
            tvUnlockPosterVipResourceInfo.setText(getString(R.string.text_unlock_upgrade));
            viewUpdatePremiumContainer.setVisibility(View.GONE);
            llUnlockRewardVideo.setVisibility(View.GONE);
            llUnlockUpgradeVip.setVisibility(View.VISIBLE);
        } else {
            tvUnlockPosterVipResourceInfo.setText(getString(R.string.text_unlock_gradient_info));
            viewUpdatePremiumContainer.setVisibility(View.VISIBLE);
            llUnlockRewardVideo.setVisibility(View.VISIBLE);
            llUnlockUpgradeVip.setVisibility(View.GONE);
        }
    }

    //endregion

    public static boolean showIfNeeded(@NonNull FragmentActivity activity) {
        // True only if the activity is alive, the user is not pro, and no fragment with TAG is
        // present; the method only answers and shows nothing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (ProLicenseController.getInstance(activity).isPro()) {
            return false;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            return false;
        }
        return true;
    }

    /**
     * Bare instance with no arguments; the caller sets the listener through
     * setPosterVipResListener.
     */
    public static UnlockPosterVipResDialogFragment newInstance() {
        return new UnlockPosterVipResDialogFragment();
    }

    /**
     * Invoked from the reward-video click handler right before the dialog is dismissed.
     */
    public interface PosterVipResListener {
        void onRewardClicked();
    }
}
