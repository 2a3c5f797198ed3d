package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The editor's Effects tool lists light FX, magic background, blur, neon and motion; each entry
 * opens its own panel over the current photo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {
    private MakerEditActivity mEditor;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(app);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("photo.png", Uri.fromFile(file), file.getPath(), 0, 30, 20, file.length(), "image/png"));
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos, GlideEngine.getInstance());
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The same start is listed once more among the plain starts.
        shadowOf(picker).getNextStartedActivity();
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, intent).setup().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    @Test
    public void eachEffectOpensItsPanel() throws Exception {
        String[] tags = {"NewEditLightFxFragment", "EditMagicBgFragment", "EditBlurFragment", "EditNeonFragment", "EditMotionFragment"};
        for (int i = 0; i < tags.length; i++) {
            List<EditToolBarType> tools = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                    .map(EditToolBarItem::getToolBarType).collect(Collectors.toList());
            tap(mEditor.findViewById(R.id.recyclerview_function), tools.indexOf(EditToolBarType.EFFECTS));
            tap(mEditor.findViewById(R.id.rv_effect_fun), i);
            String tag = tags[i];
            await(() -> mEditor.getSupportFragmentManager().findFragmentByTag(tag) != null);
            DialogFragment panel = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
            assertNotNull(panel.getView());
            panel.dismissNow();
            mEditor.onBackPressed();
            idle();
        }
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
