package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ShortcutLaunchController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.photopicker.DeviceMediaStore;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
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

/**
 * Taking a photo with the device's camera app from the home screen, from the camera shortcut's
 * own screen and from inside the photo picker, and pinning that shortcut to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CameraTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        DeviceMediaStore.install(mApp, 2);
        AlbumModel.getInstance().setQueryState(AlbumModel.QueryState.Init);
        // A camera app on the device answers the capture request.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** The home screen's Camera tile: the photo taken goes into the media store, then the editor. */
    @Test
    public void homeCameraTileTakesPhotoAndEditsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = main.findViewById(R.id.rv_main_fun);
        MakerScreens.tap(tiles, 7);

        File photo = takePhoto(main);

        Intent editor = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), firstPhotoPath(editor));
    }

    /**
     * The home screen is recreated while the camera app is open; the photo taken still goes to
     * the editor.
     */
    @Test
    public void homeCameraPhotoSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        MakerScreens.tap(home.get().findViewById(R.id.rv_main_fun), 7);
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        File photo = DeviceMediaStore.capture(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mApp).clearNextStartedActivities();
        shadowOf(home.get()).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), firstPhotoPath(editor));
    }

    /**
     * The camera shortcut's screen opens the camera at once; a cancelled first shot closes it, a
     * cancelled retake keeps the photo taken, and "Edit" opens the editor with it.
     */
    @Test
    public void cameraScreenTakesRetakesAndEdits() throws Exception {
        Activity cancelled = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        ShadowActivity.IntentForResult firstShot = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(firstShot.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        Activity screen = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        File photo = takePhoto(screen);
        // The photo taken is shown over the screen's height, not squeezed into a strip.
        View preview = screen.findViewById(R.id.iv_preview);
        assertTrue(preview.getHeight() > preview.getRootView().getHeight() / 2);
        MakerScreens.tapShown(screen.findViewById(R.id.rl_retake_container));
        ShadowActivity.IntentForResult retake = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(retake.intent, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());

        shadowOf(mApp).clearNextStartedActivities();
        MakerScreens.tapShown(screen.findViewById(R.id.rl_edit_container));
        Intent editor = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), firstPhotoPath(editor));
    }

    /**
     * The pinned camera shortcut starts the app's landing screen, which hands it to the home
     * screen, which opens the camera screen.
     */
    @Test
    public void pinnedCameraShortcutOpensCameraScreen() throws Exception {
        ShortcutLaunchController.getInstance().addAppCameraShortcutPost(mApp);
        List<ShortcutInfo> pinned = mApp.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());

        Robolectric.buildActivity(LandingActivity.class, pinned.get(0).getIntent()).setup();
        Intent home = StartScreensTest.run(mApp, Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals(CameraPreviewActivity.class.getName(),
                StartScreensTest.run(mApp, Duration.ofMillis(100)).getComponent().getClassName());
    }

    /** A photo taken from inside the collage picker is picked, and goes to the collage with the rest. */
    @Test
    public void pickerCameraAddsPhotoToPicked() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(mApp).clearNextStartedActivities();
        FunctionController.getInstance().startLayout(home, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
        // The picker's grid asks for a new layout on every frame, so frames run only as the
        // test's clock moves.
        ShadowChoreographer.setPaused(true);
        PhotosSelectorActivity picker = Robolectric.buildActivity(PhotosSelectorActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        DeviceMediaStore.awaitScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        RecyclerView grid = picker.findViewById(R.id.recyclerview_photo_selector_photos);
        MakerScreens.tap(grid, grid.getAdapter().getItemCount() - 1);
        MakerScreens.tapShown(grid.findViewById(R.id.rl_camera));
        File photo = takePhoto(picker);
        MakerScreens.tapShown(picker.findViewById(R.id.btn_done));

        Intent collage = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerLayoutActivity.class.getName(), collage.getComponent().getClassName());
        ArrayList<Photo> photos = collage.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertEquals(2, photos.size());
        assertEquals(photo.getPath(), photos.get(1).path);
    }

    /** A photo taken from inside the picker of a photo to edit opens the editor once, with it. */
    @Test
    public void editPickerCameraOpensEditorOnce() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(mApp).clearNextStartedActivities();
        FunctionController.getInstance().startEdit(home, PhotoSelectStartSource.NORMAL);
        ShadowChoreographer.setPaused(true);
        PhotosSelectorActivity picker = Robolectric.buildActivity(PhotosSelectorActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        DeviceMediaStore.awaitScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        MakerScreens.tapShown(picker.findViewById(R.id.recyclerview_photo_selector_photos)
                .findViewById(R.id.rl_camera));
        File photo = takePhoto(picker);

        Intent editor = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), firstPhotoPath(editor));
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * Plays the camera app: takes the capture request the screen started, writes the photo into
     * the media-store row it was handed and answers OK.
     */
    private File takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.AUTHORITY, output.getAuthority());
        File photo = DeviceMediaStore.capture(output);
        shadowOf(mApp).clearNextStartedActivities();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return photo;
    }

    private static String firstPhotoPath(Intent editor) {
        ArrayList<Photo> photos = editor.getParcelableArrayListExtra("keyOfPhotoFiles");
        return photos.get(0).path;
    }
}
