/*
 * Robolectric tests of the explore item preview screen. Before each test, openPreview parses one
 * item from EXPLORE_LIST, asks the home screen to preview it, and builds the preview from the
 * intent that StartScreensTest.run returns. The "Try it" test then follows the results from the
 * preview to the single-photo picker, back to the preview, and on to the editor. The heart tests
 * read the favourites back through ExploreFavoriteItemHelper. The restored-state test sets up its
 * own preview from the shared view model and sends the saved state through a Parcel before
 * rebuilding the screen.
 */
package com.galmerix.editor.main.ui;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.DialogFragment;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.explore.ExploreFavoriteItemHelper;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExploreJsonParser;
import com.welvelix.photoeditor.explore.ExplorePreviewViewModelSingleton;
import com.welvelix.photoeditor.explore.ExploreViewModel;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.DeviceMediaStore;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * An explore item opened from home: "Try it" picks a photo and opens the editor, which applies the
 * item's effect, and the heart keeps the item among the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ExplorePreviewTest {
    /** One explore item as the content server lists it: a Light FX effect. */
    private static final String EXPLORE_LIST = "{\"data\": {\"list\": [{\"id\": 1, \"guid\": \"e1\","
            + " \"title\": \"Glow\", \"sort_priority\": 1, \"is_published\": true,"
            + " \"before_image\": \"file:///b.png\", \"after_image\": \"file:///a.png\","
            + " \"after_image_thumb\": \"file:///t.png\", \"data\": {\"width\": \"64\", \"height\": \"64\"},"
            + " \"tags\": [\"art\"], \"main_function\": {\"function\": \"light_fx\", \"resource_id\": \"lf1\","
            + " \"execution_priority\": 1}}]}}";
    private Application mApp;
    /**
     * Built fresh by openPreview for every test; heartOnRestoredPreviewSavesFavourite ignores it
     * and builds its own preview from saved state.
     */
    private ExploreItemPreviewActivity mPreview;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the first test of the class and stopped by stopServer after the last
        // one, so every test shares the same server.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openPreview() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Passes an empty tag list here, unlike heartOnRestoredPreviewSavesFavourite, which passes
        // the "art" TagData and checks that the tag is saved.
        List<ExploreItemInfo> items = ExploreJsonParser.parseExploreDataResources(EXPLORE_LIST, new ArrayList<>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents MainActivity started during its own setup, so they are not mistaken
        // for the preview's.
        shadowOf(mApp).clearNextStartedActivities();
        // The ExploreInfo groups the parsed items under "art", the one tag the item lists.
        main.previewExploreItem(new ExploreInfo("art", "art", items), items.get(0));
        Intent preview = StartScreensTest.run(mApp, Duration.ofMillis(100));
        mPreview = (ExploreItemPreviewActivity) Robolectric.buildActivity(ExploreItemPreviewActivity.class, preview)
                .setup().visible().get();
        // Runs the work the preview posted during setup before any test taps on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Try it" opens the single-photo picker; the photo picked there opens the editor. */
    @Test
    public void tryItPicksPhotoAndOpensEditor() throws Exception {
        // Grants the images permission and installs two photos in the media store. AlbumModel is
        // then reset to Init so that the picker's album query starts over on these photos.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<File> photos = DeviceMediaStore.install(mApp, 2);
        AlbumModel.getInstance().setQueryState(AlbumModel.QueryState.Init);

        MakerScreens.tapShown(mPreview.findViewById(R.id.rlExploreItemUse));
        // "Try it" starts the picker for a result, so its answer has to be delivered back through
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(mPreview).getNextStartedActivityForResult();
        assertEquals(PhotosSingleSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Not made visible, like the other pickers: only its answer matters here.
        PhotosSingleSelectorActivity picker = Robolectric.buildActivity(PhotosSingleSelectorActivity.class, pick.intent)
                .create().start().postCreate(null).resume().get();
        DeviceMediaStore.awaitScan();
        // Picking index 1 makes the picker finish with its result; the test later expects
        // photos.get(1) as the editor's photo.
        picker.onSelectorChanged(1);
        assertTrue(picker.isFinishing());

        // Cleared first so that getNextStartedActivity returns the activity the preview starts
        // when it handles the picker's result.
        shadowOf(mApp).clearNextStartedActivities();
        // Hands the preview the picker's own result code and intent, as the system would after the
        // picker finishes.
        shadowOf(mPreview).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Photo> picked = editor.getParcelableArrayListExtra("keyOfPhotoFiles");
        assertEquals(photos.get(1).getPath(), picked.get(0).path);

        // The editor lays the item's light over the photo; the light panel's Next keeps it.
        MakerEditActivity edit = Robolectric.buildActivity(MakerEditActivity.class, editor).setup().get();
        // Waits until the editor holds at least one bitmap, then keeps a reference to it for the
        // identity check after Next.
        await(() -> !edit.getAllBitmap().isEmpty());
        Bitmap before = edit.getAllBitmap().get(0);
        // The panel is looked up by tag and may be absent or not yet showing, so each part is
        // checked before the tap.
        await(() -> lightPanel(edit) != null && lightPanel(edit).getDialog() != null && lightPanel(edit).getDialog().isShowing());
        MakerScreens.tapShown(lightPanel(edit).getView().findViewById(R.id.iv_next));
        // Compares references: the test passes once the editor has put a different bitmap object
        // in place of the first one.
        await(() -> edit.getAllBitmap().get(0) != before);
        // Robolectric's shadow bitmap keeps a text description of what was drawn into it. Finding
        // "lf1.png" there, the item's resource_id, shows that the item's light was drawn over the
        // photo.
        String drawn = shadowOf(edit.getAllBitmap().get(0)).getDescription();
        assertTrue(drawn, drawn.contains("lf1.png"));
    }

    /**
     * Returns null until the editor has added the fragment under this tag.
     */
    private static DialogFragment lightPanel(MakerEditActivity edit) {
        return (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("NewEditLightFxFragment");
    }

    /** The heart saves the item among the favourites, and a second tap takes it out again. */
    @Test
    public void heartTogglesFavourite() {
        // The first tap adds the item, and the list read back has e1 first.
        MakerScreens.tapShown(mPreview.findViewById(R.id.tvExploreFavorite));
        assertEquals("e1", ExploreFavoriteItemHelper.parseFavoriteExploreList().get(0).getGuid());

        // The second tap on the same view removes the item. The check is only that no entry with
        // guid e1 is left, not that the list is empty.
        MakerScreens.tapShown(mPreview.findViewById(R.id.tvExploreFavorite));
        assertFalse(ExploreFavoriteItemHelper.parseFavoriteExploreList().stream().anyMatch(item -> "e1".equals(item.getGuid())));
    }

    /**
     * A preview the system rebuilt from its saved state, which crosses a Parcel, still saves its
     * item, whose effect carries parameters, among the favourites, with its tags.
     */
    @Test
    public void heartOnRestoredPreviewSavesFavourite() {
        // Uses the same JSON with an actions array, carrying filter_alpha 80, inserted after
        // execution_priority, plus an "art" tag list, so the item has both parameters and tags.
        List<ExploreItemInfo> items = ExploreJsonParser.parseExploreDataResources(EXPLORE_LIST.replace(
                "\"execution_priority\": 1", "\"execution_priority\": 1, \"actions\": [{\"action_type\": \"apply\","
                        + " \"action_priority\": 1, \"action_content\": {\"filter_alpha\": 80}}]"),
                Collections.singletonList(new TagData("art", "Art")));
        // Puts the item straight into the shared view model instead of going through MainActivity;
        // the preview below is built without an intent.
        ExploreViewModel model = ExplorePreviewViewModelSingleton.getInstance(mApp);
        model.setExploreItemInfoList(items);
        model.setExploreGuid(items.get(0));
        ActivityController<ExploreItemPreviewActivity> shown = Robolectric.buildActivity(ExploreItemPreviewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // Runs the screen down its lifecycle, capturing its saved state into the bundle before
        // destroying it.
        shown.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinds the parcel so that readBundle reads from the start. The restored bundle holds
        // unmarshalled copies rather than the original objects, as after a real process restore.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // setup(restored) passes the bundle in as the saved instance state.
        ExploreItemPreviewActivity preview = Robolectric.buildActivity(ExploreItemPreviewActivity.class).setup(restored).get();
        shadowOf(Looper.getMainLooper()).idle();
        MakerScreens.tapShown(preview.findViewById(R.id.tvExploreFavorite));
        assertTrue("favourite not saved", ExploreFavoriteItemHelper.parseFavoriteExploreList().stream().anyMatch(item -> "e1".equals(item.getGuid())));
        // Reads the favourites file from the explore source directory to check that the tags were
        // serialised as ["art"].
        String saved = FileHelper.readFileAsStr(new File(PathHelper.getSourceDir(AssetsDirDataType.EXPLORE), "favorite_explore.json"));
        assertTrue(saved, saved.contains("\"tags\":[\"art\"]"));
    }
}
