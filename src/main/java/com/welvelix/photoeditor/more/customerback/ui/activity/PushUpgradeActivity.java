/*
 * Runs a Pro upgrade promotion on top of the license upgrade base class, which calls initView and
 * loads prices through the presenter. Title, text and image come from the "customer_back_bean"
 * extra or, failing that, from stored upgrade data, whose show count is raised each time it is
 * displayed. When showPriceList delivers SKUs, it picks the recommended one, fills in the discount
 * text (stored data only) and the formatted yearly price, and enables the pulsing purchase button.
 * The button starts a purchase, and close or back may show one interstitial before finishing with
 * RESULT_OK.
 */
package com.welvelix.photoeditor.more.customerback.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.more.customerback.bean.PushResourceBean;
import com.welvelix.photoeditor.more.customerback.bean.UpgradeBean;
import com.welvelix.photoeditor.more.customerback.bean.UpgradeInfoBean;
import com.welvelix.photoeditor.more.customerback.utils.CustomerBackUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

/**
 * Pro服务升级引导
 */

@RequiresPresenter(LicenseUpgradePresenter.class)
public class PushUpgradeActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {

    /**
     * Toggled only through showLoading, which tolerates it still being null.
     */
    private View mVLoadingContainer;

    private ObjectAnimator mAnimator;

    /**
     * Set only by showPriceList. Until then it is null, so taps on the purchase button do nothing.
     */
    private Sku mRecommendSku;

    /**
     * Loaded only when no push bean arrived. showPriceList later reuses its content as a format
     * string for the discount.
     */
    private UpgradeBean mUpgradeBean;

    private AppCompatTextView mFeatureTitle;
    private AppCompatTextView mProUpgradeDisCount;

    private AppCompatImageView mContentImage;

    private AppCompatTextView mProUpgradePrice;


    private AppCompatTextView mProUpgrade;

    /**
     * Limits the screen to a single interstitial. A second back press after that finishes without
     * an ad.
     */
    private boolean mHasShownInterstitialAd = false;

