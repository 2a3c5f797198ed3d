/*
 * Refreshes the license state of one SKU group by combining the device's Play billing purchases
 * with server license queries, and reports the outcome through a RefreshLicenseCallback. check
 * applies the network, interval and token gates and first settles any stored unverified purchase.
 * doRefreshLicense then queries the Play inventory and hands the list to a new ThThread. There,
 * checkLicense runs exactly one of three paths: by user token, an upgrade search, or a downgrade
 * search. Those paths save purchase data through ThinkLicenseController and post success or
 * numeric failure codes on the main UI thread. The last refresh time is shared with later checks
 * through LicenseConfigHost.
 */
package com.welvelix.license.business;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.license.business.callback.RefreshLicenseCallback;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.iab.IabController;
import com.welvelix.license.business.license.LicenseConfigHost;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.license.PurchaseController;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.IabInventory;
import com.welvelix.license.business.model.LicenseChangeType;
import com.welvelix.license.business.model.MyPurchase;
import com.welvelix.license.business.model.PurchaseCacheData;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.QueryLicenseParam;
import com.welvelix.license.business.model.RefreshLicenseParam;
import com.welvelix.license.business.model.UserType;
import com.welvelix.license.business.model.VerifyPurchaseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class LicenseRefresher {

    private static final ThLog gDebug = ThLog.createCommonLogger("LicenseRefresher");
    /**
     * Application context taken once at construction; it is used for the network test, the
     * has-ever-checked-upgrade flag and the content resolver queries.
     */
    private final Context mAppContext = AppContext.get();

    /**
     * Gates run in a fixed order: network, then interval, then token. Offline is therefore
     * reported as failure code 3 even when the interval has not passed, and a forced refresh still
     * needs a network.
     */
    void check(@NonNull final RefreshLicenseParam refreshLicenseParam,
               @Nullable final RefreshLicenseCallback callback) {

        gDebug.d("==> refreshLicense, skuGroup: " + refreshLicenseParam.getSkuGroup() + ", param: " + refreshLicenseParam);

        if (!AndroidUtils.isNetworkAvailable(mAppContext)) {
            gDebug.d("No network, skuGroup: " + refreshLicenseParam.getSkuGroup());
            callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 3, callback);
            return;
        }

        // Inside the interval nothing is queried and the stored refresh time is left untouched, so
        // the next non-forced call makes the same decision until the 24 hours have passed.
        if (!refreshLicenseParam.isForceRefresh() && !isTimeRefreshThinkLicenseInfo(refreshLicenseParam.getSkuGroup())) {
            gDebug.d("In delay interval, return no changes, skuGroup: " + refreshLicenseParam.getSkuGroup());
            callRefreshSuccessCallback(refreshLicenseParam.getSkuGroup(), LicenseChangeType.NO_CHANGE, callback);
            return;
        }

        // 如果用户已经登录，但没有用户的 Token，那么直接报错，无法获取 License
        // 因为后续的操作需要客户登录的 Token 信息
        if (refreshLicenseParam.getUserType() == UserType.LOGIN && refreshLicenseParam.getUserToken() == null) {
            gDebug.d("No user token, skuGroup: " + refreshLicenseParam.getSkuGroup());
            callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 6, callback);
            return;
        }

        // A stored unverified purchase is sent for verification before any license check. Both the
        // success and the error outcome continue into doRefreshLicense, so a failed verification
        // never stops the refresh itself.
        VerifyPurchaseParam unverifiedPurchaseData = PurchaseController.getInstance().getUnverifiedPurchaseData();
        if (unverifiedPurchaseData == null) {
            doRefreshLicense(refreshLicenseParam,callback);
        }  else {
            PurchaseController.getInstance().verifyAsync(unverifiedPurchaseData, new PurchaseController.VerifyCallback() {
                @Override
                public void onVerifySuccess(PurchaseData purchaseData) {
                    // 把验证成功的 purchase data 保存到本地磁盘中
                    ThinkLicenseController.getInstance().savePurchaseData(purchaseData.getSkuGroup(), purchaseData);
                    // 清除本地保存的未验证购买数据
                    PurchaseController.getInstance().saveUnverifiedPurchaseData(null);

                    // Runs only after the verified data is saved and the pending record is
                    // cleared, so the refresh that follows no longer sees that purchase as
                    // pending.
                    doRefreshLicense(refreshLicenseParam,callback);
                }

                @Override
                public void onVerifyError(LicenseException e) {
                    // 验证失败也继续进行检查 License 的流程，未验证的购买数据保留在本地，等待下次继续验证
                    if (e.getErrorCode() == 422001) {
                        // 对于 422001 这种错误，需要清除掉无效的购买记录
                        PurchaseController.getInstance().saveUnverifiedPurchaseData(null);
                    }

                    // For errors other than 422001 the pending record stays stored, so every later
                    // check call tries to verify it again before refreshing.
                    doRefreshLicense(refreshLicenseParam,callback);
                }
            });

        }


    }

    /**
     * Returns true when a refresh is due. 86400000 ms is 24 hours; with a last time of 1,000 and
     * now 86,401,000 the difference equals the limit, so the result is false; one millisecond
     * later it is true. A clock set back below the stored time also gives true, so a wrong clock
     * cannot block refreshes.
     */
    private boolean isTimeRefreshThinkLicenseInfo(@NonNull String skuGroup) {
        long lastRefreshTime = LicenseConfigHost.getLastRefreshTime(skuGroup);
        long now = System.currentTimeMillis();

        // Check clock error also
        return now <= lastRefreshTime || (now - lastRefreshTime) > 86400000L;
    }

    /**
     * Failure overload that carries a bound account; in this class it is used only for server
     * error 400907, reported as code 8.
     */
    private void callRefreshFailedCallback(@NonNull final String skuGroup, final int refreshErrorCode,
                                           @Nullable final String boundAccount, @Nullable final RefreshLicenseCallback callback) {
        if (callback != null) {
            AppContext.runOnMainUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicenseFailed(skuGroup, refreshErrorCode, boundAccount);
                }
            });
        }
    }

    /**
     * Failure overload for every other code; the bound account passed on is always null.
     */
    private void callRefreshFailedCallback(@NonNull final String skuGroup, final int refreshErrorCode,
                                           @Nullable final RefreshLicenseCallback callback) {
        if (callback != null) {
            AppContext.runOnMainUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicenseFailed(skuGroup, refreshErrorCode, null);
                }
            });
        }
    }

    /**
     * The paused SKU id is read inside the posted runnable, so it reflects the controller's state
     * when the main thread runs it, not when this method was called.
     */
    private void callRefreshSuccessCallback(@NonNull final String skuGroup, final LicenseChangeType licenseChangeType,
                                            @Nullable final RefreshLicenseCallback callback) {
        if (callback != null) {
            AppContext.runOnMainUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicenseSuccess(skuGroup, licenseChangeType, ThinkLicenseController.getInstance().getPausedSkuId(skuGroup));
                }
            });
        }
    }

    /**
     * Variant where the caller supplies the paused SKU id, computed on the calling thread before
     * posting; onDowngrade uses it.
     */
    private void callRefreshSuccessCallback(@NonNull final String skuGroup, final LicenseChangeType licenseChangeType, @Nullable final String pausedSkuId,
                                            @Nullable final RefreshLicenseCallback callback) {
        if (callback != null) {
            AppContext.runOnMainUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRefreshLicenseSuccess(skuGroup, licenseChangeType, pausedSkuId);
                }
            });
        }
    }


    /**
     * Second gate: when upgrade checks are off and the group is not Pro, NO_CHANGE is returned
     * without querying the inventory, and the last refresh time is not recorded.
     */
    private void doRefreshLicense(@NonNull final RefreshLicenseParam refreshLicenseParam,
                                  @Nullable final RefreshLicenseCallback callback) {

        if (!refreshLicenseParam.isCheckUpgrade() &&
                !ThinkLicenseController.getInstance().isProLicense(refreshLicenseParam.getSkuGroup())) {
            // 当不需要检查免费用户升级成Pro用户且当前用户是普通用户的情况下，不处理该事件。
            // 这种情况，在只要求检查Pro变为非Pro用户时使用
            gDebug.d("Don't handle free to pro, pass, skuGroup: " + refreshLicenseParam.getSkuGroup());
            callRefreshSuccessCallback(refreshLicenseParam.getSkuGroup(), LicenseChangeType.NO_CHANGE, callback);
            return;
        }

        // Inventory query errors end the refresh before checkLicense runs, so no refresh time is
        // stored and the next non-forced call tries again.
        IabController.getInstance().queryUserInventory(new IabController.QueryPurchaseCallback() {
            @Override
            public void onQueryError(BillingError error) {
                gDebug.d("Failed to get user inventory, error: " + error);
                // 1: Google Play billing unavailable, 2: failed to query inventory
                if (error == BillingError.BILLING_UNAVAILABLE || error == BillingError.SERVICE_UNAVAILABLE) {
                    callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 1,
                            callback);
                } else {
                    callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 2,
                            callback);
                }
            }

            // The login type takes priority: a logged-in user always uses the token path, whether
            // Pro or not. Guests are split by the current Pro state into the upgrade search or the
            // downgrade search.
            private void checkLicense(final List<MyPurchase> purchaseList) {
                if (refreshLicenseParam.getUserType() == UserType.LOGIN) {
                    checkLicenseByUserToken(purchaseList, refreshLicenseParam, callback);
                } else if (!ThinkLicenseController.getInstance().isProLicense(refreshLicenseParam.getSkuGroup())) {
                    checkUpgrade(purchaseList, refreshLicenseParam, callback);
                } else {
                    checkDowngrade(purchaseList, refreshLicenseParam, callback);
                }

                // save refresh time
                long now = System.currentTimeMillis();
                // Stored after the chosen path returns, including paths that ended in a failure
                // callback from a caught LicenseException. A failed server check therefore still
                // starts a new 24-hour interval for non-forced calls.
                LicenseConfigHost.setLastRefreshTime(refreshLicenseParam.getSkuGroup(), now);
            }

            @Override
            public void onQueryInventoryFinished(IabInventory inventory) {
                final List<MyPurchase> purchases = IabController.getPurchases(inventory);
                gDebug.d("onQueryInventoryFinished, purchase size: " + purchases.size() + ", skuGroup: " + refreshLicenseParam.getSkuGroup());
                for (MyPurchase purchase : purchases) {
                    // Purchases with no product ids are skipped only for logging; they stay in the
                    // list handed to checkLicense.
                    if (purchase.getPurchase().getProducts().isEmpty()) {
                        continue;
                    }

                    gDebug.d("sdk id: " + purchase.getPurchase().getProducts().get(0));
                }

                // The checks below call PurchaseController.query and verify, which return results
                // directly, so they run on a separate ThThread rather than inside the inventory
                // callback.
                ThThread thread = new ThThread(new Runnable() {
                    @Override
                    public void run() {
                        checkLicense(purchases);
                    }
                });
                thread.start();
            }
        });

    }

    // 以配置的 UserToken 去 Query 用户的 License，根据结果决定是否要降级或者升级
    private void checkLicenseByUserToken(List<MyPurchase> purchases,
                                         final RefreshLicenseParam refreshLicenseParam,
                                         final RefreshLicenseCallback callback){
        // Queries by user token only, without any purchase token, so the server answer depends on
        // the account rather than on this device's Play purchases.
        final QueryLicenseParam queryLicenseParam = QueryLicenseParam.newBuilder()
                .skuGroup(refreshLicenseParam.getSkuGroup())
                .userToken(refreshLicenseParam.getUserToken())
                .packageName(refreshLicenseParam.getPackageName())
                .otherPackageNames(refreshLicenseParam.getOtherPackageNames())
                .build();

        List<PurchaseData> purchaseDataList = null;
        try {
            purchaseDataList = PurchaseController.getInstance().query(queryLicenseParam);
            if (ThinkLicenseController.getInstance().isProLicense(refreshLicenseParam.getSkuGroup())) {
                // 当前用户是Pro用户，检查是否有降级的情况
                //    1. 没有查询到购买记录，从Pro变为普通用户，降级
                //    2. 在查询的购买记录中找不到这个sku group的购买记录
                //    3. 有这个sku group的购买记录，但是是非Active的状态
                //    4. 有这个sku group的购买记录，但是是Active的状态
                if (isPro(refreshLicenseParam.getSkuGroup(), purchaseDataList)) {
                    // 当用户是Pro用户时,如果在Query中存在 skuGroup 对应的 Active 状态的购买记录，那么当前用户不是降级用户
                    onNotDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                } else {
                    // No Play purchases on the device means nothing can be verified, so the server
                    // list, which holds no active record for this group, is saved through
                    // onDowngrade.
                    if (purchases == null || purchases.isEmpty()) {
                        onDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    } else {
                        // 可以通过提供或输入的token信息找不到对应 License信息的情况，去验证GP的购买记录，寻找是否有License没有绑定上
                        verifyPurchase(purchases, refreshLicenseParam, true,callback);
                    }
                }
            } else {
                // 当前用户不是Pro用户，检查是否有升级的情况
                //     1. 通过提供或输入的token信息，可以找到对应 License信息的情况，checkLicense 的正常流程
                //     2. 可以通过提供或输入的token信息找不到对应 License信息的情况，去验证GP的购买记录，寻找是否有License没有绑定上
                if (isPro(refreshLicenseParam.getSkuGroup(), purchaseDataList)) {
                    // The server already holds an active record for this group, so it is saved and
                    // UPGRADE is reported without looking at the Play purchases.
                    onUpgrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                } else {
                    if (purchases == null || purchases.isEmpty()) {
                        onNotUpgrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    } else {
                        // 可以通过提供或输入的token信息找不到对应 License信息的情况，去验证GP的购买记录，寻找是否有License没有绑定上
                        verifyPurchase(purchases, refreshLicenseParam,false, callback);
                    }
                }
            }
        } catch (LicenseException e) {
            // Server error mapping for this path: 1000 becomes 3, the same code used for no
            // network; 422001 becomes 7; 400907 becomes 8 with the bound account; any other code
            // becomes 5. Exceptions thrown from the list verifyPurchase are caught here too.
            if (e.getErrorCode() == 1000) {
                callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 3, callback);
            } else if (e.getErrorCode() == 422001) {
                callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 7, callback);
            } else if (e.getErrorCode() == 400907) {
                callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(),
                        8, e.getBoundAccount(), callback);
            } else {
                callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(), 5, callback);
            }
            gDebug.e(e);
        }

    }
    /**
     * Uses only the first product id of the purchase. An id with no configured group (null) counts
     * as a match, and the comparison ignores case, so a group "pro" matches a param of "PRO".
     */
    private boolean checkIfSkuGroupEqual(Purchase purchase, String skuGroup){
        List<String> productIdList = purchase.getProducts();
        if (productIdList.isEmpty()) {
            return false;
        }

        String skuId = productIdList.get(0);
        String skuGroupOfSkuId = LicenseConfigure.getSkuGroupBySkuId(skuId);
        if (skuGroupOfSkuId != null && !skuGroupOfSkuId.equalsIgnoreCase(skuGroup)) {
            // skuGroup of sku id does not equal the skuGroup in params, skip this purchase
            gDebug.d("The skuGroup of the sku id does not equal with the sku group in refresh license param. Sku Id: " + skuId + ", SkuGroup of Sku Id: "
                            + skuGroupOfSkuId +
                            ", skuGroup in params: " + skuGroup);
            return false;
        }
        return true;
    }

    /**
     * Returns null when the purchase belongs to another group or has no products. Otherwise it
     * builds a verify request from the first product id, the purchase and order tokens, and the
     * user token in the param.
     */
    private PurchaseData verifyPurchase(MyPurchase myPurchase, RefreshLicenseParam param)
            throws LicenseException {

        if (!checkIfSkuGroupEqual(myPurchase.getPurchase(), param.getSkuGroup())){
            return null;
        }

        List<String> productIdList = myPurchase.getPurchase().getProducts();
        if (productIdList.isEmpty()) {
            return null;
        }

        gDebug.d("purchase order id: " + myPurchase.getPurchase().getOrderId());

        VerifyPurchaseParam verifyPurchaseParam = VerifyPurchaseParam.newBuilder()
                .purchaseToken(myPurchase.getPurchase().getPurchaseToken())
                .orderId(myPurchase.getPurchase().getOrderId())
                .skuId(productIdList.get(0))
                .userToken(param.getUserToken())
                .licenseType(myPurchase.getLicenseType())
                .packageName(param.getPackageName())
                .build();

        try {
            return PurchaseController.getInstance().verify(verifyPurchaseParam);
        } catch (LicenseException e) {
            // Errors 400907, 400906 and 422001 are only logged and give null, so the caller treats
            // that purchase as unverified and moves on. Any other error propagates and ends the
            // caller's loop.
            if (e.getErrorCode() == 400907
                    || e.getErrorCode() == 400906
                    || e.getErrorCode() == 422001) {
                gDebug.e(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    /**
     * Verifies every Play purchase and keeps only results whose server-side group equals the
     * requested one, ignoring case. A propagated LicenseException stops the loop, and
     * checkLicenseByUserToken turns it into a failure callback.
     */
    private void verifyPurchase(List<MyPurchase> purchases,
                                final RefreshLicenseParam refreshLicenseParam,
                                boolean checkDowngrade,
                                final RefreshLicenseCallback callback) throws LicenseException {

        List<PurchaseData> choosePurchaseDataList = new ArrayList<PurchaseData>();
        for (MyPurchase myPurchase : purchases) {
            PurchaseData purchaseData = verifyPurchase(myPurchase, refreshLicenseParam);
            if (purchaseData != null &&  purchaseData.getSkuGroup().equalsIgnoreCase(refreshLicenseParam.getSkuGroup())) {
                choosePurchaseDataList.add(purchaseData);
            }
        }
        // when PurchaseData passed the server check, there may be multiple PurchaseData corresponding 
        // a SkuGroup is returned, we need choose a most proper one
        PurchaseData chosseOne = null;
        if (!choosePurchaseDataList.isEmpty()) {
            // Reached only with a non-empty list, so the controller's choice is never asked to
            // pick from nothing.
            chosseOne = ThinkLicenseController.getInstance().chooseMostProperPurchaseData(choosePurchaseDataList);
        }
        if (checkDowngrade){
            if (chosseOne != null && chosseOne.isActive()) {
                onNotDowngrade(refreshLicenseParam.getSkuGroup(), Collections.singletonList(chosseOne), callback);
            }  else {
                // Only the chosen record is saved, or null when nothing verified. For example,
                // three verified but inactive records save just the one the controller picked.
                onDowngrade(refreshLicenseParam.getSkuGroup(), chosseOne == null ? null : Collections.singletonList(chosseOne), callback);
            }
        } else {
            if (chosseOne != null && chosseOne.isActive()) {
                onUpgrade(refreshLicenseParam.getSkuGroup(), Collections.singletonList(chosseOne), callback);
            }  else {
                // Unlike the downgrade branch, every verified record is saved here, not just the
                // chosen one.
                onNotUpgrade(refreshLicenseParam.getSkuGroup(), choosePurchaseDataList, callback);
            }
        }
    }

    /**
     * Tries, in order, per-purchase server queries, purchase verification, an optional
     * advertising-id query and other apps' content providers. It stops at the first active record
     * for the group.
     */
    private void checkUpgrade(final List<MyPurchase> purchases,
                              final RefreshLicenseParam refreshLicenseParam,
                              final RefreshLicenseCallback callback) {

        gDebug.d("checkUpgrade, skuGroup: " + refreshLicenseParam.getSkuGroup() + ", purchase list count: " + purchases.size());

        // mark as upgrade has already been checked
        LicenseConfigHost.setHasEverCheckUpgrade(mAppContext, true);

        List<PurchaseData> notProLicenseList = new ArrayList<PurchaseData>();
        LicenseException exception = null;

        // First try to use the purchases to query server
        // once we get LICENSE PRO, we don't need to query server again,
        // but we need to verify unpassed purchases
        for (MyPurchase purchase : purchases) {
            // 先把已购买的记录保存到缓存中
            if (purchase.getPurchase().getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PurchaseController.getInstance().savePurchaseCacheData(new PurchaseCacheData(purchase.getPurchase()));
            }

            if (!checkIfSkuGroupEqual(purchase.getPurchase(), refreshLicenseParam.getSkuGroup())){
                continue;
            }
            String purchaseToken = purchase.getPurchase().getPurchaseToken();
            QueryLicenseParam queryLicenseParam = QueryLicenseParam.newBuilder()
                    .purchaseToken(purchaseToken)
                    .skuGroup(refreshLicenseParam.getSkuGroup())
                    .packageName(refreshLicenseParam.getPackageName())
                    .otherPackageNames(refreshLicenseParam.getOtherPackageNames())
                    .build();
            try {
                List<PurchaseData> purchaseDataList = PurchaseController.getInstance().query(queryLicenseParam);

                boolean proLicense = isPro(refreshLicenseParam.getSkuGroup(), purchaseDataList);
                if (proLicense) {

                    onUpgrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    return;
                } else {
                    // When the token query finds no active record, the purchase is verified
                    // directly. That can bind a purchase the server did not yet link to a license.
                    PurchaseData purchaseData = verifyPurchase(purchase,refreshLicenseParam);
                    if (purchaseData != null && purchaseData.isActive()){
                        onUpgrade(refreshLicenseParam.getSkuGroup(), Collections.singletonList(purchaseData),callback);
                        return;
                    }


                    if (purchaseDataList != null && !purchaseDataList.isEmpty()) {
                        notProLicenseList.addAll(purchaseDataList);
                    }
                }
            } catch (LicenseException e) {
                // Only the last exception is kept; earlier ones are just logged, and the loop goes
                // on to the remaining purchases.
                exception = e;
                gDebug.e(exception);
            }
        }

        // 使用 adid 和 Firebase id 去查询一次. 当有已暂停的SKU,或者需要强制检查此逻辑,或者提供了其他包名时，执行此逻辑
        boolean shouldCheckByGaidAndAid = ThinkLicenseController.getInstance().getPausedSkuId(refreshLicenseParam.getSkuGroup()) != null
                || refreshLicenseParam.shouldCheckLicenseUpgradeByAdidAndFirebaseId()
                || (refreshLicenseParam.getOtherPackageNames() != null && refreshLicenseParam.getOtherPackageNames().length > 0);
        if (shouldCheckByGaidAndAid) {
            QueryLicenseParam queryLicenseParam = QueryLicenseParam.newBuilder()
                    .packageName(refreshLicenseParam.getPackageName())
                    .skuGroup(refreshLicenseParam.getSkuGroup())
                    .otherPackageNames(refreshLicenseParam.getOtherPackageNames())
                    .useAdidAndFirebaseId(true)
                    .build();
            try {
                List<PurchaseData> purchaseDataList = PurchaseController.getInstance().query(queryLicenseParam);
                if (isPro(refreshLicenseParam.getSkuGroup(),purchaseDataList)) {
                    onUpgrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    return;
                } else if (purchaseDataList != null && !purchaseDataList.isEmpty()) {
                    notProLicenseList.addAll(purchaseDataList);
                }
            } catch (LicenseException e) {
                exception = e;
                gDebug.e(exception);
            }
        }

        // 尝试通过ContentProvider来获取购买信息
        PurchaseData purchaseData = getPurchaseDataByContentProvider(refreshLicenseParam);
        if (purchaseData != null && purchaseData.isActive()) {
            onUpgrade(refreshLicenseParam.getSkuGroup(), Collections.singletonList(purchaseData), callback);
            return;
        }

        // All not pro
        if (exception != null) {
            callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(),
                    exception.getErrorCode() == 1000 ? 3 : 5,
                    callback);
        } else {
            gDebug.d("Not upgrade");
            onNotUpgrade(refreshLicenseParam.getSkuGroup(), notProLicenseList, callback);
        }
    }

    @Nullable
    private PurchaseData getPurchaseDataByContentProvider(RefreshLicenseParam refreshLicenseParam) {
        // Packages are tried in their given order, and the first active record wins. Inactive
        // records from a provider are dropped, not collected.
        String[] otherPackages = refreshLicenseParam.getOtherPackageNames();
        if (otherPackages != null) {
            for (String packageName : otherPackages) {
                PurchaseData purchaseData = getPurchaseDataByContentProvider(packageName, refreshLicenseParam.getSkuGroup());
                if (purchaseData != null && purchaseData.isActive()) {
                    gDebug.d("getPurchaseData from content provider: " + purchaseData);
                    return purchaseData;
                }
            }
        }

        return null;
    }

    @Nullable
    private PurchaseData getPurchaseDataByContentProvider(@Nullable String packageName, @Nullable String skuGroup) {
        // Null or empty package names are skipped before a URI is built.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // The authority is the package name plus ".licenseprovider", the path is "purchase_data",
        // and the group travels as the "sku_group" query parameter.
        Uri providerUri = new Uri.Builder()
                .scheme("content")
                .authority(packageName + ".licenseprovider")
                .appendPath("purchase_data")
                .appendQueryParameter("sku_group", skuGroup)
                .build();

        Cursor purchaseDataCursor = null;
        try {
            purchaseDataCursor = mAppContext.getContentResolver().query(
                    providerUri,
                    null,
                    null,
                    null,
                    null
            );
            // Only the first row is read. A missing column is logged, and an empty JSON string
            // gives null.
            if (purchaseDataCursor != null && purchaseDataCursor.moveToFirst()) {
                int columnIndex = purchaseDataCursor.getColumnIndex("purchase_data_json");
                if (columnIndex >= 0) {
                    String purchaseDataJson = purchaseDataCursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(purchaseDataJson)) {
                        // A JSON parse error falls into the generic catch and yields null; the
                        // finally block closes the cursor on this early return too.
                        return new PurchaseData(new JSONObject(purchaseDataJson));
                    }
                } else {
                    gDebug.w("Invalid purchase data cursor for package: " + packageName);
                }
            }
        } catch (SecurityException e) {
            gDebug.w("No permission to read purchase data from package: " + packageName, e);
        } catch (IllegalArgumentException e) {
            gDebug.w("Invalid provider uri for package: " + packageName, e);
        } catch (Exception e) {
            gDebug.e(e);
        } finally {
            if (purchaseDataCursor != null) {
                purchaseDataCursor.close();
            }
        }

        return null;
    }

    /**
     * Always reports UPGRADE, whatever savePurchaseData returns.
     */
    private void onUpgrade(final @NonNull String skuGroup, List<PurchaseData> purchaseList, final RefreshLicenseCallback callback) {
        gDebug.d("onUpgrade, skuGroup: " + skuGroup);

        ThinkLicenseController.getInstance().savePurchaseData(skuGroup, purchaseList);
        // return change type
        callRefreshSuccessCallback(skuGroup, LicenseChangeType.UPGRADE, callback);
    }

    /**
     * Reports DATA_CHANGE when saving changed the stored data and NO_CHANGE otherwise; both keep
     * the user free.
     */
    private void onNotUpgrade(final @NonNull String skuGroup, List<PurchaseData> purchaseList, final RefreshLicenseCallback callback) {
        gDebug.d("onNotUpgrade, skuGroup: " + skuGroup);

        boolean changed = ThinkLicenseController.getInstance().savePurchaseData(skuGroup, purchaseList);
        if (changed) {
            // return refreshed new license data, but still free
            callRefreshSuccessCallback(skuGroup, LicenseChangeType.DATA_CHANGE, callback);
        } else {
            // return no changes, and still free
            callRefreshSuccessCallback(skuGroup, LicenseChangeType.NO_CHANGE, callback);
        }
    }

    /**
     * Mirror of checkUpgrade for a current Pro user. It keeps Pro as soon as any source shows an
     * active record, and downgrades only when every query succeeded without one.
     */
    private void checkDowngrade(final List<MyPurchase> purchases,
                                final RefreshLicenseParam refreshLicenseParam,
                                final RefreshLicenseCallback callback) {

        gDebug.d("checkDowngrade, skuGroup: " + refreshLicenseParam.getSkuGroup() + ", purchase list count: " + purchases.size());

        LicenseException exception = null;
        // Overwritten by each successful query, so later steps see the most recent server answer
        // rather than an accumulated list.
        List<PurchaseData> purchaseDataList = null;
        for (MyPurchase purchase : purchases) {
            if (!checkIfSkuGroupEqual(purchase.getPurchase(), refreshLicenseParam.getSkuGroup())){
                continue;
            }

            String purchaseToken = purchase.getPurchase().getPurchaseToken();
            QueryLicenseParam queryLicenseParam = QueryLicenseParam.newBuilder()
                    .purchaseToken(purchaseToken)
                    .skuGroup(refreshLicenseParam.getSkuGroup())
                    .packageName(refreshLicenseParam.getPackageName())
                    .otherPackageNames(refreshLicenseParam.getOtherPackageNames())
                    .build();
            try {
                purchaseDataList = PurchaseController.getInstance().query(queryLicenseParam);

                boolean proLicense = isPro(refreshLicenseParam.getSkuGroup(), purchaseDataList);
                if (proLicense) {
                    onNotDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    return;
                } else {
                    PurchaseData purchaseData = verifyPurchase(purchase,refreshLicenseParam);
                    if (purchaseData != null &&  purchaseData.isActive()) {
                        onNotDowngrade(refreshLicenseParam.getSkuGroup(),Collections.singletonList(purchaseData),callback);
                        return;
                    }
                }
            } catch (LicenseException e) {
                exception = e;
                gDebug.e(exception);
            }
        }

        // 使用 adid 和 Firebase id 去查询一次.
        {
            QueryLicenseParam queryLicenseParam = QueryLicenseParam.newBuilder()
                    .skuGroup(refreshLicenseParam.getSkuGroup())
                    .packageName(refreshLicenseParam.getPackageName())
                    .useAdidAndFirebaseId(true)
                    .otherPackageNames(refreshLicenseParam.getOtherPackageNames())
                    .build();
            try {
                purchaseDataList = PurchaseController.getInstance().query(queryLicenseParam);
                if (isPro(refreshLicenseParam.getSkuGroup(), purchaseDataList)) {
                    gDebug.d("Not downgrade by gaid and other package names");
                    onNotDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
                    return;
                }
            } catch (LicenseException e) {
                exception = e;
                gDebug.e(exception);
            }
        }

        // 尝试通过ContentProvider来获取购买信息
        PurchaseData purchaseData = getPurchaseDataByContentProvider(refreshLicenseParam);
        if (purchaseData != null && purchaseData.isActive()) {
            gDebug.d("Not downgrade by content provider: " + purchaseData);
            onNotDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
            return;
        }

        // Same mapping as the upgrade search: 1000 becomes 3, anything else 5. Because the
        // advertising-id query always runs, reaching the downgrade branch means it succeeded, and
        // its result is what gets saved.
        if (exception != null) {
            callRefreshFailedCallback(refreshLicenseParam.getSkuGroup(),
                    exception.getErrorCode() == 1000 ? 3 : 5,
                    callback);
        } else {
            gDebug.d("onDowngrade, skuGroup: " + refreshLicenseParam.getSkuGroup() + ", purchaseData: " + purchaseData);
            onDowngrade(refreshLicenseParam.getSkuGroup(), purchaseDataList, callback);
        }
    }

    /**
     * The change type and paused SKU id are read from the controller only after the save, rather
     * than fixed as DOWNGRADE.
     */
    private void onDowngrade(final @NonNull String skuGroup, List<PurchaseData> purchaseDataList, final RefreshLicenseCallback callback) {
        gDebug.d("onDowngrade, skuGroup: " + skuGroup);

        ThinkLicenseController.getInstance().savePurchaseData(skuGroup, purchaseDataList);
        // return change type
        callRefreshSuccessCallback(skuGroup,
                ThinkLicenseController.getInstance().geLicenseChangeType(skuGroup),
                ThinkLicenseController.getInstance().getPausedSkuId(skuGroup),
                callback);
    }

    /**
     * Keeps Pro: DATA_CHANGE when the save changed stored data, else NO_CHANGE.
     */
    private void onNotDowngrade(final @NonNull String skuGroup, List<PurchaseData> purchaseDataList, final RefreshLicenseCallback callback) {
        gDebug.d("onNotDowngrade, skuGroup: " + skuGroup);

        boolean changed = ThinkLicenseController.getInstance().savePurchaseData(skuGroup, purchaseDataList);
        if (changed) {
            // return refreshed new license data, but still pro
            callRefreshSuccessCallback(skuGroup, LicenseChangeType.DATA_CHANGE, callback);
        } else {
            // return no changes, and still pro
            callRefreshSuccessCallback(skuGroup, LicenseChangeType.NO_CHANGE, callback);
        }
    }

    /**
     * True when any entry is active and its group matches, ignoring case. Null or empty lists give
     * false. For example, [inactive "pro", active "other"] for group "PRO" gives false.
     */
    private boolean isPro(final @NonNull String skuGroup,
                          final List<PurchaseData> purchaseDataList) {
        if (purchaseDataList != null && !purchaseDataList.isEmpty()) {
            for (PurchaseData purchaseData : purchaseDataList) {
                if (purchaseData.isActive() && skuGroup.equalsIgnoreCase(purchaseData.getSkuGroup())) {
                    return true;
                }
            }
        }
        return false;
    }

}
