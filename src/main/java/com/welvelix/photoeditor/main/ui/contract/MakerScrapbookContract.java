package com.welvelix.photoeditor.main.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;

/**
 * Contract of the scrapbook editor. The screen does its work itself; the presenter only holds the view.
 */
public interface MakerScrapbookContract {

    interface V extends ViewWithPresenter {
    }

    interface P extends Presenter {
    }
}
