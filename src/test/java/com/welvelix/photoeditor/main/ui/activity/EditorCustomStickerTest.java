package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The sticker panel's custom tab: its add button leads through the picker and the cutout (which
 * asks the stand-in AI server for the subject) back to the editor, with the subject as a new
 * sticker on the photo and in the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class EditorCustomStickerTest {
    private MakerEditActivity mEditor;

    @Before
    public void openEditor() throws Exception {
        StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(app);
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photo(app, "photo.png", 0xC04040), GlideEngine.getInstance());
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void addedCustomStickerIsCutOutAndLandsOnThePhoto() throws Exception {
        View panel = openStickers();
        // The custom header of the sticker groups row; with no sticker yet the tab offers its add button.
        tap(panel.findViewById(R.id.recyclerview_sticker_title), 0);
        View add = panel.findViewById(R.id.fl_custom_sticker_container).findViewById(R.id.iv_add_sticker);
        assertNotNull("the custom tab has no add button", add);
        tapShown(add);
        ShadowActivity.IntentForResult picker = MakerScreens.startedPicker(mEditor);
        assertEquals(261, picker.requestCode);
        assertEquals("sticker", picker.intent.getStringExtra("key_scene"));

        // The picker sends the picked photo to the cutout for a sticker, and answers with the cutout's result.
        FragmentActivity pickerScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutCenter.startCutPreWithPhotosForResult(pickerScreen, photo(mEditor, "subject.png", -1),
                GlideEngine.getInstance(), "add_customer_sticker", false);
        CutoutActivity cutout = MakerScreens.cutOut(shadowOf(pickerScreen).getNextStartedActivityForResult().intent);
        tapShown(MakerScreens.findView(cutout.findViewById(R.id.cut_rl_top_bar), TextView.class));
        assertTrue(cutout.isFinishing());
        shadowOf(mEditor).receiveResult(picker.intent, shadowOf(cutout).getResultCode(), shadowOf(cutout).getResultIntent());

        await(() -> mEditor.mEditRootView.getBitmapStickers().size() == 1);
        // The sticker on the photo is the saved copy of the cutout's subject.
        String saved = mEditor.mStickerViewModel.getCustomStickersData().getValue().get(0).getPath();
        assertEquals(saved, mEditor.mEditRootView.getBitmapStickers().get(0).getBitmapPath());
        ArrayList<Photo> subject = shadowOf(cutout).getResultIntent().getParcelableArrayListExtra("customerStickerCutout");
        assertArrayEquals(Files.readAllBytes(Paths.get(subject.get(0).path)), Files.readAllBytes(Paths.get(saved)));
        // The tab lists the saved sticker after its add tile, and a tap on it adds it once more.
        RecyclerView list = panel.findViewById(R.id.rv_custom_stickers);
        await(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);
        await(() -> mEditor.mEditRootView.getBitmapStickers().size() == 2);
    }

    @Test
    public void titleCellsSitSideBySideOnAnOpaquePanel() {
        View panel = openStickers();
        RecyclerView titles = panel.findViewById(R.id.recyclerview_sticker_title);
        View custom = titles.getChildAt(0);
        View emoji = titles.getChildAt(1);
        assertNotNull("the emoji header is not laid out beside the custom one", emoji);
        Rect row = new Rect();
        Rect second = new Rect();
        titles.getGlobalVisibleRect(row);
        emoji.getGlobalVisibleRect(second);
        assertTrue(second.left >= custom.getRight() + row.left && row.contains(second));
        // The custom stickers are free: their header carries no PRO mark.
        assertNull(MakerScreens.find(custom, v -> v.getId() == R.id.iv_sticker_title_pro_flag && v.isShown()));
        // The panel lies over the editor's tool bar, which must not show through it.
        Drawable background = ((ViewGroup) panel).getChildAt(0).getBackground();
        assertTrue(background != null && background.getOpacity() == PixelFormat.OPAQUE);
    }

    /** Taps the Sticker tool and gives its panel. */
    private View openStickers() {
        int position = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.STICKER);
        tap(mEditor.findViewById(R.id.recyclerview_function), position);
        return mEditor.mEditToolBarItemStack.peek().getView();
    }

    /** A 720x480 photo in one colour, or with a dark left half (the stand-in server's subject) for -1. */
    private static ArrayList<Photo> photo(android.content.Context context, String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(720, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 720; x++) {
            for (int y = 0; y < 480; y++) {
                image.setRGB(x, y, rgb >= 0 ? rgb : x < 360 ? 0x202020 : 0xF0F0F0);
            }
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(name, Uri.fromFile(file), file.getPath(), 0, 720, 480, file.length(), "image/png"));
        return photos;
    }
}
