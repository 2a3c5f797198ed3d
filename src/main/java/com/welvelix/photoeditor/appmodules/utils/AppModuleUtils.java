/*
 * Static accessors for the per-app module configuration held by the application delegate
 * singleton. Each call fetches the singleton and reads appModuleBuildConfig afresh, and nothing is
 * cached here, so results follow whatever the configuration holds at call time. Most getters
 * return the listener and processor objects that other code invokes, such as the tutorial list,
 * store center and download list providers. The last two methods read flags from the nested edit
 * configuration.
 */
package com.welvelix.photoeditor.appmodules.utils;

import android.app.Activity;

import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.cutoutimage.BaseCutoutImageProcessor;
import com.welvelix.photoeditor.appmodules.develop.AppModuleCreateDevelopListener;
import com.welvelix.photoeditor.appmodules.easytracker.AppModuleCreateEasyTrackerListener;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleExitListener;
import com.welvelix.photoeditor.appmodules.edittoolbar.AppModuleEditToolBarListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.prolicense.AppModuleProLicenseListener;
import com.welvelix.photoeditor.appmodules.sourcedownload.AppModuleResourceDownloadListener;
import com.welvelix.photoeditor.appmodules.storecenter.AppModuleCreateStoreCenterListener;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;

public class AppModuleUtils {

    /**
     * Returns the Activity class itself, not an instance; the bound limits it to Activity
     * subclasses.
     */
    public static Class<? extends Activity> getLandingClassType() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.landingActivityClass;
    }

    public static AppModuleExitListener getAppModuleExitListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleExitListener;
    }

    public static BaseCutoutImageProcessor getCutoutImageProcessor() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.baseCutoutImageProcessor;
    }

    /**
     * Getters like this one return the configured object as is; they supply no default when the
     * field is unset.
     */
    public static AppModuleMoreAIFeatureListener getAppModuleMoreAIFeatureListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleMoreAIFeatureListener;
    }

    public static AppModuleEditToolBarListener getAppModuleEditToolBarListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleEditToolBarListener;
    }

    public static AppModuleCreateTutorialVideoListener getAppModuleCreateTutorialVideoListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleCreateTutorialVideoListener;
    }

    public static AppModuleProLicenseListener getAppModuleProLicenseListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleProLicenseListener;
    }

    public static AppModuleCreateEasyTrackerListener getAppModuleCreateEasyTrackerListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleCreateEasyTrackerListener;
    }

    /**
     * When the default handler is configured, calling its method opens the store layout through
     * the function controller.
     */
    public static AppModuleCreateStoreCenterListener getAppModuleCreateStoreCenterListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleCreateStoreCenterListener;
    }

    /**
     * The default provider builds a new array per call, so repeated calls here yield separate
     * arrays when that provider is configured.
     */
    public static AppModuleResourceDownloadListener getAppModuleResourceDownloadListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleResourceDownloadListener;
    }

    public static AppModuleCreateDevelopListener getAppModuleCreateDevelopListener() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.appModuleCreateDevelopListener;
    }

    /**
     * Dereferences editConfig, so it must be set in the build config before this method or the
     * next one is called.
     */
    public static boolean supportMergeCanvas() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isSupportMergeCanvas();
    }

    public static boolean editModuleDarkMode() {
        return ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isEditModuleDarkMode();
    }
}
