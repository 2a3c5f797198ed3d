package com.welvelix.photoeditor.scrapbook;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.startedPicker;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.MakerScrapbookActivity;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import com.welvelix.photoeditor.scrapbook.toolbar.StyleModelItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The scrapbook's tool bar: the ratio tool reshapes the square page the scrapbook opens with, and
 * a photo added through the add tool lies on the page as one more item, placed by the style for
 * that many photos.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScrapbookToolsTest {
    private MakerScrapbookActivity mMaker;
    private View mDecor;
    private ArrayList<Photo> mPhotos;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openScrapbook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        Utils.init(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startScrapbook(home, PhotoSelectStartSource.NORMAL);
        shadowOf(app).getNextStartedActivity();
        mPhotos = photos(3);
        FunctionController.getInstance().decideStartActivity(home, new ArrayList<>(mPhotos.subList(0, 2)));
        mMaker = startNext(MakerScrapbookActivity.class);
        mDecor = mMaker.getWindow().getDecorView();
    }

    @Test
    public void ratioToolReshapesThePage() {
        ViewGroup.LayoutParams page = findView(mDecor, EditRootView.class).getLayoutParams();
        assertEquals(page.width, page.height);

        openTool(EditToolBarType.RATIO);
        tap(findView(mDecor, RatioModelItem.class).findViewById(R.id.recyclerview_ratio), 3);
        page = findView(mDecor, EditRootView.class).getLayoutParams();
        assertEquals(4 / 3f, page.width / (float) page.height, 0.02f);
    }

    @Test
    public void addedPhotoJoinsThePage() throws Exception {
        openTool(EditToolBarType.ADD);
        ShadowActivity.IntentForResult picker = startedPicker(mMaker);
        assertEquals("add_on_layout", picker.intent.getStringExtra("key_scene"));

        shadowOf(mMaker).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("customerStickerCutout", new ArrayList<>(mPhotos.subList(2, 3))));
        ScrapbookView page = findView(mDecor, ScrapbookView.class);
        await(() -> page.getScrapbookItemViewList().size() == 3);
        // The Style tool lists the style for three photos, which gives each photo its own cell.
        await(() -> page.getScrapbookItemViewList().stream()
                .map(item -> item.getRowId() + "," + item.getColumnId()).distinct().count() == 3);
        openTool(EditToolBarType.LAYOUT);
        RecyclerView styles = findView(mDecor, StyleModelItem.class).findViewById(R.id.recyclerview_layout);
        assertEquals(1, styles.getAdapter().getItemCount());
    }

    private void openTool(EditToolBarType type) {
        RecyclerView tools = mMaker.findViewById(R.id.recyclerview_function);
        tap(tools, ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type));
    }
}
