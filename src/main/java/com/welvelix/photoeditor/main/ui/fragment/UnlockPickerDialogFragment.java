/*
 * Shows a dialog that sells a pro license to unlock the color picker. onStart logs a view event,
 * sizes the window and asks the price controller to load product info through the shared listener.
 * When a recommended SKU arrives, the listener enables the confirm button, and confirm starts a
 * purchase with that SKU through the same listener. Other callbacks toggle the loading overlay or
 * show error dialogs that also dismiss this one. A completed or already-owned purchase goes to
 * showProStatusView, which sets the success flag that stops onStop from logging a close event.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentUnlockPickerDialogBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.main.business.ProLicensePriceController;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class UnlockPickerDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * Set in onCreateView; showLoading and the SKU callback write to its views, so they need the
     * view to have been created.
     */
    private FragmentUnlockPickerDialogBinding binding;

    /**
     * Stays null until showIabItemsSkuList gets a valid index; the confirm button stays disabled
     * until then, so it never buys a null SKU.
     */
    private ThinkSku mRecommendSku;
    /**
     * Only showProStatusView sets this; it decides whether onStop reports the dialog as closed
     * without buying.
     */
    private boolean isClosedForSuccess = false;

    @Override
    public void onStart() {
        super.onStart();

        EasyTracker.getInstance().sendEvent("IAP_View", new EasyTracker.EventParamBuilder()
                .add("purchase_scene", "color_picker")
                .add("install_days_count", EditUtils.getAppInstallDays(getContext()))
                .add("launch_times", ConfigHost.getLaunchTimes(getContext()))
                .build());
        Optional.ofNullable(getDialog())
                .map(Dialog::getWindow)
                .ifPresent(window -> {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Width is 80% of the screen and height is kept as it is, e.g. a
                    // 1080-pixel-wide screen gives (int)(1080 * 0.8f) = 864 pixels.
                    window.setLayout((int) (dm.widthPixels * 0.8f), window.getAttributes().height);
                    window.setWindowAnimations(R.style.AnimationPop);
                });

        Optional.ofNullable(getContext())
                .ifPresent(context -> {
                    // The result arrives asynchronously through mPlayIabProductListener, mainly in
                    // showIabItemsSkuList or one of the failure callbacks.
                    ProLicensePriceController.getInstance(context).loadPlayIabProductInfo(mPlayIabProductListener);
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUnlockPickerDialogBinding.inflate(inflater, container, false);

        binding.ivClose.setOnClickListener(v -> dismissAllowingStateLoss());

        binding.btnConfirm.setOnClickListener(v -> {
            Optional.ofNullable(getActivity())
                    .ifPresent(activity -> {

                        EasyTracker.getInstance().sendEvent("IAP_Begin", new EasyTracker.EventParamBuilder()
                                .add("purchase_scene", "color_picker")
                                .add("install_days_count", EditUtils.getAppInstallDays(getContext()))
                                .add("launch_times", ConfigHost.getLaunchTimes(getContext()))
                                .build());
                        final ProLicensePriceController controller = ProLicensePriceController.getInstance(activity);
                        // Reuses the same listener as the price load, so loading, success and
                        // failure callbacks for the purchase update this dialog too.
                        controller.startPurchaseIabProItem(activity, mRecommendSku, "unlock_picker", mPlayIabProductListener);
                    });
        });
        // Disabled until a price is loaded, so a tap cannot start a purchase before mRecommendSku
        // is set.
        binding.btnConfirm.setEnabled(false);

        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs on any stop, including the one caused by dismissing after success, so the
        // flag keeps a successful purchase from also being logged as a close.
        if (!isClosedForSuccess) {
            EasyTracker.getInstance().sendEvent("Close_UnlockCoPicker", Collections.emptyMap());
        }
    }

    /**
     * A field initializer, so it exists before onStart first passes it to the controller.
     */
    private final ProLicensePriceController.PlayIabProductListener mPlayIabProductListener = new ProLicensePriceController.PlayIabProductListener() {
        // Callbacks that check this reference do nothing once the fragment has been
        // garbage-collected.
        final WeakReference<UnlockPickerDialogFragment> fragmentRef = new WeakReference<>(UnlockPickerDialogFragment.this);

        @Override
        public void showAsProLicenseUpgradedMode() {
            // no-op
        }

        @Override
        public void showNoNetworkMessage() {
            // no-op
        }

        @Override
        public void showLoadingIabPrice(String msg) {
            Optional.ofNullable(fragmentRef.get()).ifPresent(fragment -> fragment.showLoading(true));
        }

        @Override
        public void endLoadingIabPriceInfo() {
            Optional.ofNullable(fragmentRef.get()).ifPresent(fragment -> fragment.showLoading(false));
        }

        @Override
        public void showIabItemsSkuList(List<ThinkSku> list, int recommendSkuIndex) {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> Optional.ofNullable(fragment.getContext())
                            .ifPresent(context -> {
                                // Users who already hold a pro license never get an enabled buy
                                // button or a price text.
                                if (!ThinkLicenseController.getInstance(context).isProLicense()) {
                                    // Only an index inside the list is accepted; with 3 SKUs,
                                    // indexes 0 to 2 work, while -1 or 3 leave the button
                                    // disabled.
                                    if (recommendSkuIndex >= 0 && recommendSkuIndex < CollectionUtils.size(list)) {
                                        mRecommendSku = list.get(recommendSkuIndex);
                                        if (mRecommendSku != null) {
                                            binding.btnConfirm.setEnabled(true);
                                            // Puts the SKU's price value into the localized tip
                                            // string shown above the button.
                                            String desc = fragment.getString(R.string.unlock_color_picker_tip_holder, String.valueOf(mRecommendSku.getPriceInfo().value));
                                            binding.tvProDesc.setText(desc);
                                        }
                                    }
                                }
                            }));
        }

        @Override
        public void showLoadIabProSkuFailedMessage() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> {
                        // Hides the overlay before the error dialog so it is not left spinning
                        // behind it.
                        fragment.showLoading(false);

                        Optional.ofNullable(getActivity())
                                .ifPresent(activity -> {
                                    new ThinkDialogFragment.Builder(fragment.getActivity())
                                            .setTitle(R.string.dialog_title_load_price_error)
                                            .setMessage(R.string.msg_price_load_error)
                                            .setPositiveButton(R.string.got_it,
                                                    (dialog, which) -> fragment.dismissAllowingStateLoss())
                                            .create().show();
                                });
                    });
        }

        @Override
        public void showProLicenseUpgraded() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> showProStatusView());
        }

        @Override
        public void showNoProPurchasedMessage() {
            // no-op
        }

        @Override
        public void showLoadingForRestoreIabPro(String msg) {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> fragment.showLoading(true));
        }

        @Override
        public void endLoadingForRestoreIabPro() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> fragment.showLoading(false));
        }

        @Override
        public void showPlayServiceUnavailable() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> {
                        fragment.showLoading(false);

                        Optional.ofNullable(fragment.getActivity())
                                .ifPresent(activity -> {
                                    new ThinkDialogFragment.Builder(activity)
                                            .setTitle(R.string.dialog_title_gp_billing_unavailable)
                                            .setMessage(R.string.dialog_message_gp_billing_unavailable)
                                            .setPositiveButton(R.string.got_it,
                                                    (dialog, which) -> fragment.dismissAllowingStateLoss())
                                            .create().show();
                                });
                    });
        }

        @Override
        public void showBillingServiceUnavailable() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> {
                        fragment.showLoading(false);

                        Optional.ofNullable(fragment.getActivity())
                                .ifPresent(activity -> {
                                    new ThinkDialogFragment.Builder(activity)
                                            .setTitle(R.string.dialog_title_unavailable_gp_service)
                                            .setMessage(R.string.dialog_message_unavailable_gp_service)
                                            .setPositiveButton(R.string.got_it, (dialog, which) -> fragment.dismissAllowingStateLoss())
                                            .create().show();
                                });
                    });
        }

        @Override
        public void showHandlingIabSubPurchaseQuery(String msg) {
            UnlockPickerDialogFragment.this.showLoading(true);
        }

        @Override
        public void endHandlingIabSubPurchaseQuery() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> UnlockPickerDialogFragment.this.showLoading(false));
        }

        @Override
        public void showAlreadyPurchasedIabLicense() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> showProStatusView());
        }

        @Override
        public void showLoadingForIabPurchase(String msg) {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> UnlockPickerDialogFragment.this.showLoading(true));
        }

        @Override
        public void endLoadingForIabPurchase() {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> UnlockPickerDialogFragment.this.showLoading(false));
        }

        @Override
        public void showPaymentFailed(int responseCode, String message) {
            Optional.ofNullable(fragmentRef.get())
                    .ifPresent(fragment -> {
                        UnlockPickerDialogFragment.this.showLoading(false);

                        Optional.ofNullable(fragment.getContext())
                                .ifPresent(context -> {
                                    // Shows the controller's message text as-is; responseCode is
                                    // not used.
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                });
                    });
        }
    };

    private void showProStatusView() {
        // Set first, because dismissAllowingStateLoss below leads to onStop, which must see the
        // success.
        isClosedForSuccess = true;
        showLoading(false);
        EasyTracker.getInstance().sendEvent("IAP_Success", new EasyTracker.EventParamBuilder()
                .add("purchase_scene", "color_picker")
                .add("install_days_count", EditUtils.getAppInstallDays(getContext()))
                .add("launch_times", ConfigHost.getLaunchTimes(getContext()))
                .build());

        Optional.ofNullable(getActivity())
                .ifPresent(activity -> {
                    // Passes this class's simple name so the success dialog knows which screen it
                    // came from.
                    SubscribeSuccessDialogFragment fragment = SubscribeSuccessDialogFragment.newInstance(false, false, UnlockPickerDialogFragment.class.getSimpleName());
                    fragment.showSafely(activity, "SubscribeSuccessDialogFragment");
                    Toast.makeText(activity, getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
                    // Closes this dialog after queuing the success dialog and toast; the
                    // state-loss variant still works after the activity has saved its state.
                    dismissAllowingStateLoss();
                });
    }

    private void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
        binding.flLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
