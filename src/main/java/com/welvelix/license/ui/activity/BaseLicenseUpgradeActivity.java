/*
 * Base screen for buying a license. Subclasses supply the layout, the SKU config and the price
 * display, while this class handles shared feedback: toasts, progress dialogs identified by tag,
 * and billing error dialogs. onCreate registers the activity-result launcher, builds the view,
 * then passes the SKU config JSON and the auto-refresh flag to loadData on getPresenter's object.
 * Paused subscriptions open Google Play through that launcher, and returning from Play triggers a
 * forced license refresh. Both billing error dialogs finish the activity when closed.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.R;
import com.welvelix.license.business.model.DowngradeType;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.dialog.LicenseDialogs;
import com.welvelix.license.ui.model.LoadPriceError;
import com.welvelix.license.ui.model.RefreshLicenseError;
import com.welvelix.license.ui.utils.IabPurchaseUtil;

import java.util.List;

public abstract class BaseLicenseUpgradeActivity<P extends LicenseUpgradeContract.P>
        extends ThemedBaseActivity<P>
        implements LicenseUpgradeContract.V {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Activity Result API requires the launcher to be registered before the activity
        // reaches the started state; registering it later throws. That is why it is registered
        // first in onCreate.
        initActivityResultLauncher();

        initView();

        String skuListConfigJson = getSkuListConfigJson();
        // A null or empty config aborts onCreate with IllegalArgumentException before loadData
        // runs.
        if (TextUtils.isEmpty(skuListConfigJson)) {
            throw new IllegalArgumentException("No sku list config json.");
        }

        P p = getPresenter();
        // initView has already run, so any view callbacks issued during loadData find the subclass
        // views in place.
        p.loadData(skuListConfigJson, isAutoRefreshLicense());
    }

    private ActivityResultLauncher<Intent> mResumeLicenseActivityResultLauncher;

    private void initActivityResultLauncher() {
        mResumeLicenseActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 从 Google Play 返回后刷新许可
                    LicenseUpgradeContract.P p = getPresenter();
                    // The result code is ignored, so any return from Google Play, including a
                    // cancel, refreshes with true.
                    p.refreshLicense(true);
                }
        );
    }

    /**
     * 获取购买场景：SKU 分组，若 Intent 中带有子场景则以下划线拼接。
     *
     * @return purchase scene
     */
    @NonNull
    @Override
    public String getPurchaseScene() {
        // For example, group "main" with extra "settings" gives "main_settings". Without the
        // extra, or with an empty one, the scene is just the group.
        String scene = getSkuGroup();
        Intent intent = getIntent();
        String subScene = intent.getStringExtra(INTENT_EXTRA_PURCHASE_SCENE);

        if (!TextUtils.isEmpty(subScene)) {
            scene += "_" + subScene;
        }
        return scene;
    }

    public static final String INTENT_EXTRA_PURCHASE_SCENE = "purchase_scene";

    protected abstract void initView();

    protected abstract String getSkuListConfigJson();

    /**
     * Defaults to true. Subclasses override this to pass false to loadData.
     */
    protected boolean isAutoRefreshLicense() {
        return true;
    }

    @Override
    public abstract void showProView(PurchaseData purchaseData);

    @Override
    public void showNoNetworkMessage() {
        Toast.makeText(getApplicationContext(),
                getString(R.string.msg_network_error),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType oldSkuType) {
        Toast.makeText(getApplicationContext(),
                getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    private static final String DIALOG_TAG_REFRESHING_LICENSE = "refreshing_license";

    @Override
    public void showRefreshingLicense() {
        // Shown and dismissed by the same tag, so dismissRefreshingLicense finds it through
        // LicenseDialogs.dismissDialogFragment.
        new ProgressDialogFragment.Builder(this)
                .setMessage(R.string.loading)
                .create()
                .showSafely(this, DIALOG_TAG_REFRESHING_LICENSE);
    }

    @Override
    public void dismissRefreshingLicense() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_REFRESHING_LICENSE);
    }

    @Override
    public void showRefreshLicenseFailed(RefreshLicenseError error) {
        // BILLING_SERVICE_AVAILABLE opens the billing dialog, which finishes the activity on
        // close. Any other error only shows a short restore-failed toast.
        if (error == RefreshLicenseError.BILLING_SERVICE_AVAILABLE) {
            GPBillingUnavailableDialogFragment.newInstance()
                    .showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(getApplicationContext(),
                    R.string.restore_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDowngradePrompt(String currentSkuId,
                                    DowngradeType downgradeType,
                                    String parameter) {
        // Every downgrade shows the toast. Only SUBS_TO_FREE_PAUSED goes on to the paused dialog
        // for currentSkuId, and parameter is never read.
        Toast.makeText(this, R.string.license_downgraded, Toast.LENGTH_LONG).show();

        if (downgradeType == DowngradeType.SUBS_TO_FREE_PAUSED) {
            showLicensePaused(currentSkuId);
        }
    }

    public void goToGooglePlayToSeePausedSubsProduct(String skuId) {
        // Launched through the result launcher rather than startActivity, so returning runs the
        // refresh callback registered in onCreate.
        Intent intent = IabPurchaseUtil.getGoToGooglePlayToViewPausedSubsProductIntent(
                skuId, getPackageName());

        mResumeLicenseActivityResultLauncher.launch(intent);
    }

    @Override
    public void showNoProPurchasedMessage() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLicensePaused(@NonNull String skuId) {
        // Not cancelable, so the user must choose resume or cancel. Resume opens Google Play
        // before dismissing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.dialog_message_license_paused_to_resume)
                .setPositiveButton(R.string.dialog_button_resume, (dialog1, which) -> {
                    goToGooglePlayToSeePausedSubsProduct(skuId);
                    dialog1.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog12, which) -> dialog12.dismiss())
                .create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    /**
     * 在 UI 中关闭刷新价格的动画。
     */
    @Override
    public abstract void dismissLoadingPriceView();

    /**
     * 在 UI 中显示刷新价格的动画。
     */
    @Override
    public abstract void showLoadingPriceView();

    @Override
    public abstract void showPriceList(List<Sku> skuList, SkuListSummary skuListSummary);

    @Override
    public void showLoadingPriceFailed(LoadPriceError error) {
        // Both branches open dialogs that finish the activity when closed, unlike refresh
        // failures, which can end with just a toast.
        if (error == LoadPriceError.BILLING_SERVICE_UNAVAILABLE) {
            GPBillingUnavailableDialogFragment.newInstance()
                    .showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            GPPriceLoadFailedDialogFragment.newInstance()
                    .showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public void showPurchaseFailed(PurchaseError error) {
        // Generic failure toast. The account subclass overrides this method for user-token errors.
        Toast.makeText(getApplicationContext(), getString(R.string.pay_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSkuAlreadyPurchased(String skuId) {
        Toast.makeText(this, getString(R.string.dialog_message_already_purchase_iab_license),
                Toast.LENGTH_LONG).show();
    }

    private static final String DIALOG_TAG_CONFIRMING_PURCHASE = "ConfirmingPurchaseDialogFragment";

    @Override
    public void showConfirmingPurchase() {
        // 防止重复显示
        if (getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_CONFIRMING_PURCHASE) != null) {
            return;
        }
        ProgressDialogFragment progressDialog = new ProgressDialogFragment.Builder(this)
                .setMessage(R.string.loading)
                .create();
        progressDialog.showSafely(this, DIALOG_TAG_CONFIRMING_PURCHASE);
    }

    @Override
    public void dismissConfirmingPurchase() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_CONFIRMING_PURCHASE);
    }

    private static final String DIALOG_TAG_PREPARING_PURCHASE = "PreparingPurchaseDialogFragment";

    @Override
    public void showPreparingPurchase() {
        // Skips showing when a dialog with this tag is already attached, the same guard
        // showConfirmingPurchase uses.
        if (getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_PREPARING_PURCHASE) != null) {
            return;
        }

        new ProgressDialogFragment.Builder(this)
                .setMessage(R.string.loading)
                .create()
                .showSafely(this, DIALOG_TAG_PREPARING_PURCHASE);
    }

    @Override
    public void dismissPreparingPurchase() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_PREPARING_PURCHASE);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context.
        return this;
    }

    public static class GPBillingUnavailableDialogFragment
            extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

        public static GPBillingUnavailableDialogFragment newInstance() {
            return new GPBillingUnavailableDialogFragment();
        }

        /**
         * Finishes the host activity on close, and does nothing if the fragment is already
         * detached.
         */
        @Override
        protected void onDialogClosed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    public static class GPPriceLoadFailedDialogFragment
            extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {

        public static GPPriceLoadFailedDialogFragment newInstance() {
            return new GPPriceLoadFailedDialogFragment();
        }

        /**
         * Finishes the host activity on close, the same way the billing-unavailable dialog does.
         */
        @Override
        protected void onDialogClosed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }
}
