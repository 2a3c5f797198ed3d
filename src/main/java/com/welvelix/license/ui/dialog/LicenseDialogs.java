/*
 * Builds the license dialogs: a downgrade notice whose message and main button depend on the
 * downgrade type, four abstract dialogs that leave a button action or a close hook to subclasses,
 * and a helper that dismisses a dialog found by tag. Each dialog builds its content in
 * onCreateDialog with the shared Builder. Data reaches a dialog only through its arguments bundle,
 * which is filled before showing and read back on creation, so the content can be rebuilt when the
 * fragment is recreated.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.R;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.model.DowngradeType;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.utils.IabPurchaseUtil;

public class LicenseDialogs {

    public static class LicenseDowngradedDialogFragment extends ThinkDialogFragment {

        private static final String ARGS_KEY_DOWNGRADE_TYPE = "downgradeType";
        private static final String ARGS_KEY_PAUSED_PRODUCT_ID = "paused_product_id";

        /**
         * Use this rather than the constructor, since onCreateDialog reads both values from this
         * bundle. The type is stored as its int value and rebuilt with DowngradeType.valueOf.
         * setCancelable(false) blocks back and outside taps, so the user must pick a button.
         */
        public static LicenseDowngradedDialogFragment newInstance(DowngradeType downgradeType, String pauseKeyProductId) {
            LicenseDowngradedDialogFragment fragment = new LicenseDowngradedDialogFragment();
            fragment.setCancelable(false);
            Bundle args = new Bundle();
            args.putInt(ARGS_KEY_DOWNGRADE_TYPE, downgradeType.getValue());
            args.putString(ARGS_KEY_PAUSED_PRODUCT_ID, pauseKeyProductId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DowngradeType downgradeType = DowngradeType.valueOf(getArguments().getInt(ARGS_KEY_DOWNGRADE_TYPE));
            String pauseSkuId = getArguments().getString(ARGS_KEY_PAUSED_PRODUCT_ID);

            String title = getString(R.string.license_downgraded);
            String message;
            // Any type other than the two subscription cases gets the store-to-free message.
            if (downgradeType == DowngradeType.SUBS_TO_FREE_EXPIRED) {
                message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
            } else if (downgradeType == DowngradeType.SUBS_TO_FREE_PAUSED) {
                message = getString(R.string.dialog_message_license_paused_to_resume);
            } else {
                message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
            }

            Builder builder = new Builder(getContext())
                    .setTitle(title)
                    .setMessage(message);
            // The button uses the same type test plus the product id. For example,
            // SUBS_TO_FREE_PAUSED with a null or empty id shows the paused message but falls to
            // the upgrade button.
            if (downgradeType == DowngradeType.SUBS_TO_FREE_EXPIRED) {
                builder.setPositiveButton(R.string.renew, (dialog, which) -> {
                    LicenseConfigure.startLicenseUpgradeActivity(requireActivity(), "downgrade_dialog");
                    dismiss();
                });
            } else if (downgradeType == DowngradeType.SUBS_TO_FREE_PAUSED && !TextUtils.isEmpty(pauseSkuId)) {
                // 对于暂停状态，直接跳转到 Google Play 中暂停的订阅产品页
                builder.setPositiveButton(R.string.dialog_button_resume, (dialog, which) -> {
                    // The activity may be gone by the time of the tap. A
                    // BaseLicenseUpgradeActivity opens the store page itself, and any other
                    // activity goes through IabPurchaseUtil.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (activity instanceof BaseLicenseUpgradeActivity) {
                            ((BaseLicenseUpgradeActivity) activity).goToGooglePlayToSeePausedSubsProduct(pauseSkuId);
                        } else {
                            IabPurchaseUtil.goToGooglePlayToViewPausedSubsProduct(activity, pauseSkuId);
                        }
                    }
                    dismiss();
                });
            } else {
                builder.setPositiveButton(R.string.upgrade_to_pro, (dialog, which) -> {
                    // 在可以让用户选择重购 Pro 的情况下，增加 upgrade to pro 按钮
                    LicenseConfigure.startLicenseUpgradeActivity(requireActivity(), "downgrade_dialog");
                    dismiss();
                });
            }
            // The negative button is the same for every type and only dismisses.
            return builder
                    .setNegativeButton(R.string.downgrade_to_free, (dialog, which) -> dismiss())
                    .create();
        }

    }

    /**
     * Does nothing when no fragment is attached under the tag. The tag must belong to a
     * DialogFragment, because the result is cast before any type check. Any exception from a plain
     * dismiss is swallowed, so the caller carries on.
     */
    public static void dismissDialogFragment(FragmentActivity activity, String fragmentTag) {
        DialogFragment dialogFragment = (DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (dialogFragment != null) {
            if (dialogFragment instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) dialogFragment).dismissSafely(activity);
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    public static abstract class PlayIabLicenseHasPurchasedBaseDialogFragment extends ThinkDialogFragment {

        /**
         * A subclass factory must call this before the dialog is shown, because onCreateDialog
         * reads the bundle without a null check.
         */
        protected static void setupArgument(ThinkDialogFragment df, String skuPurchasedReceiptSignEmail) {
            Bundle bundle = new Bundle();
            bundle.putString("account", skuPurchasedReceiptSignEmail);
            df.setArguments(bundle);
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String account = getArguments().getString("account");

            Builder builder = new Builder(getContext());
            // Message and comment both test for empty text, so null and "" both give the plain
            // message with no comment. The positive button has no listener and only closes the
            // dialog.
            if (TextUtils.isEmpty(account)) {
                builder.setMessage(R.string.dialog_message_already_purchase_iab_license);
            } else {
                builder.setMessage(R.string.dialog_message_already_purchase_iab_license_with_bound_account);
            }

            builder.setComment(TextUtils.isEmpty(account) ? null : getString(R.string.bound_account, account))
                    .setPositiveButton(R.string.got_it, null);

            // This tests only for null. A null account offers contact us, while any other value,
            // even "", offers login again and passes that account to the subclass.
            if (account == null) {
                builder.setNegativeButton(R.string.contact_us, (dialog, which) -> onContactUsButtonClicked());
            } else {
                builder.setNegativeButton(R.string.login_again, (dialog, which) -> onLoginAgainButtonClick(account));
            }

            return builder.create();
        }

        protected abstract void onContactUsButtonClicked();

        protected abstract void onLoginAgainButtonClick(String account);
    }

    public static abstract class GPPriceLoadFailedBaseDialogFragment extends ThinkDialogFragment {

        /**
         * onDismiss runs whichever way the dialog closes. The subclass hook therefore fires after
         * the base class's own handling, whether or not the button was used.
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            onDialogClosed();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new Builder(getActivity())
                    .setTitle(R.string.dialog_title_load_price_error)
                    .setMessage(R.string.msg_price_load_error)
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }

        protected abstract void onDialogClosed();
    }

    /**
     * Uses the same close-hook pattern as the price dialog above, with the billing-unavailable
     * text.
     */
    public static abstract class GPBillingUnavailableBaseDialogFragment extends ThinkDialogFragment {
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            onDialogClosed();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new Builder(getActivity())
                    .setTitle(R.string.dialog_title_gp_billing_unavailable)
                    .setMessage(R.string.dialog_message_gp_billing_unavailable)
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }

        protected abstract void onDialogClosed();
    }

    /**
     * Announces the Pro upgrade with an image title. onDialogClosed lets the subclass react once
     * the user has closed it.
     */
    public static abstract class ProLicenseUpgradedBaseDialogFragment extends ThinkDialogFragment {

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            onDialogClosed();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new Builder(getContext())
                    .setImageTitle(R.drawable.img_vector_up_to_pro)
                    .setTitle(R.string.license_upgraded)
                    .setMessage(R.string.dialog_message_license_upgraded)
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }

        protected abstract void onDialogClosed();
    }
}
