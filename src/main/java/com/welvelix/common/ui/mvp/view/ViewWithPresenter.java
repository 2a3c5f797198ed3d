package com.welvelix.common.ui.mvp.view;

/**
 * A view that a Presenter can be attached to.
 */
public interface ViewWithPresenter {
}
