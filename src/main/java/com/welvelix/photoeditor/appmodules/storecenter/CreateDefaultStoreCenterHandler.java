/*
 * Default store-center route, handing the call straight to the shared function controller.
 */
package com.welvelix.photoeditor.appmodules.storecenter;

import android.app.Activity;

import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.StoreUseType;

public class CreateDefaultStoreCenterHandler implements AppModuleCreateStoreCenterListener {

    @Override
    public void createStoreCenterHandlers(Activity activity, StoreUseType storeUseType, String start_tab_id) {
        // Passes all three arguments through unchanged; this class adds no checks of its own.
        FunctionController.getInstance().startLayout(activity, storeUseType, start_tab_id);
    }
}
