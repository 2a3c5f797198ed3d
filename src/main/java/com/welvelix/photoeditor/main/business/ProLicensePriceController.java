/*
 * Loads the prices of in-app purchase products for a pro-license upgrade screen and reports each
 * stage to a PlayIabProductListener. Each public entry point first checks whether the license is
 * already pro and, if so, only calls showAsProLicenseUpgradedMode. Otherwise it shows a loading
 * state, parses a product-list JSON into a SkuListSummary and asks the shared IabController for
 * prices. On success the listener's loading state ends and it receives the SKU list with a
 * recommended index. On failure the loading state ends and a failure message is shown, with query
 * errors posted through the Handler created alongside the singleton.
 */
package com.welvelix.photoeditor.main.business;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.callback.QuerySkuCallback;
import com.welvelix.license.business.iab.IabController;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuItems;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.List;

public class ProLicensePriceController {

    /**
     * Internal callback for queryPlayIabProductSku: a success carries the prices and the
     * recommended index read from the parsed summary, and every validation or billing failure
     * arrives as a single Exception.
     */
    private interface QueryPlayIabProductSkuCallback {
        void onQueryIabProductSkuFinished(@Nullable List<Sku> skuPriceInfoList, int recommendProductItemIndex);

        void onQueryError(Exception exception);
    }

    /**
     * 显示逻辑：先发起loading请求，然后根据条件判断：
     * 1.是否拉取到了Sku，拉到后，调用public void showIabItemsSkuList(List<Sku> skuPriceInfoList, int recommendProductItemIndex);
     * 2.中途遇拉取Sku失败，调用public void showLoadIabProSkuFailedMessage()触发提示；
     */
    public interface PlayIabProductListener {
        void showLoadingIabPrice(String processTaskId);

        void endLoadingIabPriceInfo();

        void showIabItemsSkuList(@Nullable List<Sku> skuPriceInfoList, int recommendProductItemIndex);

        void showBillingServiceUnavailable();

        void showLoadIabProSkuFailedMessage();

        void showAsProLicenseUpgradedMode();
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile ProLicensePriceController gInstance;

    private static final ThLog gDebug = ThLog.createCommonLogger("PCLicenseController");

    /**
     * Every public entry point passes this same task id to showLoadingIabPrice.
     */
    private static final String TASK_ID_LOADING_FOR_PURCHASE_IAB = "waiting_for_purchase_iab";

    private final IabController mIabController;

    private final Handler mHandler;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static ProLicensePriceController getInstance() {
        if (gInstance == null) {
            synchronized (ProLicensePriceController.class) {
                if (gInstance == null) {
                    gInstance = new ProLicensePriceController();
                }
            }
        }
        return gInstance;
    }

    private ProLicensePriceController() {
        mIabController = IabController.getInstance();
        // A no-argument Handler binds to the Looper of the calling thread, so the first
        // getInstance call must come from a thread with a Looper, and every posted error callback
        // later runs on that thread.
        mHandler = new Handler();
    }

    /**
     * The loading state is shown before the query, so the listener always sees showLoadingIabPrice
     * before endLoadingIabPriceInfo. A null listener is allowed; the query still runs and its
     * result is dropped.
     */
    public void loadPlayIabProductInfo(PlayIabProductListener playIabProductCallback) {
        if (ThinkLicenseController.getInstance().isProLicense()) {
            if (playIabProductCallback != null) {
                playIabProductCallback.showAsProLicenseUpgradedMode();
            }
            return;
        }

        if (playIabProductCallback != null) {
            playIabProductCallback.showLoadingIabPrice(TASK_ID_LOADING_FOR_PURCHASE_IAB);
        }

        loadPlayIabProductSku(playIabProductCallback);
    }

    /**
     * Same flow as loadPlayIabProductInfo, but the product list comes from caller-supplied JSON. A
     * parse result of null is reported as an error by queryPlayIabProductSku.
     */
    public void loadOfferPlayIabProductInfoFromJson(PlayIabProductListener playIabProductCallback, String offerPlayIabProduct) {
        if (ThinkLicenseController.getInstance().isProLicense()) {
            if (playIabProductCallback != null) {
                playIabProductCallback.showAsProLicenseUpgradedMode();
            }
            return;
        }

        if (playIabProductCallback != null) {
            playIabProductCallback.showLoadingIabPrice(TASK_ID_LOADING_FOR_PURCHASE_IAB);
        }

        SkuListSummary iabItemInfoListSummary = IabController.parseIabSubProductItemsFromJson(offerPlayIabProduct);
        queryPlayIabProductSku(iabItemInfoListSummary, new QueryPlayIabProductSkuCallback() {

            @Override
            public void onQueryIabProductSkuFinished(@Nullable List<Sku> skuPriceInfoList, int recommendProductItemIndex) {
                if (playIabProductCallback != null) {
                    playIabProductCallback.endLoadingIabPriceInfo();
                    playIabProductCallback.showIabItemsSkuList(skuPriceInfoList, recommendProductItemIndex);
                }
            }

            @Override
            public void onQueryError(Exception exception) {
                gDebug.e("load pab iab items sku failed, error ", exception);
                mHandler.post(() -> {
                    if (playIabProductCallback != null) {
                        playIabProductCallback.endLoadingIabPriceInfo();
                        playIabProductCallback.showLoadIabProSkuFailedMessage();
                    }
                });
            }
        });
    }

