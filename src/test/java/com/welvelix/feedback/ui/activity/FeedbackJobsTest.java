package com.welvelix.feedback.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.minebex.editor.main.ui.SettingsActivity;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import standin.StandInServer;

/** The Settings feedback row opens the feedback form, and a filled-in form becomes a help-desk ticket. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FeedbackJobsTest {
    private static final int ROW_FEEDBACK = 31;

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that the help-desk address points here.
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void feedbackFormSendsTicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the app started while it came up.
        }
        View row = settings.findViewById(ROW_FEEDBACK);
        // The user scrolls the settings list to the row first.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tapShown(row);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvancedFeedbackActivity.class.getName(), open.getComponent().getClassName());

        AdvancedFeedbackActivity form = Robolectric.buildActivity(AdvancedFeedbackActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_content)).setText("Saving a collage closes the app every time.");
        ((EditText) form.findViewById(R.id.et_contact_method)).setText("user@mail.example");
        // The topic for the Settings source comes selected; logs are left out.
        tapShown(form.findViewById(R.id.iv_check));
        tapShown(form.findViewById(R.id.btn_submit));

        String ticket = "POST /feedback/api/v2/tickets";
        for (int i = 0; i < 100 && !StandInServer.requests().contains(ticket); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(StandInServer.requests().contains(ticket));
        // The ticket's subject names the app's version.
        assertEquals("1.9.15", FeedbackController.getInstance(app).getAppVersionName());
    }
}
