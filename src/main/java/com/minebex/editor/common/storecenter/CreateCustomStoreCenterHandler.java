/*
 * Forwards each store-center request to the shared FunctionController instance, passing the
 * activity, use type and source tag to startEdit unchanged.
 */
package com.minebex.editor.common.storecenter;

import android.app.Activity;

import com.welvelix.photoeditor.appmodules.storecenter.AppModuleCreateStoreCenterListener;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.StoreUseType;

public class CreateCustomStoreCenterHandler implements AppModuleCreateStoreCenterListener {

    @Override
    public void createStoreCenterHandlers(Activity activity, StoreUseType storeUseType, String fromTagString) {

        // getInstance is called on every request rather than cached in a field.
        FunctionController.getInstance().startEdit(
                activity, storeUseType, fromTagString);
    }
}
