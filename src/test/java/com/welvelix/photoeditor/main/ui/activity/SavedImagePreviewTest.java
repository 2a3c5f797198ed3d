/*
 * Checks that the preview screen shows the bitmap held in the shared BitmapCacheManager and
 * empties that cache once it is closed and destroyed. The test puts a 40x30 bitmap in the cache,
 * starts the preview with a path it never writes, checks by identity that the shown drawable wraps
 * the cached object, then taps close and drives the screen's lifecycle to its end.
 */
package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welvelix.common.AppContext;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Tapping the saved result opens it full screen; closing the preview lets the kept image go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp-xhdpi")
public class SavedImagePreviewTest {

    @Test
    public void showsTheSavedImageAndReleasesItOnClose() {
        Application app = RuntimeEnvironment.getApplication();
        // With the plain Application named in @Config, the app's own application class never runs,
        // so the test sets the shared context itself.
        AppContext.set(app);
        Bitmap saved = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The cache must hold the bitmap before setup(), because building the screen runs its
        // creation and first layout at once.
        BitmapCacheManager.getInstance().setLoadBitmap(saved);

        Intent intent = new Intent(app, ImagePreviewActivity.class).putExtra("file_path", "/missing.png");
        ActivityController<ImagePreviewActivity> controller =
                Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        ImageView image = controller.get().findViewById(R.id.ziv_big_image);
        // assertSame demands the very cached object, not just a picture of equal size or pixels.
        assertSame(saved, ((BitmapDrawable) image.getDrawable()).getBitmap());

        MakerScreens.tapShown(controller.get().findViewById(R.id.iv_close));
        assertTrue(controller.get().isFinishing());
        // The release is checked only after destroy, so the cache may still hold the bitmap while
        // the screen is merely finishing.
        controller.pause().stop().destroy();
        assertNull(BitmapCacheManager.getInstance().getLoadBitmap());
    }
}
