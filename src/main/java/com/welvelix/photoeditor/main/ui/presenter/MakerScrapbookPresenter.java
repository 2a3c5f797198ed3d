/*
 * Presenter for MakerScrapbookContract.V that implements MakerScrapbookContract.P; the class
 * itself declares no methods and adds only a static logger field.
 */
package com.welvelix.photoeditor.main.ui.presenter;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.photoeditor.main.ui.contract.MakerScrapbookContract;

public class MakerScrapbookPresenter extends BasePresenter<MakerScrapbookContract.V> implements MakerScrapbookContract.P {
    private static final ThLog gDebug = ThLog.fromClass(MakerScrapbookPresenter.class);
}
