/*
 * Gathers everything an app hands to the shared app modules into one immutable object: three
 * FragmentActivity classes for the main, landing and pro-license screens, the four config objects
 * from the configs package, an ads unit id config, an EventBus subscriber index, and a set of
 * listener and handler objects. Two shorter constructors fill in defaults and delegate to the full
 * constructor. Only the full constructor assigns the public final fields. No argument is validated
 * or null-checked, so whatever a caller passes, including null, is exactly what readers of these
 * fields receive.
 */
package com.welvelix.photoeditor.appmodules.app;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.director.AdsUnitIdsConfig;
import com.welvelix.photoeditor.appmodules.configs.AppBuildConfig;
import com.welvelix.photoeditor.appmodules.configs.AppEditConfig;
import com.welvelix.photoeditor.appmodules.configs.AppPayConfig;
import com.welvelix.photoeditor.appmodules.configs.AppSdkConfig;
import com.welvelix.photoeditor.appmodules.cutoutimage.BaseCutoutImageProcessor;
import com.welvelix.photoeditor.appmodules.develop.AppModuleCreateDevelopListener;
import com.welvelix.photoeditor.appmodules.easytracker.AppModuleCreateEasyTrackerListener;
import com.welvelix.photoeditor.appmodules.easytracker.CreateDefaultEasyTrackerHandler;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleExitListener;
import com.welvelix.photoeditor.appmodules.edittoolbar.AppModuleEditToolBarListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.prolicense.AppModuleProLicenseListener;
import com.welvelix.photoeditor.appmodules.sourcedownload.AppModuleResourceDownloadListener;
import com.welvelix.photoeditor.appmodules.storecenter.AppModuleCreateStoreCenterListener;
import com.welvelix.photoeditor.appmodules.storecenter.CreateDefaultStoreCenterHandler;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;
import com.welvelix.photoeditor.appmodules.tutorial.CreateDefaultTutorialVideoList;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * There are no getters or other behaviour, so readers use the public fields directly. Every field
 * is final and is set only in the full constructor, so replacing even one listener means building
 * a whole new instance.
 */
public class AppModuleBuildConfig {

    /**
     * Screens are kept as Class objects rather than instances, so this config holds no Activity
     * and its lifetime is not tied to any screen.
     */
    public final Class<? extends FragmentActivity> mainActivityClass;
    public final Class<? extends FragmentActivity> landingActivityClass;
    public final Class<? extends FragmentActivity> prolicenseActivityClass;
    public final AppBuildConfig buildConfig;
    public final AppEditConfig editConfig;
    public final AppPayConfig appPayConfig;
    public final AdsUnitIdsConfig adsUnitIdsConfig;
    public final AppSdkConfig appSdkConfig;
    public final AppModuleExitListener appModuleExitListener;
    public final AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener;
    /**
     * Both shorter constructors fill this with a new CreateDefaultTutorialVideoList. Only the full
     * constructor lets a caller pick another listener.
     */
    public final AppModuleCreateTutorialVideoListener appModuleCreateTutorialVideoListener;
    /**
     * This stays null when either shorter constructor is used. Only the full constructor can
     * supply a processor.
     */
    public final BaseCutoutImageProcessor baseCutoutImageProcessor;
    /**
     * The subscriber index is stored as given; nothing in this class registers it.
     */
    public final SubscriberInfoIndex eventBusIndex;
    public final AppModuleProLicenseListener appModuleProLicenseListener;
    public final AppModuleCreateDevelopListener appModuleCreateDevelopListener;
    public final AppModuleEditToolBarListener appModuleEditToolBarListener;
    public final AppModuleResourceDownloadListener appModuleResourceDownloadListener;
    /**
     * This is caller-supplied in the full constructor and in the 16-argument constructor. The
     * 15-argument constructor fills it with a new CreateDefaultStoreCenterHandler.
     */
    public final AppModuleCreateStoreCenterListener appModuleCreateStoreCenterListener;
    /**
     * Both shorter constructors fill this with a new CreateDefaultEasyTrackerHandler. Only the
     * full constructor accepts a custom tracker listener.
     */
    public final AppModuleCreateEasyTrackerListener appModuleCreateEasyTrackerListener;


    /**
     * Use this constructor when you supply your own store center listener but want defaults
     * elsewhere. The cutout processor stays null, and the tutorial and tracker listeners get fresh
     * default objects. Its parameter order differs from the full constructor's, so the delegation
     * below maps arguments by type. Apart from the three activity classes, every parameter has a
     * distinct type, so a swapped argument fails to compile instead of silently crossing wires.
     */
    public AppModuleBuildConfig(Class<? extends FragmentActivity> mainActivityClass,
                                Class<? extends FragmentActivity> landingActivityClass,
                                Class<? extends FragmentActivity> prolicenseActivityClass,
                                AppBuildConfig buildConfig,
                                AppEditConfig editConfig,
                                AppPayConfig appPayConfig,
                                AdsUnitIdsConfig adsUnitIdsConfig,
                                AppSdkConfig appSdkConfig,
                                SubscriberInfoIndex eventBusIndex,
                                AppModuleExitListener appModuleExitListener,
                                AppModuleProLicenseListener appModuleProLicenseListener,
                                AppModuleCreateDevelopListener appModuleCreateDevelopListener,
                                AppModuleResourceDownloadListener appModuleResourceDownloadListener,
                                AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener,
                                AppModuleEditToolBarListener appModuleEditToolBarListener,
                                AppModuleCreateStoreCenterListener appModuleCreateStoreCenterListener) {
        // Each call creates new default objects, so two configs built this way never share a
        // default tutorial list or tracker handler.
        this(mainActivityClass,
                landingActivityClass,
                prolicenseActivityClass,
                buildConfig,
                editConfig,
                appPayConfig,
                adsUnitIdsConfig,
                appSdkConfig,
                eventBusIndex,
                appModuleExitListener,
                appModuleMoreAIFeatureListener,
                null,
                appModuleEditToolBarListener,
                new CreateDefaultTutorialVideoList(),
                appModuleProLicenseListener,
                new CreateDefaultEasyTrackerHandler(),
                appModuleCreateStoreCenterListener,
                appModuleResourceDownloadListener,
                appModuleCreateDevelopListener);
    }

