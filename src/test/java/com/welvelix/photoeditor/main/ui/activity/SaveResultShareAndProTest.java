package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.SharePictureType;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * What a free user meets around the save: the saved photo is shared from the result page, the
 * remove-watermark entry leads to the Pro page, and a VIP sticker in the edit sends the save to the
 * Pro page instead of the photo folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SaveResultShareAndProTest {
    private Application mApp;
    private MakerEditActivity mEditor;

    @Before
    public void openEditor() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(mApp);
        File file = writePng(new File(mApp.getFilesDir(), "photo.png"), 30, 20);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("photo.png", Uri.fromFile(file), file.getPath(), 0, 30, 20, file.length(), "image/png"));
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos, GlideEngine.getInstance());
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, intent).setup().visible().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    /** The result page's share sheet hands the saved file to Instagram when it is installed. */
    @Test
    public void savedPhotoIsSharedToInstagram() throws Exception {
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(instagram, launcher);

        // Robolectric keeps the public Pictures folder outside its external storage root, which the
        // file provider shares; on a device it lies inside.
        ConfigHost.setSavePicDirPath(mApp, new File(Environment.getExternalStorageDirectory(), "Pictures/MineBex").getPath());
        Fragment result = save();
        MakerScreens.tapShown(resultView(result, R.id.iv_photo_save_result_share));
        DialogFragment sheet = awaitFragment("PhotoSaveResultShareDialog");
        RecyclerView targets = sheet.requireView().findViewById(R.id.rv_share);
        int position = SharePictureType.INSTAGRAM.ordinal();
        await(() -> targets.findViewHolderForAdapterPosition(position) != null);
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tap(targets, position);

        Intent send = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(mEditor.mFileSavePath).getName(), shared.getLastPathSegment());
    }

    /**
     * Remove watermark on the result page leads a free user to the Pro page, as the rewarded-ad
     * route is off by default.
     */
    @Test
    public void removeWatermarkLeadsToThePaywall() throws Exception {
        Fragment result = save();
        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(resultView(result, R.id.tl_photo_remove_watermark_container));
        assertPaywall("save_page_remove_watermark");
    }

    /**
     * A sticker from a VIP group is not saved for a free user: the save opens the Pro page and
     * writes nothing.
     */
    @Test
    public void savingWithAVipStickerOpensThePaywall() throws Exception {
        // What the sticker list loader records for a locked group.
        ResourceTypeConfigHost.setIsResourceVip(mApp, "vip_stickers", true);
        File sticker = writePng(new File(mApp.getCacheDir(), "sticker.png"), 8, 8);
        AtomicBoolean added = new AtomicBoolean();
        mEditor.mEditRootView.addBitmapSticker(mEditor, sticker.getPath(), StickerType.ONLINE, "vip_stickers", () -> added.set(true));
        await(added::get);

        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(mEditor.findViewById(R.id.view_save_container));
        await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertPaywall("free_save");
        assertNull(mEditor.mFileSavePath);
        String[] saved = new File(ConfigHost.getSavePicDirPath(mEditor)).list();
        assertTrue(saved == null || saved.length == 0);
    }

    /** Saves the edit and waits for the result page to show the saved photo. */
    private Fragment save() throws InterruptedException {
        MakerScreens.tapShown(mEditor.findViewById(R.id.view_save_container));
        String saved = mApp.getString(R.string.photo_saved);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        return awaitFragment("PhotoSaveResultFragment");
    }

    /** A view of the result page's own panel. */
    private static View resultView(Fragment result, int id) {
        return result.requireView().findViewById(R.id.cl_photo_save_container).findViewById(id);
    }

    private void assertPaywall(String scene) {
        Intent pro = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(scene, pro.getStringExtra("key_from_media"));
    }

    private <T extends Fragment> T awaitFragment(String tag) throws InterruptedException {
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return fragment;
    }

    private static File writePng(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
