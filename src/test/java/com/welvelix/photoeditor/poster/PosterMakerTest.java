package com.welvelix.photoeditor.poster;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PosterResource;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.MakerPosterActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.poster.model.PosterItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

import standin.StandInServer;

/**
 * Posters: the poster centre lists the posters with an ad cell among them; a poster tapped there is
 * downloaded, and a second tap offers Pro and, the offer left unpaid, opens it as a template with a
 * photo cell each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PosterMakerTest {
    private Application mApp;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aPosterFromTheCentreOpensAsATemplate() throws Exception {
        // The app fetches the poster list at start.
        new PosterResource().downloadResource();
        File list = PathHelper.getSourceServerTree(AssetsDirDataType.POSTER);
        await(list::exists);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PosterCenterActivity.start(home);
        ActivityController<PosterCenterActivity> centre = Robolectric.buildActivity(PosterCenterActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        await(() -> centre.get().findViewById(R.id.poster_fragment_recycler_view) != null
                && ((RecyclerView) centre.get().findViewById(R.id.poster_fragment_recycler_view)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView posters = centre.get().findViewById(R.id.poster_fragment_recycler_view);
        // A free user's grid holds an ad cell before the third poster; no ad fills, so it shows its box.
        View box = ((ViewGroup) posters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_ad_container)).getChildAt(0);
        for (View cell : List.of(posters.findViewHolderForAdapterPosition(1).itemView, box, posters.findViewHolderForAdapterPosition(3).itemView)) {
            assertTrue(cell.isShown() && cell.getHeight() > 0 && cell.getGlobalVisibleRect(new Rect()));
        }
        PosterItem poster = PosterDataUtil.getInstance().getAllPosterItemGroupList().get(0).getPosterItemList().get(0);
        tap(posters, 0);
        await(() -> poster.getDownloadState() == DownloadState.DOWNLOADED);

        tap(posters, 0);
        // A free user is first offered Pro; coming back unpaid opens the poster all the same.
        Intent offer = shadowOf(mApp).getNextStartedActivity();
        assertEquals("ProLicenseUpgradeActivity", offer.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        centre.pause().resume();
        MakerPosterActivity template = startNext(MakerPosterActivity.class);
        PosterView posterView = findView(template.getWindow().getDecorView(), PosterView.class);
        assertEquals(poster.getDataItem().getPhotoCount(), posterView.getUnReplaceDefaultCount());
    }
}
