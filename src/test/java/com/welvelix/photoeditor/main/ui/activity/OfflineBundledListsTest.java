package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.find;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeImageInfo;
import com.welvelix.photoeditor.components.effects.doubleexpose.task.LoadDoubleExposeDataTask;
import com.welvelix.photoeditor.components.effects.lightfx.adapter.LightFxFunAdapter;
import com.welvelix.photoeditor.components.effects.magicBg.adapter.MagicBgAdapter;
import com.welvelix.photoeditor.components.effects.neon.adapter.NeonAdapter;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.BackgroundItemResourceAdapter;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.GlideEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Offline, before the server's lists are downloaded, the canvas background tab and the effect
 * panels list the items of the local trees that the app copies from its assets at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OfflineBundledListsTest {
    private MakerEditActivity mEditor;

    @Test
    public void canvasBackgroundTabListsTheBundledGroup() throws Exception {
        open(AssetsDirDataType.BACKGROUND);
        tapTool(EditToolBarType.CANVAS);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditCanvasFragment").getView();
        tap(shownList(panel, R.id.rv_bottom_feature), 2); // Background
        RecyclerView kinds = shownList(panel, R.id.recyclerview_background);
        // Store, Blur, Colour and Gradient, then the bundled group.
        await(() -> kinds.getAdapter().getItemCount() == 5);
        // The bundled group counts as downloaded, so a tap opens its images.
        tap(kinds, 4);
        await(() -> listOf(panel, BackgroundItemResourceAdapter.class) != null
                && listOf(panel, BackgroundItemResourceAdapter.class).getAdapter().getItemCount() == 1);
    }

    @Test
    public void effectPanelsListTheirBundledItems() throws Exception {
        open(AssetsDirDataType.LIGHT_FX, AssetsDirDataType.MAGIC_BG, AssetsDirDataType.NEON);
        // Positions in the Effects menu: light FX, magic background, (blur,) neon.
        int[] positions = {0, 1, 3};
        String[] tags = {"NewEditLightFxFragment", "EditMagicBgFragment", "EditNeonFragment"};
        Class<?>[] adapters = {LightFxFunAdapter.class, MagicBgAdapter.class, NeonAdapter.class};
        for (int i = 0; i < tags.length; i++) {
            tapTool(EditToolBarType.EFFECTS);
            tap(mEditor.findViewById(R.id.rv_effect_fun), positions[i]);
            String tag = tags[i];
            await(() -> mEditor.getSupportFragmentManager().findFragmentByTag(tag) != null);
            View panel = mEditor.getSupportFragmentManager().findFragmentByTag(tag).getView();
            Class<?> adapter = adapters[i];
            // The original-photo tile and the bundled item.
            await(() -> listOf(panel, adapter) != null && listOf(panel, adapter).getAdapter().getItemCount() == 2);
            ((DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag)).dismissNow();
            mEditor.onBackPressed();
            idle();
        }
    }

    @Test
    public void doubleExposureLoadsTheBundledImages() throws Exception {
        awaitLocalTrees(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE);
        // Offline the panel closes as soon as its subject cutout fails, so its list is loaded
        // here as the panel's initData loads it.
        List<List<DoubleExposeImageInfo>> loaded = new ArrayList<>();
        LoadDoubleExposeDataTask task = new LoadDoubleExposeDataTask(false);
        task.setListener(new LoadDoubleExposeDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<DoubleExposeImageInfo> list) {
                loaded.add(list);
            }
        });
        CustomAsyncTask.executeParallel(task);
        await(() -> !loaded.isEmpty());
        assertEquals(1, loaded.get(0).size());
    }

    /** Waits until the app's start has copied the given folders' local trees. */
    private static void awaitLocalTrees(AssetsDirDataType... trees) throws InterruptedException {
        await(() -> !AssetsUtils.getInstance().IsCopyingInitAssets());
        // The copier makes the data folder once a process, so after an earlier test's app it
        // copies nothing; the copy then runs again, as on a fresh install.
        if (Arrays.stream(trees).anyMatch(tree -> !PathHelper.getSourceLocalTree(tree).exists())) {
            new File(RuntimeEnvironment.getApplication().getFilesDir(), "data").mkdirs();
            AssetsUtils.getInstance().copyAssetsToPhone();
        }
        for (AssetsDirDataType tree : trees) {
            await(() -> !AssetsUtils.getInstance().IsCopyingInitAssets() && PathHelper.getSourceLocalTree(tree).length() > 0);
        }
    }

    /** Opens the editor on a photo once the given folders' local trees are copied. */
    private void open(AssetsDirDataType... trees) throws Exception {
        awaitLocalTrees(trees);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos(1), GlideEngine.getInstance(), null);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, intent).setup().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    private void tapTool(EditToolBarType type) {
        int position = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type);
        tap(mEditor.findViewById(R.id.recyclerview_function), position);
    }

    /** The shown list of that id with its adapter; the panels' layouts repeat some ids. */
    private static RecyclerView shownList(View root, int id) {
        return find(root, v -> v instanceof RecyclerView && v.getId() == id && v.isShown() && ((RecyclerView) v).getAdapter() != null);
    }

    private static RecyclerView listOf(View root, Class<?> adapter) {
        return find(root, v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