    /**
     * Uses the remote-config unsubscribe-restore product list when it is non-empty; otherwise it
     * falls back to the default list. Loading is shown once, before either branch, and neither
     * branch shows it again.
     */
    public void loadUnSubscribeRestorePlayIabProductInfo(PlayIabProductListener playIabProductListener) {
        if (ThinkLicenseController.getInstance().isProLicense()) {
            if (playIabProductListener != null) {
                playIabProductListener.showAsProLicenseUpgradedMode();
            }
            return;
        }

        if (playIabProductListener != null) {
            playIabProductListener.showLoadingIabPrice(TASK_ID_LOADING_FOR_PURCHASE_IAB);
        }

        String iabProductItemList = MainRemoteConfigHelper.getUnsubscribeRestoreIabProductInfoJson();
        if (!TextUtils.isEmpty(iabProductItemList)) {
            SkuListSummary skuItemListSummary = IabController.parseIabSubProductItemsFromJson(iabProductItemList);
            queryPlayIabProductSku(skuItemListSummary, new QueryPlayIabProductSkuCallback() {
                @Override
                public void onQueryIabProductSkuFinished(@Nullable List<Sku> skuPriceInfoList, int recommendProductItemIndex) {
                    if (playIabProductListener != null) {
                        playIabProductListener.endLoadingIabPriceInfo();
                        playIabProductListener.showIabItemsSkuList(skuPriceInfoList, recommendProductItemIndex);
                    }
                }

                @Override
                public void onQueryError(Exception exception) {
                    gDebug.e("load pab iab items sku failed, error ", exception);
                    mHandler.post(() -> {
                        if (playIabProductListener != null) {
                            playIabProductListener.endLoadingIabPriceInfo();
                            playIabProductListener.showLoadIabProSkuFailedMessage();
                        }
                    });
                }
            });
        } else {
            loadPlayIabProductSku(playIabProductListener);
        }
    }

    /**
     * Default product-list path. It takes the recommended index from the summary returned with the
     * result. It does not reject an empty item list or an empty price list, unlike
     * queryPlayIabProductSku. A null parse result ends loading and shows the failure immediately,
     * on the caller's thread, without posting.
     */
    private void loadPlayIabProductSku(PlayIabProductListener playIabProductListener) {
        SkuListSummary iabItemInfoListSummary = IabController.parseIabSubProductItemsFromJson(MainRemoteConfigHelper.getIabProductInfoJson());

        if (iabItemInfoListSummary == null) {
            if (playIabProductListener != null) {
                playIabProductListener.endLoadingIabPriceInfo();
                playIabProductListener.showLoadIabProSkuFailedMessage();
            }
            return;
        }

        mIabController.queryIabSku(iabItemInfoListSummary, new QuerySkuCallback() {
            @Override
            public void onQuerySkuFinished(List<Sku> skuPriceInfoList, SkuListSummary skuListSummary) {
                if (playIabProductListener != null) {
                    playIabProductListener.endLoadingIabPriceInfo();
                    int recommendProductItemIndex = skuListSummary.getRecommendSkuIndex();
                    playIabProductListener.showIabItemsSkuList(skuPriceInfoList, recommendProductItemIndex);
                }
            }

            @Override
            public void onQueryError(BillingError billingError) {
                mHandler.post(() -> {
                    if (playIabProductListener != null) {
                        playIabProductListener.endLoadingIabPriceInfo();
                        playIabProductListener.showLoadIabProSkuFailedMessage();
                    }
                });
            }
        });
    }

    /**
     * The recommended index is read before the query and reused. Example: a summary with three
     * items and recommended index 1 whose query returns three prices gives
     * onQueryIabProductSkuFinished(list, 1). If the query returns an empty list, the result is
     * onQueryError("empty sku PriceInfos") instead.
     */
    private void queryPlayIabProductSku(@Nullable SkuListSummary iabItemInfoListSummary,
                                        @NonNull QueryPlayIabProductSkuCallback callback) {
        if (iabItemInfoListSummary == null) {
            callback.onQueryError(new IllegalStateException("iabItemInfoListSummary should not be null"));
            return;
        }

        List<SkuItems.BaseSkuItem> iabItemInfoList = iabItemInfoListSummary.getSkuItems();
        int recommendProductItemIndex = iabItemInfoListSummary.getRecommendSkuIndex();
        // A null or empty item list fails before any billing call is made.
        if (iabItemInfoList == null || iabItemInfoList.isEmpty()) {
            callback.onQueryError(new IllegalStateException("iab product info list should not be empty"));
            return;
        }

        mIabController.queryIabSku(iabItemInfoListSummary, new QuerySkuCallback() {
            @Override
            public void onQuerySkuFinished(List<Sku> skuPriceInfoList, SkuListSummary skuListSummary) {
                if (CollectionUtils.isEmpty(skuPriceInfoList)) {
                    callback.onQueryError(new Exception("empty sku PriceInfos"));
                    return;
                }

                callback.onQueryIabProductSkuFinished(skuPriceInfoList, recommendProductItemIndex);
            }

            @Override
            public void onQueryError(BillingError billingError) {
                // The BillingError constant's name becomes the exception message, so the cause
                // survives into the log written by the caller.
                callback.onQueryError(new Exception("BillingError : " + billingError.name()));
            }
        });
    }

}
