package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.lru.BitmapDiskCache;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.TemplateResource;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.template.viewmodel.TemplateRepositoryImpl;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A template item of the explore list opens the editor on a picked photo with the template tool
 * (StoreUseType.POSTER); the templates listed by the server are fetched and applied to the photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class EditorTemplateTest {
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app keeps its base URLs for the whole JVM, so the server runs once per class.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(mApp);
    }

    @Test
    public void posterStartAppliesTheServersTemplates() throws Exception {
        // The resource sync brings the template list from the server.
        new TemplateResource().downloadResource();
        await(() -> PathHelper.getSourceServerTree(AssetsDirDataType.TEMPLATE).exists());

        FragmentActivity explore = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreCenterStartFunctionUtil.startFunction(explore, StoreUseType.POSTER, "t1");
        FunctionController.getInstance().decideStartActivity(explore, photos());
        Intent editorStart;
        do {
            editorStart = shadowOf(explore).getNextStartedActivity();
        } while (!MakerEditActivity.class.getName().equals(editorStart.getComponent().getClassName()));
        MakerEditActivity editor = Robolectric.buildActivity(MakerEditActivity.class, editorStart).setup().get();

        // The start's template is picked in the opened template tool once the list is in.
        await(() -> "t1".equals(editor.mCurrentTemplateGuid));
        assertEquals(EditToolBarType.TEMPLATE, editor.mEditToolBarItemStack.peek().getToolBarType());
        assertTrue(StandInServer.requests().contains("GET /files/templates/t1.zip"));

        RecyclerView templates = editor.mEditToolBarItemStack.peek().getView().findViewById(R.id.recyclerview_template);
        // The list runs by category: "Poster" (t2) comes before "Simple" (t1).
        tap(templates, 0);
        await(() -> "t2".equals(editor.mCurrentTemplateGuid));
        assertTrue(StandInServer.requests().contains("GET /files/templates/t2.zip"));
        assertEquals(View.VISIBLE, editor.mTemplateView.getVisibility());
        // The template's own background, the colour its details give, now frames the photo.
        ImageView background = editor.mTemplateView.findViewById(R.id.view_background_container);
        await(() -> background.getDrawable() instanceof ColorDrawable);
        assertEquals(Color.parseColor("#88BBDD"), ((ColorDrawable) background.getDrawable()).getColor());
    }

    /** A template package that doesn't unzip is not kept as downloaded, so the next tap fetches it again. */
    @Test
    public void packageThatDoesNotUnzipIsNotKeptAsDownloaded() throws Exception {
        TemplateRepositoryImpl repository = new TemplateRepositoryImpl();
        Boolean[] unzipped = new Boolean[1];
        // The link serves a picture where the archive should be, as a package cut short would.
        String url = System.getProperty(StandInServer.BASE_URL_PROPERTY) + "/files/templates/t3.png";
        repository.downloadTemplateItem("t3", url, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int position) {
                unzipped[0] = isSuccess;
            }
        });
        await(() -> unzipped[0] != null);
        assertFalse(unzipped[0]);
        assertFalse(repository.loadTemplateDownloadState("t3"));
    }

    /** Closing one of two open editors leaves the other editor's cutouts in its disk cache. */
    @Test
    public void closingOneEditorKeepsTheOtherEditorsDiskCache() throws Exception {
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos(), GlideEngine.getInstance());
        Intent start = shadowOf(picker).getNextStartedActivityForResult().intent;
        BitmapDiskCache kept = new BitmapDiskCache(Robolectric.buildActivity(MakerEditActivity.class, start).setup().get());
        ActivityController<MakerEditActivity> closed = Robolectric.buildActivity(MakerEditActivity.class, start).setup();
        assertTrue(kept.put("cutout", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));

        closed.pause().stop().destroy();
        assertNotNull(kept.getBitmap("cutout"));
    }

    private ArrayList<Photo> photos() throws Exception {
        File file = new File(mApp.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("picked.png", Uri.fromFile(file), file.getPath(), 0, 300, 200, file.length(), "image/png"));
        return photos;
    }

    /** Runs the main looper while the app's worker threads and the server answer. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
