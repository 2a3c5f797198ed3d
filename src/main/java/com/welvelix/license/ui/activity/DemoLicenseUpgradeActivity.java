/*
 * Shows a purchase screen for a SKU list whose config JSON comes from the launching intent, acting
 * as the view that a presenter drives. The presenter moves the screen between a loading indicator,
 * a non-scrolling SKU list and an already-upgraded area by calling the view methods. When a new
 * list arrives or a row is tapped, the purchase button label, the discount tip and the claim text
 * are rewritten for that SKU. The purchase button asks the presenter to buy the last tapped SKU.
 * The title bar's restore button is shown with the price list, hidden in the loading and upgraded
 * states, and triggers a license refresh.
 */
package com.welvelix.license.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DensityUtils;
import com.welvelix.license.R;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.ui.adapter.DemoSkuItemAdapter;
import com.welvelix.license.ui.adapter.IabSpaceItemDecoration;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.utils.IabStringUtil;

import java.util.List;

/**
 * titleBar
 * 回退按钮，右侧恢复购买按钮
 * <p>
 * RecyclerView
 * sku 列表，不可滚动
 * <p>
 * TextView
 * 优惠 tips
 * <p>
 * claim tips
 * <p>
 * 立即升级按钮；
 * 管理订阅按钮；
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {


    /**
     * Key of the SKU config JSON extra; LicenseDebugActivity fills it when it opens this screen.
     */
    public static final String INTENT_EXTRA_SKU_CONFIG_JSON = "sku_config_json";
    private static final ThLog gDebug = ThLog.createCommonLogger("LicenseUpgradeActivity");
    /**
     * Id of the restore title button, reused by the view methods to show or hide that button.
     */
    private static final int TITLE_BUTTON_ID_RESTORE_LICENSE = 1;

    private View mLoadingPriceView;
    private TextView mClaimTv;
    private View mUpgradedArea;
    private Button mPurchaseBtn;
    private DemoSkuItemAdapter mIabItemsAdapter;
    private View mPriceListView;
    private TextView mFirstDiscountDescTv;

    private TitleBar mTitleBar;

    /**
     * Set only by a row tap, so it stays null until the user picks a row, and the purchase button
     * ignores clicks while it is null.
     */
    private Sku mSelectedSku;

    /**
     * Returns null when the launcher did not put INTENT_EXTRA_SKU_CONFIG_JSON.
     */
    @Override
    protected String getSkuListConfigJson() {
        return getIntent().getStringExtra(INTENT_EXTRA_SKU_CONFIG_JSON);
    }

    @Override
    protected void initView() {
        // The content view must be set first, or every findViewById below returns null.
        setContentView(R.layout.activity_demo_license_upgrade);
        setupTitle();

        mLoadingPriceView = findViewById(R.id.v_loading_price);
        mUpgradedArea = findViewById(R.id.v_upgraded);
        mPriceListView = findViewById(R.id.price_list_view);
        // A row tap both records the SKU for the purchase button and refreshes the texts for it.
        mIabItemsAdapter = new DemoSkuItemAdapter(this, (position, sku) -> {
            mSelectedSku = sku;
            updatePurchaseClaimText(sku);
        });
        // With stable ids, the adapter must return the same id for the same SKU across
        // notifyDataSetChanged calls.
        mIabItemsAdapter.setHasStableIds(true);
        ThinkRecyclerView upgradeRecyclerView = findViewById(R.id.rv_upgrade_options);
        upgradeRecyclerView.setHasFixedSize(true);
        // canScrollVertically returns false, so the list never scrolls itself.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //不能滚动
                return false;
            }
        };
        upgradeRecyclerView.setLayoutManager(layoutManager);
        // Converts 10 dp to pixels for the gap that the decoration adds between rows.
        int marginTop = DensityUtils.dpToPx(10f);
        IabSpaceItemDecoration decoration = new IabSpaceItemDecoration(marginTop);
        upgradeRecyclerView.addItemDecoration(decoration);
        upgradeRecyclerView.setAdapter(mIabItemsAdapter);

        mFirstDiscountDescTv = findViewById(R.id.tv_offer_full_tips);

        mClaimTv = findViewById(R.id.tv_claim);

        mPurchaseBtn = findViewById(R.id.btn_purchase);
        mPurchaseBtn.setOnClickListener(v -> {
            if (mSelectedSku != null) {
                getPresenter().startPurchase(mSelectedSku);
            }
        });

        View alreadyUpgradedBtn = findViewById(R.id.btn_upgraded);
        alreadyUpgradedBtn.setOnClickListener(v -> finish());

        View manageSubscriptionView = findViewById(R.id.tv_manage_subscription);
        manageSubscriptionView.setOnClickListener(v -> AndroidUtils.openManageSubscriptionPage(DemoLicenseUpgradeActivity.this));
    }

    /**
     * Adds the restore button, which calls refreshLicense(true), and a back button that closes the
     * screen.
     */
    private void setupTitle() {
        mTitleBar = findViewById(R.id.title_bar);
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.View;
        mTitleBar.getConfigure()
                .addRightEditButton(new TitleBar.TitleButtonBuilder()
                        .id(TITLE_BUTTON_ID_RESTORE_LICENSE)
                        .name(R.string.btn_restore_purchased)
                        .onClick((view1, titleButtonInfo, id) -> getPresenter().refreshLicense(true))
                        .create())
                .setElevation(0)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.th_content_bg))
                .setTitleButtonColor(ContextCompat.getColor(this, R.color.th_text_primary))
                .setForceOverflow(titleMode, true)
                .showBackButton(view -> finish())
                .apply();
    }

    /**
     * Hides the list, claim text, upgraded area and restore button so that only the indicator
     * shows while prices load.
     */
    @Override
    public void showLoadingPriceView() {
        mLoadingPriceView.setVisibility(View.VISIBLE);
        mUpgradedArea.setVisibility(View.GONE);
        mPriceListView.setVisibility(View.GONE);
        mClaimTv.setVisibility(View.GONE);
        mTitleBar.updateTitleButtonVisibility(TITLE_BUTTON_ID_RESTORE_LICENSE, false);
    }

    /**
     * Only hides the indicator and leaves the other areas as they were.
     */
    @Override
    public void dismissLoadingPriceView() {
        mLoadingPriceView.setVisibility(View.GONE);
    }

    /**
     * Rebinds every row, then shows texts for the adapter's recommended SKU without setting
     * mSelectedSku.
     */
    @Override
    public void showPriceList(List<Sku> configSkuList, SkuListSummary skuListSummary) {
        mLoadingPriceView.setVisibility(View.GONE);
        mPriceListView.setVisibility(View.VISIBLE);
        mTitleBar.updateTitleButtonVisibility(TITLE_BUTTON_ID_RESTORE_LICENSE, true);
        mIabItemsAdapter.setData(configSkuList, skuListSummary);
        mIabItemsAdapter.notifyDataSetChanged();
        updatePurchaseClaimText(mIabItemsAdapter.getRecommendedIabSku());
    }

    /**
     * Clears the adapter with nulls so no SKU rows remain, then reveals the upgraded area.
     */
    @Override
    public void showProView(PurchaseData purchaseData) {
        mIabItemsAdapter.setData(null, null);
        mIabItemsAdapter.notifyDataSetChanged();
        mUpgradedArea.setVisibility(View.VISIBLE);
        mClaimTv.setVisibility(View.GONE);
        mLoadingPriceView.setVisibility(View.GONE);
        mTitleBar.updateTitleButtonVisibility(TITLE_BUTTON_ID_RESTORE_LICENSE, false);
    }

    /**
     * 更新purchase和Claim区域的文案
     *
     * @param sku 选中或推荐的 sku
     */
    private void updatePurchaseClaimText(Sku sku) {
        // For example, when the adapter has no recommended SKU, a warning is logged and the
        // current texts stay unchanged.
        if (sku == null) {
            gDebug.e("updateClaimTv sku == null");
            return;
        }

        // 根据是否包含免费试用，动态替换按钮文案
        mPurchaseBtn.setText(getString(sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));

        // An empty or null result hides the discount tip instead of showing a blank line.
        String discountOfferDescText = IabStringUtil.getDiscountOfferFullText(this, sku);
        if (!TextUtils.isEmpty(discountOfferDescText)) {
            mFirstDiscountDescTv.setVisibility(View.VISIBLE);
            mFirstDiscountDescTv.setText(discountOfferDescText);
        } else {
            mFirstDiscountDescTv.setVisibility(View.GONE);
        }

        // Same rule for the claim text: it is shown only when non-empty.
        String claimText = IabStringUtil.getClaimText(this, sku);
        if (!TextUtils.isEmpty(claimText)) {
            mClaimTv.setVisibility(View.VISIBLE);
            mClaimTv.setText(claimText);
        } else {
            mClaimTv.setVisibility(View.GONE);
        }
    }
}
