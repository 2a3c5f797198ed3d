package com.welvelix.photoeditor.tools.ninegrid;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridResultActivity;
import com.welvelix.photoeditor.tools.ninegrid.fragment.PreviewDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.SuccessDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.helper.NineGridCenter;
import com.welvelix.photoeditor.tools.ninegrid.utils.PassOnBitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The picked photo opens the nine-grid editor, and "OK" cuts it into the default 2 x 1 tiles and
 * opens the result screen with them; a preview closed with its return arrow stays closed. Saving the
 * tiles shows the progress and then the success dialog; once the user closes it, neither comes back
 * when the phone turns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NineGridEditorTest {

    @Test
    public void pickedPhotoIsCutIntoTilesForTheResultScreen() throws Exception {
        NineGridImageEditorActivity editor = openEditor().get();

        tapShown(editor.findViewById(R.id.iv_image_editor_OK));
        Intent[] result = new Intent[1];
        await(() -> result[0] != null || (result[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(NineGridResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(2, result[0].getIntExtra("mWidthCopies", 0) * result[0].getIntExtra("mHeightCopies", 0));
        Bitmap[] tiles = PassOnBitmapUtil.getInstance().getBitmaps();
        assertEquals(2, tiles.length);
        assertEquals(tiles[0].getWidth(), tiles[1].getWidth());
        assertTrue(tiles[1].getWidth() > 0);
    }

    /** A preview closed with its return arrow stays closed when the screen turns. */
    @Test
    public void aClosedPreviewStaysClosedWhenTheScreenTurns() throws Exception {
        ActivityController<NineGridImageEditorActivity> controller = openEditor();
        NineGridImageEditorActivity editor = controller.get();
        tapShown(editor.findViewById(R.id.iv_image_editor_preview));
        await(() -> shownDialog(editor, PreviewDialogFragment.class) != null);
        tapShown(shownDialog(editor, PreviewDialogFragment.class).requireDialog().findViewById(R.id.iv_dialog_fragment_preview_return_editor));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog(editor, PreviewDialogFragment.class));
        assertTrue(editor.findViewById(R.id.iv_image_editor_preview).isEnabled());

        NineGridImageEditorActivity turned = whileThePoolIsHeld(() -> controller.recreate().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog(turned, PreviewDialogFragment.class));
    }

    @Test
    public void savingDialogsStayClosedAfterThePhoneTurns() throws Exception {
        Bitmap tile = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.BLUE);
        PassOnBitmapUtil.getInstance().setBitmaps(new Bitmap[]{tile, tile});
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NineGridResultActivity.class)
                .putExtra("mWidthCopies", 2).putExtra("mHeightCopies", 1);
        // The result screen's ripple hint asks for a frame on every frame, so frames run only as
        // the test's clock moves.
        ShadowChoreographer.setPaused(true);
        ActivityController<NineGridResultActivity> result = Robolectric.buildActivity(NineGridResultActivity.class, start).setup();
        MakerScreens.idle(Duration.ofMillis(100));
        tapShown(result.get().findViewById(R.id.tv_result_activity_save_background));
        MakerScreens.await(() -> shownDialog(result.get(), SuccessDialogFragment.class) != null);
        tapShown(shownDialog(result.get(), SuccessDialogFragment.class).requireDialog().findViewById(R.id.btn_dialog_fragment_cancel));
        MakerScreens.idle(Duration.ofMillis(100));
        assertNull(shownDialog(result.get(), DialogFragment.class));

        // Turning the phone: the screen saves its state and comes back from it.
        Bundle state = new Bundle();
        result.saveInstanceState(state).pause().stop().destroy();
        NineGridResultActivity turned = Robolectric.buildActivity(NineGridResultActivity.class, start).setup(state).get();
        MakerScreens.idle(Duration.ofMillis(100));
        assertNull(shownDialog(turned, DialogFragment.class));
    }

    /** Opens the editor on a picked 400 x 300 photo, as the photo picker does, and waits for its mask. */
    private static ActivityController<NineGridImageEditorActivity> openEditor() throws Exception {
        ActivityController<NineGridImageEditorActivity> controller = Robolectric.buildActivity(NineGridImageEditorActivity.class, pickPhoto());
        NineGridImageEditorActivity editor = whileThePoolIsHeld(() -> controller.setup().get());
        ImageView mask = editor.findViewById(R.id.imageview);
        await(() -> mask.getDrawable() != null);
        return controller;
    }

    /** The editor's start as the photo picker sends it for a picked 400 x 300 photo. */
    private static Intent pickPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("grid.png", Uri.fromFile(photo), photo.getPath(), 0, 400, 300, photo.length(), "image/png"));
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NineGridCenter.startNineGridWithPhotos(picker, photos, GlideEngine.getInstance());
        return shadowOf(picker).getNextStartedActivity();
    }

    /**
     * Every worker of the pool is held until the screen is laid out, so the editor's "bitmap
     * ready" message comes after its first layout.
     */
    private static NineGridImageEditorActivity whileThePoolIsHeld(Supplier<NineGridImageEditorActivity> open) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CustomAsyncTask.THREAD_POOL_EXECUTOR;
        CountDownLatch held = new CountDownLatch(pool.getCorePoolSize());
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                held.countDown();
                try {
                    release.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        assertTrue(held.await(30, TimeUnit.SECONDS));
        try {
            NineGridImageEditorActivity editor = open.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(editor.findViewById(R.id.iv_image_editor_zoom).getWidth() > 0);
            return editor;
        } finally {
            release.countDown();
        }
    }

    /** The shown dialog of the given kind, or null. */
    private static DialogFragment shownDialog(FragmentActivity screen, Class<? extends DialogFragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A small photo can be ready before the editor is first laid out: the editor then shows its
     * grid once it is laid out, instead of freezing.
     */
    @Test
    public void photoReadyBeforeTheFirstLayoutShowsTheGrid() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CustomAsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        ActivityController<NineGridImageEditorActivity> controller =
                Robolectric.buildActivity(NineGridImageEditorActivity.class, pickPhoto()).create();
        for (int i = 0; i < 400 && pool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        controller.start().resume().visible();
        ImageView mask = controller.get().findViewById(R.id.imageview);
        await(() -> mask.getDrawable() != null);
    }
}
