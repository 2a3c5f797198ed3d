/*
 * Presenter with no behaviour of its own: it ties FunctionCutoutContract.V to BasePresenter,
 * implements FunctionCutoutContract.P and declares only a class logger.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.FunctionCutoutContract;

public class FunctionCutoutPresenter extends BasePresenter<FunctionCutoutContract.V> implements FunctionCutoutContract.P {
    private static final ThLog gDebug = ThLog.fromClass(FunctionCutoutPresenter.class);
}
