/*
 * Starts background downloads of server resources through a lazily built singleton. The full start
 * path can skip when the last recorded update falls within a two-week window. Otherwise it creates
 * a resource object for each data type the app module lists, calls its startDownload, and finally
 * stores the current time as the last update. A separate entry point does the same for backdrop
 * categories alone and leaves the stored time untouched.
 */
package com.welvelix.photoeditor.main.business.resourcedownload;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.appmodules.sourcedownload.AppModuleResourceDownloadListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.TimeUtils;

public class ServerSourceController {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile ServerSourceController gInstance = null;
    private static final ThLog gDebug = ThLog.createCommonLogger("ServerSourceController");

    private ServerSourceController() {
    }

    public static ServerSourceController getInstance() {
        if (gInstance == null) {
            synchronized (ServerSourceController.class) {
                if (gInstance == null) {
                    gInstance = new ServerSourceController();
                }
            }
        }
        return gInstance;
    }

    public void startDownloadServerResource() {
        // Passes true, which skips the two-week check and always starts downloads.
        startDownloadServerResource(true);
    }

    public void startDownloadServerResource(boolean needWeeUpdate) {
        Context context = AppContext.get();
        if (!needWeeUpdate) {
            // skip when the last update time is still within the two-week window
            long lastUpdateTime = ConfigHost.getLastUpdateSourceTime(context);
            if (TimeUtils.betweenTwoWeeks(System.currentTimeMillis(), lastUpdateTime)) {
                return;
            }
        }

        gDebug.d("start download server resource!");

        downloadHighPriorityResources();

        // Stamped once the loop returns, even if some resource types failed to instantiate, since
        // those failures are caught inside the loop.
        ConfigHost.setLastUpdateSourceTime(context, System.currentTimeMillis());
    }

    /**
     * 后台下载服务器高优先级的资源
     */
    public void downloadHighPriorityResources() {
        AppModuleResourceDownloadListener appModuleResourceDownloadListener = AppModuleUtils.getAppModuleResourceDownloadListener();
        // With no listener registered, nothing is downloaded and no error is raised.
        if (appModuleResourceDownloadListener != null) {
            AssetsDirDataType[] downloadResourceList = appModuleResourceDownloadListener.createResourceDownloadList();
            for (AssetsDirDataType assetsDirDataType : downloadResourceList) {
                Class resourceType = assetsDirDataType.getResourceType();
                if (resourceType != null) {
                    try {
                        gDebug.d("==> start download resource " + resourceType.getName());
                        // Reflection needs an accessible no-argument constructor on each resource
                        // class; an instantiation failure is logged and the loop moves on to the
                        // next type.
                        BaseResource baseResource = (BaseResource) resourceType.newInstance();
                        baseResource.startDownload();
                    } catch (IllegalAccessException | InstantiationException e) {
                        gDebug.d(String.format("==> failed to build %s resource type instance", resourceType.getName()));
                    }
                }
            }
        }
    }

    /**
     * 下载分类背景
     */
    public void downloadBackdropCategoriesResources() {
        // Unlike the high-priority path, this one does not consult the app module listener.
        Class resourceType = AssetsDirDataType.BACKDROP_CATEGORIES.getResourceType();
        if (resourceType != null) {
            try {
                BaseResource baseResource = (BaseResource) resourceType.newInstance();
                baseResource.startDownload();
            } catch (IllegalAccessException | InstantiationException e) {
                gDebug.d(String.format("==> failed to build %s resource type instance", resourceType.getName()));
            }
        }
    }
}
