package com.welvelix.photoeditor.tools.ninegrid;

import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;
import com.welvelix.photoeditor.tools.ninegrid.fragment.PreviewDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.helper.NineGridCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The nine-grid editor's preview shows the tiles, and its return arrow closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NineGridPreviewTest {

    /** A preview closed with its return arrow stays closed when the screen turns. */
    @Test
    public void aClosedPreviewStaysClosedWhenTheScreenTurns() throws Exception {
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
        Intent start = shadowOf(picker).getNextStartedActivity();

        ActivityController<NineGridImageEditorActivity> controller = Robolectric.buildActivity(NineGridImageEditorActivity.class, start);
        NineGridImageEditorActivity editor = whileThePoolIsHeld(() -> controller.setup().get());
        ImageView mask = editor.findViewById(R.id.imageview);
        await(() -> mask.getDrawable() != null);

        tapShown(editor.findViewById(R.id.iv_image_editor_preview));
        await(() -> previewShown(editor));
        tapShown(previewOf(editor).requireDialog().findViewById(R.id.iv_dialog_fragment_preview_return_editor));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(previewShown(editor));
        assertTrue(editor.findViewById(R.id.iv_image_editor_preview).isEnabled());

        NineGridImageEditorActivity turned = whileThePoolIsHeld(() -> controller.recreate().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(previewShown(turned));
    }

    private static DialogFragment previewOf(FragmentActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PreviewDialogFragment).findFirst().orElse(null);
    }

    private static boolean previewShown(FragmentActivity screen) {
        DialogFragment preview = previewOf(screen);
        return preview != null && preview.getDialog() != null && preview.getDialog().isShowing();
    }

    /**
     * The editor busy-waits on the main thread for its first layout when its "bitmap ready"
     * message arrives; every worker of the pool is held until the screen is laid out.
     */
    private static NineGridImageEditorActivity whileThePoolIsHeld(java.util.function.Supplier<NineGridImageEditorActivity> open) throws InterruptedException {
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
