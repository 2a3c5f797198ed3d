/*
 * Ties MakerSplicingContract.V to BasePresenter and implements MakerSplicingContract.P,
 * contributing no methods and only a static class logger.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerSplicingContract;

public class MakerSplicingPresenter extends BasePresenter<MakerSplicingContract.V> implements MakerSplicingContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerSplicingPresenter.class);
}
