/*
 * Pairs a view that receives the runtime permission result with a presenter that starts the
 * permission check.
 */
package com.welvelix.photoeditor.common.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;

public interface BaseScanContract {

    interface V extends ViewWithPresenter {

        void handleRuntimePermissionsResult(boolean isGranted);
    }

    interface P extends Presenter {
        void checkPermissions();
    }
}
