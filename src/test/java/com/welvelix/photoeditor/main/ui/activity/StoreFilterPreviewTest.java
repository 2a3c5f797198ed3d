/*
 * Drives the store-to-preview flow for the "warm" filter group against a local server started once
 * for the whole class, then taps the preview's download button and checks that filter "sv01" is
 * stored with a non-empty image while "sv02" stays absent. The class-level hooks bracket every
 * test with the server, and setUp hands the application to the utility library before each test.
 * Sync and download results arrive through work posted to the main thread, so the await helper
 * polls its condition while draining the main looper.
 */
package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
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

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A filter group's preview, opened from the store with the filter list that the startup sync
 * brought: its download fetches the group's filters, and only those.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StoreFilterPreviewTest {
    /**
     * Fetched again in setUp, so each test works with the application Robolectric built for it.
     */
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick any free port, so runs never clash over a fixed one.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Utils.init must run before the path and config helpers that the test calls.
        Utils.init(mApp);
    }

    @Test
    public void previewDownloadsTheGroupsFilters() throws Exception {
        // The startup sync writes this tree file, and the lookup below reads it, so the test waits
        // for the file first.
        await(PathHelper.getFilterInfoJsonTreeFile()::exists);
        // findFirst().get() throws NoSuchElementException if the synced list has no group with id
        // "warm".
        FilterGroupInfo warm = FilterHelper.getFilterInfoFromFilterTreeFile().getFilterGroupInfoList().stream()
                .filter(group -> "warm".equals(group.getGroupId())).findFirst().get();
        StoreCenterActivity store = Robolectric.buildActivity(StoreCenterActivity.class,
                new Intent(mApp, StoreCenterActivity.class)).setup().get();
        store.startFilterPreview(warm);
        // The store starts the preview for a result, so the test takes that intent and builds the
        // preview from exactly what the store passed.
        Intent intent = shadowOf(store).getNextStartedActivityForResult().intent;
        StoreCenterFilterPreviewActivity preview = Robolectric.buildActivity(StoreCenterFilterPreviewActivity.class, intent)
                .setup().get();
        // The real sleep gives background work time to finish, and idling then runs whatever it
        // posted to the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        MakerScreens.tapShown(preview.findViewById(R.id.progress_btn_download));
        await(() -> SourceDownloadConfigHost.getFilterSet().contains("sv01"));
        assertTrue(PathHelper.getFilterRawImageFile("sv01").length() > 0);
        assertFalse(SourceDownloadConfigHost.getFilterSet().contains("sv02"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Worked number: at most 600 rounds of 50 ms each, about 30 seconds, pass before giving
        // up, and each round idles the main looper so posted callbacks can run.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more here, so a timeout fails the test instead of falling
        // through.
        assertTrue(done.getAsBoolean());
    }
}
