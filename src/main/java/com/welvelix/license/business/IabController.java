/*
 * Wraps the Play Billing client for the app: connecting, looking up prices, reading owned
 * purchases, launching checkout, and consuming or acknowledging purchases. Requests that arrive
 * before setup finishes are parked in one field slot per kind and replayed from
 * onBillingSetupFinished; after a failed setup or dispose, the public request methods report
 * errors instead. Purchase results arrive through the single PurchasesUpdatedListener built in the
 * constructor. It checks signatures with BillingHelper, reports to the callback that the pay
 * methods stored, and sends estimated-revenue events priced from the SKU cache that the
 * multi-product query fills. Callers must call startIabClient after construction, and most results
 * are posted to the main thread through mHandler.
 */
package com.welvelix.license.business;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.common.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.track.handler.IAPRevenueData;
import com.welvelix.license.PurchaseTrackHistoryConfigHost;
import com.welvelix.license.business.iabutil.BillingHelper;
import com.welvelix.license.business.iabutil.IabInventory;
import com.welvelix.license.business.model.IabItemInfos;
import com.welvelix.license.business.model.ThinkSku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business logic for in app billing controller.
 */
public class IabController {
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("2E0E0D27300902150003083A15"));
    /**
     * SKU id to detail cache, filled only when a multi-product price query completes and read by
     * the purchase listener to price tracking events. Entries are overwritten on re-query and
     * never removed, and the map object itself is what QueryMultipleIabProductsPriceCallback
     * receives.
     */
    private final Map<String, ThinkSku.PlaySkuDetailInfo> mSkuResultInfoMap;
    private final Context mAppContext;

    // The helper object to talk with Google Play billing service.
    private BillingClient mBillingClient;
    /**
     * Lifecycle state: Inited after construction, SettingUp in startIabClient, then SetupSucceeded
     * or SetupFailed from the connection callback, and Disposed from disposeIabClient. It is
     * volatile because the billing callback writes it while callers read it from their own
     * threads.
     */
    private volatile IabClientState mIabClientState;

    private final boolean mShouldAutoAcknowledgePurchase = true;

    // A handler for the UI thread.
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Checks each purchase's JSON against its signature, using the public key passed to the
     * constructor.
     */
    private final BillingHelper mBillingHelper;

    /**
     * Callback of the checkout flow in progress, set by doPaySubsProduct or doPayInAppProduct. It
     * is cleared once the listener has reported or the launch fails, so a second pay call before
     * then replaces the first caller's callback.
     */
    private IabPayCallback mOngoingIabPayCallback;

    /**
     * Parked consume request; there is one slot, so a second consumeAsync before setup overwrites
     * the first.
     */
    private Purchase mToConsumePurchase;
    private ConsumeFinishedListener mToConsumeFinishedListener;
    private QueryPurchaseCallback mToQueryInventoryCallback;

    /**
     * Parked single-price request (product id, SKU type, callback), replayed after a successful
     * setup and cleared by resetToQueryIabPriceDate.
     */
    private String mToQueryPricePlayIabProductId;
    private ThinkSku.SkuType mToQueryProductSkuType;
    private QueryPriceCallback mToQueryPriceCallback;

    /**
     * Parked multi-product price request, replayed after a successful setup.
     */
    private List<IabItemInfos.IabProductInfo> mQueryIabProductItems;
    private QueryMultipleIabProductsPriceCallback mToQueryMultipleIabProductsPriceCallback;

    /**
     * Advertising id fetched asynchronously; while it is null or empty, getAccountId falls back to
     * the DCID form.
     */
    private String mUserGaid;

    /**
     * Firebase id that getPayProfileTrackIds puts into the checkout profile id.
     */
    private String mFirebaseUserId;

    /**
     * Results are posted to the main thread; onQueryError gets Misc for any lookup failure, or the
     * mapped setup error if setup fails while the request is parked.
     */
    public static interface QueryPriceCallback {
        void onQueryPriceFinished(String iabProductId, ThinkSku.SkuType skuType, ThinkSku.PriceInfo priceInfo);

        void onQueryError(BillingError error);
    }

    /**
     * onQueryPricesFinished receives the shared cache, so it holds every SKU loaded so far and not
     * only the ones asked for in that call.
     */
    public static interface QueryMultipleIabProductsPriceCallback {
        void onQueryPricesFinished(Map<String, ThinkSku.PlaySkuDetailInfo> skuResultInfoMap);

        void onQueryError(BillingError error);
    }

    public static interface QueryPurchaseCallback {
        /**
         * queryUserInventory类似的查询已购买项目完成
         */
        void onQueryInventoryFinished(IabInventory inventory);

        /**
         * 执行queryUserInventory类似的查询已购买项目出错
         */
        void onQueryError(BillingError error);
    }

    /**
     * Success is posted to the main thread from the purchase listener. onIabPayFailed receives a
     * BillingResponseCode and runs synchronously on the caller's thread when launchBillingFlow
     * itself is rejected.
     */
    public static interface IabPayCallback {
        void onIabPaySuccess(Purchase purchase);

        void onIabPayFailed(int responseCode);
    }

    /**
     * Runs on the billing client's callback thread, not posted. purchase is null when the request
     * fails because of the client state.
     */
    public static interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, boolean success);
    }

    public interface AcknowledgeFinishedListener {
        void onAcknowledgePurchaseFinished(String purchaseToken, boolean success);
    }

    /**
     * The error code for the Billing.
     */
    public static enum BillingError {
        /**
         * The Google Play billing service is unavailable.
         */
        ServiceUnavailable,

        /**
         * Billing API version is not supported for the type requested
         */
        BillingUnavailable,

        /**
         * Server error, invalid data or unknown error
         */
        Misc
    }

    /**
     * Only SetupSucceeded lets requests reach the billing client directly; Inited and SettingUp
     * park them, and SetupFailed and Disposed fail them.
     */
    private enum IabClientState {
        Inited, SettingUp, SetupFailed, SetupSucceeded, Disposed
    }

    /**
     * Builds the billing client and its purchase listener but does not connect; startIabClient has
     * to be called before any request can be served.
     */
    public IabController(Context context, String publicKey) {
        mAppContext = context.getApplicationContext();
        mBillingHelper = new BillingHelper(context.getApplicationContext(), publicKey);

        mSkuResultInfoMap = new HashMap<>();

        // Handles every purchase update for this client, including ones for which no pay call has
        // stored a callback; in that case an OK update simply returns.
        final PurchasesUpdatedListener listener = (billingResult, purchases) -> {
            final int responseCode = billingResult.getResponseCode();
            gDebug.d("PurchasesUpdatedListener responseCode: " + responseCode);
            // 针对各种情况下 mOngoingIabPayCallback 是否为空情况的处理：
            // 1、各种不成功的，不管是响应码不成功或者签名不对，都当成onIabPayFailed回调返回；

            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Only the first purchase in the list is handled; an OK result with an empty list
                // is reported as a failure with ERROR.
                Purchase purchase = purchases.isEmpty() ? null : purchases.get(0);
                // The callback is copied into a local because the posted task runs after the field
                // is cleared further down.
                IabPayCallback iabPayCallback = mOngoingIabPayCallback;
                if (iabPayCallback == null) {
                    // 应用层没有注册支付监听
                    return;
                }
                mHandler.post(() -> {
                    if (purchase == null) {
                        iabPayCallback.onIabPayFailed(BillingClient.BillingResponseCode.ERROR);
                        return;
                    }

                    String purchaseStr = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    // Only a purchase whose signature matches is reported as a success and goes on
                    // to tracking and acknowledgement; a mismatch is reported as a failure with
                    // the original OK response code.
                    if (mBillingHelper.verifyValidSignature(purchaseStr, signature)) {
                        iabPayCallback.onIabPaySuccess(purchase);

                        String orderId = purchase.getOrderId();
                        // A stored send time greater than zero means revenue events were already
                        // sent for this order id, so the events are not sent a second time.
                        long sendTime = PurchaseTrackHistoryConfigHost.getSendTrackEventTime(mAppContext, orderId);
                        // 防重复上报
                        if (sendTime > 0) {
                            return;
                        }


                        List<String> skuList = purchase.getSkus();
                        // Prices come from mSkuResultInfoMap, so revenue events are sent only when
                        // an earlier queryMultipleIabProductsPrice has loaded this purchase's
                        // first SKU.
                        if (!CollectionUtils.isEmpty(skuList) && !mSkuResultInfoMap.isEmpty()) {
                            String sku = skuList.get(0);
                            ThinkSku.PlaySkuDetailInfo playSkuDetailInfo = mSkuResultInfoMap.get(sku);
                            if (playSkuDetailInfo != null) {
                                double pricePureValue = playSkuDetailInfo.getPriceInfo().value;
                                String freeTrialPeriod = playSkuDetailInfo.getSkuDetails().getFreeTrialPeriod();
                                boolean isFreeTrial = !TextUtils.isEmpty(freeTrialPeriod);
                                String currencyCode = playSkuDetailInfo.getPriceInfo().currencyCode;
                                String prodType = getIapType(playSkuDetailInfo);
                                // pricePureValue becomes the estimated value and purchaseAmount
                                // the amount actually charged. For a subscription with a trial
                                // priced 10.0, a convert rate of 0.25 and 4 renewals, the estimate
                                // is 10.0 × 0.25 × 4 = 10.0 and purchaseAmount is 0.
                                double purchaseAmount = pricePureValue;

                                // FreeTrial: 预估金额为转换概率乘以订阅 Sku 的价格，实际购买金额为 0
                                if (isFreeTrial) {
                                    double convertPercent = getFreeTrialConvertPercent(sku);
                                    // The lookup returns -1 when nothing is configured, or NaN
                                    // when the default key is absent; both fail the > 0 test, so
                                    // the list price is kept.
                                    if (convertPercent > 0) {
                                        gDebug.d("Get FreeTrial Subs Convert Percent: " + convertPercent);
                                        pricePureValue *= convertPercent;
                                    }
                                    purchaseAmount = 0;
                                }

                                // 订阅：预估金额要乘以预估续订次数
                                if ("subs".equalsIgnoreCase(playSkuDetailInfo.getSkuDetails().getType())) {
                                    double renewTimes = getSubsRenewEstimateTimes(sku);
                                    if (renewTimes > 0) {
                                        gDebug.d("Get Subs Renew Estimate Times: " + renewTimes);
                                        pricePureValue *= renewTimes;
                                    }
                                }

                                IAPTrackEventHelper.sendEstimatePurchaseEvent(playSkuDetailInfo.getPriceInfo().currencyCode, pricePureValue, playSkuDetailInfo.getSkuDetails().getType(), isFreeTrial, sku, freeTrialPeriod);

                                IAPTrackEventHelper.sendPurchaseEvent(new IAPRevenueData(currencyCode, purchaseAmount, sku, prodType, "",
                                        isFreeTrial, false, pricePureValue));

                                // The send time is recorded only after both events go out, so a
                                // repeated update for the same order returns at the check above.
                                PurchaseTrackHistoryConfigHost.setSendTrackEventTime(mAppContext, orderId, System.currentTimeMillis());
                            }

                            // acknowledge purchase
                            doAcknowledgePurchaseAsync(purchase.getPurchaseToken(), (pt, success) -> gDebug.e("Acknowledge purchase: " + pt + " result: " + success));

                        }
                    } else {
                        gDebug.e("Got a purchase: " + purchase + ", but signature is bad. Skipping...");
                        iabPayCallback.onIabPayFailed(responseCode);
                    }
                });
                // The callback is cleared right after posting, so a later update that no pay call
                // asked for finds it null.
                mOngoingIabPayCallback = null;
            } else {
                // Handle any other error codes.
                IabPayCallback iabPayCallback = mOngoingIabPayCallback;
                // Failures are reported only if a checkout is in progress, and only once, because
                // the callback is cleared after posting.
                if (iabPayCallback != null) {
                    mHandler.post(() -> iabPayCallback.onIabPayFailed(responseCode));
                    mOngoingIabPayCallback = null;
                }
            }
        };

        // Pending purchases are enabled on the client, so purchases can be in a state other than
        // PURCHASED; consumeAllInappPurchases filters on that state.
        mBillingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(listener).enablePendingPurchases().build();
        mIabClientState = IabClientState.Inited;
    }

    /**
     * Maps the SKU type to "inapp", "subs" or "unknown", ignoring case; for example "SUBS" gives
     * "subs" and "" gives "unknown".
     */
    private static String getIapType(ThinkSku.PlaySkuDetailInfo playSkuDetailInfo) {
        String skuProductType = playSkuDetailInfo.getSkuDetails().getType();
        String type = "inapp";

        if (!"inapp".equalsIgnoreCase(skuProductType)) {
            if ("subs".equalsIgnoreCase(skuProductType)) {
                type = "subs";
            } else {
                type = "unknown";
            }
        }
        return type;
    }

    /**
     * 获取订阅 Sku 的 Free Trial 后续转换购买率
     *
     * @param sku 订阅 Sku
     */
    private double getFreeTrialConvertPercent(String sku) {
        String iabSkuEstimateConfigValue = ThinkLicenseConfigure.getIabSkuEstimateConfigJson();
        double price = -1;
        if (iabSkuEstimateConfigValue != null && !TextUtils.isEmpty(iabSkuEstimateConfigValue)) {
            try {
                JSONObject jsonObject = new JSONObject(iabSkuEstimateConfigValue);
                JSONObject object = jsonObject.optJSONObject("free_trial_convert");
                if (object == null) {
                    return price;
                }

                double defaultPrice = object.optDouble("default_convert_rate");
                JSONObject defaultObject = object.optJSONObject("sku_convert_rate");
                if (defaultObject != null && defaultObject.has(sku)) {
                    price = defaultObject.optDouble(sku);
                } else {
                    price = defaultPrice;
                }
            } catch (JSONException e) {
                gDebug.d("==> read sku convert percent error");
            }
        }
        return price;
    }

    /**
     * Same shape as the trial lookup but under "subs_renew", with "default_renew_times" and
     * "sku_renew_times". It returns 1 when the config is blank, cannot be parsed, or lacks the
     * section, so the estimate is left unscaled.
     */
    private double getSubsRenewEstimateTimes(String sku) {
        String iabSkuEstimateConfigValue = ThinkLicenseConfigure.getIabSkuEstimateConfigJson();
        double price = 1;
        if (iabSkuEstimateConfigValue != null && !TextUtils.isEmpty(iabSkuEstimateConfigValue)) {
            try {
                JSONObject jsonObject = new JSONObject(iabSkuEstimateConfigValue);
                JSONObject object = jsonObject.optJSONObject("subs_renew");
                if (object == null) {
                    return price;
                }

                double defaultPrice = object.optDouble("default_renew_times");
                JSONObject defaultObject = object.optJSONObject("sku_renew_times");
                if (defaultObject != null && defaultObject.has(sku)) {
                    price = defaultObject.optDouble(sku);
                } else {
                    price = defaultPrice;
                }
            } catch (JSONException e) {
                gDebug.d("==> read subs sku renew times error");
            }
        }
        return price;
    }

    /**
     * Returns silently once a dispose has nulled the client. Otherwise it marks the client
     * SettingUp before connecting, so requests made from now on are parked rather than failed.
     */
    public void startIabClient() {
        if (mBillingClient == null) {
            return;
        }

        gDebug.d("start IabHelper");
        mIabClientState = IabClientState.SettingUp;

        // 获取广告 ID
        GoogleIdUtility.getInstance().fetchGoogleAdidWithFirebaseUserIdAsync(mAppContext, new GoogleIdUtility.FetchGoogleAdvertisingIdCallback() {
            @Override
            public void onFetchSuccess(String gaid, String firebaseInstanceId) {
                gDebug.d("startIabClient onFetchGaidSuccess");
                mUserGaid = gaid;
                mFirebaseUserId = firebaseInstanceId;
            }

            @Override
            public void onFetchFailure(String firebaseInstanceId) {
                gDebug.e("startIabClient onFetchGaidFailure");
                mFirebaseUserId = firebaseInstanceId;
            }
        });

        try {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    gDebug.i("Setup finished.");
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        gDebug.e("Problem setting up in-app billing: " + responseCode);
                        // Setup failure maps the response code to a BillingError and reports it to
                        // a parked single-price request and a parked inventory request.
                        mIabClientState = IabClientState.SetupFailed;

                        BillingError type;
                        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                            type = BillingError.BillingUnavailable;
                        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                            type = BillingError.ServiceUnavailable;
                        } else {
                            type = BillingError.Misc;
                        }

                        if (mToQueryPricePlayIabProductId != null && mToQueryPriceCallback != null) {
                            QueryPriceCallback queryPriceCallback = mToQueryPriceCallback;
                            BillingError error = type;
                            mHandler.post(() -> queryPriceCallback.onQueryError(error));
                        }

                        if (mToQueryInventoryCallback != null) {
                            QueryPurchaseCallback queryPurchaseCallback = mToQueryInventoryCallback;
                            BillingError error = type;
                            mHandler.post(() -> queryPurchaseCallback.onQueryError(error));
                        }
                    } else {
                        // Guards against a dispose that happened while the connection was still
                        // being set up.
                        if (mBillingClient == null) {
                            return;
                        }

                        // The state changes before the replays, so requests made while the replays
                        // run go straight to the client instead of being parked.
                        mIabClientState = IabClientState.SetupSucceeded;
                        if (mToQueryPricePlayIabProductId != null && mToQueryPriceCallback != null) {
                            gDebug.d("To Query Single Iab Product Price");

                            doQueryPriceAsync(mToQueryPricePlayIabProductId, mToQueryProductSkuType, mToQueryPriceCallback);
                            // Each parked request is cleared after replay so that a later setup
                            // does not run it again.
                            resetToQueryIabPriceDate();
                        }

                        if (mQueryIabProductItems != null && mToQueryMultipleIabProductsPriceCallback != null) {
                            gDebug.d("To Query Multiple Iab Products Price");

                            doQueryIabSkuDetailsListAsync(mQueryIabProductItems, mToQueryMultipleIabProductsPriceCallback);
                        }

                        if (mToQueryInventoryCallback != null) {
                            doQueryUserInventoryAsync(mToQueryInventoryCallback);
                            resetToQueryIabInventory();
                        }

                        if (mToConsumePurchase != null && mToConsumeFinishedListener != null) {
                            doConsumeAsync(mToConsumePurchase, mToConsumeFinishedListener);
                            resetToConsumePurchase();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    gDebug.d("The BillingService is Disconnected.");
                }
            });
        } catch (Exception e) {
            // If startConnection throws, the state becomes SetupFailed, so later public requests
            // fail at once.
            gDebug.e("IabHelper setup :", e);
            mIabClientState = IabClientState.SetupFailed;
        }
    }

    /**
     * Dispose Iab client, so that Iab client is no continue used anymore.
     */
    public void disposeIabClient() {
        // The connection is ended and the client dropped only when it reports ready. The state
        // becomes Disposed either way, so every later public request is refused, and all parked
        // requests are dropped.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
        mIabClientState = IabClientState.Disposed;

        resetToQueryIabPriceDate();
        resetToQueryIabInventory();
        resetToConsumePurchase();
    }

    /**
     * Converts the caller's item type to a SKU type (SUBS to ProSubs, anything else to ProInApp),
     * then fails, parks or runs the query according to the client state.
     */
    public void queryPrice(String iabProductId, IabItemInfos.IabProductItemType type, QueryPriceCallback queryPriceCallback) {
        final ThinkSku.SkuType mToQueryProductSkuType;
        if (type == IabItemInfos.IabProductItemType.SUBS) {
            mToQueryProductSkuType = ThinkSku.SkuType.ProSubs;
        } else {
            mToQueryProductSkuType = ThinkSku.SkuType.ProInApp;
        }

        if (mIabClientState == IabClientState.SetupFailed || mIabClientState == IabClientState.Disposed) {
            gDebug.e("queryPrice failed, mIabClientState: " + mIabClientState);
            mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
        } else if (mIabClientState == IabClientState.Inited || mIabClientState == IabClientState.SettingUp) {
            gDebug.d("IabHelper is not setup, do query after setup complete");

            // If IabHelper is not ready, keep the query request on stack, and do the request after
            // BillingService is established.
            mToQueryPricePlayIabProductId = iabProductId;

            // Writes the field through this, because the local variable declared above has the
            // same name.
            this.mToQueryProductSkuType = mToQueryProductSkuType;
            mToQueryPriceCallback = queryPriceCallback;
        } else if (mIabClientState == IabClientState.SetupSucceeded) {
            // Else, IabHelper has been setup already. Directly do the query request.
            doQueryPriceAsync(iabProductId, mToQueryProductSkuType, queryPriceCallback);
        }
    }

    /**
     * Same three-way state handling as queryPrice, for a list of products that may mix in-app
     * items and subscriptions.
     */
    public void queryMultipleIabProductsPrice(List<IabItemInfos.IabProductInfo> iabProductInfos, QueryMultipleIabProductsPriceCallback queryPriceCallback) {
        if (mIabClientState == IabClientState.SetupFailed || mIabClientState == IabClientState.Disposed) {
            gDebug.e("queryPrice failed, mIabClientState: " + mIabClientState);
            mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
        } else if (mIabClientState == IabClientState.Inited || mIabClientState == IabClientState.SettingUp) {
            gDebug.d("IabHelper is not setup, do query Multiple Iab Products after setup complete");

            // If IabHelper is not ready, keep the query request on stack, and do the request after
            // BillingService is established.
            mQueryIabProductItems = iabProductInfos;
            mToQueryMultipleIabProductsPriceCallback = queryPriceCallback;
        } else if (mIabClientState == IabClientState.SetupSucceeded) {
            // Else, IabHelper has been setup already. Directly do the query request.
            doQueryIabSkuDetailsListAsync(iabProductInfos, queryPriceCallback);
        }
    }

    /**
     * Queries one SKU. A null list, a non-OK code, or an OK code with an empty list each end in
     * Misc. The price is micros divided by one million, so 4990000 gives 4.99, computed here in
     * float arithmetic.
     */
    private void doQueryPriceAsync(String iabProductItemId, ThinkSku.SkuType type, QueryPriceCallback queryPriceCallback) {
        if (mBillingClient == null) {
            mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
            return;
        }


        List<String> skuList = new ArrayList<>();
        String itemType = type == ThinkSku.SkuType.ProSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;

        skuList.add(iabProductItemId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(itemType);

        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            final int responseCode = billingResult.getResponseCode();
            if (skuDetailsList == null) {
                mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
                return;
            }

            gDebug.d("skuDetailsList :" + skuDetailsList);

            SkuDetails skuDetails = null;
            // skuDetails有可能为空，但responseCode是OK的
            if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {
                skuDetails = skuDetailsList.get(0);
            }

            if (skuDetails == null) {
                mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
                return;
            } else {
                gDebug.d("Get InAppBilling SkuDetailInfo: " + skuDetails);
            }

            ThinkSku.PriceInfo priceInfo = new ThinkSku.PriceInfo(skuDetails.getPriceCurrencyCode(), skuDetails.getPriceAmountMicros() * 1.0f / 1E06F, skuDetails.getPrice());

            mHandler.post(() -> queryPriceCallback.onQueryPriceFinished(iabProductItemId, type, priceInfo));
        });
    }

    /**
     * Splits the products by type; anything not INAPP is queried as a subscription. The in-app
     * request is always queued first and the subscription request second, even when one of the
     * lists is empty.
     */
    private void doQueryIabSkuDetailsListAsync(List<IabItemInfos.IabProductInfo> iabProductInfos, QueryMultipleIabProductsPriceCallback queryPriceCallback) {
        List<String> subsSkuList = new ArrayList<>();
        List<String> inappSkuList = new ArrayList<>();

        for (IabItemInfos.IabProductInfo info : iabProductInfos) {
            IabItemInfos.IabProductItemType type = info.getIabProductItemType();
            if (type == IabItemInfos.IabProductItemType.INAPP) {
                inappSkuList.add(info.iabProductItemId);
            } else {
                subsSkuList.add(info.iabProductItemId);
            }
        }

        List<SkuDetailsParams> skuDetailsParamsList = new ArrayList<>();
        List<SkuDetails> skuDetailsResults = new ArrayList<>();

        SkuDetailsParams.Builder paramsInApp = SkuDetailsParams.newBuilder();
        paramsInApp.setSkusList(inappSkuList).setType(BillingClient.SkuType.INAPP);
        skuDetailsParamsList.add(paramsInApp.build());

        SkuDetailsParams.Builder paramsSubs = SkuDetailsParams.newBuilder();
        paramsSubs.setSkusList(subsSkuList).setType(BillingClient.SkuType.SUBS);
        skuDetailsParamsList.add(paramsSubs.build());

        querySkuDetailsAsync(skuDetailsParamsList, skuDetailsResults, queryPriceCallback);
    }

    /**
     * Copies the request list so the chained queries can remove items without changing the
     * caller's list, then starts the chain with the first request.
     */
    private void querySkuDetailsAsync(List<SkuDetailsParams> skuDetailsParamsList, List<SkuDetails> skuDetailsResults, QueryMultipleIabProductsPriceCallback queryPriceCallback) {
        List<SkuDetailsParams> paramsList = new ArrayList<>(skuDetailsParamsList);        // Create temp object for storing.
        if (paramsList.size() > 0) {
            SkuDetailsParams params = paramsList.get(0);
            paramsList.remove(0);
            querySkuDetailsAsyncInternal(params, paramsList, skuDetailsResults, queryPriceCallback);
        }
    }

    /**
     * Runs the queries one after another: each response starts the next request and adds its
     * details to skuDetailsResults. Any non-OK response or null list reports Misc, and no results
     * from that pass are put into the cache. For example, 2 in-app and 3 subscription ids mean two
     * calls and five cached entries.
     */
    private void querySkuDetailsAsyncInternal(SkuDetailsParams skuDetailsParams, List<SkuDetailsParams> skuDetailsParamsList, List<SkuDetails> skuDetailsResults, QueryMultipleIabProductsPriceCallback queryPriceCallback) {
        if (mBillingClient == null) {
            mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
            return;
        }

        mBillingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> {
            final int responseCode = billingResult.getResponseCode();
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
                return;
            }

            if (skuDetailsList == null) {
                mHandler.post(() -> queryPriceCallback.onQueryError(BillingError.Misc));
                return;
            }

            gDebug.d("skuDetailsList :" + skuDetailsList);
            skuDetailsResults.addAll(skuDetailsList);

            int skuDetailsParamsListSize = skuDetailsParamsList.size();
            if (skuDetailsParamsListSize > 0) {
                SkuDetailsParams temParams = skuDetailsParamsList.get(0);
                skuDetailsParamsList.remove(0);
                querySkuDetailsAsyncInternal(temParams, skuDetailsParamsList, skuDetailsResults, queryPriceCallback);
            } else {
                gDebug.d("Get IAB SkuDetailInfos count: " + skuDetailsResults.size());
                for (SkuDetails skuDetails : skuDetailsResults) {
                    // Converts micros in double arithmetic; for example 12990000 becomes 12.99.
                    ThinkSku.PriceInfo priceInfo = new ThinkSku.PriceInfo(skuDetails.getPriceCurrencyCode(), skuDetails.getPriceAmountMicros() / 1E06, skuDetails.getPrice());
                    ThinkSku.PlaySkuDetailInfo skuDetailInfo = new ThinkSku.PlaySkuDetailInfo(priceInfo, skuDetails);
                    // Details without a SKU id are left out of the cache.
                    if (!TextUtils.isEmpty(skuDetails.getSku())) {
                        mSkuResultInfoMap.put(skuDetails.getSku(), skuDetailInfo);
                    }
                }

                mHandler.post(() -> queryPriceCallback.onQueryPricesFinished(mSkuResultInfoMap));
            }
        });
    }

    /**
     * Same fail, park or run handling as the price queries. There is one parked slot, so a second
     * call before setup replaces the first callback.
     */
    public void queryUserInventory(QueryPurchaseCallback queryPurchaseCallback) {
        if (mIabClientState == IabClientState.SetupFailed || mIabClientState == IabClientState.Disposed) {
            gDebug.e("queryPrice failed, mIabClientState: " + mIabClientState);
            mHandler.post(() -> queryPurchaseCallback.onQueryError(BillingError.Misc));
        } else if (mIabClientState == IabClientState.Inited || mIabClientState == IabClientState.SettingUp) {
            gDebug.d("IabHelper is not setup, do query after setup complete");

            // If IabHelper is not ready, keep the query request on stack, and do the request after
            // BillingService is established.
            mToQueryInventoryCallback = queryPurchaseCallback;
        } else if (mIabClientState == IabClientState.SetupSucceeded) {
            // Else, IabHelper has been setup already. Directly do the query request.
            doQueryUserInventoryAsync(queryPurchaseCallback);
        }
    }

    /**
     * Acknowledges and then consumes every owned in-app purchase in the PURCHASED state, leaving
     * pending ones alone. The acknowledge and consume calls are both sent without waiting for each
     * other's result.
     */
    public void consumeAllInappPurchases() {
        queryUserInventory(new QueryPurchaseCallback() {
            @Override
            public void onQueryError(BillingError error) {
                gDebug.e("onQueryError = " + error);
            }

            @Override
            public void onQueryInventoryFinished(IabInventory inventory) {
                gDebug.i("onQueryInventoryFinished");
                if (inventory == null) {
                    return;
                }

                List<Purchase> inappPurchaseList = inventory.getInappPurchases();
                if (inappPurchaseList == null || inappPurchaseList.isEmpty()) {
                    return;
                }

                for (Purchase purchase : inappPurchaseList) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }

                    if (!purchase.isAcknowledged()) {
                        acknowledgeAsync(purchase.getPurchaseToken(), (purchaseToken, result) -> gDebug.i("acknowledgeAsync finished, result = " + result));
                    }

                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        consumeAsync(purchase, (p, success) -> gDebug.i("onConsumeFinished result = " + success));
                    }
                }
            }
        });
    }

    /**
     * Keeps the client in a local so the nested callbacks keep using the same instance if the
     * field is nulled. It queries subscriptions, then in-app purchases; an error in either step
     * reports Misc and skips the rest.
     */
    private void doQueryUserInventoryAsync(QueryPurchaseCallback queryPurchaseCallback) {
        BillingClient billingClient = mBillingClient;
        if (billingClient == null) {
            mHandler.post(() -> queryPurchaseCallback.onQueryError(BillingError.Misc));
            return;
        }

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), (result, purchaseList) -> {
            int responseCode = result.getResponseCode();
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                mHandler.post(() -> queryPurchaseCallback.onQueryError(BillingError.Misc));
                return;
            }

            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), (billingResult, purchasesList) -> {
                final int responseCode1 = billingResult.getResponseCode();
                if (responseCode1 != BillingClient.BillingResponseCode.OK) {
                    mHandler.post(() -> queryPurchaseCallback.onQueryError(BillingError.Misc));
                    return;
                }
                // The inventory gets the in-app list first and the subscription list second. It is
                // posted to the caller before the unacknowledged tokens from both lists are
                // acknowledged in the background.
                final IabInventory iabInventory = new IabInventory(purchasesList, purchaseList);
                mHandler.post(() -> queryPurchaseCallback.onQueryInventoryFinished(iabInventory));

                List<String> notAcknowledgeList = new ArrayList<>();
                for (Purchase purchase : purchaseList) {
                    if (!purchase.isAcknowledged()) {
                        notAcknowledgeList.add(purchase.getPurchaseToken());
                    }
                }
                for (Purchase purchase : purchasesList) {
                    if (!purchase.isAcknowledged()) {
                        notAcknowledgeList.add(purchase.getPurchaseToken());
                    }
                }
                if (notAcknowledgeList.size() > 0) {
                    doAcknowledgePurchasesAsync(notAcknowledgeList);
                }
            });
        });
    }

    /**
     * Builds "f-<firebase id>;s-<scene id>", with the scene part capped at 29 characters including
     * "s-", which leaves 27 characters of the scene id. For example, ids "xyz" and "abc" give
     * "f-xyz;s-abc", and a null Firebase id becomes "f-null".
     */
    private String getPayProfileTrackIds(String sceneId) {
        String fUserId = "f-" + mFirebaseUserId;
        String sceneIdTrackOriginalValue = "s-" + sceneId;
        gDebug.d("sceneIdTrackOriginalValue: " + sceneIdTrackOriginalValue);
        // 场景 id 截取到 29 个字符，避免超出长度限制
        if ((sceneIdTrackOriginalValue.length() > 29)) {
            sceneIdTrackOriginalValue = sceneIdTrackOriginalValue.substring(0, 29);
        }
        String payProfileTrackIds = fUserId + ";" + sceneIdTrackOriginalValue;
        gDebug.d("payProfileTrackIds: " + payProfileTrackIds);
        return payProfileTrackIds;
    }


    /**
     * Uses "adid-<advertising id>" when one has been fetched, otherwise "dcid-" followed by the
     * DCID from ThUserTrackManager.
     */
    private String getAccountId() {
        String accountId;
        if (mUserGaid == null || mUserGaid.isEmpty()) {
            accountId = getUserDCID();
        } else {
            accountId = getPayAdidAccountId();
        }
        return accountId;
    }

    private String getPayAdidAccountId() {
        return "adid-" + mUserGaid;
    }

    private String getUserDCID() {
        return "dcid-" + ThUserTrackManager.getDCID(mAppContext);
    }

    /**
     * If either id is still missing, fetches both first. Success and failure both go on to
     * checkout, so a purchase can start without an advertising id.
     */
    public void paySubsProduct(Activity activity, final ThinkSku.PlaySkuDetailInfo skuDetailInfo, String sceneId, IabPayCallback
            iabPayCallback) {
        if (mUserGaid == null || mUserGaid.isEmpty() || mFirebaseUserId == null) {
            GoogleIdUtility.getInstance().fetchGoogleAdidWithFirebaseUserIdAsync(mAppContext, new GoogleIdUtility.FetchGoogleAdvertisingIdCallback() {
                @Override
                public void onFetchSuccess(String gaid, String firebaseInstanceId) {
                    gDebug.d("pay_subs_product onFetchGaid Success");
                    mUserGaid = gaid;
                    mFirebaseUserId = firebaseInstanceId;
                    doPaySubsProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
                }

                @Override
                public void onFetchFailure(String firebaseInstanceId) {
                    gDebug.e("pay_subs_product onFetchGaidFailure");
                    if (firebaseInstanceId != null) {
                        mFirebaseUserId = firebaseInstanceId;
                    }
                    doPaySubsProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
                }
            });
        } else {
            doPaySubsProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
        }
    }

    /**
     * Stores the callback in the field before launching, because the purchase listener can report
     * through it. A rejected launch is reported synchronously on this thread and the field is
     * cleared.
     */
    private void doPaySubsProduct(Activity activity, final ThinkSku.PlaySkuDetailInfo skuDetailInfo, String sceneId, IabPayCallback mOngoingIabPayCallback) {
        this.mOngoingIabPayCallback = mOngoingIabPayCallback;

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailInfo.getSkuDetails()).setObfuscatedAccountId(getAccountId()).setObfuscatedProfileId(getPayProfileTrackIds(sceneId)).build();

        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, flowParams);
        gDebug.d("Play pay result : " + billingResult.getResponseCode());

        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            mOngoingIabPayCallback.onIabPayFailed(responseCode);
            this.mOngoingIabPayCallback = null;
        }
    }

    /**
     * Same id prefetch as paySubsProduct, which then launches checkout for an in-app product.
     */
    public void payInAppProduct(Activity activity, final ThinkSku.PlaySkuDetailInfo skuDetailInfo, String sceneId, IabPayCallback iabPayCallback) {
        if (mUserGaid == null || mUserGaid.isEmpty() || mFirebaseUserId == null) {
            final GoogleIdUtility.FetchGoogleAdvertisingIdCallback fetchGaidWithFirebaseIIdCallback = new GoogleIdUtility.FetchGoogleAdvertisingIdCallback() {
                @Override
                public void onFetchSuccess(String gaid, String firebaseInstanceId) {
                    gDebug.d("pay_inapp_product onFetchGaidSuccess");
                    mUserGaid = gaid;
                    mFirebaseUserId = firebaseInstanceId;
                    doPayInAppProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
                }

                @Override
                public void onFetchFailure(String firebaseInstanceId) {
                    gDebug.e("pay_inapp_product onFetchGaidFailure");
                    if (firebaseInstanceId != null) {
                        mFirebaseUserId = firebaseInstanceId;
                    }
                    doPayInAppProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
                }
            };
            GoogleIdUtility.getInstance().fetchGoogleAdidWithFirebaseUserIdAsync(mAppContext, fetchGaidWithFirebaseIIdCallback);
        } else {
            doPayInAppProduct(activity, skuDetailInfo, sceneId, iabPayCallback);
        }
    }

    /**
     * Same as doPaySubsProduct: the callback is stored before the launch, and a launch that is not
     * OK is reported straight away and the callback cleared.
     */
    private void doPayInAppProduct(Activity activity, final ThinkSku.PlaySkuDetailInfo skuDetailInfo, String sceneId, IabPayCallback mOngoingIabPayCallback) {
        this.mOngoingIabPayCallback = mOngoingIabPayCallback;

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailInfo.getSkuDetails()).setObfuscatedAccountId(getAccountId()).setObfuscatedProfileId(getPayProfileTrackIds(sceneId)).build();

        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, flowParams);
        final int responseCode = billingResult.getResponseCode();
        gDebug.d("Play pay result : " + responseCode);

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            mOngoingIabPayCallback.onIabPayFailed(responseCode);
            this.mOngoingIabPayCallback = null;
        }
    }

    /**
     * A failed or disposed client reports false at once, on the caller's thread. Before setup the
     * request is parked in a single slot, and a later call overwrites it.
     */
    public void consumeAsync(Purchase purchase, ConsumeFinishedListener consumeFinishedListener) {
        if (mIabClientState == IabClientState.SetupFailed || mIabClientState == IabClientState.Disposed) {
            gDebug.e("queryPrice failed, mIabClientState: " + mIabClientState);
            consumeFinishedListener.onConsumeFinished(null, false);
        } else if (mIabClientState == IabClientState.Inited || mIabClientState == IabClientState.SettingUp) {
            gDebug.d("IabHelper is not setup, do query after setup complete");

            // If IabHelper is not ready, keep the query request on stack, and do the request after
            // BillingService is established.
            mToConsumePurchase = purchase;
            mToConsumeFinishedListener = consumeFinishedListener;
        } else if (mIabClientState == IabClientState.SetupSucceeded) {
            // Else, IabHelper has been setup already. Directly do the query request.
            doConsumeAsync(purchase, consumeFinishedListener);
        }
    }

    /**
     * Reports true only for an OK response. The listener is called from the billing callback
     * without being posted to the main thread.
     */
    private void doConsumeAsync(Purchase purchase, ConsumeFinishedListener consumeFinishedListener) {
        ConsumeResponseListener consumeResponseListener = (billingResult, purchaseToken) -> {
            consumeFinishedListener.onConsumeFinished(purchase, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        };
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * Unlike the other requests, nothing is parked here: any state other than SetupSucceeded
     * reports false straight away.
     */
    public void acknowledgeAsync(String purchaseToken, AcknowledgeFinishedListener acknowledgeFinishedListener) {
        if (mIabClientState == IabClientState.SetupFailed || mIabClientState == IabClientState.Disposed) {
            gDebug.e("acknowledgeAsync failed, mIabClientState: " + mIabClientState);
            acknowledgeFinishedListener.onAcknowledgePurchaseFinished(purchaseToken, false);
        } else if (mIabClientState == IabClientState.Inited || mIabClientState == IabClientState.SettingUp) {
            gDebug.d("IabHelper is not setup, acknowledgeAsync failed");

            acknowledgeFinishedListener.onAcknowledgePurchaseFinished(purchaseToken, false);
        } else if (mIabClientState == IabClientState.SetupSucceeded) {
            // Else, IabHelper has been setup already. Directly do the query request.
            doAcknowledgePurchaseAsync(purchaseToken, acknowledgeFinishedListener);
        }
    }

    /**
     * Sends the acknowledge call from a new thread. The listener logs the outcome and reports true
     * only for OK.
     */
    private void doAcknowledgePurchaseAsync(String purchaseToken, AcknowledgeFinishedListener acknowledgeFinishedListener) {
        new Thread(() -> {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    gDebug.d("AcknowledgePurchase success, token:" + purchaseToken);
                } else {
                    gDebug.e("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + purchaseToken);
                }
                acknowledgeFinishedListener.onAcknowledgePurchaseFinished(purchaseToken, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
            };
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }).start();
    }

    /**
     * Acknowledges each token in turn from a single background thread. There is no callback to the
     * caller; each result is only logged.
     */
    private void doAcknowledgePurchasesAsync(List<String> purchaseTokenList) {
        new Thread(() -> {
            for (final String token : purchaseTokenList) {
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        gDebug.d("AcknowledgePurchase success, token: " + token);
                    } else {
                        gDebug.e("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token :" + token);
                    }
                };
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }).start();
    }

    private void resetToConsumePurchase() {
        mToConsumePurchase = null;
        mToConsumeFinishedListener = null;
    }

    private void resetToQueryIabInventory() {
        this.mToQueryInventoryCallback = null;
    }

    /**
     * Clears the parked single-price request; called after its replay and on dispose.
     */
    private void resetToQueryIabPriceDate() {
        mToQueryPricePlayIabProductId = null;
        mToQueryProductSkuType = null;
        mToQueryPriceCallback = null;
    }
}
