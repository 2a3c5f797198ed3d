/*
 * Keeps the app's licence state: it stores the verified purchase of each sku group as JSON through
 * LicenseConfigHost, derives Pro status and licence-change types from it, and runs the Google Play
 * purchase flow through IabController and PurchaseController. A purchase goes pay, then confirm
 * (cache, track, server verify), then savePurchaseData, and each real change to a stored purchase
 * posts a LicenseChangedEvent on the default EventBus. savePurchaseData also keeps the last active
 * purchase of a group, and geLicenseChangeType compares it with the current one to tell upgrades
 * from downgrades. A test-Pro switch or a device id listed in remote config overrides every Pro
 * check with a synthetic lifetime purchase. init should run first, because it migrates legacy
 * licence data and prefetches the device id that test-Pro checks use.
 */
package com.welvelix.license.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThThread;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.license.business.callback.ConsumePurchaseCallback;
import com.welvelix.license.business.callback.LicenseInitCallback;
import com.welvelix.license.business.callback.PurchaseCallback;
import com.welvelix.license.business.callback.QuerySkuCallback;
import com.welvelix.license.business.callback.RefreshLicenseCallback;
import com.welvelix.license.business.callback.ShowInAppMessagesIfInGracePeriodOrPaymentHoldListener;
import com.welvelix.license.business.exception.LicenseException;
import com.welvelix.license.business.iab.IabController;
import com.welvelix.license.business.license.GoogleIdUtility;
import com.welvelix.license.business.license.IAPTrackEventHelper;
import com.welvelix.license.business.license.LegacyLicenseDataProvider;
import com.welvelix.license.business.license.LicenseConfigHost;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.license.PurchaseController;
import com.welvelix.license.business.model.BillingError;
import com.welvelix.license.business.model.IabInventory;
import com.welvelix.license.business.model.LicenseChangeType;
import com.welvelix.license.business.model.LicenseChangedEvent;
import com.welvelix.license.business.model.LicenseInfos;
import com.welvelix.license.business.model.LicenseSourceType;
import com.welvelix.license.business.model.MyPurchase;
import com.welvelix.license.business.model.PaymentMethod;
import com.welvelix.license.business.model.PlaySkuDetailInfo;
import com.welvelix.license.business.model.PurchaseCacheData;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.RefreshLicenseParam;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.business.model.UserType;
import com.welvelix.license.business.model.VerifyPurchaseParam;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; every read and write goes to LicenseConfigHost storage, so all callers
 * see the same licence state.
 */
public class ThinkLicenseController {

    private static final ThLog gDebug =
            ThLog.createCommonLogger(ThLog.getDecryptedLogTag(
                    "3307060A342B1F040A01173A2419091B1D0B330B1315"));
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile ThinkLicenseController gInstance;
    /**
     * One refresher serves both refreshWhenOpenMainUI and refresh, so both entry points share its
     * checking logic.
     */
    private final LicenseRefresher mLicenseRefresher = new LicenseRefresher();
    private final Context mAppContext;
    /**
     * Built once from the application context; initData reads it on a background thread and clears
     * it after migration.
     */
    private final LegacyLicenseDataProvider mLegacyThinkLicenseDataProvider;

