package com.welvelix.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.view.ViewWithPresenter;

/**
 * The logic of a screen, attached to its view while the view lives.
 */
public interface Presenter {
    void takeView(ViewWithPresenter view);

    void dropView();
}
