package com.welvelix.feedback.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.editor.main.ui.SettingsActivity;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.testing.MakerScreens;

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
import java.util.List;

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

    @Test
    public void deletedImageMakesRoomForAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdvancedFeedbackActivity form = Robolectric.buildActivity(AdvancedFeedbackActivity.class,
                new Intent(app, AdvancedFeedbackActivity.class)).setup().visible().get();
        RecyclerView images = form.findViewById(R.id.rv_feedback_images);
        List<Photo> photos = MakerScreens.photos(5);
        pickImages(form, images, photos.subList(0, 4));

        // The user deletes the first of the four; the add tile comes back after the other three.
        tapShown(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, images.getAdapter().getItemCount());
        images.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, images.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_delete).getVisibility());

        // A fifth photo takes the freed place, so the strip is full again.
        pickImages(form, images, photos.subList(4, 5));
        assertEquals(4, images.getAdapter().getItemCount());
        images.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, images.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_delete).getVisibility());
    }

    /** Taps the add tile at the end of the strip and picks those photos. */
    private static void pickImages(AdvancedFeedbackActivity form, RecyclerView images, List<Photo> photos) {
        int addTile = images.getAdapter().getItemCount() - 1;
        images.scrollToPosition(addTile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapShown(images.findViewHolderForAdapterPosition(addTile).itemView.findViewById(R.id.iv_image));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri(null, photos.get(0).uri);
        for (Photo photo : photos.subList(1, photos.size())) {
            clip.addItem(new ClipData.Item(photo.uri));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
