package com.welvelix.photoeditor.components.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.fragment.CutoutListTutorialActivity;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.data.CustomStickerData;
import com.welvelix.photoeditor.main.ui.activity.ChangeBackgroundActivity;
import com.welvelix.photoeditor.main.ui.activity.CutoutActivity;
import com.welvelix.photoeditor.main.ui.activity.FunctionCutoutActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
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
import org.robolectric.annotation.GraphicsMode;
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
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CutoutJobsTest {
    /** As wide as the phone's screen, so the screens show it unscaled (legacy graphics keep no scaled pixels). */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 480;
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
    public void pickedPhotoIsCutOutAndItsNextOpensChangeBackground() throws Exception {
        CutoutActivity cutout = cutOut();
        View next = MakerScreens.findView(cutout.findViewById(R.id.cut_rl_top_bar), TextView.class);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("PUT /bucket/uploads/")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/cutout/async")));
        // The photo fills the width of the area between the bars.
        View photo = cutout.findViewById(R.id.ivImageBackgroundShow);
        assertEquals(cutout.findViewById(R.id.cutoutContainerView).getWidth(), photo.getWidth());
        assertEquals(photo.getWidth() * 2 / 3, photo.getHeight());

        MakerScreens.tapShown(next);
        Intent changeBg = shadowOf(cutout).getNextStartedActivity();
        assertEquals(ChangeBackgroundActivity.class.getName(), changeBg.getComponent().getClassName());
        ArrayList<Photo> subject = changeBg.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertTrue(new File(subject.get(0).path).length() > 0);

        // Change-background shows the subject in the photo's area, and its save draws that area.
        Activity background = Robolectric.buildActivity(ChangeBackgroundActivity.class, changeBg).setup().visible().get();
        MakerScreens.await(() -> background.findViewById(R.id.viewProgressContainer).getVisibility() != View.VISIBLE);
        MakerScreens.idle(Duration.ofSeconds(1));
        View area = background.findViewById(R.id.editRootView);
        Bitmap drawn = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(drawn));
        assertTrue(shadowOf(drawn).getDescription(), shadowOf(drawn).getDescription().contains("transformed by Matrix"));
        // The user opens the colours and picks the fourth solid one (#F44336), which the save puts behind the subject.
        MakerScreens.tap(background.findViewById(R.id.tal_background_category), 0);
        MakerScreens.tap(background.findViewById(R.id.recycler_view_solid), 5);
        MakerScreens.tapShown(background.findViewById(R.id.viewSaveContainer));
        MakerScreens.await(background::isFinishing);
        ArrayList<Photo> saved = shadowOf(background).getNextStartedActivity().getParcelableArrayListExtra("keyOfPhotoFiles");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.get(0).path, size);
        assertEquals(WIDTH, size.outWidth);
        assertEquals(HEIGHT, size.outHeight);
        int corner = ImageIO.read(new File(saved.get(0).path)).getRGB(0, 0);
        assertTrue(Integer.toHexString(corner), Color.alpha(corner) == 255 && Math.abs(Color.red(corner) - 0xF4)
                + Math.abs(Color.green(corner) - 0x43) + Math.abs(Color.blue(corner) - 0x36) < 8);
    }

    @Test
    public void stickerCutGoesOnToChangeBackgroundForTheStickerItReturns() throws Exception {
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.STICKER_CUT);
        FunctionController.getInstance().decideStartActivity(picker, photos(darkLeftHalf()));
        ShadowActivity.IntentForResult cut = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CutoutActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The picker hands request 260's result back to the editor.
        assertEquals(260, cut.requestCode);
        assertEquals("sicker", cut.intent.getStringExtra("keyOfResultUsage"));

        // Its Next leads to change-background, whose result the cutout passes back to the picker.
        CutoutActivity cutout = MakerScreens.cutOut(cut.intent);
        MakerScreens.tapShown(MakerScreens.findView(cutout.findViewById(R.id.cut_rl_top_bar), TextView.class));
        ShadowActivity.IntentForResult changeBg = shadowOf(cutout).getNextStartedActivityForResult();
        assertEquals(ChangeBackgroundActivity.class.getName(), changeBg.intent.getComponent().getClassName());
        assertEquals(513, changeBg.requestCode);
        ArrayList<Photo> subject = changeBg.intent.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertTrue(new File(subject.get(0).path).length() > 0);
    }

    @Test
    public void cutoutAddedAsStickerIsLoadedByTheStickerPanel() throws Exception {
        CutoutActivity cutout = cutOut();
        // The add-sticker button, beside Next, shows once the result is in.
        View add = ((ViewGroup) cutout.findViewById(R.id.cut_rl_top_bar)).getChildAt(2);
        assertEquals(View.VISIBLE, add.getVisibility());
        MakerScreens.tapShown(add);
        MakerScreens.await(() -> PathHelper.getCustomStickerTree().length() > 0);

        StickerViewModel panel = new StickerViewModel();
        MakerScreens.await(() -> !panel.getCustomStickersData().getValue().isEmpty());
        CustomStickerData sticker = panel.getCustomStickersData().getValue().get(0);
        // The subject as shown, at most the photo's size on the screen.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sticker.getPath(), size);
        assertTrue(size.outWidth > 0 && size.outWidth <= WIDTH && size.outHeight > 0 && size.outHeight <= HEIGHT);
    }

    @Test
    public void preciseModelIsOfferedOnceTheQuickCutoutIsIn() throws Exception {
        CutoutActivity cutout = cutOut();
        // A free user who taps Precise is shown the Pro page, the cutout waits for the purchase.
        MakerScreens.tap(cutout.findViewById(R.id.rvCutoutModel), 1);
        Intent pro = shadowOf(cutout).getNextStartedActivity();
        assertTrue(String.valueOf(pro), pro != null && pro.getComponent().getClassName().contains("ProLicense"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manualRefineShowsThePhotoToDrawOnWithItsTutorialAtHand() throws Exception {
        CutoutActivity cutout = cutOut();
        // Manual, beside the model list.
        MakerScreens.tapShown(((ViewGroup) cutout.findViewById(R.id.rlBottomContainer)).getChildAt(0));
        ShadowActivity.IntentForResult start = shadowOf(cutout).getNextStartedActivityForResult();
        assertEquals(518, start.requestCode);
        Activity manual = Robolectric.buildActivity(FunctionCutoutActivity.class, start.intent).setup().visible().get();
        MakerScreens.idle(Duration.ofSeconds(2));
        MakerScreens.tapShown(manual.findViewById(R.id.iv_cutout_help));
        Activity tutorial = Robolectric.buildActivity(CutoutListTutorialActivity.class, shadowOf(manual).getNextStartedActivity()).setup().get();
        // Eraser and restore.
        assertEquals(2, ((RecyclerView) tutorial.findViewById(R.id.rv_tutorial_content)).getAdapter().getItemCount());

        // The photo and the draw view over it fill the photo area between the bars.
        View area = manual.findViewById(R.id.rl_show_cotent_container);
        ImageView photo = manual.findViewById(R.id.iv_image_position);
        View draw = manual.findViewById(R.id.draw_view);
        assertTrue(area.getHeight() > HEIGHT);
        assertEquals(area.getHeight(), draw.getHeight());
        assertEquals(area.getHeight(), photo.getHeight());
        assertTrue(photo.getDrawable() != null);

        // An eraser stroke across the subject, the photo's dark left half, shows the checkerboard
        // there, as the removed right half does, not the photo view under the draw view. The draw
        // view builds its mask once it has drawn a frame.
        MakerScreens.drawFrame(area);
        MakerScreens.idle(Duration.ofSeconds(1));
        View container = manual.findViewById(R.id.draw_view_container);
        int y = draw.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0));
        for (int x = 80; x <= 300; x += 20) {
            container.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, y, 0));
        MakerScreens.idle(Duration.ofSeconds(1));
        Bitmap shown = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(shown));
        for (int x : new int[] {180, 540}) {
            int pixel = shown.getPixel(x, y);
            assertTrue(Integer.toHexString(pixel), pixel == manual.getColor(R.color.cutout_mosaic_bg_color_1)
                    || pixel == manual.getColor(R.color.cutout_mosaic_bg_color_2));
        }
        // Above the stroke the subject stays.
        assertEquals(0xFF202020, shown.getPixel(180, y - 60));
    }

    /**
     * Cuts out a picked photo on the cutout screen, until Next enables. The screen uploads the
     * photo, asks the AI server for its cutout and downloads the mask; Next enables once the scan
     * over the photo has shown the result. Robolectric runs the endless scan only once, so it is
     * slowed down (the animator duration scale of the developer options) and the clock creeps
     * until the result is in.
     */
    private CutoutActivity cutOut() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.CUT);
        FunctionController.getInstance().decideStartActivity(home, photos(darkLeftHalf()));
        Intent cut = shadowOf(home).getNextStartedActivity();
        assertEquals(CutoutActivity.class.getName(), cut.getComponent().getClassName());
        return MakerScreens.cutOut(cut);
    }


    private ArrayList<Photo> photos(File file) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, WIDTH, HEIGHT, file.length(), "image/png"));
        return photos;
    }

    /** A photo whose left half is dark: the stand-in server's subject. */
    private File darkLeftHalf() throws Exception {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, x < WIDTH / 2 ? 0x202020 : 0xF0F0F0);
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
