/*
 * Checks how ThemedBaseActivity binds presenters, using a minimal activity that names its
 * presenter through RequiresPresenter. The first test drives the activity through the Robolectric
 * lifecycle. It expects the presenter's view to be the activity after setup and to be null after
 * destroy. The second test sets a custom locale and sends the change notice. It expects the
 * controller to then hold a new activity instance that uses Japanese and has its presenter bound
 * to it.
 */
package com.welvelix.common.ui.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.common.util.CustomLocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A screen gets the presenter its annotation names, attached while the screen lives, and is
 * recreated when the user picks another language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresentableActivityTest {

    /**
     * Adds nothing. BasePresenter supplies the view attach and detach that the tests check.
     */
    public static class ScreenPresenter extends BasePresenter<ScreenActivity> {
    }

    /**
     * The annotation names the presenter class that getPresenter is expected to return for this
     * screen.
     */
    @RequiresPresenter(ScreenPresenter.class)
    public static class ScreenActivity extends ThemedBaseActivity<ScreenPresenter> implements ViewWithPresenter {
    }

    @After
    public void tearDown() {
        // Clears the locale set by the language test so it does not carry over into later tests in
        // the same process.
        CustomLocaleUtils.setLocale(null);
    }

    @Test
    public void presenterFollowsScreenLifecycle() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        ScreenPresenter presenter = activity.getPresenter();
        assertSame(activity, presenter.getView());

        // Follows the lifecycle order. Only after destroy is the presenter's view expected to be
        // null.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void languageChangeRecreatesOpenScreens() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity before = controller.get();

        CustomLocaleUtils.setLocale(Locale.JAPANESE);
        CustomLocaleUtils.notifyLocaleChanged();
        // Recreation is posted to the main looper, so the looper is drained before
        // controller.get() is read again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        ScreenActivity after = controller.get();
        assertNotSame(before, after);
        assertEquals("ja", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Presenter presenter = after.getPresenter();
        // Compared against the new instance, which shows the presenter is reattached after
        // recreation.
        assertSame(after, ((ScreenPresenter) presenter).getView());
    }
}
