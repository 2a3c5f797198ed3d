/*
 * Starts the app by building one AppModuleBuildConfig and giving it to ApplicationDelegateManager.
 * That config names this app's main, landing and upgrade activities and carries its build, edit,
 * billing, ad and SDK settings and its handler factories. The manager is created in
 * attachBaseContext and only fetched in onCreate, so it depends on attachBaseContext having
 * already run. The shared modules reach this app's screens and behaviour through the handlers
 * passed here rather than by naming its classes.
 */
package com.galmerix.editor;

import android.app.Application;
import android.content.Context;

import com.galmerix.editor.common.editexit.CreateCustomEditExitHandler;
import com.galmerix.editor.common.morefunction.CreateCustomMoreAIFeatureHandler;
import com.galmerix.editor.main.ui.LandingActivity;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.minebex.editor.AppEventBusIndex;
import com.welvelix.common.AppContext;
import com.minebex.editor.common.billing.CustomerBackPlayBillingConstants;
import com.minebex.editor.common.billing.PlayBillingConstants;
import com.minebex.editor.common.billing.ProPromotionPlayBillingConstants;
import com.minebex.editor.common.billing.SpecialOfferPlayBillingConstants;
import com.minebex.editor.common.develop.CreateDevelopManagerHandler;
import com.minebex.editor.common.easytracker.CreateCustomEasyTrackerHandler;
import com.minebex.editor.common.edittoolbar.CreateCustomEditToolBars;
import com.minebex.editor.common.prolicense.CreateDefaultProLicenseProcessor;
import com.minebex.editor.common.sourcedownload.CreateCustomResourceDownload;
import com.minebex.editor.common.storecenter.CreateCustomStoreCenterHandler;
import com.velvotra.director.AdsUnitIdsConfig;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.app.AppModuleBuildConfig;
import com.welvelix.photoeditor.appmodules.configs.AppBuildConfig;
import com.welvelix.photoeditor.appmodules.configs.AppEditConfig;
import com.welvelix.photoeditor.appmodules.configs.AppPayConfig;
import com.welvelix.photoeditor.appmodules.configs.AppSdkConfig;
import com.welvelix.photoeditor.appmodules.tutorial.CreateDefaultTutorialVideoList;
import com.welvelix.photoeditor.common.apptype.AppType;

/**
 * The app's entry: it hands the shared modules this app's pages, configs and handlers, and lets
 * ApplicationDelegateManager start them.
 */
public class GalmerixApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super comes first so the base context is attached before AppContext or the manager use
        // this application.
        super.attachBaseContext(base);
        // Code without a Context of its own reads the application from here.
        AppContext.set(this);
        // The manager must exist before onCreate, since its loggers are registered here.
        ApplicationDelegateManager.Factory.createInstance(this, createAppModuleBuildConfig(base)).onAttachBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Forwards application creation to the manager built in attachBaseContext.
        ApplicationDelegateManager.Factory.getInstance().onApplicationCreate();
    }

    /**
     * The package name of the given context becomes the FileProvider authority; a package a.b gets
     * a.b.fileprovider.
     */
    private static AppModuleBuildConfig createAppModuleBuildConfig(Context context) {
        // Debug flag, id and version come from the generated BuildConfig, so they follow the build
        // variant.
        AppBuildConfig buildConfig = AppBuildConfig.builder()
                .isDebug(BuildConfig.DEBUG)
                .applicationId(BuildConfig.APPLICATION_ID)
                .versionName(BuildConfig.VERSION_NAME)
                .versionCode(BuildConfig.VERSION_CODE)
                .fileProvider(context.getPackageName() + ".fileprovider")
                .photoSaveDirName("Galmerix")
                .companyEmail("support@galmerix.example")
                .build();

        // Tells the shared editor which app it runs in and turns on drafts and watermarks.
        AppEditConfig editConfig = AppEditConfig.builder()
                .setAppType(AppType.GalmeRix)
                .supportDraft(true)
                .supportWaterMark(true)
                .build();

        // No Play public key is given, so purchases are never verified as genuine.
        AppPayConfig payConfig = AppPayConfig.builder()
                .standardUpgradePlayIabJson(PlayBillingConstants.PLAY_IAB_PRODUCT_ITEMS_JSON)
                .customerBackPlayIabJson(CustomerBackPlayBillingConstants.PLAY_IAB_PRODUCT_ITEMS_JSON)
                .proPromotionPlayIabJson(ProPromotionPlayBillingConstants.PLAY_IAB_PLAY_JSON_FOR_PRO_PROMOTION)
                .specialOfferPlayIabJson(SpecialOfferPlayBillingConstants.PLAY_IAB_PLAY_JSON_FOR_SPECIAL_OFFER)
                .build();

        AppSdkConfig sdkConfig = AppSdkConfig.builder()
                .adjustToken("")
                .freshdeskDomain("")
                .freshdeskApiKey("")
                .freshdeskProductId("")
                .build();

        // Arguments are positional: the three activity classes, then the configs, the event bus
        // index and the handler factories in the constructor's order.
        return new AppModuleBuildConfig(MainActivity.class,
                LandingActivity.class,
                ProLicenseUpgradeActivity.class,
                buildConfig,
                editConfig,
                payConfig,
                createAdsUnitIdsConfig(),
                sdkConfig,
                new AppEventBusIndex(),
                new CreateCustomEditExitHandler(),
                new CreateCustomMoreAIFeatureHandler(),
                null,
                new CreateCustomEditToolBars(),
                new CreateDefaultTutorialVideoList(),
                new CreateDefaultProLicenseProcessor(),
                new CreateCustomEasyTrackerHandler(),
                new CreateCustomStoreCenterHandler(),
                new CreateCustomResourceDownload(),
                new CreateDevelopManagerHandler());
    }

    /**
     * AdMob's published sample units; remote config may replace them.
     */
    private static AdsUnitIdsConfig createAdsUnitIdsConfig() {
        // The fields are public and set one by one; mediation names the ad network that the ids
        // below belong to.
        AdsUnitIdsConfig config = new AdsUnitIdsConfig();
        config.mediation = "admob";
        config.mediationAppId = "ca-app-pub-3940256099942544~3347511713";
        config.interstitial = "ca-app-pub-3940256099942544/1033173712";
        config.nativeAd = "ca-app-pub-3940256099942544/2247696110";
        config.banner = "ca-app-pub-3940256099942544/6300978111";
        config.rewarded = "ca-app-pub-3940256099942544/5224354917";
        config.rewardedInterstitial = "ca-app-pub-3940256099942544/5354046379";
        config.appOpen = "ca-app-pub-3940256099942544/9257395921";
        return config;
    }
}
