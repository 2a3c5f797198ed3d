/*
 * Forwards a store-center request (activity, use type, function name) to the listener registered
 * in AppModuleUtils; when none is registered, the request is silently dropped.
 */
package com.welvelix.photoeditor.main.utils;

import android.app.Activity;

import com.welvelix.photoeditor.appmodules.storecenter.AppModuleCreateStoreCenterListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.main.model.StoreUseType;

public class StoreCenterStartFunctionUtil {
    public static void startFunction(Activity activity,  StoreUseType storeUseType, String functionName) {
        AppModuleCreateStoreCenterListener createStoreCenterListener = AppModuleUtils.getAppModuleCreateStoreCenterListener();
        if (createStoreCenterListener != null) {
            createStoreCenterListener.createStoreCenterHandlers(activity, storeUseType, functionName);
        }
    }
}
