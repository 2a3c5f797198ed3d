package com.welvelix.photoeditor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.main.ui.AIAgeCropActivity;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.photopicker.StartType;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * AI Aging first crops the face: the crop screen finds the face of the picked photo, moves it into
 * its crop frame over the photo, and its Done hands the crop on to the aging page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AIAgeCropJobsTest {
    /** A skin-toned face, off the photo's centre, on a dark ground. */
    private static final Rect FACE = new Rect(80, 120, 280, 360);

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // What utilcode's own provider does at a device's start; this build's manifest lacks it.
        Utils.init(mApp);
        // What ML Kit's provider does at a device's start.
        MlKitContext.initializeIfNeeded(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void cropMovesTheDrawnFaceIntoItsFrameAndDoneOpensAging() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.AI_OLDER);
        FunctionController.getInstance().decideStartActivity(home, photoWithFace());
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(AIAgeCropActivity.class.getName(), start.getComponent().getClassName());

        // The screen finds the face at 1 s, and shows the photo, zoomed to it, from 5 s on.
        Activity crop = Robolectric.buildActivity(AIAgeCropActivity.class, start).setup().visible().get();
        MakerScreens.idle(Duration.ofSeconds(7));
        ImageView photo = crop.findViewById(R.id.iv_show);
        View frame = crop.findViewById(R.id.view_crop_frame);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The frame lies over the photo, and the face as the photo now shows it is at its centre.
        RectF frameRect = new RectF(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
        assertTrue(frameRect.width() > 0 && frameRect.right <= photo.getWidth() && frameRect.bottom <= photo.getHeight());
        RectF face = new RectF(FACE);
        photo.getImageMatrix().mapRect(face);
        assertEquals(frameRect.centerX(), face.centerX(), frameRect.width() / 8);
        assertEquals(frameRect.centerY(), face.centerY(), frameRect.height() / 8);

        // The face found again in the frame enables Done, which hands the crop on to aging.
        View done = crop.findViewById(R.id.tv_crop_done);
        assertTrue(done.isEnabled());
        done.performClick();
        MakerScreens.await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent aging = shadowOf(crop).getNextStartedActivity();
        assertEquals(AIFeatureActivity.class.getName(), aging.getComponent().getClassName());
    }

    private ArrayList<Photo> photoWithFace() throws Exception {
        BufferedImage image = new BufferedImage(720, 720, BufferedImage.TYPE_INT_RGB);
        for (int y = FACE.top; y < FACE.bottom; y++) {
            for (int x = FACE.left; x < FACE.right; x++) {
                image.setRGB(x, y, 0xE0A080);
            }
        }
        File file = new File(mApp.getCacheDir(), "face.png");
        ImageIO.write(image, "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, 720, 720, file.length(), "image/png"));
        return photos;
    }
}
