/*
 * Binds MakerCutEditContract.V through BasePresenter and implements MakerCutEditContract.P, adding
 * nothing but a static class logger to the base presenter.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerCutEditContract;

public class MakerCutEditPresenter extends BasePresenter<MakerCutEditContract.V> implements MakerCutEditContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerCutEditPresenter.class);
}
