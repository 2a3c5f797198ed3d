package com.welvelix.photoeditor.layout;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findText;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static com.welvelix.photoeditor.testing.MakerScreens.startedPicker;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Collectors;

import standin.StandInServer;

/** The collage's add-photo tool puts a picked photo into the grid, which grows by one cell. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CollagePhotoToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void addedPhotoJoinsTheGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        Utils.init(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startLayout(home, StoreUseType.NONE, "");
        shadowOf(app).getNextStartedActivity();
        ArrayList<Photo> picked = photos(4);
        FunctionController.getInstance().decideStartActivity(home, new ArrayList<>(picked.subList(0, 3)));
        MakerLayoutActivity maker = startNext(MakerLayoutActivity.class);
        LayoutView grid = findView(maker.getWindow().getDecorView(), LayoutView.class);

        RecyclerView tools = maker.findViewById(R.id.recyclerview_function);
        int add = ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.ADD);
        tap(tools, add);
        // The add tool's panel slides in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapShown(maker.findViewById(R.id.tv_add_photo));
        // Adding to the grid shows a tip first; its "got it" goes on to the picker.
        DialogFragment tip = (DialogFragment) maker.getSupportFragmentManager().findFragmentByTag("AddPicToLayoutTipDialogFragment");
        tapShown(findText(tip.getView(), maker.getString(R.string.got_it)));
        ShadowActivity.IntentForResult picker = startedPicker(maker);
        assertEquals("add_to_layout", picker.intent.getStringExtra("key_scene"));

        ArrayList<Photo> added = new ArrayList<>(picked.subList(3, 4));
        shadowOf(maker).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("customerStickerCutout", added));
        await(() -> grid.getLayoutPieces().size() == 4);
        assertEquals(4, grid.getLayoutLayout().getAreaCount());
    }
}
