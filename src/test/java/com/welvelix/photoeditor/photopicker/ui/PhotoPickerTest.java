package com.welvelix.photoeditor.photopicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.photopicker.DeviceMediaStore;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The photo pickers: the multi-photo picker that hands the picked photos to the feature it was
 * opened for, the single-photo picker that returns one photo, the preview, and the prompts for
 * access to the photo library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class PhotoPickerTest {
    private Application mApp;
    private List<File> mPhotos;
    private FragmentActivity mHome;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mPhotos = DeviceMediaStore.install(mApp, 3);
        AlbumModel.getInstance().setQueryState(AlbumModel.QueryState.Init);
        mHome = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Photos picked for a collage go to the collage editor, in the order they were picked. */
    @Test
    public void collagePickerHandsPickedPhotosToCollage() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FunctionController.getInstance().startLayout(mHome, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
        PhotosSelectorActivity picker = open(PhotosSelectorActivity.class, next());
        // At phone size the grid and the selected-photo tray get room, and the bottom bar slides
        // down by the tray's height.
        RecyclerView grid = picker.findViewById(R.id.recyclerview_photo_selector_photos);
        int tray = picker.findViewById(R.id.rl_photo_selector_preview_container).getHeight();
        assertTrue(tray > 0 && grid.getHeight() > 0);
        assertEquals(tray, picker.findViewById(R.id.ll_bottom_bar).getTranslationY(), 0f);

        MakerScreens.tap(grid, firstPhoto(grid) + 2);
        MakerScreens.tap(grid, firstPhoto(grid));
        // The bar shows one state at a time: collapsed its count, and once the count is tapped the
        // tray slides up and the expanded state's count takes its place.
        assertFalse(picker.findViewById(R.id.tv_count_selected).isShown());
        MakerScreens.tapShown(picker.findViewById(R.id.tv_count_selected_shrink));
        MakerScreens.idle(Duration.ofMillis(400));
        assertEquals(0f, picker.findViewById(R.id.ll_bottom_bar).getTranslationY(), 0f);
        assertFalse(picker.findViewById(R.id.tv_count_selected_shrink).isShown());
        assertTrue(picker.findViewById(R.id.tv_count_selected).isShown());
        MakerScreens.tapShown(picker.findViewById(R.id.btn_done));

        Intent collage = next();
        assertEquals(MakerLayoutActivity.class.getName(), collage.getComponent().getClassName());
        ArrayList<Photo> photos = collage.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertEquals(List.of(mPhotos.get(2).getPath(), mPhotos.get(0).getPath()),
                photos.stream().map(photo -> photo.path).collect(Collectors.toList()));
    }

    /** The explore preview's "Try it" picker returns the tapped photo and closes. */
    @Test
    public void singlePickerReturnsTappedPhoto() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotosSingleSelectorActivity.start(mHome, true, false, 48, "explore_preview");
        PhotosSingleSelectorActivity picker = open(PhotosSingleSelectorActivity.class, next());

        picker.onSelectorChanged(1);

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Photo photo = shadow.getResultIntent().getParcelableExtra("customerStickerCutout");
        assertEquals(mPhotos.get(1).getPath(), photo.path);
    }

    /**
     * The single-photo picker's Google Photos entry opens the gallery; a photo the gallery hands
     * back in the result's data, as pick results normally come, is returned.
     */
    @Test
    public void singlePickerReturnsPhotoPickedInGallery() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        installGooglePhotos();
        PhotosSingleSelectorActivity.start(mHome, true, false, 48, "explore_preview");
        PhotosSingleSelectorActivity picker = open(PhotosSingleSelectorActivity.class, next());

        MakerScreens.tapShown(albumRow(picker, mApp.getString(R.string.google_photos_name)));
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked photo is looked up in the background, then returned on the main thread.
        for (int i = 0; i < 500 && !picker.isFinishing(); i++) {
            Thread.sleep(10);
            frame();
        }

        assertTrue("the photo picked in the gallery was not returned", picker.isFinishing());
        Photo photo = shadowOf(picker).getResultIntent().getParcelableExtra("customerStickerCutout");
        assertEquals(mPhotos.get(0).getPath(), photo.path);
    }

    /** "Next" in the preview of a photo to edit opens the editor once. */
    @Test
    public void previewNextOpensEditorOnce() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FunctionController.getInstance().startEdit(mHome, PhotoSelectStartSource.NORMAL);
        PhotosSelectorActivity picker = open(PhotosSelectorActivity.class, next());

        RecyclerView grid = picker.findViewById(R.id.recyclerview_photo_selector_photos);
        MakerScreens.tapShown(grid.findViewHolderForAdapterPosition(firstPhoto(grid) + 1).itemView
                .findViewById(R.id.iv_image_preview));
        ShadowActivity.IntentForResult previewRequest = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(mApp).clearNextStartedActivities();
        Activity preview = open(PhotoPreviewActivity.class, previewRequest.intent);
        MakerScreens.tapShown(preview.findViewById(R.id.tv_next));
        assertTrue(preview.isFinishing());
        shadowOf(picker).receiveResult(previewRequest.intent, shadowOf(preview).getResultCode(),
                shadowOf(preview).getResultIntent());

        Intent editor = next();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Photo> photos = editor.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertEquals(mPhotos.get(1).getPath(), photos.get(0).path);
        assertNull(next());
    }

    /**
     * Online image search is a Pro feature: a free user who taps search in the picker is offered
     * the upgrade page, and no search opens while the user stays free.
     */
    @Test
    public void onlineSearchOffersUpgradeToFreeUser() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FunctionController.getInstance().startLayout(mHome, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
        ActivityController<PhotosSelectorActivity> controller = Robolectric.buildActivity(PhotosSelectorActivity.class, next())
                .create().start().postCreate(null).resume();
        DeviceMediaStore.awaitScan();

        controller.get().onImageSearchClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("OnlineImageSearchVipTipDialog");
        ViewGroup buttons = tip.getDialog().findViewById(R.id.ll_btn_container);
        MakerScreens.tapShown(buttons.getChildAt(buttons.getChildCount() - 1));
        assertEquals(ProLicenseUpgradeActivity.class.getName(), next().getComponent().getClassName());

        // The user comes back from the upgrade page without buying.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
    }

    /**
     * Without access to the photo library the picker explains why it needs it and asks; a refusal
     * leads to the app's settings page, and access granted there loads the photos.
     */
    @Test
    public void pickerAsksForPhotoAccessAndLoadsOnceGranted() throws Exception {
        FunctionController.getInstance().startEdit(mHome, PhotoSelectStartSource.NORMAL);
        PhotosSelectorActivity picker = open(PhotosSelectorActivity.class, next());
        RecyclerView grid = picker.findViewById(R.id.recyclerview_photo_selector_photos);
        int withoutPhotos = grid.getAdapter().getItemCount();

        DialogFragment ask = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("PermissionGrantDialogFragment");
        MakerScreens.tapShown(ask.getDialog().findViewById(R.id.tv_allow));
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES), List.of(request.requestedPermissions));
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        DialogFragment denied = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("PermissionDeniedDialogFragment");
        assertNotNull(denied);
        frame();
        MakerScreens.tapShown(denied.getDialog().findViewById(R.id.tv_confirm));
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        DeviceMediaStore.awaitScan();
        frame();
        assertEquals(withoutPhotos + mPhotos.size(), grid.getAdapter().getItemCount());
    }

    /**
     * The album list lays out one row per album: a tapped album fills the grid with its photos, and
     * the Google Photos entry opens that app's picker.
     */
    @Test
    public void albumListOpensAnAlbumAndGooglePhotos() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PackageInfo googlePhotos = installGooglePhotos();
        FunctionController.getInstance().startEdit(mHome, PhotoSelectStartSource.NORMAL);
        PhotosSelectorActivity picker = open(PhotosSelectorActivity.class, next());

        MakerScreens.tapShown(albumRow(picker, "DCIM"));
        assertEquals("DCIM", ((TextView) picker.findViewById(R.id.tv_show_selector_album_name)).getText().toString());
        MakerScreens.tapShown(albumRow(picker, mApp.getString(R.string.google_photos_name)));
        Intent googlePick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, googlePick.getAction());
        assertEquals(googlePhotos.packageName, googlePick.getComponent().getPackageName());
    }

    /** Installs the Google Photos app, which the album list offers as an entry. */
    private PackageInfo installGooglePhotos() {
        PackageInfo googlePhotos = new PackageInfo();
        googlePhotos.packageName = "com.google.android.apps.photos";
        googlePhotos.applicationInfo = new ApplicationInfo();
        googlePhotos.applicationInfo.packageName = googlePhotos.packageName;
        shadowOf(mApp.getPackageManager()).installPackage(googlePhotos);
        return googlePhotos;
    }

    /** Opens the album list and returns the row of the named album once a frame has laid it out. */
    private static View albumRow(Activity picker, String name) {
        MakerScreens.tapShown(picker.findViewById(R.id.ll_photo_selector_album_items));
        frame();
        RecyclerView albums = picker.findViewById(R.id.recyclerview_photo_selector_album_items);
        for (int i = 0; i < albums.getChildCount(); i++) {
            View row = albums.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_album_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no album " + name);
    }

    /**
     * Starts and shows a screen as Android would, waits until the photo albums have been read, and
     * lets a frame lay it out. The picker's grid asks for a new layout on every frame, so frames
     * run only as the test's clock moves.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        DeviceMediaStore.awaitScan();
        frame();
        return activity;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The grid's position of the first photo, after the camera and import cells. */
    private int firstPhoto(RecyclerView grid) {
        return grid.getAdapter().getItemCount() - mPhotos.size();
    }

    private Intent next() {
        return shadowOf(mApp).getNextStartedActivity();
    }
}
