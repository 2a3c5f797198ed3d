/*
 * Specialises the license upgrade screen for signed-in accounts. It reports a LOGIN user type and
 * intercepts refresh and purchase failures caused by a missing or invalid user token, either
 * sending the user to login or logging out first. Every other error goes to the base class. An
 * already-purchased SKU opens a dialog whose buttons start license feedback or log out and show
 * login for that SKU.
 */
package com.welvelix.license.ui.activity;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.R;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.UserType;
import com.welvelix.license.ui.contract.AccountLicenseUpgradeContract;
import com.welvelix.license.ui.dialog.LicenseDialogs;
import com.welvelix.license.ui.model.RefreshLicenseError;

/**
 * 用于显示购买专业版视图。
 */
public abstract class BaseAccountLicenseUpgradeActivity<P extends AccountLicenseUpgradeContract.P>
        extends BaseLicenseUpgradeActivity<P> implements AccountLicenseUpgradeContract.V {

    @Override
    public UserType getUserType() {
        return UserType.LOGIN;
    }

    @Override
    public void showRefreshLicenseFailed(RefreshLicenseError error) {
        // A missing token only prompts login. An invalid token has getPresenter's object log out
        // before showing login, so the stale session is cleared first.
        if (error == RefreshLicenseError.NO_USER_TOKEN) {
            Toast.makeText(getApplicationContext(), R.string.please_login_first,
                    Toast.LENGTH_SHORT).show();

            showLogin(null);
        } else if (error == RefreshLicenseError.USER_TOKEN_INVALID) {
            Toast.makeText(getApplicationContext(), R.string.login_invalid,
                    Toast.LENGTH_SHORT).show();

            ((AccountLicenseUpgradeContract.P) getPresenter()).logoutAccountAndShowLogin(null);
        } else {
            super.showRefreshLicenseFailed(error);
        }
    }

    @Override
    public void showPurchaseFailed(PurchaseError error) {
        // Handles tokens the same way as refresh failures, but shows long toasts on the activity
        // context instead of short ones on the application context.
        if (error == PurchaseError.NO_USER_TOKEN) {
            Toast.makeText(this, getString(R.string.please_login_first), Toast.LENGTH_LONG).show();
            showLogin(null);
        } else if (error == PurchaseError.USER_TOKEN_INVALID) {
            Toast.makeText(this, getString(R.string.login_invalid), Toast.LENGTH_LONG).show();
            ((AccountLicenseUpgradeContract.P) getPresenter()).logoutAccountAndShowLogin(null);
        } else {
            super.showPurchaseFailed(error);
        }
    }

    /**
     * 打开登录页面。
     */
    @Override
    public abstract void showLogin(@Nullable String feedbackMessage);

    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";

    @Override
    public void showSkuAlreadyPurchased(String skuId) {
        // Shows a dialog under a fixed tag in place of the base class toast.
        PlayIabLicenseHasPurchasedDialogFragment.newInstance(skuId)
                .showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    /**
     * 提示该商品已被购买的对话框。
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment
            extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {

        public static PlayIabLicenseHasPurchasedDialogFragment newInstance(String skuId) {
            PlayIabLicenseHasPurchasedDialogFragment fragment = new PlayIabLicenseHasPurchasedDialogFragment();
            setupArgument(fragment, skuId);
            return fragment;
        }

        @Override
        protected void onContactUsButtonClicked() {
            // Returns without action once the fragment is no longer attached to an activity.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            LicenseConfigure.startFeedbackForLicenseIssue(activity);
        }

        @Override
        protected void onLoginAgainButtonClick(@Nullable String skuId) {
            // The cast requires the host to be a BaseAccountLicenseUpgradeActivity, and the null
            // check covers a detached fragment. The SKU ID from the dialog is forwarded to
            // logoutAccountAndShowLogin.
            BaseAccountLicenseUpgradeActivity activity = (BaseAccountLicenseUpgradeActivity) getActivity();
            if (activity == null) {
                return;
            }

            ((AccountLicenseUpgradeContract.P) activity.getPresenter()).logoutAccountAndShowLogin(skuId);
        }
    }
}
