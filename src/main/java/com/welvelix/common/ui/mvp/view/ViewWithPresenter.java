package com.welvelix.common.ui.mvp.view;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * A view that a Presenter can be attached to.
 */
public interface ViewWithPresenter {
    Presenter getPresenter();
}