    private PushResourceBean mPushResourceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which runs initView and so initData.
        Intent intent = getIntent();
        if (intent != null) {
            mPushResourceBean = intent.getParcelableExtra("customer_back_bean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getSkuListConfigJson() {
        return MainRemoteConfigHelper.getCustomerBackIabProductInfoJson();
    }

    private void initData() {
        if (mPushResourceBean != null){
            mFeatureTitle.setText(mPushResourceBean.getTitle());

            // With a push bean this text stays as given, because showPriceList only rewrites it
            // when the bean is null.
            mProUpgradeDisCount.setText(mPushResourceBean.getContent());

            GlideApp.with(this)
                    .load(mPushResourceBean.getImageUrl())
                    .placeholder(R.drawable.img_customer_back_default)
                    .into(mContentImage);

        }else {
            mUpgradeBean = CustomerBackUtils.getCustomerBackUpgradeData(this);

            if (mUpgradeBean != null) {
                UpgradeInfoBean upgradeInfoBean = mUpgradeBean.getUpgradeInfoBean();
                mFeatureTitle.setText(upgradeInfoBean.getTitle());

                mProUpgradeDisCount.setText(upgradeInfoBean.getContent());

                GlideApp.with(this)
                        .load(upgradeInfoBean.getImageUrl())
                        .placeholder(R.drawable.img_customer_back_default)
                        .into(mContentImage);

                // The stored value is "<id>@<count>". For example, an upgrade id u1 with a current
                // count of 2 is saved as "u1@3".
                int showCount = CustomerBackUtils.getUpgradeShowCount(this);

                // 记录保存升级弹窗次数
                ConfigHost.setCustomerBackUpgradeData(this, String.format(Locale.getDefault(), "%s@%d", mUpgradeBean.getId(), showCount + 1));
            }
        }
        // Scales the button from 1 to 0.9 and back over each 1000 ms cycle, repeating without end.
        // Because the values are symmetric, REVERSE mode looks the same as restart. onDestroy must
        // cancel the animator.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
        mAnimator = ObjectAnimator.ofPropertyValuesHolder(mProUpgrade, holderX, holderY);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAnimator.start();
    }

    private final String mI_UserReturnPage = "I_UserReturnPage";


    @Override
    public void onBackPressed() {
        AdsInterstitialHelper.enterScene(mI_UserReturnPage);
        if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, mI_UserReturnPage)) {
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this, mI_UserReturnPage, new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdShowed() {
                    // Finishes as soon as the ad appears, with the ad shown over the finishing
                    // screen.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onAdClosed(boolean isFailCallback) {
                    // The guard avoids a second finish when onAdShowed already ran, and still
                    // closes the screen when the ad closes without onAdShowed having finished it.
                    if (!isFinishing() && !isDestroyed()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it is stopped here before the view goes away.
        if (mAnimator != null) {
            mAnimator.pause();
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_back_upgrade);
        mVLoadingContainer = findViewById(R.id.fl_pro_promotion_loading_container);

        mFeatureTitle = findViewById(R.id.tv_feature_title);
        mProUpgradeDisCount = findViewById(R.id.tv_feature_refer);
        mContentImage = findViewById(R.id.iv_feature_image);

        mProUpgrade = findViewById(R.id.tv_feature_confirm);
        mProUpgradePrice = findViewById(R.id.tv_upgrade_price);

        AppCompatImageView closeView = findViewById(R.id.iv_close);
        // Close uses the same path as the back key, including the one-time interstitial.
        closeView.setOnClickListener(view -> onBackPressed());

        mProUpgrade.setOnClickListener(view -> {
            if (mRecommendSku == null) {
                return;
            }
            getPresenter().startPurchase(mRecommendSku);
        });
        initData();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // License auto-refresh is switched off whenever ConfigHost reports debug mode.
        return !ConfigHost.isDebugEnabled(this);
    }

    @Override
    public void showProView(PurchaseData purchaseData) {
        showLoading(false);
    }

    @Override
    public void showLoadingPriceView() {
        // The button stays disabled while prices load and is re-enabled only by showPriceList once
        // a SKU is chosen.
        showLoading(true);
        if (mProUpgrade != null) {
            mProUpgrade.setEnabled(false);
        }
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        // The toast shows the enum constant's name, not a localized message.
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        showProStatusView();
    }

    @Override
    public void showPriceList(List<Sku> skuList, SkuListSummary priceListSummary) {
        // Each early return below leaves the purchase button disabled: no summary, no SKUs, a
        // negative index, or a user who already holds Pro.
        if (null == priceListSummary) {
            return;
        }

        int recommendSkuIndex = priceListSummary.getRecommendSkuIndex();
        if (CollectionUtils.isEmpty(skuList) || recommendSkuIndex < 0) {
            return;
        }
        // 当前为 Pro 用户
        if (ThinkLicenseController.getInstance().isProLicense()) {
            return;
        }
        // An out-of-range index falls back to the first SKU. For example, an index of 3 with two
        // SKUs picks skuList.get(0).
        if (recommendSkuIndex < skuList.size()) {
            mRecommendSku = skuList.get(recommendSkuIndex);
        } else {
            mRecommendSku = skuList.get(0);
        }
        if (null == mRecommendSku) {
            return;
        }

        if (mPushResourceBean == null){
            if (mProUpgradeDisCount != null) {
                if (mUpgradeBean != null) {
                    // 设置 折扣力度
                    try {
                        // The discount fraction becomes a whole percent: 0.25 × 100 gives 25,
                        // which fills the stored content's format. An unknown conversion in that
                        // content falls back to the string resource.
                        mProUpgradeDisCount.setText(String.format(mUpgradeBean.getUpgradeInfoBean().getContent(), (int) (mRecommendSku.getDiscountPercent() * 100)));
                    } catch (UnknownFormatConversionException e) {
                        mProUpgradeDisCount.setText(String.format(getString(R.string.text_customer_back_upgrade_refer), (int) (mRecommendSku.getDiscountPercent() * 100)));
                    }
                } else {
                    mProUpgradeDisCount.setText(String.format(getString(R.string.text_customer_back_upgrade_refer), (int) (mRecommendSku.getDiscountPercent() * 100)));
                }
            }
        }
        
        if (mProUpgrade != null) {
            mProUpgrade.setEnabled(true);
        }

        // The price goes through its string form, then "0.00" fixes two decimals. For example,
        // 29.9 becomes "29.90", which fills text_discount_year_price.
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bd = new BigDecimal(String.valueOf(mRecommendSku.getPriceInfo().getValue()));
        String priceValue = String.format(getString(R.string.text_discount_year_price), df.format(bd));
        mProUpgradePrice.setText(priceValue);

    }

    /**
     * 数据加载中视图
     *
     * @param isShowLoading true：显示
     */
    private void showLoading(boolean isShowLoading) {
        // Does nothing if initView has not yet bound the container.
        if (mVLoadingContainer == null) {
            return;
        }
        mVLoadingContainer.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    private void showProStatusView() {
        showLoading(false);
        // Hides the loading view, then shows the success dialog and a toast.
        SubscribeSuccessDialogFragment.newInstance(false).showSafely(this,"SubscribeSuccessDialogFragment");
        Toast.makeText(this, getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }
}