    private ThinkLicenseController() {
        this.mAppContext = AppContext.get();
        this.mLegacyThinkLicenseDataProvider = new LegacyLicenseDataProvider(this.mAppContext);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * null check stops two threads that race past the first check from each building one.
     */
    public static ThinkLicenseController getInstance() {
        if (gInstance == null) {
            synchronized (ThinkLicenseController.class) {
                if (gInstance == null) {
                    gInstance = new ThinkLicenseController();
                }
            }
        }
        return gInstance;
    }

    /**
     * The context is taken for callers of the older form; the controller is process-wide.
     */
    public static ThinkLicenseController getInstance(Context context) {
        return getInstance();
    }

    /**
     * The licence the stored purchase of the default group gives: a subscription (with its Play
     * purchase token when it is cached), a lifetime licence, or free.
     */
    public LicenseInfos.ThinkLicenseInfo getCachedLicenseInfo() {
        // Only the "default" group decides the cached licence; purchases saved for other groups
        // are ignored here.
        PurchaseData purchaseData = getPurchaseData("default");
        // isProLicense covers both the test-Pro override and an active stored purchase. Missing or
        // inactive data gives a free licence.
        if (purchaseData == null || !isProLicense()) {
            return new LicenseInfos.FreeThinkLicenseInfo();
        }
        // Anything that is not a subscription, including the synthetic test-Pro purchase built
        // with SkuType.IAP, counts as lifetime.
        if (purchaseData.getSkuType() != SkuType.SUBS) {
            LicenseInfos.ProLifetimeThinkLicenseInfo info = new LicenseInfos.ProLifetimeThinkLicenseInfo();
            info.licenseSourceType = LicenseSourceType.PLAY_PRO_IAB;
            return info;
        }
        LicenseInfos.ProSubsThinkLicenseInfo info = new LicenseInfos.ProSubsThinkLicenseInfo();
        info.licenseSourceType = LicenseSourceType.PLAY_PRO_IAB;
        info.subscriptionId = purchaseData.getSkuId();
        info.beginDate = purchaseData.getPurchaseTime();
        info.endDate = purchaseData.getExpireTime();
        info.isPaused = purchaseData.isPaused();
        info.isPaymentStateValid = purchaseData.isActive();
        // confirm saves this cache before server verification, so the token belongs to the latest
        // Play purchase. It is attached only when the cached sku id matches the stored one, so a
        // token from an older or different sku is never reported.
        String cacheJson = PurchaseController.getInstance().getPurchaseCacheData();
        PurchaseCacheData cacheData = cacheJson == null ? null : PurchaseCacheData.parse(cacheJson);
        if (cacheData != null && TextUtils.equals(cacheData.getSkuId(), purchaseData.getSkuId())) {
            info.purchaseToken = cacheData.getPurchaseToken();
        }
        return info;
    }

    /**
     * 初始化
     */
    public void init(LicenseInitCallback billingInitCallback) {
        // Configuration is set up first; initData then starts the legacy migration thread and the
        // asynchronous device-id fetch, and both run after init returns.
        LicenseConfigure.init(billingInitCallback);
        initData();
    }

    /**
     * 保存购买信息
     *
     * @param skuGroup     购买信息所属的 sku 组
     * @param purchaseData 购买信息
     * @return 当传入的购买信息发生变化时，会触发保存操作，返回 true；
     * 否则仅返回 false
     */
    public boolean savePurchaseData(@NonNull String skuGroup, @Nullable PurchaseData purchaseData) {
        // The comparison is done on serialized JSON, so any field change in PurchaseData counts as
        // a change; null and null compare equal.
        String previousPurchaseJsonString = LicenseConfigHost.getPurchaseData(skuGroup);
        String newPurchaseJsonString = null;
        if (purchaseData != null) {
            newPurchaseJsonString = purchaseData.getJsonObject().toString();
        }

        gDebug.d("save, previousPurchaseJsonString: " + previousPurchaseJsonString
                + ", newPurchaseJsonString: " + newPurchaseJsonString);
        // When nothing changed, nothing is written and no event is posted, so repeated refreshes
        // with the same data do not notify listeners.
        if (TextUtils.equals(previousPurchaseJsonString, newPurchaseJsonString)) {
            gDebug.d("Purchase data not changed.");
            return false;
        }

        // Unparsable previous JSON is only logged; it then is never recorded as the previous
        // active purchase.
        PurchaseData previousActivePurchase = null;
        if (previousPurchaseJsonString != null) {
            try {
                previousActivePurchase = new PurchaseData(new JSONObject(previousPurchaseJsonString));
            } catch (JSONException e) {
                gDebug.e(e);
            }
        }
        // Only an active purchase is recorded as previous, and only before it is overwritten.
        // Example: an active subscription replaced by null stores the subscription here, and
        // geLicenseChangeType then reports a downgrade.
        if (previousActivePurchase != null && previousActivePurchase.isActive()) {
            LicenseConfigHost.setPreviousActivePurchaseData(skuGroup, previousPurchaseJsonString);
        }
        LicenseConfigHost.setPurchaseData(skuGroup, newPurchaseJsonString);

        // Posted after storage is updated, so subscribers that read getPurchaseData see the new
        // value.
        EventBus.getDefault().post(new LicenseChangedEvent());
        gDebug.d("License saved");
        return true;
    }

    /**
     * 清除某个 skuGroup 购买信息
     */
    public void clearPurchaseData(@NonNull String skuGroup) {
        // Order matters: the save may record the old purchase as previous active, and the next
        // line then erases that record, so clearing never reads as a downgrade.
        savePurchaseData(skuGroup, (PurchaseData) null);
        LicenseConfigHost.setPreviousActivePurchaseData(skuGroup, null);
    }

    /**
     * 清除默认 skuGroup 的购买信息
     */
    public void clearPurchaseData() {
        clearPurchaseData("default");
    }

    /**
     * 获取默认 skuGroup 的本地购买信息缓存
     */
    @Nullable
    public PurchaseData getPurchaseData() {
        return getPurchaseData("default");
    }

    /**
     * 获取某个 skuGroup 的本地购买信息缓存
     *
     * @param skuGroup 购买信息所属的 sku 组
     */
    @Nullable
    public PurchaseData getPurchaseData(@NonNull String skuGroup) {
        // In test-Pro mode a synthetic consumable IAP purchase for this package is returned for
        // every group, and stored data is not read at all.
        if (checkTestPro()) {
            return new PurchaseData.Builder()
                    .packageName(mAppContext.getPackageName())
                    .isConsumable(true)
                    .purchaseType(SkuType.IAP)
                    .build();
        }

        // A group that was never saved or was cleared yields null, which callers treat as free.
        String purchaseData = LicenseConfigHost.getPurchaseData(skuGroup);
        if (purchaseData == null) {
            return null;
        }

        // Corrupt stored JSON is logged and reported as no purchase instead of throwing.
        try {
            return new PurchaseData(new JSONObject(purchaseData));
        } catch (JSONException e) {
            gDebug.e(e);
        }
        return null;
    }

    /**
     * 是否是 Pro 用户
     */
    public boolean isProLicense() {
        if (checkTestPro()) {
            return true;
        }
        return isProLicense("default");
    }

    /**
     * 是否是 Pro 用户
     */
    public boolean isProLicense(@NonNull String skuGroup) {
        if (checkTestPro()) {
            return true;
        }
        // Pro means a stored purchase exists and PurchaseData.isActive reports it active; a paused
        // or expired one is not Pro.
        PurchaseData purchaseData = getPurchaseData(skuGroup);
        return purchaseData != null && purchaseData.isActive();
    }

    /**
     * 刷新购买状态
     */
    public void refreshWhenOpenMainUI(boolean checkUpgrade,
                                      final @NonNull RefreshLicenseCallback callbackHandler) {
        // 其它应用包名
        String[] others = AppRemoteConfigController.getInstance().getStringArray("com_LicenseOtherPackageNames", null);

        // forceRefresh follows the host's setting for always checking downgrade on entering the
        // main UI. The adid/Firebase-id check runs only when checkUpgrade is true and either the
        // licence-page setting or the remote flag allows it. The refresh is always anonymous and
        // for the "default" group.
        RefreshLicenseParam param = RefreshLicenseParam.newBuilder()
                .forceRefresh(LicenseConfigHost.shouldAlwaysCheckDowngradeWhenEnterMainUI(mAppContext))
                .checkUpgrade(checkUpgrade)
                // 同时满足这两个条件下，才会去判断老用户
                .shouldCheckLicenseByAdidAndFirebaseId(checkUpgrade && (LicenseConfigure.shouldAutoCheckLicenseByAdidAndFirebaseIdInLicensePage()|| AppRemoteConfigController.getInstance().getBoolean("com_ShouldCheckLicenseByAdidAndFirebaseId")))
                .packageName(mAppContext.getPackageName())
                .otherPackageNames(others)
                .userType(UserType.ANONYMOUS)
                .skuGroup("default")
                .build();
        mLicenseRefresher.check(param, callbackHandler);
    }

    public void refreshWhenOpenMainUI(final @NonNull RefreshLicenseCallback callbackHandler) {
        // checkUpgrade is true until LicenseConfigHost records that an upgrade check has ever run.
        refreshWhenOpenMainUI(!LicenseConfigHost.hasEverCheckUpgrade(mAppContext), callbackHandler);
    }

    /**
     * 查询 license 信息
     */
    public void refresh(RefreshLicenseParam param, RefreshLicenseCallback callback) {
        mLicenseRefresher.check(param, callback);
    }

    /**
     * Compares the stored previous active purchase with the current one. Active then active gives
     * DATA_CHANGE if they differ, else NO_CHANGE; active then not active is a downgrade; not
     * active then active is UPGRADE; otherwise equality again picks DATA_CHANGE or NO_CHANGE.
     */
    public LicenseChangeType geLicenseChangeType(String skuGroup) {
        PurchaseData previousActivePurchase = getPreviousActivePurchase(skuGroup);
        PurchaseData savedPurchaseData = getPurchaseData(skuGroup);

        if (previousActivePurchase != null && previousActivePurchase.isActive()) {
            if (savedPurchaseData != null && savedPurchaseData.isActive()) {
                // 原来是 pro，并且是激活状态，现在也是 pro，并且激活状态。判断是否有数据变化
                if (!Objects.equals(previousActivePurchase, savedPurchaseData)) {
                    return LicenseChangeType.DATA_CHANGE;
                } else {
                    return LicenseChangeType.NO_CHANGE;
                }
            } else {
                // 原来是 pro，并且是激活状态。现在不是 pro，或者非激活状态。说明是降级
                return getLicenseDowngradeType(previousActivePurchase, savedPurchaseData);
            }
        } else {
            if (savedPurchaseData != null && savedPurchaseData.isActive()) {
                // 原来是免费版，现在 Pro，且是激活状态
                return LicenseChangeType.UPGRADE;
            } else {
                if (!Objects.equals(previousActivePurchase, savedPurchaseData)) {
                    return LicenseChangeType.DATA_CHANGE;
                } else {
                    return LicenseChangeType.NO_CHANGE;
                }
            }
        }
    }

    /**
     * 获取暂停的 sub id，如不存在 sub 或者 sub 状态不为 pause 状态则返回 null
     */
    @Nullable
    public String getPausedSkuId(String skuGroup) {
        // Only a paused stored purchase gives an id; an active, expired or missing one yields
        // null.
        PurchaseData purchaseData = getPurchaseData(skuGroup);
        if (purchaseData != null && purchaseData.isPaused()) {
            return purchaseData.getSkuId();
        }

        return null;
    }

    /**
     * 查询 Google Play 中的 SKU 详细信息
     *
     * @param desiredSkuList  期望查询的 SKU id 列表，JSON 格式
     * @param callbackHandler 查询结果回调
     */
    public void queryIabSku(String desiredSkuList, final QuerySkuCallback callbackHandler) {
        // A list that does not parse into a SkuListSummary is reported as INVALID_SKU_LIST_JSON,
        // and Play is not queried.
        SkuListSummary iabSummary = IabController.parseIabSubProductItemsFromJson(desiredSkuList);
        if (iabSummary == null) {
            callbackHandler.onQueryError(BillingError.INVALID_SKU_LIST_JSON);
            return;
        }

        IabController.getInstance().queryIabSku(iabSummary, callbackHandler);
    }

    /**
     * 查询 Google Play 中的 SKU 详细信息
     *
     * @param desiredSkuList  期望查询的 SKU id 列表
     * @param callbackHandler 查询结果回调
     */
    public void queryIabSku(SkuListSummary desiredSkuList, QuerySkuCallback callbackHandler) {
        IabController.getInstance().queryIabSku(desiredSkuList, callbackHandler);
    }

    /**
     * 消耗所有的 IAP 商品
     *
     * @param callbackHandler 回调
     */
    public void consumeAllInappPurchases(final ConsumePurchaseCallback callbackHandler) {
        IabController.getInstance().consumeAllInappPurchases(callbackHandler);
    }

    /**
     * 如果当前订阅处于 Grace Period 或 Payment Hold 状态，则显示 Google Play 应用内消息
     */
    public void showInAppMessagesIfInGracePeriodOrPaymentHold(Activity activity, ShowInAppMessagesIfInGracePeriodOrPaymentHoldListener listener){
        IabController.getInstance().showInAppMessagesIfInGracePeriodOrPaymentHold(activity,listener);
    }

    /**
     * 发起购买 sku
     *
     * @param activity            ：页面载体
     * @param sku                 ：购买用的 sku 信息
     * @param userType            ：用户类型： ACCOUNT / ANONYMOUS
     * @param userToken           ：如果用户已登录，userToken 为登录用户信息，如果没有登录则为 null
     * @param purchaseScene       ： 购买发生的场景，为了方便统计，自己命名
     * @param purchaseCallbackHandler ：购买流程回调
     */
    public void purchase(Activity activity,
                         Sku sku,
                         UserType userType,
                         String userToken,
                         String purchaseScene,
                         PurchaseCallback purchaseCallbackHandler) {
        // Captured as locals for use in the anonymous callback below.
        final UserType finalUserType = userType;
        final String finalUserToken = userToken;
        // Play results come back through this callback: failures go to handleIabError, and
        // successes go on to confirm after a basic sanity check.
        IabController.getInstance().pay(activity, sku.getPlaySkuDetails(), purchaseScene, new IabController.IabPayCallback() {
            @Override
            public void onIabPayFailed(int iabResult) {
                handleIabError(sku, finalUserType, finalUserToken, purchaseCallbackHandler, iabResult);
            }

            @Override
            public void onIabPaySuccess(Purchase playPurchase) {
                String orderId = playPurchase.getOrderId();
                String skuId = getFirstSkuFromPurchase(playPurchase);
                String purchaseToken = playPurchase.getPurchaseToken();
                // A Play purchase without an order id, a first product or a token cannot be
                // verified, so it ends as PurchaseError.OTHER before any confirming starts.
                if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(purchaseToken)) {
                    purchaseCallbackHandler.showPurchaseFailed(PurchaseError.OTHER, null);
                    return;
                }

                confirm(sku, playPurchase, purchaseScene, purchaseCallbackHandler);
            }

            @Override
            public void onPayPreparationBegin() {
                purchaseCallbackHandler.beginPreparingPurchase();
            }

            @Override
            public void onPayPreparationEnd() {
                purchaseCallbackHandler.endPreparingPurchase();
            }
        });
    }

