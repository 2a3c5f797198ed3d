/*
 * Shows a non-cancelable upsell dialog for a locked frame resource, with a rewarded-video unlock
 * plus premium entry, or only an upgrade entry when AbTestUtils.onlySupportBuyVip() is true.
 * Callers test showIfNeeded, create the dialog with newInstance and set a FrameVipResListener
 * through setPosterVipResListener. onCreate, onCreateView and onStart make the dialog titleless,
 * give it a transparent window background and set its width to 80% of the screen. onViewCreated
 * connects the reward, upgrade, premium and close views, and each of their clicks closes the
 * dialog.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public final class UnlockFrameVipResDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Tag string that showIfNeeded looks up to tell whether this dialog is already added.
     */
    private static final String   TAG                   = "UnlockFrameVipResDialogFragment";
    /**
     * Application context taken from the fragment context in onViewCreated and passed to Glide,
     * tying the header load to the application.
     */
    private              Context  mAppContext;
    /**
     * Stored only in this field and not in the arguments; without it, a reward click simply
     * dismisses.
     */
    private FrameVipResListener   mFrameVipResListener;

    public void setPosterVipResListener(FrameVipResListener listener) {
        mFrameVipResListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and keeps the default theme via 0; setStyle must come before the
        // dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // 80% of the screen width in pixels, truncated: 1440 * 0.8F = 1152. The existing
            // window height attribute stays as is.
            int paddingHorizontal = (int) (0.8F * getResources().getDisplayMetrics().widthPixels);
            window.setLayout(paddingHorizontal, window.getAttributes().height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background removes the default window background so the layout's
                // own appearance shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.dialog_fragment_unlock_frame_vip_resource, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable by back press or outside touch; the reward, upgrade, premium and close
        // views provide the exits.
        setCancelable(false);

        Context context = getContext();
        LinearLayout rewardVideoLayout = view.findViewById(R.id.ll_unlock_frame_vip_resource_reward_video);
        rewardVideoLayout.setOnClickListener(v -> {
            if (mFrameVipResListener != null) {
                mFrameVipResListener.onRewardClicked();
            }
            // dismissAllowingStateLoss lets a click after the host saved its state close the
            // dialog without throwing.
            dismissAllowingStateLoss();
        });
        if (context != null) {
            mAppContext = context.getApplicationContext();
        }

        if (mAppContext != null) {
            AppCompatImageView ivFrameVipResourceHeader = view.findViewById(R.id.iv_unlock_frame_vip_resource_header);
            GlideRoundCornersTransform roundedCorners = new GlideRoundCornersTransform(context, Utils.dpToPx(10));
            //只设置顶俩角为圆角
            roundedCorners.setNeedCorner(true, true, false, false);
            GlideApp.with(mAppContext).load(R.drawable.img_unlock_frame_vip_res).transform(roundedCorners).into(ivFrameVipResourceHeader);
        }

        LinearLayout areaGetVip = view.findViewById(R.id.ll_unlock_frame_vip_resource_upgrade_vip);
        // This upgrade area and the premium container both open the pro license page with the
        // "edit_bar" source, using the context captured at view creation.
        areaGetVip.setOnClickListener(v -> {
            // 升级VIP
            ShowProLicenseUpgradeUtils.openProLicensePage(context, "edit_bar");
            dismissAllowingStateLoss();
        });

        LinearLayout llPremium = view.findViewById(R.id.view_update_premium_container);
        llPremium.setOnClickListener(v -> {
            // 打开upsell vip会员页面
            ShowProLicenseUpgradeUtils.openProLicensePage(context, "edit_bar");
            dismissAllowingStateLoss();
        });

        AppCompatImageView ivCloseDialog = view.findViewById(R.id.iv_dialog_close);
        ivCloseDialog.setOnClickListener(v -> dismissAllowingStateLoss());

        AppCompatTextView dialogInfo = view.findViewById(R.id.tv_unlock_frame_vip_resource_info);
        // With buy-only enabled, only the upgrade area and the upgrade text appear. Otherwise the
        // reward and premium entries appear with the gradient info text, so the two arrangements
        // never show together.
        if (AbTestUtils.onlySupportBuyVip()) {
            dialogInfo.setText(getString(R.string.text_unlock_upgrade));
            llPremium.setVisibility(View.GONE);
            rewardVideoLayout.setVisibility(View.GONE);
            areaGetVip.setVisibility(View.VISIBLE);
        } else {
            dialogInfo.setText(getString(R.string.text_unlock_gradient_info));
            llPremium.setVisibility(View.VISIBLE);
            rewardVideoLayout.setVisibility(View.VISIBLE);
            areaGetVip.setVisibility(View.GONE);
        }
    }

    public static boolean showIfNeeded(FragmentActivity activity) {
        // Refuses a finishing or destroyed activity, a pro user, or an existing fragment under
        // TAG. A true result only means the caller may show the dialog.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (ProLicenseController.getInstance(activity).isPro()) {
            return false;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment == null;
    }

    public static UnlockFrameVipResDialogFragment newInstance() {
        // No arguments bundle is attached; register the listener with setPosterVipResListener
        // after creating it.
        return new UnlockFrameVipResDialogFragment();
    }

    public interface FrameVipResListener {
        /**
         * Fired on the reward-video click, just before the dialog dismisses itself.
         */
        void onRewardClicked();
    }
}
