/*
 * Implements UCropContract.P as a BasePresenter subclass for UCropContract.V; it defines no
 * methods and only a static logger for this class.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.UCropContract;

public class UCropPresenter extends BasePresenter<UCropContract.V> implements UCropContract.P {
    private static final ThLog gDebug = ThLog.fromClass(UCropPresenter.class);
}
