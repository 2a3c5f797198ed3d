/*
 * BasePresenter subclass bound to MakerPosterContract.V that implements MakerPosterContract.P,
 * declaring no methods and only a static logger.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerPosterContract;

public class MakerPosterPresenter extends BasePresenter<MakerPosterContract.V> implements MakerPosterContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerPosterPresenter.class);
}
