/*
 * Builds a tip dialog with a title, a body, a close icon and an upgrade button that is created in
 * code. Tapping upgrade sets a flag and opens the Pro upgrade page. When the dialog resumes after
 * that page, it checks both the flag and the Pro status. If both hold, it dismisses itself and
 * calls the search listener.
 */
package com.welvelix.photoeditor.photopicker.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;

/**
 * Tells a free user that online image search is a Pro feature and offers the upgrade page. The
 * search listener runs only once the user has come back as Pro.
 */
public class OnlineImageSearchVipTipDialog extends ThinkDialogFragment {

    private OnOnlineImageSearchDialogListener mListener;
    /**
     * Set only by the upgrade tap, so a resume before that tap never starts a search, even for a
     * user who is already Pro.
     */
    private boolean mUpgradeOpened;

    public static OnlineImageSearchVipTipDialog newInstance() {
        return new OnlineImageSearchVipTipDialog();
    }

    public void setOnOnlineImageSearchDialogListener(OnOnlineImageSearchDialogListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_online_image_search_vip, container, false);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(R.string.picker_online_search_vip_title);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(R.string.picker_online_search_vip_content);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The upgrade text view is added in code to the container from the layout.
        LinearLayout buttons = view.findViewById(R.id.ll_btn_container);
        TextView upgrade = new TextView(inflater.getContext());
        upgrade.setText(R.string.picker_online_search_vip_upgrade);
        upgrade.setOnClickListener(v -> {
            mUpgradeOpened = true;
            // "online_image_search" is passed as the source of the upgrade page.
            ProLicenseUpgradeActivity.showLicenseUpgradePage(requireActivity(), "online_image_search");
        });
        buttons.addView(upgrade);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user comes back without Pro, the dialog stays open and the flag stays set, so any
        // later resume checks again.
        if (mUpgradeOpened && ProLicenseController.getInstance(requireContext()).isPro()) {
            // The dialog is dismissed before the listener runs, so the search starts with the tip
            // already gone.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onSearch();
            }
        }
    }

    public interface OnOnlineImageSearchDialogListener {
        void onSearch();
    }
}
