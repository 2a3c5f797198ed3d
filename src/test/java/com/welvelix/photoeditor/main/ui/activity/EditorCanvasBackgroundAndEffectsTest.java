package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.doubleexpose.utils.DoubleExposeDataParseUtil;
import com.welvelix.photoeditor.components.effects.doubleexpose.view.DoubleExposeFloatView;
import com.welvelix.photoeditor.components.effects.mirror.view.TouchMirrorView;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The editor's canvas background tab paints the canvas, and the effects that open straight from
 * a home entry (mirror, double exposure) change the photo or take a second one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class EditorCanvasBackgroundAndEffectsTest {
    private MakerEditActivity mEditor;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void canvasBackgroundColourPaintsTheCanvas() throws Exception {
        open(null);
        int preset = ((ColorDrawable) ColorUtils.getBackgroundColorDrawableList().get(1)).getColor();
        assertFalse(mEditor.mEditContainer.getBackgroundImageDrawable() instanceof ColorDrawable
                && ((ColorDrawable) mEditor.mEditContainer.getBackgroundImageDrawable()).getColor() == preset);
        View panel = openCanvasBackground();
        // The photo's box is fitted into the panel's show area.
        View photo = panel.findViewById(R.id.root_view);
        assertTrue(photo.getWidth() > 0 && photo.getHeight() > 0);
        tap(inUse(panel, R.id.recyclerview_background), 2); // Store, Blur, Colour, Gradient
        tap(inUse(panel, R.id.recycler_view), 3); // past the picker and palette headers: the second preset
        tapShown(inUse(panel, R.id.iv_bottom_apply));
        // The top bar slides back in as the colour panel closes.
        MakerScreens.idle(Duration.ofSeconds(1));
        tapShown(inUse(panel, R.id.iv_apply));

        assertEquals(preset, ((ColorDrawable) mEditor.mEditContainer.getBackgroundImageDrawable()).getColor());
    }

    @Test
    public void canvasBackgroundStoreAndOnlineImageLeaveTheEditor() throws Exception {
        open(null);
        View panel = openCanvasBackground();
        RecyclerView kinds = inUse(panel, R.id.recyclerview_background);
        tap(kinds, 0); // Store
        ShadowActivity.IntentForResult store = startedForResult(StoreCenterActivity.class);
        assertEquals(2, store.requestCode);
        assertEquals(StoreCenterType.BACKGROUND, store.intent.getSerializableExtra(StoreCenterActivity.KEY_SELECTED_ITEM));

        // Blur's online image search is Pro: a free user gets its tip, whose button opens the upgrade page.
        tap(kinds, 1);
        tap(inUse(panel, R.id.recycler_view_blurry), 1);
        DialogFragment tip = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag("OnlineImageSearchVipTipDialog");
        assertNull(startedForResult(ResourceSearchActivity.class));
        tapShown(((ViewGroup) tip.getView().findViewById(R.id.ll_btn_container)).getChildAt(0));
        assertNotNull(startedForResult(ProLicenseUpgradeActivity.class));
    }

    @Test
    public void mirrorFromHomeMirrorsThePhoto() throws Exception {
        open(SubMenuEditToolBarType.MIRROR);
        Bitmap before = mEditor.mDataCurrentList.get(0).getBitmap();
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag("EditMirrorFragment") != null);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditMirrorFragment").getView();
        tap(panel.findViewById(R.id.rv_tools), 1); // the first mirror after "original"
        idle();
        // Only the chosen mirror's two pieces show, each with room on the panel.
        List<View> pieces = new ArrayList<>();
        collectShown(panel.findViewById(R.id.mirror_view), TouchMirrorView.class, pieces);
        assertEquals(2, pieces.size());
        assertTrue(pieces.stream().allMatch(piece -> piece.getWidth() > 0 && piece.getHeight() > 0));
        tapShown(panel.findViewById(R.id.iv_next));

        assertNotSame(before, mEditor.mDataCurrentList.get(0).getBitmap());
    }

    @Test
    public void doubleExposureTakesTheSecondPhoto() throws Exception {
        // The panel lists the backgrounds of the catalogue that the app's start fetches.
        doubleExposeCatalogue();
        open(SubMenuEditToolBarType.DOUBLE_EXPOSE);
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment") != null);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment").getView();
        // The subject is cut out (AI server) and the first listed background laid over it.
        await(() -> panel.findViewById(R.id.iv_preview_view).getVisibility() == View.GONE
                && findView(panel, DoubleExposeFloatView.class) != null);
        RecyclerView tiles = panel.findViewById(R.id.rv_tools);
        int listed = tiles.getAdapter().getItemCount();
        tap(tiles, 0); // the "add photo" tile
        ShadowActivity.IntentForResult picker = startedForResult(PhotosSingleSelectorActivity.class);
        assertEquals("double_expose", picker.intent.getStringExtra("key_scene"));

        shadowOf(mEditor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("customerStickerCutout", photos(2).get(1)));
        // The picked photo leads the list as the custom background.
        assertEquals(listed + 1, tiles.getAdapter().getItemCount());
    }

    @Test
    public void doubleExposureWithItsCatalogueCutShortListsTheBundledBackgrounds() throws Exception {
        File catalogue = doubleExposeCatalogue();
        // An interrupted download left the fetched catalogue cut short.
        String fetched = FileHelper.readFileAsStr(catalogue);
        Files.write(catalogue.toPath(), fetched.substring(0, fetched.length() / 2).getBytes(StandardCharsets.UTF_8));
        int bundled = DoubleExposeDataParseUtil.startParseRemoteTree(FileHelper.readFileAsStr(
                PathHelper.getSourceLocalTree(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE))).size();
        assertTrue(bundled > 0);

        open(SubMenuEditToolBarType.DOUBLE_EXPOSE);
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment") != null);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment").getView();
        RecyclerView tiles = panel.findViewById(R.id.rv_tools);
        // The "add photo" tile and the bundled backgrounds.
        await(() -> tiles.getAdapter().getItemCount() == bundled + 1);
    }

    /**
     * Gives the double exposure's blend preview, a GL view, the OpenGL ES 2 that a device has, and
     * waits until the app's start has fetched the double exposure catalogue; returns that file.
     */
    private static File doubleExposeCatalogue() throws InterruptedException {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        File catalogue = PathHelper.getSourceServerTree(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE);
        await(() -> !DoubleExposeDataParseUtil.startParseRemoteTree(FileHelper.readFileAsStr(catalogue)).isEmpty());
        return catalogue;
    }

    private void open(SubMenuEditToolBarType target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(app);
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos(1), GlideEngine.getInstance(), target);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, intent).setup().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    /**
     * Opens the canvas panel on its background tab once the app's start has fetched the background
     * catalogue; the tab lists its fixed entries only along with at least one background group.
     */
    private View openCanvasBackground() throws InterruptedException {
        File catalogue = PathHelper.getSourceServerTree(AssetsDirDataType.BACKGROUND);
        await(() -> !DataHelper.parseBackgroundGroupDataList(FileHelper.readFileAsStr(catalogue), false).isEmpty());
        tapTool(EditToolBarType.CANVAS);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditCanvasFragment").getView();
        tap(inUse(panel, R.id.rv_bottom_feature), 2); // Background
        RecyclerView kinds = inUse(panel, R.id.recyclerview_background);
        await(() -> kinds.getAdapter().getItemCount() > 2);
        return panel;
    }

    /** The start of that screen among the editor's starts (each start is listed here too), or null. */
    private ShadowActivity.IntentForResult startedForResult(Class<?> screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(mEditor).getNextStartedActivityForResult();
        } while (next != null && !screen.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    private void tapTool(EditToolBarType type) {
        int position = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type);
        tap(mEditor.findViewById(R.id.recyclerview_function), position);
    }

    /** The shown view of that id that is in use (a list with its adapter, a button with its listener); the panels' layouts repeat some ids. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inUse(View root, int id) {
        return MakerScreens.find(root, v -> v.getId() == id && v.isShown()
                && (v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null : v.hasOnClickListeners()));
    }

    /** Adds the views of that type under the given one that are shown. */
    private static void collectShown(View view, Class<?> type, List<View> shown) {
        if (type.isInstance(view) && view.isShown()) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), type, shown);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
