/*
 * Owned purchases live in two parallel static lists that every client shares. Only the test hook
 * fills them and only consumeAsync removes from them. Each answer is posted to the main looper, so
 * listeners run later on the main thread and never inside the call. Only launchBillingFlow checks
 * the connection. Play Billing answers SERVICE_DISCONNECTED to calls made before setup finishes,
 * but here queries, consume and acknowledge work without a connection.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (com.android.billingclient.api). No store is reached:
 * the connection succeeds, product queries answer every asked product with a price, the user owns
 * nothing, and a purchase flow ends cancelled by the user. Only a test may put an owned purchase
 * in, through {@link #addOwnedPurchaseForTest}.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();
    private static final List<String> sOwnedPurchaseTypes = new ArrayList<>();

    /**
     * For tests only: makes the store report this purchase, of the given SkuType, as owned.
     */
    public static synchronized void addOwnedPurchaseForTest(String productType, Purchase purchase) {
        sOwnedPurchases.add(purchase);
        sOwnedPurchaseTypes.add(productType);
    }

    private static synchronized List<Purchase> getOwnedPurchases(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < sOwnedPurchases.size(); i++) {
            if (sOwnedPurchaseTypes.get(i).equals(productType)) {
                purchases.add(sOwnedPurchases.get(i));
            }
        }
        return purchases;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Play Billing throws when no purchases listener is set. This stub builds with a null
         * listener, and launchBillingFlow then reports nothing.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            productDetailsList.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), productDetailsList));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = getOwnedPurchases(params.getProductType());
        mHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * The flow opens and the user leaves it: the listener hears USER_CANCELED with no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        if (mPurchasesUpdatedListener != null) {
            mHandler.post(() -> mPurchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase flow cancelled"), null));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (int i = sOwnedPurchases.size() - 1; i >= 0; i--) {
                if (sOwnedPurchases.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    sOwnedPurchases.remove(i);
                    sOwnedPurchaseTypes.remove(i);
                    removed = true;
                }
            }
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onConsumeResponse(new BillingResult(code, ""), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean found = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : sOwnedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged();
                    found = true;
                }
            }
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code, "")));
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        mHandler.post(() -> listener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED)));
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
