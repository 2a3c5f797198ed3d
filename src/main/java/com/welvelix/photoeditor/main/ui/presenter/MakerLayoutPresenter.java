/*
 * Implements MakerLayoutContract.P as a BasePresenter subclass; beyond the view binding it only
 * declares a static class logger.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerLayoutContract;

public class MakerLayoutPresenter extends BasePresenter<MakerLayoutContract.V> implements MakerLayoutContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerLayoutPresenter.class);
}
