/*
 * Shows a developer screen with four debug items: open the demo purchase page, consume all in-app
 * purchases, and two toggles stored through LicenseConfigHost. Each item carries a numeric id, and
 * two shared listeners route taps by that id. Consuming runs through ThinkLicenseController, then
 * each consumed purchase is sent to PurchaseController for server verification, with outcomes
 * shown as toasts. After a toggle changes, the whole list is rebuilt from the stored values.
 */
package com.welvelix.license.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.R;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.callback.ConsumePurchaseCallback;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.license.LicenseConfigHost;
import com.welvelix.license.business.license.PurchaseController;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.VerifyPurchaseParam;

import java.util.ArrayList;
import java.util.List;

public class LicenseDebugActivity extends ThemedBaseActivity<Presenter> {

    /**
     * 当前 app 的 intent sku 配置
     */
    public static final String INTENT_SKU_CONFIG = "sku_config";

    /**
     * These ids must stay distinct, since both listeners pick the action by comparing against
     * them.
     */
    private static final int ITEM_ID_CONSUME_ALL_IN_APP_PURCHASES = 1;
    private static final int ITEM_ID_ALWAYS_CHECK_LICENSE_WHEN_ENTER_UI = 2;
    private static final int ITEM_ID_OPEN_DEMO_PURCHASE_PAGE = 3;
    private static final int ITEM_ID_TEST_PRO = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before setupTitle and fillDataOfDiagnostic look up their
        // views.
        setContentView(R.layout.activity_license_debug);

        setupTitle();

        fillDataOfDiagnostic();
    }

    private void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, "App License Debug")
                .showBackButton(view -> finish())
                .apply();
    }

    /**
     * Handles the two operation items; other ids fall through and do nothing.
     */
    private final ThinkListItemView.OnThinkItemClickListener mDeveloperOperationClickListener = (view, pos, id) -> {
        if (id == ITEM_ID_CONSUME_ALL_IN_APP_PURCHASES) {
            // Returns without any message when Google Play services report anything but SUCCESS.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(LicenseDebugActivity.this) != ConnectionResult.SUCCESS) {
                return;
            }
            ThinkLicenseController.getInstance().consumeAllInappPurchases(new ConsumePurchaseCallback() {
                @Override
                public void onConsumed(String purchaseToken, String skuId, String orderId) {
                    // Runs for each purchase that the controller reports as consumed, so several
                    // purchases give several verification calls and toasts.
                    syncInappPurchaseStateToServer(purchaseToken, skuId, orderId);
                }

                @Override
                public void onError(BillingError billingError) {
                    Toast.makeText(getApplicationContext(), "Consume error", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNoInappPurchase() {
                    Toast.makeText(getApplicationContext(), "No inapp purchase", Toast.LENGTH_LONG).show();
                }
            });
        } else if (id == ITEM_ID_OPEN_DEMO_PURCHASE_PAGE) {
            // The demo page needs the SKU config, so the caller must start this screen with
            // INTENT_SKU_CONFIG, or a toast is shown and nothing opens.
            Intent intent = new Intent(this, DemoLicenseUpgradeActivity.class);
            String intentSkuConfig = this.getIntent().getStringExtra(INTENT_SKU_CONFIG);
            if (TextUtils.isEmpty(intentSkuConfig)) {
                Toast.makeText(this, "Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", Toast.LENGTH_LONG).show();
                return;
            }
            // Forwards the same JSON under the key that DemoLicenseUpgradeActivity reads.
            intent.putExtra(DemoLicenseUpgradeActivity.INTENT_EXTRA_SKU_CONFIG_JSON, intentSkuConfig);
            startActivity(intent);
        }
    };

    /**
     * Stores the new state first, then rebuilds the list so each toggle reads back the stored
     * value.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mOnToggleButtonClickListener = (view, pos, id, state) -> {
        if (id == ITEM_ID_ALWAYS_CHECK_LICENSE_WHEN_ENTER_UI) {
            LicenseConfigHost.setAlwaysCheckDowngradeWhenEnterMainUI(this, state);
            fillDataOfDiagnostic();
        } else if (id == ITEM_ID_TEST_PRO) {
            LicenseConfigHost.setTestPro(this, state);
            fillDataOfDiagnostic();
        }
    };

    /**
     * Builds the verify request as an in-app purchase for this package, with the token, order and
     * SKU ids from the consume callback.
     */
    private void syncInappPurchaseStateToServer(String purchaseToken, String skuId, String orderId) {
        VerifyPurchaseParam param = VerifyPurchaseParam.newBuilder()
                .packageName(getPackageName())
                .licenseType(SkuType.IAP)
                .purchaseToken(purchaseToken)
                .orderId(orderId)
                .skuId(skuId)
                .build();
        // Both outcomes only show a toast; nothing on screen is refreshed.
        PurchaseController.getInstance().verifyAsync(param, new PurchaseController.VerifyCallback() {
            @Override
            public void onVerifySuccess(PurchaseData purchaseData) {
                Toast.makeText(getApplicationContext(), "Consume success, skuId: " + skuId, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onVerifyError(LicenseException e) {
                Toast.makeText(getApplicationContext(), "Consume error " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds all four items in a fixed order: demo page, consume, downgrade-check toggle,
     * test-pro toggle.
     */
    private void fillDataOfDiagnostic() {
        List<ThinkListItemView> tlivList = new ArrayList<>();

        ThinkListItemViewOperation demoPurchasePageOperation = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_DEMO_PURCHASE_PAGE, "Open demo purchase page");
        demoPurchasePageOperation.setThinkItemClickListener(mDeveloperOperationClickListener);
        tlivList.add(demoPurchasePageOperation);

        ThinkListItemViewOperation operationConsumeAllInAppPurchases = new ThinkListItemViewOperation(this, ITEM_ID_CONSUME_ALL_IN_APP_PURCHASES, "Consume all in app purchases");
        operationConsumeAllInAppPurchases.setThinkItemClickListener(mDeveloperOperationClickListener);
        tlivList.add(operationConsumeAllInAppPurchases);

        // The initial switch state comes from the stored setting, not from the previous list.
        ThinkListItemViewToggle tlivDowngradeWhenEnterMainUI = new ThinkListItemViewToggle(this, ITEM_ID_ALWAYS_CHECK_LICENSE_WHEN_ENTER_UI, "Always Check Downgrade When Enter Main UI", LicenseConfigHost.shouldAlwaysCheckDowngradeWhenEnterMainUI(this));
        tlivDowngradeWhenEnterMainUI.setToggleButtonClickListener(mOnToggleButtonClickListener);
        tlivList.add(tlivDowngradeWhenEnterMainUI);


        ThinkListItemViewToggle tlivTestPro = new ThinkListItemViewToggle(this, ITEM_ID_TEST_PRO, "Test Pro", LicenseConfigHost.isTestPro(this));
        tlivTestPro.setToggleButtonClickListener(mOnToggleButtonClickListener);
        tlivList.add(tlivTestPro);

        ThinkList thinkList = findViewById(R.id.tlv_data);
        // Clears the old child views first, so each rebuild replaces the items instead of adding
        // to them.
        thinkList.removeAllViews();
        thinkList.setAdapter(new ThinkListAdapter(tlivList));
    }
}
