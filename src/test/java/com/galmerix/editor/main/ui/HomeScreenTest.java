package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.configs.MoreEditFeatureConfigs;
import com.galmerix.editor.main.viewmodel.HomepageViewModel;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.configs.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.photopicker.DeviceMediaStore;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The home screen: its bottom tabs, feature tiles and AI rows, the prompts it shows on resume,
 * leaving the app, photos shared into the app, the toolbar's gallery action and the album scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeScreenTest {

    /** The bottom tabs switch between home, explore and AI tools and mark their red dots seen. */
    @Test
    public void bottomTabsSwitchPages() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewPager2 pages = main.findViewById(R.id.vp_main_module);

        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_homepage_add));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_bottom_explore).isSelected());

        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_ai_tools));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(ConfigHost.isShownAIToolsRedDot(app));

        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_homepage));
        assertEquals(0, pages.getCurrentItem());
    }

    /** A finger on the top bar's Store button opens the store: the hidden float bar lies over nothing. */
    @Test
    public void fingerOnTopBarOpensStore() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View store = main.findViewById(R.id.vp_main_module).findViewById(R.id.iv_home_store);
        int[] at = new int[2];
        store.getLocationInWindow(at);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + store.getWidth() / 2f, at[1] + store.getHeight() / 2f, 0);
        main.dispatchTouchEvent(down);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, down.getX(), down.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StoreCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Under a 48 px status bar the Explore tab's bar starts just below it: the band is padded once. */
    @Test
    public void exploreBarSitsJustBelowTheStatusBand() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_homepage_add));
        ViewCompat.dispatchApplyWindowInsets(main.getWindow().getDecorView(), new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 48, 0, 0)).build());
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        main.findViewById(R.id.appBarExplore).getLocationInWindow(at);
        assertEquals(48, at[1]);
    }

    /** The AI tools tab lists the AI features; a tap on Remove opens the picker for it. */
    @Test
    public void aiToolsTabStartsFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MakerScreens.tapShown(main.findViewById(R.id.rl_main_module_ai_tools));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tools = main.findViewById(R.id.rv_ai_edit_fun);
        List<MainItemType> types = MoreEditFeatureConfigs.getMoreEditListByGroupType().stream()
                .map(AiEditFunData::getMainItemType).collect(Collectors.toList());
        MakerScreens.tap(tools, types.indexOf(MainItemType.REMOVE));

        Intent picker = StartScreensTest.run(app, Duration.ofMillis(100));
        assertEquals(StartType.REMOVE, picker.getSerializableExtra("startup_type"));
    }

    /**
     * A tap on the "Remove" tile opens the photo picker for Remove and marks the tile used; "Edit"
     * opens it for the editor, and "More" switches to the AI tools tab.
     */
    @Test
    public void homeTilesStartTheirFeatures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = main.findViewById(R.id.rv_main_fun);

        MakerScreens.tap(tiles, 2);
        Intent picker = StartScreensTest.run(app, Duration.ofMillis(100));
        assertEquals(PhotosSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(StartType.REMOVE, picker.getSerializableExtra("startup_type"));
        assertTrue(FeatureUsageConfigHost.isMainFeatureEntryUsed(app, MainItemType.REMOVE.getItemTypeName()));

        MakerScreens.tapShown(main.findViewById(R.id.ll_edit_container));
        picker = StartScreensTest.run(app, Duration.ofMillis(100));
        assertEquals(StartType.EDIT, picker.getSerializableExtra("startup_type"));

        MakerScreens.tapShown(main.findViewById(R.id.ll_tools_container));
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vp_main_module)).getCurrentItem());
    }

    /**
     * Back on home offers a feature the user has not tried yet, starting with Poster; "Exit" in
     * that dialog closes the app.
     */
    @Test
    public void backOffersExitReminderAndExitCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ExitConfirmAndReminderDialogFragment");
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.exit_poster),
                ((TextView) dialog.requireView().findViewById(R.id.tv_warning_details_title)).getText().toString());
        assertFalse(main.isFinishing());

        MakerScreens.tapShown(dialog.requireView().findViewById(R.id.btn_exit));
        assertTrue(main.isFinishing());
    }

    /**
     * Photos shared to the app's LAYOUT entry open the picker pre-filled, which hands them straight
     * to the collage; the EDIT entry takes one photo only and goes to the editor. Home tells the
     * two entries apart by the component the share arrives through.
     */
    @Test
    public void sharedPhotosOpenCollageOrEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ArrayList<Uri> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(Uri.fromFile(writeJpeg(app, "shared" + i + ".jpg")));
        }

        Intent layoutShare = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setComponent(new ComponentName(app, "com.galmerix.editor.LAYOUT"))
                .setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos);
        assertEquals(MakerLayoutActivity.class.getName(), shareAndPick(app, layoutShare).getComponent().getClassName());

        Intent editShare = new Intent(layoutShare).setComponent(new ComponentName(app, "com.galmerix.editor.EDIT"));
        assertNull(shareAndPick(app, editShare));

        editShare.setAction(Intent.ACTION_SEND).removeExtra(Intent.EXTRA_STREAM);
        editShare.putExtra(Intent.EXTRA_STREAM, photos.get(0));
        Intent editor = shareAndPick(app, editShare);
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(StartType.EDIT, FunctionController.getInstance().getStartType());
    }

    /** Opens home with a share intent and lets the picker it opens hand the photos on. */
    private static Intent shareAndPick(Application app, Intent share) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class, share).setup();
        Intent picker = StartScreensTest.run(app, Duration.ofSeconds(1));
        if (picker == null) {
            return null;
        }
        assertEquals(PhotosSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Not made visible: the picker's grid lays itself out again on every frame.
        Robolectric.buildActivity(PhotosSelectorActivity.class, picker).create().start().postCreate(null).resume();
        DeviceMediaStore.awaitScan();
        return StartScreensTest.run(app, Duration.ofSeconds(1));
    }

    /** The toolbar's "gallery" action opens the device's gallery app and leaves the app. */
    @Test
    public void galleryActionOpensSystemGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("action_jump_gallery")).setup().get();

        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertTrue(gallery.hasCategory(Intent.CATEGORY_APP_GALLERY));
        assertTrue(main.isFinishing());
    }

    /**
     * The home "AI edits" row lists the bundled features in their configured order, ending in the
     * entrance to AI tools; a first tap on AI Filters shows its guide.
     */
    @Test
    public void aiEditsRowStartsFeatureOrOpensAiTools() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = main.findViewById(R.id.rv_homepage_category_list_item_category);
        assertEquals(HomepageViewModel.getHomepageAIEdits().size() + 1, row.getAdapter().getItemCount());
        assertEquals(MainItemType.ENHANCE, HomepageViewModel.getHomepageAIEdits().get(0).getMainItemType());

        MakerScreens.tap(row, 1);
        assertEquals(AIFeatureGuideContainerActivity.class.getName(),
                StartScreensTest.run(app, Duration.ofMillis(100)).getComponent().getClassName());
    }

    /**
     * After the camera or the picker has been used, home offers three functions once; "Try"
     * starts the first and it is not offered again.
     */
    @Test
    public void recommendDialogStartsFunctionOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ConfigHost.setNeedShowMainRecommendFunDialog(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MainRecommendFunctionDialog");
        assertFalse(ConfigHost.isNeedShowMainRecommendFunDialog(app));
        List<RecommendFunctionExitEditType> offered = new ArrayList<>(RecommendFunctionUtil.getInstance().getNeedShowRecommendFunctionList());
        shadowOf(app).clearNextStartedActivities();
        MakerScreens.tapShown(dialog.requireView().findViewById(R.id.tv_try_btn));

        Intent picker = StartScreensTest.run(app, Duration.ofMillis(100));
        assertEquals(PhotosSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertNotEquals(offered, RecommendFunctionUtil.getInstance().getNeedShowRecommendFunctionList());
    }

    /**
     * From the third launch, once a photo has been picked, home offers the photo widget when it has
     * no function to recommend; "Add" asks the launcher to pin it.
     */
    @Test
    public void addWidgetPromptPinsCollageWidget() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        ConfigHost.setLaunchTimes(app, 2);
        ConfigHost.setNeedShowMainRecommendFunDialog(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddWidgetDialogFragment");
        ViewGroup card = (ViewGroup) prompt.requireView();
        ViewGroup buttons = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        MakerScreens.tapShown(buttons.getChildAt(buttons.getChildCount() - 1));

        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, CollageWidget.class)).length);
    }

    /**
     * On the second launch home asks for a rating; five stars lead to the store page and the
     * question is not asked again.
     */
    @Test
    public void secondLaunchAsksForRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ConfigHost.setLaunchTimes(app, 1);
        ConfigHost.setRateShowTime(app, System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppRateDialogFragment");
        shadowOf(app).clearNextStartedActivities();
        MakerScreens.tapShown(((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ConfigHost.getRateNeverShow(app));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains(app.getPackageName()));
    }

    /** Home scans the photo albums when it opens, and again when a new photo appears on the device. */
    @Test
    public void homeKeepsPhotoAlbumsFresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMediaStore.install(app, 1);
        AlbumModel.getInstance().setQueryState(AlbumModel.QueryState.Init);
        Robolectric.buildActivity(MainActivity.class).setup();
        DeviceMediaStore.awaitScan();
        assertEquals(1, AlbumModel.getInstance().getAlbumItems().get(0).photos.size());

        DeviceMediaStore.install(app, 2);
        app.getContentResolver().notifyChange(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceMediaStore.awaitScan();
        assertEquals(2, AlbumModel.getInstance().getAlbumItems().get(0).photos.size());
    }

    static File writeJpeg(Application app, String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
