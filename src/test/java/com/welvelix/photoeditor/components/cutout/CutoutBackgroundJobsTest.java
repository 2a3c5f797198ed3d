package com.welvelix.photoeditor.components.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.ChangeBackgroundActivity;
import com.welvelix.photoeditor.main.ui.activity.ChangeBgBorderActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.dialog.FreePreciseCutoutDialog;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
 * After the cutout: the precise-model prompt offers its free try, the change-background screen
 * saves into the editor until the free cutout saves run out, and a photo added from the editor
 * goes through the outline screen, whose save is returned to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CutoutBackgroundJobsTest {
    private Application mApp;

    /** One server for the class: the app keeps the hosts it first built for the whole process. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // What utilcode's own provider does at a device's start; this build's manifest lacks it.
        Utils.init(mApp);
    }

    @Test
    public void precisePromptOffersAFreeTry() {
        FragmentActivity cutout = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FreePreciseCutoutDialog dialog = FreePreciseCutoutDialog.newInstance();
        boolean[] tried = new boolean[1];
        dialog.setOnFreeTryListener(new FreePreciseCutoutDialog.OnFreeTryListener() {
            @Override
            public void onFreeTry() {
                tried[0] = true;
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show(cutout.getSupportFragmentManager(), "FreePreciseCutoutDialog");
        idle(0);
        // The in-app default offers the precise model's free use.
        TextView content = dialog.requireView().findViewById(com.velvotra.director.R.id.tv_content);
        assertEquals(mApp.getString(R.string.text_free_precise_cutout_content_free_use), content.getText().toString());
        MakerScreens.tapShown(dialog.requireView().findViewById(R.id.tv_try_btn));
        idle(0);
        assertTrue(tried[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void changedBackgroundOpensInEditorUntilFreeSavesRunOut() throws Exception {
        FragmentActivity cutoutScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Photo> original = photos(photoFile("photo.png", false));
        ArrayList<Photo> cut = photos(photoFile("cut.png", true));
        ChangeBackgroundActivity.startWithPhotos(cutoutScreen, original, cut, GlideEngine.getInstance());
        Intent start = shadowOf(cutoutScreen).getNextStartedActivity();

        Activity changeBg = Robolectric.buildActivity(ChangeBackgroundActivity.class, start).setup().visible().get();
        View save = changeBg.findViewById(R.id.viewSaveContainer);
        await(() -> changeBg.findViewById(R.id.viewProgressContainer).getVisibility() != View.VISIBLE);
        // The photo shows under the top bar, above the background pager that the bottom sheet holds.
        View shown = changeBg.findViewById(R.id.editRootView);
        View pager = changeBg.findViewById(R.id.vp_background_item);
        View topBar = changeBg.findViewById(R.id.cut_rl_top_bar);
        assertEquals(windowTop(topBar) + topBar.getHeight(), windowTop(shown));
        assertEquals(changeBg.findViewById(R.id.ll_bottom_layout), pager.getParent());
        assertTrue(windowTop(pager) >= windowTop(shown) + shown.getHeight());
        MakerScreens.tapShown(save);
        await(changeBg::isFinishing);
        Intent editor = shadowOf(changeBg).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Photo> saved = editor.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertTrue(new File(saved.get(0).path).length() > 0);
        assertEquals(1, ConfigHost.getCutoutSaveUsedCount(mApp));

        // The one free cutout save is used: the next save offers Pro and keeps the screen open.
        Activity again = Robolectric.buildActivity(ChangeBackgroundActivity.class, start).setup().visible().get();
        await(() -> again.findViewById(R.id.viewProgressContainer).getVisibility() != View.VISIBLE);
        MakerScreens.tapShown(again.findViewById(R.id.viewSaveContainer));
        assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().contains("ProLicense"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void outlinedCutoutOfAnAddedPhotoIsReturnedToTheEditor() throws Exception {
        FragmentActivity cutoutScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChangeBgBorderActivity.startWithPhotosForResult(cutoutScreen, photos(photoFile("photo.png", false)),
                photos(photoFile("cut.png", true)), GlideEngine.getInstance());
        ShadowActivity.IntentForResult start = shadowOf(cutoutScreen).getNextStartedActivityForResult();
        assertEquals(514, start.requestCode);

        Activity border = Robolectric.buildActivity(ChangeBgBorderActivity.class, start.intent).setup().visible().get();
        await(() -> border.findViewById(R.id.viewProgressContainer).getVisibility() != View.VISIBLE);
        // The outlined subject is shown at the photo's shape, as wide as the area between the bars.
        View area = border.findViewById(R.id.rlEditViewContainer);
        assertEquals(border.findViewById(R.id.cut_rl_top_bar).getBottom(), area.getTop());
        assertEquals(border.findViewById(R.id.ll_bottom_layout).getTop(), area.getBottom());
        View shown = border.findViewById(R.id.editRootView);
        assertEquals(area.getWidth(), shown.getWidth());
        assertEquals(shown.getWidth() * 225 / 720, shown.getHeight());
        RecyclerView borders = border.findViewById(R.id.rvBorder);
        await(() -> borders.findViewHolderForAdapterPosition(2) != null);
        MakerScreens.tap(borders, 2);
        assertTrue(border.findViewById(R.id.seekBorderSize).isEnabled());
        // The chosen style shows its ring and no Pro mark.
        idle(100);
        View chosen = borders.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(chosen.findViewById(R.id.view_border).isShown() && chosen.findViewById(R.id.view_border).getHeight() > 0);
        assertFalse(chosen.findViewById(R.id.iv_pro_tag).isShown());

        MakerScreens.tapShown(border.findViewById(R.id.iv_save));
        await(border::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(border).getResultCode());
        ArrayList<Photo> saved = shadowOf(border).getResultIntent().getParcelableArrayListExtra("keyOfPhotoFiles");
        assertTrue(new File(saved.get(0).path).length() > 0);
        assertEquals(1, ConfigHost.getChangeBgUsedCount(mApp));
    }

    private ArrayList<Photo> photos(File file) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, 720, 225, file.length(), "image/png"));
        return photos;
    }

    /**
     * A photo whose left half is dark, or only that half, cut out. It is as wide as the phone's
     * screen (720 px), so the screens show it unscaled: the tests' legacy graphics keep no pixels of
     * a scaled bitmap.
     */
    private File photoFile(String name, boolean cutOut) throws Exception {
        BufferedImage image = new BufferedImage(720, 225, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 225; y++) {
            for (int x = 0; x < 720; x++) {
                image.setRGB(x, y, x < 360 ? 0xFF202020 : cutOut ? 0 : 0xFFF0F0F0);
            }
        }
        File file = new File(mApp.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static int windowTop(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, with its clock, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
