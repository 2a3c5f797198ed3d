/*
 * Routes a click on a transition page into the store center for a given use type and starting tab.
 */
package com.welvelix.photoeditor.appmodules.storecenter;

import android.app.Activity;

import com.welvelix.photoeditor.main.model.StoreUseType;

/**
 * 过渡页面点击的跳转关系
 */
public interface AppModuleCreateStoreCenterListener {

    void createStoreCenterHandlers(Activity activity, StoreUseType storeUseType, String start_tab_id);
}
