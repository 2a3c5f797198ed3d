package com.galmerix.editor.main.ui;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.main.adapter.HomepageCategoryContentAdapter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.explore.ExplorePreviewData;
import com.welvelix.photoeditor.explore.ExplorePreviewViewModelSingleton;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The home screen's recommend feeds: the server's rows show under their titles, and a tap on a
 * row's item opens that item's preview, from which its tool starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeRecommendFeedsTest {

    @Before
    public void setUp() throws Exception {
        // Started before the app exists, so that every base URL it builds points here.
        StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** A tall screen, so that all rows show. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aFeedItemOpensItsPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigHost.setHasShownAcceptPolicyPage(app, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<RecyclerView> rows = new ArrayList<>();
        await(() -> feedRows(home.getWindow().getDecorView(), rows) == 2
                && rows.get(1).findViewHolderForAdapterPosition(0) != null);

        shadowOf(app).clearNextStartedActivities();
        // The second row is the server's "Templates" feed, holding the template item e3.
        MakerScreens.tap(rows.get(1), 0);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ExploreItemPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ExplorePreviewData[] shown = new ExplorePreviewData[1];
        ExplorePreviewViewModelSingleton.getInstance(app).getCombinedLiveData().observeForever(data -> shown[0] = data);
        assertEquals("e3", shown[0].getExploreItem().getGuid());
    }

    /** Collects the feeds' item lists, in screen order, and returns how many there are. */
    private static int feedRows(View view, List<RecyclerView> rows) {
        rows.clear();
        collect(view, rows);
        return rows.size();
    }

    private static void collect(View view, List<RecyclerView> rows) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomepageCategoryContentAdapter) {
            rows.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
