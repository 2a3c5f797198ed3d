package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The single-photo editor saves the edit, with its added text and sticker, as a new file in the app's picture folder and shows the
 * result page; leaving an unsaved edit first offers a function not tried yet, which opens from
 * the editor, and still lets the user leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class EditorSaveAndExitTest {
    private MakerEditActivity mEditor;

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
    public void saveWritesThePhotoWithItsTextAndStickerAndShowsTheResult() throws Exception {
        tapTool(EditToolBarType.TEXT);
        View textTool = mEditor.mEditToolBarItemStack.peek().getView();
        ((EditText) textTool.findViewById(R.id.et_text_input)).setText("Hello");
        // The next frame lays out the finish button that the typed text shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapShown(inUse(textTool, R.id.view_text_input_finish, View::hasOnClickListeners));
        // Applying the text closes its tool, and the tool row comes back.
        tapShown(inUse(textTool, R.id.view_text_edit_finish, View::hasOnClickListeners));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapTool(EditToolBarType.STICKER);
        View stickerTool = mEditor.mEditToolBarItemStack.peek().getView();
        // The emoji header of the sticker groups row, then the first emoji.
        tap(inUse(stickerTool, R.id.recyclerview_sticker_title, (RecyclerView list) -> list.getAdapter() != null), 1);
        tap(inUse(stickerTool, R.id.recyclerview_sticker_emoji_all, (RecyclerView list) -> list.getAdapter() != null), 0);
        await(() -> mEditor.mEditRootView.getBitmapStickers().size() == 1);
        String photo = shadowOf(mEditor.mDataCurrentList.get(0).getBitmap()).getDescription();
        String sticker = shadowOf(mEditor.mEditRootView.getBitmapStickers().get(0).getBitmap()).getDescription();
        // Closing the sticker tool brings back the top bar with its save.
        tapShown(stickerTool.findViewById(R.id.view_sticker_close));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        tapShown(mEditor.findViewById(R.id.view_save_container));
        await(() -> mEditor.mFileSavePath != null);
        assertNotNull(mEditor.getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment"));
        File[] saved = new File(ConfigHost.getSavePicDirPath(mEditor)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The saved picture is the photo area as laid out: the photo and the sticker are drawn
        // into it, and the text lies on the photo.
        String drawn = shadowOf(mEditor.mResultBitmap).getDescription();
        assertTrue(drawn, drawn.contains(photo + " transformed"));
        assertTrue(drawn, drawn.contains(sticker));
        View canvas = mEditor.mEditContainer;
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);
        assertTrue(RectF.intersects(mEditor.mEditRootView.getTextStickers().get(0).getStickerBoundsRect(),
                new RectF(canvas.getLeft(), canvas.getTop(), canvas.getRight(), canvas.getBottom())));
    }

    @Test
    public void backOffersAnUntriedFunctionAndStillLeaves() throws Exception {
        DialogFragment exit = pressBack();
        tapShown(exit.getDialog().findViewById(R.id.tv_exit));
        await(mEditor::isFinishing);
    }

    @Test
    public void exitRecommendationOpensTheSuggestedFunction() throws Exception {
        DialogFragment exit = pressBack();
        tapShown(exit.getDialog().findViewById(R.id.tv_try_btn));
        await(() -> shadowOf(mEditor).peekNextStartedActivity() != null);
        assertEquals(CutoutActivity.class.getName(), shadowOf(mEditor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(mEditor.isFinishing());
    }

    private DialogFragment pressBack() {
        mEditor.onBackPressed();
        idle();
        DialogFragment exit = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag("RecommendFunctionExitEditDialog");
        assertNotNull(exit);
        return exit;
    }

    private void tapTool(EditToolBarType type) {
        int position = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type);
        tap(mEditor.findViewById(R.id.recyclerview_function), position);
    }

    /** The view of that id that is in use; the placeholder layouts repeat some ids. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inUse(View root, int id, Predicate<T> inUse) {
        if (root.getId() == id && inUse.test((T) root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = inUse(((ViewGroup) root).getChildAt(i), id, inUse);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
