/*
 * Presenter for MakerEditContract.V that declares no methods of its own and holds just a static
 * class logger.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;

public class MakerEditPresenter extends BasePresenter<MakerEditContract.V> implements MakerEditContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditPresenter.class);
}
