/*
 * Implements MakerCutContract.P on top of BasePresenter for MakerCutContract.V; its only member is
 * a static logger for this class.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerCutContract;

public class MakerCutPresenter extends BasePresenter<MakerCutContract.V> implements MakerCutContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerCutPresenter.class);
}
