/*
 * Wraps the Play Billing client in a lazily created singleton. Each billing operation first goes
 * through checkAndWaitForIabClientConnected, which runs the request at once when the client is
 * connected. Otherwise it queues the request and starts a connection, and reports the outcome on
 * the main thread within 15 seconds. pay launches a billing flow and records the caller's callback
 * and scene by product ID. The client's purchases listener later uses those records to verify,
 * acknowledge, track and report the purchase. Price queries send one request per product type in
 * turn and turn each result into a PlaySkuDetailInfo, which is cached in mSkuResultInfoMap;
 * trackPurchase later reads that cache for revenue data.
 */
package com.welvelix.license.business.iab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.util.CollectionUtils;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.track.handler.IAPRevenueData;
import com.welvelix.license.business.callback.ConsumePurchaseCallback;
import com.welvelix.license.business.callback.QuerySkuCallback;
import com.welvelix.license.business.callback.ShowInAppMessagesIfInGracePeriodOrPaymentHoldListener;
import com.welvelix.license.business.license.GoogleIdUtility;
import com.welvelix.license.business.license.IAPTrackEventHelper;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.IabInventory;
import com.welvelix.license.business.model.MyPurchase;
import com.welvelix.license.business.model.PlaySkuDetailInfo;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuItems;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IabController {
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("2E0E0D27300902150003083A15"));
    
    
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile IabController gInstance;

    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * keeps no Activity alive.
     */
    private final Context mAppContext;

    /**
     * Pending pay callbacks keyed by product ID. doPay adds an entry only when launchBillingFlow
     * returns OK, and the purchases listener removes it when that product arrives. A null or empty
     * purchase list clears all entries, and so does releaseConnection. A second pay for the same
     * product before the first resolves replaces the earlier callback.
     */
    private final Map<String, IabPayCallback> mIabPayCallbackMap = new HashMap<>();

    /**
     * Pay scene per product ID, written next to the callback in doPay and read by trackPurchase.
     * Entries are never removed, so each later pay for the same product overwrites the scene.
     */
    private final Map<String, String> mIabPaySceneMap = new HashMap<>();

    /**
     * Not final because releaseConnection sets it to null; the inventory and product-detail
     * queries check for null before using it.
     */
    private BillingClient mBillingClient;

    /**
     * Read and written from callers, from the billing callbacks and from the wait thread in
     * startIabClient, hence volatile. Only SETUP_SUCCEEDED lets a request run without queueing.
     */
    private volatile IabClientState mIabClientState;



    /**
     * Creates the instance on first use from AppContext.get(); later calls return the same
     * instance without locking.
     */
    public static IabController getInstance() {
        if (gInstance == null) {
            synchronized (IabController.class) {
                if (gInstance == null) {
                    gInstance = new IabController(AppContext.get());
                }
            }
        }
        return gInstance;
    }

    private IabController(Context context) {
        mAppContext = context.getApplicationContext();

        // Receives the outcome of each billing flow launched on this client. Results are handed to
        // callers through AppContext.runOnMainUiThread, so pay callbacks run on the main thread.
        PurchasesUpdatedListener purchasesUpdatedListener = (result, purchases) -> {


            int billingResponseCode = result.getResponseCode();
            gDebug.d("PurchasesUpdatedListener responseCode: " + result.getResponseCode()
                    + ", purchase count: " + (purchases == null ? 0 : purchases.size()));

            // With no pending pay callback there is nobody to notify, so the purchase is neither
            // verified, acknowledged nor tracked here. The acknowledge pass in
            // doQueryUserInventoryAsync picks up unacknowledged purchases the next time inventory
            // is queried.
            if (mIabPayCallbackMap.isEmpty()) {
                gDebug.d("IabPayCallbackMap is empty");
                return;
            }

            // A null or empty list cannot be tied to a product. Every pending callback therefore
            // fails with the same response code, and the whole map is cleared.
            if (purchases == null || purchases.isEmpty()) {
                gDebug.d("No purchases");
                for (String skuId : mIabPayCallbackMap.keySet()) {
                    final IabPayCallback callback = mIabPayCallbackMap.get(skuId);
                    if (callback != null) {
                        AppContext.runOnMainUiThread(() ->
                            callback.onIabPayFailed(billingResponseCode));
                    }
                }
                mIabPayCallbackMap.clear();
            } else {
                for (final Purchase purchase : purchases) {
                    List<String> skuList = purchase.getProducts();

                    if (skuList.isEmpty()) {
                        gDebug.d("No products of this purchase: " + purchase.getPurchaseToken());
                        continue;
                    }

                    // Only the first product of a purchase is used as the key, so a purchase is
                    // matched only to the callback registered for its first product.
                    String skuId = skuList.get(0);
                    final IabPayCallback callback = mIabPayCallbackMap.get(skuId);
                    // Removed before the null check so that each callback is used for at most one
                    // delivered purchase.
                    mIabPayCallbackMap.remove(skuId);
                    if (callback == null) {
                        continue;
                    }

                    if (billingResponseCode == BillingResponseCode.OK) {
                        String signedData = purchase.getOriginalJson();
                        String signature = purchase.getSignature();

                        // Checks the signature over the purchase's original JSON against the
                        // configured public key. A bad signature reports ERROR and skips
                        // acknowledgement and tracking for that purchase.
                        if (!Security.verifyValidSignature(LicenseConfigure.getPlayBillingBase64ApiPublicKey(),
                                signedData, signature)) {
                            gDebug.e("Got a purchase: " + purchase + ", but signature is bad. Skipping...");
                            AppContext.runOnMainUiThread(() -> callback.onIabPayFailed(BillingResponseCode.ERROR));
                            continue;
                        }

                        // Acknowledgement runs on its own thread and its result is only logged.
                        // onIabPaySuccess below is posted without waiting for it.
                        doAcknowledgePurchaseAsync(purchase.getPurchaseToken(), (token, success) ->
                                gDebug.d("Acknowledge purchase: " + token + " result: " + success)
                        );

                        // Tracking finds prices in mSkuResultInfoMap, so a purchase of a product
                        // never priced through queryIabSku is not tracked.
                        trackPurchase(purchase, mIabPaySceneMap.get(skuId));

                        AppContext.runOnMainUiThread(() -> callback.onIabPaySuccess(purchase));
                    } else {
                        // Purchases delivered with a non-OK code fail each matching callback with
                        // that same code.
                        AppContext.runOnMainUiThread(() ->
                            callback.onIabPayFailed(billingResponseCode));
                    }
                }
            }
        };

        // Built with the application context and pending purchases enabled. No connection is
        // opened here; the first billing operation opens it through
        // checkAndWaitForIabClientConnected.
        mBillingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        mIabClientState = IabClientState.INIT;
    }

    /**
     * Reads the remote product list config: the "iab_product_items" array, an optional recommended
     * ID and unit-price display settings. Malformed JSON or a missing array returns null. Entries
     * that parseIabProductConfigFromJson rejects are left out of the list.
     */
    public static SkuListSummary parseIabSubProductItemsFromJson(String jsonString) {
        List<SkuItems.BaseSkuItem> skuItemList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("iab_product_items");
            // optString yields an empty string when the key is missing, so no item matches and the
            // recommended index stays 0.
            String recommendedSku = jsonObject.optString("recommended_iab_item_id");
            int recommendItemIndex = 0;

            boolean showUnitPrice = jsonObject.optBoolean("show_unit_price", false);
            BillingPeriod.PeriodType unitPricePeriodType;
            if (showUnitPrice) {
                String unitPricePeriod = jsonObject.optString("unit_price_period");
                // Period codes map as d to DAY, m to MONTH and y to YEAR. "w", a missing value or
                // any other code gives WEEK.
                switch (unitPricePeriod) {
                    case "d":
                        unitPricePeriodType = BillingPeriod.PeriodType.DAY;
                        break;
                    case "m":
                        unitPricePeriodType = BillingPeriod.PeriodType.MONTH;
                        break;
                    case "y":
                        unitPricePeriodType = BillingPeriod.PeriodType.YEAR;
                        break;
                    case "w":
                    default:
                        unitPricePeriodType = BillingPeriod.PeriodType.WEEK;
                        break;
                }
            } else {
                // WEEK is still passed when unit prices are hidden, so SkuListSummary always gets
                // a non-null period.
                unitPricePeriodType = BillingPeriod.PeriodType.WEEK;
            }

            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                SkuItems.BaseSkuItem item = parseIabProductConfigFromJson(itemJsonObj);
                if (item != null) {
                    skuItemList.add(item);
                    // Matching ignores case, and if several items match, the last one wins.
                    if (!TextUtils.isEmpty(recommendedSku) &&
                            item.getSkuId().equalsIgnoreCase(recommendedSku)) {
                        // This is the position in the JSON array. It equals the position in
                        // skuItemList only when no earlier entry was skipped. For example, with
                        // entries [invalid, A, B] and B recommended, the index is 2 while
                        // skuItemList is [A, B].
                        recommendItemIndex = i;
                    }
                }
            }
            return new SkuListSummary(skuItemList, recommendItemIndex, showUnitPrice, unitPricePeriodType);
        } catch (JSONException e) {
            gDebug.e(e);
        }

        return null;
    }

    /**
     * Waits for the connection, then prices the items; the callback receives either a connection
     * error or the query result.
     */
    private void queryMultipleIabProductsPrice(List<SkuItems.BaseSkuItem> skuItemList, QueryMultipleIabProductsPriceCallback queryCallback) {
        checkAndWaitForIabClientConnected(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                doQueryIabProductDetailsListAsync(skuItemList, queryCallback);
            }

            @Override
            public void onError(BillingError error) {
                queryCallback.onQueryError(error);
            }
        });
    }

    /**
     * Delivers the inventory on the main thread. It also starts acknowledging any unacknowledged
     * purchase found, after the inventory has been handed over.
     */
    public void queryUserInventory(final QueryPurchaseCallback queryCallback) {
        checkAndWaitForIabClientConnected(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                doQueryUserInventoryAsync(queryCallback);
            }

            @Override
            public void onError(BillingError error) {
                queryCallback.onQueryError(error);
            }
        });
    }

    public void pay(Activity activity, PlaySkuDetailInfo skuDetailInfo, String payScene,
                    final IabPayCallback iabPayCallback) {
        // Begin and end are paired below: onPayPreparationEnd is called only when delayRunner
        // reports that it has run onPayPreparationBegin; otherwise the pending begin is cancelled.
        DelayRunner delayRunner = new DelayRunner(iabPayCallback::onPayPreparationBegin, 1000);
        delayRunner.run();

        checkAndWaitForIabClientConnected(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                // The Firebase user ID and advertising ID from this lookup become the profile and
                // account IDs attached to the billing flow in doPay.
                GoogleIdUtility.getInstance().getGoogleIdAsync(mAppContext, 1, (googleId) -> {
                    if (!delayRunner.hasRun()) {
                        delayRunner.cancel();
                    } else {
                        iabPayCallback.onPayPreparationEnd();
                    }

                    doPay(activity, skuDetailInfo, payScene, googleId.firebaseUserId, googleId.gaid, iabPayCallback);
                });
            }

            @Override
            public void onError(BillingError error) {
                // Every connection error, including a timeout, reaches the pay callback as
                // BILLING_UNAVAILABLE.
                iabPayCallback.onIabPayFailed(BillingResponseCode.BILLING_UNAVAILABLE);
            }
        });
    }

    /**
     * Queries inventory, then acknowledges and consumes each in-app purchase in PURCHASED state;
     * pending purchases are skipped. The callback may be null. Its onConsumed fires once per
     * finished consume, whether or not the consume succeeded; the result is only logged.
     */
    public void consumeAllInappPurchases(ConsumePurchaseCallback callback) {
        checkAndWaitForIabClientConnected(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                queryUserInventory(new QueryPurchaseCallback() {
                    @Override
                    public void onQueryError(BillingError error) {
                        gDebug.e("consumeAllInappPurchases onQueryError = " + error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onQueryInventoryFinished(IabInventory iabInventory) {
                        gDebug.i("consumeAllInappPurchases onQueryInventoryFinished");
                        List<Purchase> inappPurchaseList = iabInventory.getInappPurchases();
                        // onNoInappPurchase is called only when the in-app list is null or empty;
                        // subscriptions are never consumed here.
                        if (inappPurchaseList == null || inappPurchaseList.isEmpty()) {
                            gDebug.d("consumeAllInappPurchases No inapp purchases");
                            if (callback != null) {
                                callback.onNoInappPurchase();
                            }
                        } else {
                            gDebug.d("has inapp purchase, order id" + inappPurchaseList.get(0).getOrderId());
                            for (Purchase purchase : inappPurchaseList) {
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    continue;
                                }
                                if (!purchase.isAcknowledged()) {
                                    // Acknowledge and consume are both started without waiting for
                                    // each other, so the consume does not depend on the
                                    // acknowledge result.
                                    doAcknowledgePurchaseAsync(purchase.getPurchaseToken(),
                                            (purchaseToken, result) ->
                                                    gDebug.d("AcknowledgeAsync finished, result: " + result)
                                    );
                                }
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    doConsumePurchase(purchase, (p, result) -> {
                                        gDebug.i("onConsumeFinished result: " + result
                                        );
                                        if (callback != null) {
                                            // Reports only the first product ID of the purchase
                                            // along with its token and order ID.
                                            callback.onConsumed(p.getPurchaseToken(), p.getProducts().get(0), p.getOrderId());
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(BillingError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void showInAppMessagesIfInGracePeriodOrPaymentHold(Activity activity,
            final ShowInAppMessagesIfInGracePeriodOrPaymentHoldListener listener) {
        checkAndWaitForIabClientConnected(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                // Only transactional messages are requested, such as payment-issue prompts for
                // subscriptions in grace period or on hold.
                InAppMessageParams params = InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(
                        InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL).build();
                mBillingClient.showInAppMessages(activity, params, inAppMessageResult -> {
                    int responseCode = inAppMessageResult.getResponseCode();

                    gDebug.d("showInAppMessages result code: " + responseCode);
                    // A null listener still lets the messages show; the result is then only
                    // logged.
                    if (listener == null) {
                        return;
                    }
                    // NO_ACTION_NEEDED and SUBSCRIPTION_STATUS_UPDATED have their own listener
                    // calls; any other code is reported as onError.
                    switch (responseCode) {
                        case InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED:
                            listener.onNoActionNeeded();
                            break;
                        case InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED:
                            listener.onPaymentFixed();
                            break;
                        default:
                            listener.onError();
                    }
                });

                }

            @Override
            public void onError(BillingError error) {

            }
        });
    }

    /**
     * Queries subscriptions first, then in-app purchases from inside the first response, so the
     * two requests never overlap. A non-OK response at either step fails the whole query with MISC
     * and delivers neither list. The two lists are filled inside the callbacks and wrapped into
     * one IabInventory only after both succeed.
     */
    private void doQueryUserInventoryAsync(QueryPurchaseCallback queryCallback) {
        List<Purchase> playInappPurchasesList = new ArrayList<>();
        List<Purchase> playSubsPurchasesList = new ArrayList<>();

        gDebug.d("doQueryUserInventoryAsync");
        if (mBillingClient == null) {
            gDebug.e("mBillingClient is null, cancel call doQueryUserInventoryAsync");
            AppContext.runOnMainUiThread(() -> queryCallback.onQueryError(BillingError.MISC));
            return;
        }

        gDebug.d("query subs skus");
        // The nested in-app query uses this captured reference rather than the field, so it still
        // has a client if releaseConnection clears mBillingClient in between.
        final BillingClient billingClient = mBillingClient;
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.SUBS)
                        .build(),
                (subsResult, subsPurchasesList) -> {
                    if (subsResult.getResponseCode() != BillingResponseCode.OK) {
                        gDebug.d("response not ok, is: " + subsResult.getResponseCode() + ", " + subsResult.getDebugMessage());
                        AppContext.runOnMainUiThread(() -> queryCallback.onQueryError(BillingError.MISC));
                        return;
                    } else {
                        playSubsPurchasesList.addAll(subsPurchasesList);
                    }

                    gDebug.d("query inapp skus");
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.SkuType.INAPP)
                                    .build(),
                            (inappResult, inappPurchasesList) -> {
                                if (inappResult.getResponseCode() != BillingResponseCode.OK) {
                                    gDebug.d("response not ok, is: " + inappResult.getResponseCode() + ", " + inappResult.getDebugMessage());
                                    AppContext.runOnMainUiThread(() -> queryCallback.onQueryError(BillingError.MISC));
                                    return;
                                } else {
                                    playInappPurchasesList.addAll(inappPurchasesList);
                                }

                                final IabInventory iabInventory = new IabInventory(playInappPurchasesList, playSubsPurchasesList);
                                // The inventory reaches the caller before the acknowledge pass
                                // starts, and that pass does not change the lists handed over.
                                AppContext.runOnMainUiThread(() -> queryCallback.onQueryInventoryFinished(iabInventory));

                                acknowledge(playSubsPurchasesList, playInappPurchasesList);
                            });
                }
        );
    }

    /**
     * Collects the tokens of every unacknowledged purchase from both lists, subscriptions first,
     * and acknowledges them on one background thread. An empty token list starts no thread.
     */
    private void acknowledge(List<Purchase> playSubsPurchasesList, List<Purchase> playInappPurchasesList) {
        List<String> acknowledgePurchaseTokenList = new ArrayList<>();
        for (Purchase purchase : playSubsPurchasesList) {
            if (!purchase.isAcknowledged()) {
                acknowledgePurchaseTokenList.add(purchase.getPurchaseToken());
            }
        }
        for (Purchase purchase : playInappPurchasesList) {
            if (!purchase.isAcknowledged()) {
                acknowledgePurchaseTokenList.add(purchase.getPurchaseToken());
            }
        }

        if (!acknowledgePurchaseTokenList.isEmpty()) {
            doAcknowledgePurchasesAsync(acknowledgePurchaseTokenList);
        }
    }

    /**
     * Builds the profile ID "f-<firebase id>;s-<scene>". A null Firebase ID gives just "f-", and a
     * null scene becomes "s-null" through string concatenation.
     */
    private String getPayProfileTrackIds(String payScene, String firebaseInstanceId) {
        int maxLength = 64;
        String PROFILE_TRACK_ID_PREFIX_FIREBASE = "f-";
        // Room reserved for the firebase prefix plus a 32-char id
        int reservedLength = PROFILE_TRACK_ID_PREFIX_FIREBASE.length() + 32;
        String profileTrackIdFirebasePart = PROFILE_TRACK_ID_PREFIX_FIREBASE + (firebaseInstanceId == null ? "" : firebaseInstanceId);
        int reservedLength2 = ";".length();
        String PROFILE_TRACK_ID_PREFIX_SCENE = "s-";
        String profileTrackIdScenePart = PROFILE_TRACK_ID_PREFIX_SCENE + payScene;
        if (profileTrackIdScenePart.length() + reservedLength + reservedLength2 > maxLength) {
            int maxSceneLength = maxLength - reservedLength - reservedLength2;
            // For example, a 40-character scene makes "s-..." 42 characters. Since 42 + 35 = 77 >
            // 64, it is cut to its first 29 characters: "s-" plus 27 characters of the scene. Only
            // the scene part is ever shortened.
            profileTrackIdScenePart = profileTrackIdScenePart.substring(0, maxSceneLength);
        }
        String result = profileTrackIdFirebasePart + ";" + profileTrackIdScenePart;
        gDebug.d("gp track id: " + result);
        return result;
    }

    /**
     * Uses "adid-" plus the advertising ID when one is available. When it is null or empty, the
     * fallback is "dcid-" plus the value from ThUserTrackManager.getDCID.
     */
    private String getAccountId(String gaid) {
        String result;
        if (gaid != null && !gaid.isEmpty()) {
            result = "adid-" + gaid;
        } else {
            result = "dcid-" + ThUserTrackManager.getDCID(mAppContext);
        }
        return result;
    }


    /**
     * Launches the billing flow for a single product and returns at once; the purchase result
     * arrives later in the purchases listener. The callback and scene are registered only after a
     * successful launch. A failed launch reports its response code straight to the callback, on
     * the current thread.
     */
    private void doPay(Activity activity, PlaySkuDetailInfo skuDetailInfo, String payScene,
                       String firebaseInstanceId, String gaid, final IabPayCallback iabPayCallback) {

        ProductDetails productDetails = skuDetailInfo.getProductDetails();

        final String skuId = productDetails.getProductId();
        gDebug.d("doPay skuId:" + skuId + " , scene: " + payScene + ", skuDetail: " + skuDetailInfo);


        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);


        Sku.OfferData offerData = skuDetailInfo.getSubscriptionOfferInfo();
        // Only subscriptions carry offer data. In-app products have none, and the builder then
        // gets no offer token.
        if (offerData != null) {
            builder.setOfferToken(offerData.getOfferToken());
        }
        productDetailsParamsList.add(builder.build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(getAccountId(gaid))
                .setObfuscatedProfileId(getPayProfileTrackIds(payScene, firebaseInstanceId))
                .build();
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        gDebug.d("Call launchBillingFlow result: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            iabPayCallback.onIabPayFailed(billingResult.getResponseCode());

        } else {
            mIabPaySceneMap.put(skuId, payScene);
            mIabPayCallbackMap.put(skuId, iabPayCallback);
        }
    }

    /**
     * success is true only for an OK response code; the listener is posted to the main thread.
     */
    private void doConsumePurchase(final Purchase purchase,
            final ConsumeFinishedListener listener) {
        final ConsumeResponseListener consumeListener = (result, s) -> {
            AppContext.runOnMainUiThread(() -> {
                listener.onConsumeFinished(purchase, result.getResponseCode() == BillingResponseCode.OK);
            });
        };
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Starts a thread only to issue the acknowledge call. The listener then runs on whatever
     * thread the billing library delivers the response on, not on the main thread. success is true
     * only for OK.
     */
    private void doAcknowledgePurchaseAsync(String purchaseToken, AcknowledgeFinishedListener listener) {
        new Thread(() -> {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = (billingResult) -> {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    gDebug.d("AcknowledgePurchase success, token: " + purchaseToken);
                } else {
                    gDebug.e("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + purchaseToken);
                }
                listener.onAcknowledgePurchaseFinished(purchaseToken, billingResult.getResponseCode() == BillingResponseCode.OK);
            };

            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }).start();
    }

    /**
     * Issues all acknowledgements from one background thread without waiting between them; each
     * outcome is only logged per token.
     */
    private void doAcknowledgePurchasesAsync(List<String> acknowledgePurchaseTokenList) {
        new Thread(() -> {
            for (final String purchaseToken: acknowledgePurchaseTokenList) {
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = (billingResult) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        gDebug.d("AcknowledgePurchase success, token: " + purchaseToken);
                    } else {
                        gDebug.e("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + purchaseToken);
                    }
                };

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }).start();
    }

    /**
     * Splits the items by type into at most two detail requests, subscriptions first. Any item not
     * typed SUBS is queried as in-app, and a SUBS-typed item is cast to SubsSkuItem. Non-empty
     * offer IDs are kept per subscription product so that a preferred offer can be picked later.
     * With no items, the callback gets an empty map on the main thread.
     */
    private void doQueryIabProductDetailsListAsync(List<SkuItems.BaseSkuItem> skuItems,
                                                   QueryMultipleIabProductsPriceCallback callback) {
        HashMap<String, String> offerIdMap = new HashMap<>();
        List<QueryProductDetailsParams.Product> subsProductList = new ArrayList<>();
        List<QueryProductDetailsParams.Product> inappProductList = new ArrayList<>();

        for (SkuItems.BaseSkuItem item : skuItems) {
            if (item.getSkuType() == SkuType.SUBS) {
                SkuItems.SubsSkuItem subsSkuItem = (SkuItems.SubsSkuItem) item;
                subsProductList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(subsSkuItem.getSkuId())
                                .setProductType(BillingClient.SkuType.SUBS)
                                .build()
                );

                String offerId = subsSkuItem.getOfferId();
                if (!TextUtils.isEmpty(offerId)) {
                    offerIdMap.put(item.getSkuId(), offerId);
                }
            } else { // Inapp
                inappProductList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(item.getSkuId())
                                .setProductType(BillingClient.SkuType.INAPP)
                                .build()
                );
            }
        }

        List<QueryProductDetailsParams> paramsList = new ArrayList<>();
        if (!subsProductList.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                    .setProductList(subsProductList)
                    .build();
            paramsList.add(queryProductDetailsParams);
        }

        if (!inappProductList.isEmpty()) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(inappProductList)
                            .build();
            paramsList.add(queryProductDetailsParams);
        }

        List<ProductDetails> resultList = new ArrayList<>();
        if (!paramsList.isEmpty()) {
            doQueryProductDetailsAsync(paramsList, resultList, offerIdMap, callback);
        } else {
            AppContext.runOnMainUiThread(() -> callback.onQueryPricesFinished(new HashMap<>()));
        }
    }
    /**
     * Copies the request list so the removals below never change the caller's list, then starts
     * the chain with the first request. An empty list returns without calling the callback.
     */
    private void doQueryProductDetailsAsync(List<QueryProductDetailsParams> paramsList,
                                            List<ProductDetails> resultList,
                                            Map<String, String> subsSkuIdOfferIdMap,
                                            QueryMultipleIabProductsPriceCallback callback) {
        List<QueryProductDetailsParams> remainingRequestList;
        if (paramsList.isEmpty()) {
            return;
        }
        remainingRequestList = new ArrayList<>(paramsList);

        QueryProductDetailsParams skuDetailsParams = remainingRequestList.get(0);
        remainingRequestList.remove(0);
        queryProductDetailsAsyncInternal(skuDetailsParams, remainingRequestList, resultList, subsSkuIdOfferIdMap, callback);
    }

    /**
     * Sends one detail request and, from its response, the next, so requests run one at a time in
     * list order. resultList gathers all responses. A non-OK response at any step reports MISC and
     * drops what was gathered. After the last response every product is converted and merged into
     * mSkuResultInfoMap.
     */
    private void queryProductDetailsAsyncInternal(QueryProductDetailsParams params,
                                               List<QueryProductDetailsParams> remainingRequestList,
                                               List<ProductDetails> resultList, Map<String, String> subsSkuIdOfferIdMap,
                                               QueryMultipleIabProductsPriceCallback callback) {
        gDebug.d("querySkuDetailsAsyncInternal");
        if (mBillingClient == null) {
            gDebug.e("mBillingClient is null, cancel call queryProductDetailsAsyncInternal");
            AppContext.runOnMainUiThread(() -> callback.onQueryError(BillingError.MISC));
            return;
        }


        ProductDetailsResponseListener productDetailsResponseListener = (billingResult, productDetailsResult) -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode != BillingResponseCode.OK) {
                gDebug.e("responseCode is not OK, is " + responseCode + ", message:" + billingResult.getDebugMessage());
                AppContext.runOnMainUiThread(() -> callback.onQueryError(BillingError.MISC));
                return;
            }

            gDebug.d("==> call queryProductDetailsAsyncInternal method, productDetailsList :" + productDetailsResult);


            resultList.addAll(productDetailsResult);
            if (!remainingRequestList.isEmpty()) {
                QueryProductDetailsParams nextParams = remainingRequestList.get(0);
                remainingRequestList.remove(0);
                // The recursion happens inside the response callback, so the stack does not grow
                // across requests; each step starts from a new callback.
                queryProductDetailsAsyncInternal(nextParams, remainingRequestList, resultList, subsSkuIdOfferIdMap, callback);
            } else {
                for(ProductDetails productDetails: resultList) {
                    String skuId = productDetails.getProductId();
                    PlaySkuDetailInfo skuDetailInfo = getSkuDetailedInfoFromPlayProductDetails(
                            productDetails, subsSkuIdOfferIdMap.get(skuId));

                    gDebug.d("productId: " + skuId + ", skuDetailInfo: " + skuDetailInfo);
                    // Products whose conversion returns null, for example a subscription without a
                    // recurring price, are left out of the cache.
                    if (!TextUtils.isEmpty(skuId) && skuDetailInfo != null) {
                        mSkuResultInfoMap.put(skuId, skuDetailInfo);
                    }
                }
                // The callback receives the shared cache itself. It can hold products from earlier
                // queries, and entries with the same product ID are overwritten, never removed.
                AppContext.runOnMainUiThread(() -> callback.onQueryPricesFinished(mSkuResultInfoMap));
            }
        };
        mBillingClient.queryProductDetailsAsync(params, productDetailsResponseListener);
    }


    /**
     * Turns Play product details into price, billing period and offer data; it returns null when
     * no usable price is found. Prices are micros divided by 1,000,000 as floats, for example
     * 4990000 micros becomes 4.99. Any product type other than "subs" (case ignored) is read as a
     * one-time purchase.
     */
    private PlaySkuDetailInfo getSkuDetailedInfoFromPlayProductDetails(ProductDetails productDetails, String prefOfferId) {
        String productType = productDetails.getProductType();
        PriceInfo priceInfo;
        BillingPeriod billingPeriod;
        if (productType.equalsIgnoreCase("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList =
                    productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetailsList == null || CollectionUtils.isEmpty(subscriptionOfferDetailsList)) {
                return null;
            }
            int offerCount = subscriptionOfferDetailsList.size();


            // With a single offer, prefOfferId is ignored. The first pricing phase with a positive
            // price supplies the price and period, and if all phases are free the method returns
            // null.
            if (offerCount == 1) {// Only one offer
                ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = subscriptionOfferDetailsList.get(0);
                String offerToken = subscriptionOfferDetails.getOfferToken();
                String offerId = subscriptionOfferDetails.getOfferId();
                for (ProductDetails.PricingPhase pricingPhase : subscriptionOfferDetails.getPricingPhases().getPricingPhaseList()) {
                    if (pricingPhase.getPriceAmountMicros() > 0) {
                        priceInfo = new PriceInfo(pricingPhase.getPriceCurrencyCode(),
                                pricingPhase.getPriceAmountMicros() * 1.0f / 1000000f);
                        Sku.OfferData offerData = new Sku.OfferData(offerToken, offerId);
                        billingPeriod = BillingPeriod.parseBillingPeriod(pricingPhase.getBillingPeriod());
                        return new PlaySkuDetailInfo(priceInfo, billingPeriod, productDetails, offerData);
                    }
                }

            } else {
                PriceInfo realPriceInfo = null;
                boolean offer1Cycle = false;
                boolean hasDiscountOffer = false;
                BillingPeriod realBillingPeriod = null;
                PriceInfo discountPriceInfo = null;
                int discountCycle = 0;
                BillingPeriod discountPeriod = null;
                BillingPeriod period1Cycle = null;
                // Only the first offer that passes both filters below is used, because the loop
                // returns inside its first full pass. If no offer passes, for example when
                // prefOfferId matches none, control falls through to the final return of null.
                for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
                    String offerToken = subscriptionOfferDetails.getOfferToken();
                    String offerId = subscriptionOfferDetails.getOfferId();

                    if (!TextUtils.isEmpty(prefOfferId) && !prefOfferId.equals(offerId)) {
                        gDebug.d("Not prefer id offer id:" + prefOfferId + ", check next.");
                        continue;
                    }
                    // An offer with no offer ID is the base plan on its own; it is skipped so that
                    // an actual offer is chosen.
                    if (TextUtils.isEmpty(offerId)) {
                        gDebug.d("OfferId is null, default offer, find next offer");
                        continue;
                    }

                    Sku.OfferData offerData = new Sku.OfferData(offerToken, offerId);

                    gDebug.d("==> SubscriptionOfferDetails, BasePlanId:" + subscriptionOfferDetails.getBasePlanId()
                            + "  offerId:" + offerId + " offerToken:" + offerToken);
                    for (ProductDetails.PricingPhase pricingPhase : subscriptionOfferDetails.getPricingPhases().getPricingPhaseList()) {
                        if (pricingPhase.getPriceAmountMicros() > 0) {
                            PriceInfo priceInfoItem = new PriceInfo(pricingPhase.getPriceCurrencyCode(),
                                    pricingPhase.getPriceAmountMicros() * 1.0f / 1000000f);
                            // Within the chosen offer, a paid FINITE_RECURRING phase is the
                            // introductory discount and also records its cycle count. A paid
                            // INFINITE_RECURRING phase is the regular price.
                            if (pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
                                discountPriceInfo = priceInfoItem;
                                gDebug.d("skuId: " + productDetails.getProductId()
                                        + ", pricingPhase cycle count: " + pricingPhase.getBillingCycleCount()
                                        + ", FormattedPrice: " + pricingPhase.getFormattedPrice()
                                        + ", BillingPeriod: " + pricingPhase.getBillingPeriod()
                                        + ", price: " + priceInfoItem.getValue()
                                        + ", currency: " + priceInfoItem.getCurrencyCode());
                                hasDiscountOffer = true;
                                discountPeriod = BillingPeriod.parseBillingPeriod(pricingPhase.getBillingPeriod());
                                discountCycle = pricingPhase.getBillingCycleCount();
                            } else if (pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
                                realPriceInfo = priceInfoItem;
                                realBillingPeriod = BillingPeriod.parseBillingPeriod(pricingPhase.getBillingPeriod());
                            }
                        } else {
                            // A free phase counts only when it lasts exactly one billing cycle; it
                            // sets offer1Cycle and its period. Free phases with more cycles are
                            // ignored.
                            if (pricingPhase.getBillingCycleCount() == 1) {
                                period1Cycle = BillingPeriod.parseBillingPeriod(pricingPhase.getBillingPeriod());
                                offer1Cycle = true;
                            }
                        }
                    }
                    // An offer without an endlessly recurring paid phase has no regular price, so
                    // the whole product yields null.
                    if (realPriceInfo == null) {
                        gDebug.e("No basic price info");
                        return null;
                    }
                    priceInfo = realPriceInfo;
                    billingPeriod = realBillingPeriod;
                    return new PlaySkuDetailInfo(priceInfo, billingPeriod, productDetails, offerData, offer1Cycle, period1Cycle,
                            hasDiscountOffer, discountPeriod, discountPriceInfo, discountCycle);
                }
            }
        } else {
            // One-time products get a lifetime billing period and no offer data. A product without
            // one-time offer details yields null.
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                priceInfo = new PriceInfo(oneTimePurchaseOfferDetails.getPriceCurrencyCode(),
                        oneTimePurchaseOfferDetails.getPriceAmountMicros() * 1.0f / 1000000f);
                billingPeriod = BillingPeriod.buildLifetimePeriod();
                return new PlaySkuDetailInfo(priceInfo, billingPeriod, productDetails, null);
            }
        }


        return null;
    }

    /**
     * "iab_item_type" and "product_item_id" are required, and a missing key makes getString throw,
     * which returns null. "discount_percent" defaults to 0, and "offer_id" becomes an empty string
     * when missing. Types other than "subs" and "iap" (case ignored) are logged and give null.
     */
    private static SkuItems.BaseSkuItem parseIabProductConfigFromJson(JSONObject jsonObject) {
        try {
            String iabSkuTypeString = jsonObject.getString("iab_item_type");
            String skuId = jsonObject.getString("product_item_id");
            double discount = jsonObject.optDouble("discount_percent", 0);

            if ("subs".equalsIgnoreCase(iabSkuTypeString)) {
                String offerId = jsonObject.optString("offer_id");
                return new SkuItems.SubsSkuItem(skuId, discount, offerId);
            } else if ("iap".equalsIgnoreCase(iabSkuTypeString)) {
                return new SkuItems.InappSkuItem(skuId, discount);
            } else {
                gDebug.e("Unknown iabItemType: " + iabSkuTypeString);
            }
        } catch (JSONException e) {
            gDebug.e(e);
        }

        return null;
    }

    /**
     * Lists in-app purchases first, then subscriptions, each tagged with its type; null or empty
     * lists add nothing.
     */
    public static List<MyPurchase> getPurchases(IabInventory inventory) {
        List<MyPurchase> purchaseList = new ArrayList<>();
        List<Purchase> inappPurchase = inventory.getInappPurchases();
        if (inappPurchase != null && !inappPurchase.isEmpty()) {
            for (Purchase purchase : inappPurchase) {
                purchaseList.add(new MyPurchase(purchase, SkuType.IAP));
            }
        }
        List<Purchase> subsPurchase = inventory.getSubsPurchases();
        if (subsPurchase != null && !subsPurchase.isEmpty()) {
            for (Purchase purchase : subsPurchase) {
                purchaseList.add(new MyPurchase(purchase, SkuType.SUBS));
            }
        }
        return purchaseList;
    }

    /**
     * Gives "inapp" or "subs" from the product type, ignoring case, and "unknown" for any other
     * type.
     */
    private static String getIapType(PlaySkuDetailInfo playSkuDetailInfo) {
        String iapType = "unknown";

        String productType = playSkuDetailInfo.getProductDetails().getProductType();
        if ("inapp".equalsIgnoreCase(productType)) {
            iapType = "inapp";
        } else if ("subs".equalsIgnoreCase(productType)) {
            iapType = "subs";
        }

        return iapType;
    }

    /**
     * Returns -1 when the estimate config is empty, lacks "free_trial_convert" or is malformed.
     * Otherwise the product's entry under "sku_convert_rate" wins over "default_convert_rate".
     * optDouble yields NaN for a missing key, and the caller's "> 0" test rejects NaN just as it
     * rejects -1.
     */
    private static double getFreeTrialConvertPercent(String skuId) {
        double freeTrialConvertPercent = -1;
        try {
            String skuEstimateConfigJson = LicenseConfigure.getIabSkuEstimateConfigJson();
            if (skuEstimateConfigJson == null || TextUtils.isEmpty(skuEstimateConfigJson)) {
                return freeTrialConvertPercent;
            }
            JSONObject jsonObject = new JSONObject(skuEstimateConfigJson);
            JSONObject freeTrialConvertJsonObject = jsonObject.optJSONObject("free_trial_convert");
            if (freeTrialConvertJsonObject == null) {
                return -1;
            }

            double defaultConvertPercent = freeTrialConvertJsonObject.optDouble("default_convert_rate");
            JSONObject skuConvertPercentJsonObject = freeTrialConvertJsonObject.optJSONObject("sku_convert_rate");
            if (skuConvertPercentJsonObject != null && skuConvertPercentJsonObject.has(skuId)) {
                freeTrialConvertPercent = skuConvertPercentJsonObject.optDouble(skuId);
            } else {
                freeTrialConvertPercent = defaultConvertPercent;
            }
        } catch (JSONException e) {
            gDebug.d("==> read sku convert percent error");
        }

        return freeTrialConvertPercent;
    }

    /**
     * Returns 1 when the estimate config is empty, lacks "subs_renew" or is malformed. Otherwise
     * the product's entry under "sku_renew_times" wins over "default_renew_times". A missing
     * default yields NaN, which the caller's "> 0" test ignores.
     */
    private static double getSubsRenewEstimateTimes(String skuId) {
        double renewTimes = 1;
        try {
            String skuEstimateConfigJson = LicenseConfigure.getIabSkuEstimateConfigJson();
            if (skuEstimateConfigJson == null || TextUtils.isEmpty(skuEstimateConfigJson)) {
                return renewTimes;
            }
            JSONObject jsonObject = new JSONObject(skuEstimateConfigJson);
            JSONObject subsRenewJsonObject = jsonObject.optJSONObject("subs_renew");
            if (subsRenewJsonObject == null) {
                return 1;
            }

            JSONObject skuRenewTimesJsonObject = subsRenewJsonObject.optJSONObject("sku_renew_times");
            if (skuRenewTimesJsonObject != null && skuRenewTimesJsonObject.has(skuId)) {
                renewTimes = skuRenewTimesJsonObject.optDouble(skuId);
            } else {
                renewTimes = subsRenewJsonObject.optDouble("default_renew_times");
            }
        } catch (JSONException e) {
            gDebug.d("==> read subs sku renew times error");
        }

        return renewTimes;
    }

    private interface StartIabClientCallback {
        void onSuccess();
        void onError(BillingError exception);
    }

    /**
     * Requests waiting for a connection. It is copy-on-write so that the wait thread in
     * startIabClient can iterate it while other threads still add requests.
     */
    private final List<StartIabClientCallback> mStartIabClientCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Cache of converted product details by product ID, filled by queryProductDetailsAsyncInternal
     * and read by trackPurchase. It persists for the singleton's lifetime.
     */
    private final Map<String, PlaySkuDetailInfo> mSkuResultInfoMap =  new HashMap<>();

    /**
     * When connected, the callback runs at once on the caller's thread; queued callbacks later run
     * on the main thread. INIT, SETUP_FAILED and DISPOSED all start a new connection, so a failed
     * or lost connection is retried on the next request. SETTING_UP only queues, so no second
     * connection starts.
     */
    private void checkAndWaitForIabClientConnected(StartIabClientCallback callback) {
        if (mIabClientState == IabClientState.SETUP_SUCCEEDED) {
            callback.onSuccess();
            return;
        }
        mStartIabClientCallbacks.add(new StartIabClientCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(BillingError error) {
                callback.onError(error);
            }
        });

        if (mIabClientState != IabClientState.SETTING_UP) {
            startIabClient();
        }
    }

    private void startIabClient() {
        gDebug.d("startIabClient");
        // Set before startConnection so that requests arriving meanwhile queue behind this attempt
        // instead of starting another.
        mIabClientState = IabClientState.SETTING_UP;
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the setup listener hand its error to the wait thread; null
        // afterwards means setup succeeded.
        final BillingError[] billingErrors = {null};

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                int responseCode = result.getResponseCode();
                gDebug.d("onBillingSetupFinished. Billing result code: " + responseCode);

                if (responseCode != BillingResponseCode.OK) {
                    gDebug.e("Problem setting up in-app billing: " + responseCode);
                    mIabClientState = IabClientState.SETUP_FAILED;
                    billingErrors[0] = getBillingError(responseCode);
                } else {
                    mIabClientState = IabClientState.SETUP_SUCCEEDED;
                }
                // Counted down after the state and error are written, so the wait thread sees both
                // once await returns true.
                countDownLatch.countDown();
            }

            // Only BILLING_UNAVAILABLE and SERVICE_UNAVAILABLE keep their own error; every other
            // failing code becomes MISC.
            private BillingError getBillingError(int responseCode) {
                BillingError billingError;
                if (responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                    billingError = BillingError.BILLING_UNAVAILABLE;
                } else if (responseCode == BillingResponseCode.SERVICE_UNAVAILABLE) {
                    billingError = BillingError.SERVICE_UNAVAILABLE;
                } else {
                    billingError = BillingError.MISC;
                }
                return billingError;
            }

            @Override
            public void onBillingServiceDisconnected() {
                gDebug.d("The BillingService is Disconnected.");
                // DISPOSED makes the next request reconnect through
                // checkAndWaitForIabClientConnected.
                mIabClientState = IabClientState.DISPOSED;
            }
        });

        ThThread thThread = new ThThread(() -> {
            try {
                // Waits on its own thread so no caller blocks; false after 15 seconds means setup
                // never reported back.
                boolean isConnected = countDownLatch.await(15, TimeUnit.SECONDS);
                for (final StartIabClientCallback callback : mStartIabClientCallbacks) {
                    if (isConnected) {
                        if (billingErrors[0] == null) {
                            AppContext.runOnMainUiThread(callback::onSuccess);
                        } else {
                            AppContext.runOnMainUiThread(() -> callback.onError(billingErrors[0]));
                        }
                    } else {
                        // On timeout every queued request gets BILLING_CONNECT_TIMEOUT, and each
                        // outcome is posted to the main thread.
                        AppContext.runOnMainUiThread(() -> callback.onError(BillingError.BILLING_CONNECT_TIMEOUT));
                    }
                }
                // Cleared after delivery so that the next connection attempt starts with only its
                // own requests.
                mStartIabClientCallbacks.clear();
            } catch (InterruptedException e) {
                gDebug.e(e);
            }
        });
        thThread.start();
    }

    /**
     * Ends the connection and drops the client only when it is ready. Pending pay callbacks are
     * discarded without being notified. The scene map and the product detail cache are kept.
     */
    public void releaseConnection() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }

        mIabPayCallbackMap.clear();
        mIabClientState = IabClientState.DISPOSED;
    }

    /**
     * Estimates the revenue of a purchase from skuDetailInfo.
     * With a free trial the base price is scaled by the configured convert rate; for subs SKUs the base price
     * times the configured renew times is added. Both values can be overridden per SKU ID in the estimate config.
     */
    public IAPRevenueData convertPlaySkuDetainInfoToIAPRevenueData(String skuId, PlaySkuDetailInfo skuDetailInfo, String payScene, Purchase purchase) {
        // Currency and regular price come from the regular price info; anyTierPrice is the amount
        // charged first, decided below.
        String currency = skuDetailInfo.getPriceInfo().getCurrencyCode();
        double price = skuDetailInfo.getPriceInfo().getValue();
        double anyTierPrice = 0;
        if (skuDetailInfo.hasFreeTrial()) {
            // A free trial means nothing is charged at purchase time, so the first charge is 0
            // even when a discount offer also exists.
            anyTierPrice = 0;
            gDebug.d("convertPlaySkuDetainInfoToIAPRevenueData, isFreeTrial: " + skuDetailInfo.hasDiscountOffer()
                    + ", price: " + anyTierPrice);

        } else {
            // The discounted price is used only when a discount offer exists and its price info is
            // present; otherwise the regular price applies.
            if (skuDetailInfo.hasDiscountOffer() && skuDetailInfo.getDiscountOfferPriceInfo() != null) {
                anyTierPrice = skuDetailInfo.getDiscountOfferPriceInfo().getValue();
                gDebug.d("convertPlaySkuDetainInfoToIAPRevenueData, hasDiscountOffer: " + skuDetailInfo.hasDiscountOffer()
                        + ", discountPrice: " + anyTierPrice);
            } else {
                anyTierPrice = skuDetailInfo.getPriceInfo().getValue();
                gDebug.d("convertPlaySkuDetainInfoToIAPRevenueData, hasDiscountOffer: " + skuDetailInfo.hasDiscountOffer()
                        + ", price: " + anyTierPrice);
            }
        }

        String iapType = getIapType(skuDetailInfo);

        // For example, a subscription at 9.99 with a free trial, a convert rate of 0.3 and 2 renew
        // times gives 9.99 × 0.3 = 2.997 here. Adding 9.99 × 2 = 19.98 below makes 22.977. Without
        // any estimate config, a 4.99 subscription with no trial gives 4.99 + 4.99 × 1 = 9.98. An
        // in-app product without a trial keeps its first charge.
        double estimatePrice = anyTierPrice;
        double estimateTimes;
        if (skuDetailInfo.hasFreeTrial()) {
            estimateTimes = getFreeTrialConvertPercent(skuId);
            if (estimateTimes > 0) {
                gDebug.d("Get FreeTrial Subs Convert Percent: " + estimateTimes);
                estimatePrice = price * estimateTimes;
            }
        }
        if ("subs".equalsIgnoreCase(skuDetailInfo.getProductDetails().getProductType())) {
            estimateTimes = getSubsRenewEstimateTimes(skuId);
            if (estimateTimes > 0) {
                gDebug.d("Get Subs Renew Estimate Times: " + estimateTimes);
                estimatePrice += price * estimateTimes;
            }
        }


        // The first charge and the estimate travel together with the trial and discount flags, the
        // scene and the purchase itself.
        return new IAPRevenueData(currency, anyTierPrice, skuId, iapType, payScene,
                skuDetailInfo.hasFreeTrial(), skuDetailInfo.hasDiscountOffer(), estimatePrice, purchase);
    }


    private void trackPurchase(Purchase purchase, String purchaseScene) {
        gDebug.d("trackPurchase, purchase: " +purchase + ", purchaseScene: " +
                purchaseScene);

        List<String> skuList = purchase.getSkus();
        // Nothing is sent when the purchase has no product or no prices have been cached yet.
        if (CollectionUtils.isEmpty(skuList) || mSkuResultInfoMap.isEmpty()) {
            return;
        }

        String skuId = skuList.get(0);
        PlaySkuDetailInfo playSkuDetailInfo = mSkuResultInfoMap.get(skuId);
        gDebug.d("trackPurchase, playSkuDetailInfo: " +playSkuDetailInfo);
        if (playSkuDetailInfo != null) {
            IAPRevenueData iapRevenueData = convertPlaySkuDetainInfoToIAPRevenueData(skuId,
                    playSkuDetailInfo, purchaseScene, purchase);
            gDebug.d("trackPurchase, iapRevenueData: " +iapRevenueData);
            // The free trial period is sent as a day count with a "d" suffix, for example "7d", or
            // as null when the product has no trial.
            String freeTrialPeriod = playSkuDetailInfo.getFreeTrialPeriod() == null ? null :
                    playSkuDetailInfo.getFreeTrialPeriod().getPeriodInDays() + "d";
            // The estimate event is sent before the purchase event, both from the same revenue
            // data.
            IAPTrackEventHelper.sendEstimatePurchaseEvent(iapRevenueData, freeTrialPeriod);
            IAPTrackEventHelper.sendPurchaseEvent(iapRevenueData);
        } else {
            gDebug.e("Get null priceInfo from iabProductId: " + skuId);
        }
    }


    /**
     * Prices the configured products and returns them as Sku objects in config order through
     * querySkuCallback. A null or empty list fails at once with INVALID_PARAMETER on the caller's
     * thread. Query results arrive on the main thread.
     */
    public void queryIabSku(SkuListSummary skuListSummary,
                            QuerySkuCallback querySkuCallback) {
        List<SkuItems.BaseSkuItem> baseSkuItemList = skuListSummary.getSkuItems();
        if (baseSkuItemList == null || baseSkuItemList.isEmpty()) {
            querySkuCallback.onQueryError(BillingError.INVALID_PARAMETER);
            return;
        }
        // A LinkedHashMap keeps the config order; duplicate product IDs collapse to the last item
        // with that ID.
        final Map<String, SkuItems.BaseSkuItem> iabProductInfoMap = new LinkedHashMap<>();
        for (SkuItems.BaseSkuItem skuItem : baseSkuItemList) {
            iabProductInfoMap.put(skuItem.getSkuId(), skuItem);
        }

        IabController.QueryMultipleIabProductsPriceCallback multipleSkuPriceCallback = new IabController.QueryMultipleIabProductsPriceCallback() {
            @Override
            public void onQueryError(BillingError error) {
                querySkuCallback.onQueryError(error);
            }

            @Override
            public void onQueryPricesFinished(Map<String, PlaySkuDetailInfo> skuResultMap) {
                gDebug.d("=== onQueryPricesFinished ");
                // An empty result, such as when Play returned no details for any product, is
                // reported as MISC.
                if (skuResultMap.isEmpty()) {
                    querySkuCallback.onQueryError(BillingError.MISC);
                    return;
                }
                final List<Sku> skuList = new ArrayList<>();
                for (Map.Entry<String, SkuItems.BaseSkuItem> entry : iabProductInfoMap.entrySet()) {
                    String iabProductId = entry.getKey();
                    SkuItems.BaseSkuItem baseSkuItem = entry.getValue();
                    // The result map can hold products from earlier queries; only products in this
                    // config list are turned into Skus, and those missing from the result are
                    // skipped.
                    final PlaySkuDetailInfo priceInfo = skuResultMap.get(iabProductId);
                    if (priceInfo == null) {
                        gDebug.e("Get null priceInfo from iabProductId: " + iabProductId);
                        continue;
                    }
                    Sku sku = null;
                    if (baseSkuItem instanceof SkuItems.SubsSkuItem) {
                        sku = new Sku(SkuType.SUBS, iabProductId,
                                baseSkuItem.getDiscountPercent(), priceInfo);
                    } else if (baseSkuItem instanceof SkuItems.InappSkuItem) {
                        sku = new Sku(SkuType.IAP, iabProductId,
                                baseSkuItem.getDiscountPercent(), priceInfo);
                    }

                    skuList.add(sku);
                }
                querySkuCallback.onQuerySkuFinished(skuList, skuListSummary);

                // Pre-cache Google ids after a successful query
                GoogleIdUtility.getInstance().preCacheGoogleId(mAppContext);
            }
        };

        queryMultipleIabProductsPrice(baseSkuItemList, multipleSkuPriceCallback);
    }

    /**
     * INIT before the first connection, SETTING_UP while one is pending, SETUP_SUCCEEDED when
     * requests may run at once. SETUP_FAILED, and DISPOSED after a disconnect or
     * releaseConnection, both lead to a new connection on the next request.
     */
    private enum IabClientState {
        INIT,
        SETTING_UP,
        SETUP_FAILED,
        SETUP_SUCCEEDED,
        DISPOSED
    }

    /**
     * onIabPayFailed receives a billing library response code. It is ERROR when the signature
     * check fails and BILLING_UNAVAILABLE when no connection could be made.
     */
    public interface IabPayCallback {

        void onPayPreparationBegin();
        void onPayPreparationEnd();
        void onIabPaySuccess(Purchase purchase);
        void onIabPayFailed(int responseCode);
    }

    /**
     * Called on the main thread; success is true only when the consume returned OK.
     */
    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, boolean success);
    }

    /**
     * Callback that notifies when an Acknowledge operation finishes.
     */
    public interface AcknowledgeFinishedListener {
        /**
         * Called on the billing library's response thread.
         */
        void onAcknowledgePurchaseFinished(String purchaseToken, boolean success);
    }

    /**
     * onQueryPricesFinished receives the shared detail cache keyed by product ID, which can
     * include products from earlier queries.
     */
    public interface QueryMultipleIabProductsPriceCallback {
        void onQueryError(BillingError error);

        void onQueryPricesFinished(Map<String, PlaySkuDetailInfo> skuResultMap);
    }


    /**
     * Both methods are called on the main thread; the inventory holds in-app and subscription
     * purchases in separate lists.
     */
    public interface QueryPurchaseCallback {
        void onQueryError(BillingError error);

        void onQueryInventoryFinished(IabInventory iabInventory);
    }
}
