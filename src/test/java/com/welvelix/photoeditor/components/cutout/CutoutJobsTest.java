package com.welvelix.photoeditor.components.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.fragment.CutoutListTutorialActivity;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.data.CustomStickerData;
import com.welvelix.photoeditor.main.ui.activity.CutoutActivity;
import com.welvelix.photoeditor.main.ui.activity.FunctionCutoutActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Change BG: the picked photo opens the cutout screen, which gets its subject's mask from the AI
 * server; a sticker cut is started for its result; a saved cutout becomes a custom sticker that
 * the sticker panel loads again; the manual page opens for its result, and its tutorial lists
 * its videos.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CutoutJobsTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // What utilcode's own provider does at a device's start; this build's manifest lacks it.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void pickedPhotoIsCutOutAndOpensChangeBackground() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.CUT);
        FunctionController.getInstance().decideStartActivity(home, photos(darkLeftHalf()));
        Intent cut = shadowOf(home).getNextStartedActivity();
        assertEquals(CutoutActivity.class.getName(), cut.getComponent().getClassName());

        // The screen uploads the photo, asks the AI server for its cutout and downloads the mask.
        // (What it then draws needs real pixels, which the legacy graphics of the tests don't keep.)
        Robolectric.buildActivity(CutoutActivity.class, cut).setup().visible();
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /results/")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("PUT /bucket/uploads/")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/cutout/async")));
    }

    @Test
    public void stickerCutIsStartedForTheStickerItReturns() throws Exception {
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.STICKER_CUT);
        FunctionController.getInstance().decideStartActivity(picker, photos(darkLeftHalf()));
        ShadowActivity.IntentForResult cut = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CutoutActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The picker hands request 260's result back to the editor.
        assertEquals(260, cut.requestCode);
        assertEquals("sicker", cut.intent.getStringExtra("keyOfResultUsage"));
    }

    @Test
    public void savedCutoutBecomesACustomStickerThatTheStickerPanelLoads() throws Exception {
        File cutout = darkLeftHalf();
        Object[] added = new Object[1];
        new StickerViewModel().addCustomSticker(cutout.getPath(), sticker -> added[0] = sticker);
        await(() -> added[0] != null && PathHelper.getCustomStickerTree().length() > 0);
        CustomStickerData sticker = (CustomStickerData) added[0];
        assertEquals(cutout.length(), new File(sticker.getPath()).length());

        StickerViewModel panel = new StickerViewModel();
        await(() -> !panel.getCustomStickersData().getValue().isEmpty());
        assertEquals(sticker.getGuid(), panel.getCustomStickersData().getValue().get(0).getGuid());
    }

    @Test
    public void manualRefinePageOpensForItsResultWithItsTutorial() throws Exception {
        FragmentActivity cutoutScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Photo> photos = photos(darkLeftHalf());
        // What the cutout screen's "manual" button does.
        FunctionCutoutActivity.startWithPhotos(cutoutScreen, photos, photos, GlideEngine.getInstance(), false,
                false, false, new RectF(0, 0, 40, 30));
        ShadowActivity.IntentForResult start = shadowOf(cutoutScreen).getNextStartedActivityForResult();
        assertEquals(518, start.requestCode);
        // Its draw view is moved into its container as it opens.
        Activity manual = Robolectric.buildActivity(FunctionCutoutActivity.class, start.intent).setup().visible().get();

        manual.findViewById(R.id.iv_cutout_help).performClick();
        Intent help = shadowOf(manual).getNextStartedActivity();
        Activity tutorial = Robolectric.buildActivity(CutoutListTutorialActivity.class, help).setup().get();
        RecyclerView videos = tutorial.findViewById(R.id.rv_tutorial_content);
        // Eraser and restore.
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    private ArrayList<Photo> photos(File file) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, 40, 30, file.length(), "image/png"));
        return photos;
    }

    /** A photo whose left half is dark: the stand-in server's subject. */
    private File darkLeftHalf() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0x202020 : 0xF0F0F0);
            }
        }
        File file = new File(mApp.getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