    /**
     * This constructor is like the one above, but it also defaults the store center listener. Its
     * last three parameters run edit toolbar, resource download, more-AI-feature. The 16-argument
     * constructor orders them resource download, more-AI-feature, edit toolbar, so check the order
     * when switching callers between the two.
     */
    public AppModuleBuildConfig(Class<? extends FragmentActivity> mainActivityClass,
                                Class<? extends FragmentActivity> landingActivityClass,
                                Class<? extends FragmentActivity> prolicenseActivityClass,
                                AppBuildConfig buildConfig,
                                AppEditConfig editConfig,
                                AppPayConfig appPayConfig,
                                AdsUnitIdsConfig adsUnitIdsConfig,
                                AppSdkConfig appSdkConfig,
                                SubscriberInfoIndex eventBusIndex,
                                AppModuleExitListener appModuleExitListener,
                                AppModuleProLicenseListener appModuleProLicenseListener,
                                AppModuleCreateDevelopListener appModuleCreateDevelopListener,
                                AppModuleEditToolBarListener appModuleEditToolBarListener,
                                AppModuleResourceDownloadListener appModuleResourceDownloadListener,
                                AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener) {
        // This passes null as the cutout processor, plus three new default objects: the tutorial
        // list, the easy tracker handler and the store center handler.
        this(mainActivityClass,
                landingActivityClass,
                prolicenseActivityClass,
                buildConfig,
                editConfig,
                appPayConfig,
                adsUnitIdsConfig,
                appSdkConfig,
                eventBusIndex,
                appModuleExitListener,
                appModuleMoreAIFeatureListener,
                null,
                appModuleEditToolBarListener,
                new CreateDefaultTutorialVideoList(),
                appModuleProLicenseListener,
                new CreateDefaultEasyTrackerHandler(),
                new CreateDefaultStoreCenterHandler(),
                appModuleResourceDownloadListener,
                appModuleCreateDevelopListener);
    }

    /**
     * This is the only constructor that writes fields, and both others end here. A new field must
     * therefore be added to this parameter list and to both delegating calls, or the shorter
     * constructors stop compiling.
     */
    public AppModuleBuildConfig(Class<? extends FragmentActivity> mainActivityClass,
                                Class<? extends FragmentActivity> landingActivityClass,
                                Class<? extends FragmentActivity> prolicenseActivityClass,
                                AppBuildConfig buildConfig,
                                AppEditConfig editConfig,
                                AppPayConfig appPayConfig,
                                AdsUnitIdsConfig adsUnitIdsConfig,
                                AppSdkConfig appSdkConfig,
                                SubscriberInfoIndex eventBusIndex,
                                AppModuleExitListener appModuleExitListener,
                                AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener,
                                BaseCutoutImageProcessor baseCutoutImageProcessor,
                                AppModuleEditToolBarListener appModuleEditToolBarListener,
                                AppModuleCreateTutorialVideoListener appModuleCreateTutorialVideoListener,
                                AppModuleProLicenseListener appModuleProLicenseListener,
                                AppModuleCreateEasyTrackerListener appModuleCreateEasyTrackerListener,
                                AppModuleCreateStoreCenterListener appModuleCreateStoreCenterListener,
                                AppModuleResourceDownloadListener appModuleResourceDownloadListener,
                                AppModuleCreateDevelopListener appModuleCreateDevelopListener) {
        // The three activity classes share one type, so their order (main, landing, pro license)
        // is the one mix-up the compiler cannot catch.
        this.mainActivityClass = mainActivityClass;
        this.landingActivityClass = landingActivityClass;
        this.prolicenseActivityClass = prolicenseActivityClass;
        this.buildConfig = buildConfig;
        this.editConfig = editConfig;
        this.appPayConfig = appPayConfig;
        this.adsUnitIdsConfig = adsUnitIdsConfig;
        this.appSdkConfig = appSdkConfig;
        this.eventBusIndex = eventBusIndex;
        this.appModuleExitListener = appModuleExitListener;
        this.appModuleMoreAIFeatureListener = appModuleMoreAIFeatureListener;
        this.baseCutoutImageProcessor = baseCutoutImageProcessor;
        this.appModuleEditToolBarListener = appModuleEditToolBarListener;
        this.appModuleCreateTutorialVideoListener = appModuleCreateTutorialVideoListener;
        this.appModuleProLicenseListener = appModuleProLicenseListener;
        this.appModuleCreateEasyTrackerListener = appModuleCreateEasyTrackerListener;
        this.appModuleCreateStoreCenterListener = appModuleCreateStoreCenterListener;
        this.appModuleResourceDownloadListener = appModuleResourceDownloadListener;
        this.appModuleCreateDevelopListener = appModuleCreateDevelopListener;
    }

}