    /**
     * Checks in order: the local test-Pro switch, then the remote "com_TestProLicenseDeviceId"
     * list against the stored device id. Null list entries are skipped, and no list or no id means
     * not test Pro.
     */
    private boolean checkTestPro() {
        if (LicenseConfigHost.isTestPro(mAppContext)) {
            return true;
        }

        String[] deviceIds = AppRemoteConfigController.getInstance()
                .getStringArray("com_TestProLicenseDeviceId", null);
        if (deviceIds == null) {
            return false;
        }

        String gaid = getTestProDeviceId();
        if (gaid == null) {
            return false;
        }
        for (String deviceId : deviceIds) {
            if (deviceId == null) {
                continue;
            }
            if (deviceId.equals(gaid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whatever is stored, even when empty. When nothing is stored it only starts an
     * asynchronous lookup that stores the id for later calls, so the current check cannot match
     * yet.
     */
    private String getTestProDeviceId() {
        String gaid = LicenseConfigHost.getTestProDeviceId();
        if (TextUtils.isEmpty(gaid)) {
            GoogleIdUtility.getInstance().getGoogleIdAsync(mAppContext, 1,
                    googleIdResult -> LicenseConfigHost.setTestDeviceId(googleIdResult.gaid));
        }
        return gaid;
    }

    /**
     * Legacy migration runs on its own thread so the stored-data reads and writes stay off the
     * caller's thread.
     */
    private void initData() {
        new ThThread(() -> {
            // 将旧版本的VIP在此处进行恢复
            final PurchaseData legacyPurchaseData = mLegacyThinkLicenseDataProvider.getPurchaseDataByLegacyLicenseInfo();
            if (legacyPurchaseData == null) {
                return;
            }

            // A legacy purchase is carried over only if it is active and no active purchase is
            // stored for "default", so a current purchase is never replaced by legacy data.
            if (legacyPurchaseData.isActive()) {
                // 原来安装有内购版本的用户数据
                PurchaseData purchaseData = getPurchaseData("default");
                // 当前没有有效的购买信息时，保存旧版本的购买信息
                if (purchaseData == null || !purchaseData.isActive()) {
                    savePurchaseData("default", legacyPurchaseData);
                }
            }
            // Legacy data is cleared whenever it was found, migrated or not, so the migration runs
            // at most once per legacy record.
            mLegacyThinkLicenseDataProvider.clear();
        }).start();

        // 预先获取 GAID，用于判断测试 Pro 设备
        GoogleIdUtility.getInstance().getGoogleIdAsync(mAppContext, 1,
                googleIdResult -> LicenseConfigHost.setTestDeviceId(googleIdResult.gaid));
    }
    /**
     * IAP 错误回调
     * @param sku  : 发生错误的商品
     * @param userType : 用户类型
     * @param userToken : 用户 token
     * @param purchaseCallbackHandler : 事件回调
     * @param iabResult : IAB 结果码
     */
    private void handleIabError(Sku sku, UserType userType, String userToken,
                                PurchaseCallback purchaseCallbackHandler, int iabResult) {
        // Maps Play result codes to purchase errors. Only ITEM_ALREADY_OWNED with a signed-in user
        // (not anonymous and with a token) does a follow-up lookup; all other cases fail at once.
        if (iabResult == BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (userType == UserType.ANONYMOUS || userToken == null) {
                // 未登录用户，直接提示用户“已购买”，无法辨别该购买relate to (归属于) 哪个账号下
                purchaseCallbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, null);
            } else {
                purchaseCallbackHandler.beginConfirmingPurchase();
                // 已登录用户，可以将归属关系明确地核验给用户
                queryBindAccountBySkuId(sku.getSkuId(), userToken, new QueryPurchaseTokenBySkuIdCallback() {
                    @Override
                    public void onError() {
                        purchaseCallbackHandler.endConfirmingPurchase();
                        purchaseCallbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, null);
                    }

                    @Override
                    public void onNotFound() {
                        purchaseCallbackHandler.endConfirmingPurchase();
                        purchaseCallbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, null);
                    }

                    @Override
                    public void onFound(String bindAccount) {
                        purchaseCallbackHandler.endConfirmingPurchase();
                        purchaseCallbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, bindAccount);
                    }

                    @Override
                    public void onUpgrade() {
                        purchaseCallbackHandler.endConfirmingPurchase();
                        PurchaseData currentPurchase = getPurchaseData();
                        if (currentPurchase != null) {
                            purchaseCallbackHandler.purchaseSuccessfully(currentPurchase);
                        } else {
                            purchaseCallbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, null);
                        }
                    }
                });
            }
        } else if (iabResult == BillingResponseCode.USER_CANCELED) {
            purchaseCallbackHandler.showPurchaseFailed(PurchaseError.PAYMENT_CANCELLED, null);
        } else {
            purchaseCallbackHandler.showPurchaseFailed(PurchaseError.PLAY_IAB_ERROR, null);
        }
    }

    private interface QueryPurchaseTokenBySkuIdCallback {
        void onError();

        void onFound(@Nullable String bindAccount);

        void onNotFound();

        void onUpgrade();
    }

    /**
     * Looks in the Play inventory for the first purchase whose first product matches skuId,
     * ignoring case, then verifies it for this user. The outcome is error, not found, found with a
     * bound account, or upgrade after a successful save.
     */
    private void queryBindAccountBySkuId(final String skuId, final String userToken, final QueryPurchaseTokenBySkuIdCallback callbackHandler) {
        IabController.getInstance().queryUserInventory(new IabController.QueryPurchaseCallback() {
            @Override
            public void onQueryError(BillingError billingError) {
                callbackHandler.onError();
            }

            @Override
            public void onQueryInventoryFinished(IabInventory iabInventory) {
                String purchaseToken = null;
                String orderId = null;
                SkuType licenseType = null;

                for (MyPurchase purchase : IabController.getPurchases(iabInventory)) {
                    List<String> skuIds = purchase.getPurchase().getProducts();
                    if (skuIds.isEmpty()) {
                        continue;
                    }

                    if (skuIds.get(0).equalsIgnoreCase(skuId)) {
                        purchaseToken = purchase.getPurchase().getPurchaseToken();
                        orderId = purchase.getPurchase().getOrderId();
                        licenseType = purchase.getLicenseType();
                        break;
                    }
                }

                // Without both a token and a licence type there is nothing to verify, so it is
                // reported as not found.
                if (purchaseToken == null || licenseType == null) {
                    callbackHandler.onNotFound();
                } else {
                    VerifyPurchaseParam verifyParam = VerifyPurchaseParam.newBuilder()
                            .purchaseToken(purchaseToken)
                            .orderId(orderId)
                            .skuId(skuId)
                            .licenseType(licenseType)
                            .userToken(userToken)
                            .packageName(mAppContext.getPackageName())
                            .build();
                    PurchaseController.getInstance().verifyAsync(verifyParam, new PurchaseController.VerifyCallback() {
                        @Override
                        public void onVerifySuccess(PurchaseData purchaseData) {
                            savePurchaseData(purchaseData.getSkuGroup(), purchaseData);
                            callbackHandler.onUpgrade();
                        }

                        @Override
                        public void onVerifyError(LicenseException le) {
                            // Only error code 400907 with a non-empty bound account counts as
                            // found; 400907 without one is not found, and every other code is an
                            // error.
                            if (le.getErrorCode() == 400907) {
                                String boundAccount = le.getBoundAccount();
                                if (!TextUtils.isEmpty(boundAccount)) {
                                    callbackHandler.onFound(boundAccount);
                                } else {
                                    callbackHandler.onNotFound();
                                }
                            } else {
                                callbackHandler.onError();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Order of steps: check the Play fields, open the confirming state, cache sku, token and order
     * id, send tracking, then verify on the server. The cache is written before verification so
     * the token exists even if verification fails.
     */
    private void confirm(final Sku sku,
                         final Purchase purchase,
                         final String purchaseScene,
                         final PurchaseCallback callbackHandler) {
        String orderId = purchase.getOrderId();
        String samsungSkuId = getFirstSkuFromPurchase(purchase);
        String purchaseToken = purchase.getPurchaseToken();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(samsungSkuId) || TextUtils.isEmpty(purchaseToken)) {
            callbackHandler.showPurchaseFailed(PurchaseError.PLAY_IAB_ERROR, null);
            return;
        }
        callbackHandler.beginConfirmingPurchase();
        final SkuType sellFormat = sku.getSkuType();
        PurchaseCacheData purchaseCacheData = new PurchaseCacheData(samsungSkuId, purchaseToken, orderId);
        PurchaseController.getInstance().savePurchaseCacheData(purchaseCacheData);
        // Any sku type other than IAP is tracked as a Play subscription payment.
        PaymentMethod paymentMethod = sellFormat == SkuType.IAP ? PaymentMethod.PLAY_INAPP : PaymentMethod.PLAY_SUBS;
        PurchaseController.getInstance().trackAsync(paymentMethod, orderId, purchaseToken, null, null);

        final VerifyPurchaseParam verifyParam = VerifyPurchaseParam.newBuilder()
                .packageName(purchase.getPackageName())
                .purchaseToken(purchaseToken)
                .licenseType(sellFormat)
                .skuId(samsungSkuId)
                .orderId(orderId)
                .build();

        PurchaseController.getInstance().verifyAsync(verifyParam, new PurchaseController.VerifyCallback() {
            @Override
            public void onVerifySuccess(PurchaseData purchaseData) {
                // Saved under the group the server returns, not always "default", before the
                // caller is told the result.
                savePurchaseData(purchaseData.getSkuGroup(), purchaseData);
                handleVerifySuccess(purchase, purchaseData, sku, purchaseScene, callbackHandler);
            }

            @Override
            public void onVerifyError(LicenseException le) {
                // Every verification error except 400907, the code handleVerifyError reports as
                // already purchased with a bound account, stores the parameters through
                // saveUnverifiedPurchaseData.
                if (le.getErrorCode() != 400907) {
                    PurchaseController.getInstance().saveUnverifiedPurchaseData(verifyParam);
                }
                handleVerifyError(le, callbackHandler);
            }
        });
    }

    /**
     * 400906 maps to CONFIRM_NOT_PURCHASED, 422001 to USER_TOKEN_INVALID, and any other code to
     * CONFIRM_ERROR.
     */
    private PurchaseError getPurchaseError(int errorCode) {
        if (errorCode == 400906) {
            return PurchaseError.CONFIRM_NOT_PURCHASED;
        } else if (errorCode == 422001) {
            return PurchaseError.USER_TOKEN_INVALID;
        }

        return PurchaseError.CONFIRM_ERROR;
    }

    /**
     * A verified but inactive purchase still ends as CONFIRM_ERROR. The revenue event is sent only
     * on success, and it is sent after the caller has been told.
     */
    @MainThread
    private void handleVerifySuccess(Purchase iabPurchase
            , PurchaseData purchaseData
            , Sku sku
            , String purchaseScene
            , PurchaseCallback callbackHandler) {
        callbackHandler.endConfirmingPurchase();
        if (purchaseData.isActive()) {
            callbackHandler.purchaseSuccessfully(purchaseData);

            String skuId = purchaseData.getSkuId();
            PlaySkuDetailInfo skuDetailInfo = sku.getPlaySkuDetails();
            IAPTrackEventHelper.sendPurchaseVerifiedEvent(IabController.getInstance()
                    .convertPlaySkuDetainInfoToIAPRevenueData(skuId, skuDetailInfo, purchaseScene, iabPurchase));
        } else {
            gDebug.e("Purchase is inactive, " + purchaseData.getSkuId());
            callbackHandler.showPurchaseFailed(PurchaseError.CONFIRM_ERROR, null);
        }
    }

    /**
     * Always closes the confirming state first. 400907 passes the bound account, which may be
     * null, with SKU_ALREADY_PURCHASED.
     */
    private void handleVerifyError(LicenseException e, PurchaseCallback callbackHandler) {
        callbackHandler.endConfirmingPurchase();
        if (e.getErrorCode() == 400907) {
            String boundAccount = e.getBoundAccount();
            callbackHandler.showPurchaseFailed(PurchaseError.SKU_ALREADY_PURCHASED, boundAccount);
        } else {
            callbackHandler.showPurchaseFailed(getPurchaseError(e.getErrorCode()), null);
        }
    }

    /**
     * The first IAP entry wins at once and ends the loop; otherwise the subscription with the
     * latest expire time wins, and the earlier one stays on a tie. Example: subs expiring at 100
     * and 200 give 200, but an IAP anywhere in the list beats both. Other sku types are ignored,
     * and null or empty input gives null.
     */
    @VisibleForTesting
    @Nullable
    PurchaseData chooseMostProperPurchaseData(List<PurchaseData> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }

        PurchaseData iapData = null;
        PurchaseData subData = null;
        for (PurchaseData purchaseData : datas) {
            SkuType sellFormat = purchaseData.getSkuType();
            if (sellFormat == SkuType.IAP) {
                iapData = purchaseData;
                break;
            }
            if (sellFormat == SkuType.SUBS) {
                if (subData == null || subData.getExpireTime() < purchaseData.getExpireTime()) {
                    subData = purchaseData;
                }
            }
        }

        if (iapData != null) {
            return iapData;
        }
        if (subData != null) {
            return subData;
        }
        return null;
    }

    /**
     * Reduces a list to one purchase first, so an empty list saves null and clears the group.
     */
    @VisibleForTesting
    boolean savePurchaseData(@NonNull String skuGroup, List<PurchaseData> datas) {
        return savePurchaseData(skuGroup, chooseMostProperPurchaseData(datas));
    }

    /**
     * Same parsing rules as getPurchaseData, but without the test-Pro override; missing or corrupt
     * data gives null.
     */
    private PurchaseData getPreviousActivePurchase(String skuGroup) {
        String previousActivePurchaseData = LicenseConfigHost.getPreviousActivePurchaseData(skuGroup);
        if (previousActivePurchaseData == null) {
            return null;
        }

        try {
            return new PurchaseData(new JSONObject(previousActivePurchaseData));
        } catch (JSONException e) {
            gDebug.e(e);
        }

        return null;
    }

    /**
     * Precondition: the current purchase is not active. A paused current purchase wins over
     * everything else; otherwise a previous IAP is lifetime-to-free, and an expired previous
     * subscription is subs-expired. Any other case, including a null previous purchase, is
     * DOWNGRADE_OTHER_REASON.
     */
    private LicenseChangeType getLicenseDowngradeType(PurchaseData previousActivePurchaseData, PurchaseData currentPurchase) {
        if (currentPurchase != null && currentPurchase.isActive()) {
            throw new IllegalArgumentException("current purchase is active. Not downgrade");
        }
        if (currentPurchase != null && currentPurchase.isPaused()) {
            return LicenseChangeType.DOWNGRADE_SUBS_PAUSED;
        }

        if (previousActivePurchaseData != null) {
            SkuType licenseType = previousActivePurchaseData.getSkuType();
            if (licenseType == SkuType.IAP) {
                return LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE;
            } else if (previousActivePurchaseData.isExpired()) {
                return LicenseChangeType.DOWNGRADE_SUBS_EXPIRED;
            }
        }
        return LicenseChangeType.DOWNGRADE_OTHER_REASON;
    }

    /**
     * Only the first product of a multi-product purchase is used; an empty product list gives
     * null, which callers reject as an empty sku.
     */
    private String getFirstSkuFromPurchase(Purchase playPurchase) {
        List<String> skus = playPurchase.getProducts();
        if (!skus.isEmpty()) {
            return skus.get(0);
        }

        return null;
    }
}
