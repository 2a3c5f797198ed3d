package com.welvelix.photoeditor.ads;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Shown when the app comes back to the front: it offers the app-open ad and then closes, leaving
 * the user where they were. UMP was handled at the app's start, so it is not asked again here.
 */
public class InsideLandingActivity extends BaseAppOpenLandingActivity<Presenter> {

    @Override
    protected String getScene() {
        return "O_AppBackToFront";
    }

    @Override
    protected boolean shouldHandleUMP() {
        return false;
    }
}
