/*
 * Pairs a view and a presenter for graffiti editing in the MVP pattern; the view must expose a
 * Context, while the presenter adds nothing beyond the base Presenter.
 */
package com.welvelix.photoeditor.components.graffiti.util;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;

public interface MakerGraffitiEditContract {
    interface V extends ViewWithPresenter {
        Context getContext();
    }

    interface P extends Presenter {

    }
}
