/*
 * Robolectric tests of single-photo editing: before each test a blank 300x200 PNG is written to
 * the app's files folder and handed to EditCenter.startEditWithPhotos from a plain picker
 * activity, and the intent it starts is built into the MakerEditActivity under test. Tests pick
 * tools by their type in the editor's tool bar list, drive the panels or screens they open with
 * taps and synthetic drags, and feed child screens' results back through receiveResult as the
 * system would. Worker-thread results are awaited by waitFor, which advances the main looper in
 * steps. StandInServer runs once for the whole class and its request log is read by the removal
 * test.
 */
package com.welvelix.photoeditor.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.croppylib.main.CroppyActivity;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.minebex.editor.common.edittoolbar.CreateCustomEditToolBars;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterFeatureType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;
import com.welvelix.photoeditor.testing.ShadowBlankScaledBitmap;
import com.welvelix.photoeditor.testing.ShadowMeasuredPath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Editing one photo: the picked photo opens in the editor with the app's tool bar, and each tool
 * of the bar changes the photo or opens its panel or screen.
 */
// In name order the frame test runs first: after the editor's cutout test in the same JVM, the
// frame's download was never sent (the app's singletons outlive each test, which starts the app afresh).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SinglePhotoEditTest {

    /**
     * Robolectric's application, reused to write photo files and reach system services.
     */
    private Application mApp;
    /**
     * The activity that calls into EditCenter; it receives the RESULT_OK and the editor's start
     * intent.
     */
    private FragmentActivity mPicker;
    private ActivityController<MakerEditActivity> mEditorController;
    private MakerEditActivity mEditor;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once before all tests and stopped after them, so every test shares one server.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openPickedPhoto() throws IOException {
        mApp = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(mApp);
        ArrayList<Photo> photos = new ArrayList<>();
        // Most size checks below derive from this 300x200 photo: a quarter turn gives 200x300, and
        // the canvas starts at 3:2.
        photos.add(photoFile("picked.png", 300, 200));

        mPicker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(mPicker, photos, GlideEngine.getInstance());
        // Robolectric records the started intent instead of launching the screen, so the test
        // builds the editor from it.
        Intent started = shadowOf(mPicker).getNextStartedActivityForResult().intent;
        mEditorController = Robolectric.buildActivity(MakerEditActivity.class, started).setup();
        mEditor = mEditorController.get();
        // The photo loads asynchronously; every test reads mDataCurrentList.get(0), so setup waits
        // until it exists.
        waitFor(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    /**
     * The user leaves the editor: paused, it drops its keyboard-height listener, so a late frame of
     * its window (a save's last steps) can't measure the screen in the next test's start, when no
     * application is set.
     */
    @After
    public void leaveEditor() {
        mEditorController.pause();
    }

    @Test
    public void pickedPhotoOpensWithTheAppToolBar() {
        // Starting the editor also leaves RESULT_OK on the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(mPicker).getResultCode());
        Bitmap shown = currentBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        List<EditToolBarType> tools = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList());
        // The bar must hold exactly the custom list's types in the same order, so a tool added to
        // one list but not the other fails here.
        assertEquals(Arrays.asList(new CreateCustomEditToolBars().createEditToolBars()), tools);
        // Under a 48 px status band the top bar starts just below it, clear of the band's colour.
        assertEquals(48, StoreCenterTest.topUnderStatusBand(mEditor, R.id.rl_top_bar, 48));
    }

    /** A panorama, wider than the screen but shorter, opens scaled down within the 4096 limit. */
    @Test
    public void pickedPanoramaOpensScaledDown() throws IOException {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photoFile("panorama.png", 5000, 200));
        EditCenter.startEditWithPhotos(mPicker, photos, GlideEngine.getInstance());
        Intent started = shadowOf(mPicker).getNextStartedActivityForResult().intent;
        // A second editor is built from the second intent; the editor of setup stays open
        // meanwhile.
        ActivityController<MakerEditActivity> panorama = Robolectric.buildActivity(MakerEditActivity.class, started).setup();
        waitFor(() -> !panorama.get().mDataCurrentList.isEmpty());
        Bitmap shown = panorama.get().mDataCurrentList.get(0).getBitmap();
        // Paused before the assertion, so a failing size still leaves this editor paused; @After
        // pauses only the main one.
        panorama.pause();
        // The message shows the size actually reached, such as 5000x200 if no scaling happened.
        assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() <= 4096);
    }

    @Test
    public void rotateTurnsThePhotoAndCanBeUndone() {
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(2); // Rotate
        // A quarter turn swaps the sides: 300x200 becomes 200 wide and 300 high.
        assertEquals(200, currentBitmap().getWidth());
        assertEquals(300, currentBitmap().getHeight());
        // An enabled undo button shows the rotation was recorded as an undoable step.
        assertTrue(mEditor.findViewById(R.id.iv_undo).isEnabled());
    }

    @Test
    public void flipMirrorsThePhotoAndCanBeUndone() {
        Bitmap before = currentBitmap();
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(3); // Flip horizontal
        Bitmap flipped = currentBitmap();
        // The photo is blank, so mirrored pixels would equal the old ones; the test checks for a
        // new bitmap object instead.
        assertNotSame(before, flipped);
        assertTrue(mEditor.findViewById(R.id.iv_undo).isEnabled());
    }

    @Test
    public void cropReturnsTheCroppedPhoto() {
        Bitmap before = currentBitmap();
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(0); // Crop
        // The crop screen is started for a result, not shown, so its intent is read from the
        // editor's shadow.
        Intent cropIntent = startedForResult().intent;
        assertEquals(CroppyActivity.class.getName(), cropIntent.getComponent().getClassName());

        ActivityController<CroppyActivity> crop = Robolectric.buildActivity(CroppyActivity.class, cropIntent).setup();
        RecyclerView ratios = crop.get().findViewById(com.elvalia.croppylib.R.id.recyclerViewAspectRatios);
        // The aspect ratio cell is chosen by its enum ordinal, which assumes the list shows ratios
        // in enum order.
        tap(ratios, AspectRatio.ASPECT_1_1.ordinal());
        // Several ratios show side by side: the second cell lies right of the first, inside the list.
        assertTrue(ratios.getChildCount() > 1 && ratios.getChildAt(1).getLeft() >= ratios.getChildAt(0).getRight() && ratios.getChildAt(1).getRight() <= ratios.getWidth());
        MakerScreens.tapShown(crop.get().findViewById(com.elvalia.croppylib.R.id.imageViewApply));
        // Applying the crop finishes the screen asynchronously, so the looper is run until it
        // does.
        waitFor(() -> crop.get().isFinishing());
        // The cropped bitmap travels through BitmapCacheManager, not through the result intent.
        Bitmap cropped = BitmapCacheManager.getInstance().getLoadBitmap();
        assertNotSame(before, cropped);
        // The crop screen's own result code and intent are delivered to the editor, as the system
        // would on return.
        shadowOf(mEditor).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        idle();
        // The editor must adopt the exact cached object; a copy would fail assertSame.
        assertSame(cropped, currentBitmap());
        // The 1:1 ratio tapped earlier yields a square result.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void cancelledCropKeepsThePhoto() {
        Bitmap before = currentBitmap();
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(0); // Crop
        Intent cropIntent = startedForResult().intent;
        ActivityController<CroppyActivity> crop = Robolectric.buildActivity(CroppyActivity.class, cropIntent).setup();
        MakerScreens.tapShown(crop.get().findViewById(com.elvalia.croppylib.R.id.imageViewCancel));
        idle();
        // Cancel finishes the crop screen at once, unlike apply.
        assertTrue(crop.get().isFinishing());
        shadowOf(mEditor).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        idle();
        // After a cancelled result the editor must keep its original bitmap object.
        assertSame(before, currentBitmap());
    }

    @Test
    public void cropRecreatedByTheSystemStillReturnsThePhoto() {
        Bitmap before = currentBitmap();
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(0); // Crop
        Intent cropIntent = startedForResult().intent;
        ActivityController<CroppyActivity> crop = Robolectric.buildActivity(CroppyActivity.class, cropIntent).setup();
        // A rotation or a return after the process was trimmed rebuilds the screen from its saved state.
        crop.recreate();
        // After recreate, crop.get() returns the rebuilt activity, so its views are looked up
        // afresh.
        tap(crop.get().findViewById(com.elvalia.croppylib.R.id.recyclerViewAspectRatios), AspectRatio.ASPECT_1_1.ordinal());
        MakerScreens.tapShown(crop.get().findViewById(com.elvalia.croppylib.R.id.imageViewApply));
        waitFor(() -> crop.get().isFinishing());
        // The rebuilt screen must still report success, so the editor gets a result to act on.
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        shadowOf(mEditor).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        idle();
        // A new, square bitmap shows the crop reached the editor despite the rebuild.
        assertNotSame(before, currentBitmap());
        assertEquals(currentBitmap().getWidth(), currentBitmap().getHeight());
    }

    @Test
    public void cropSizeTooLongForANumberIsRefused() {
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(0); // Crop
        Intent cropIntent = startedForResult().intent;
        ActivityController<CroppyActivity> crop = Robolectric.buildActivity(CroppyActivity.class, cropIntent).setup();
        MakerScreens.tapShown(crop.get().findViewById(com.elvalia.croppylib.R.id.ll_customer_ratio_container));
        // The custom ratio dialog lives in the child fragment manager of the crop screen's first
        // fragment.
        Fragment screen = crop.get().getSupportFragmentManager().getFragments().get(0);
        DialogFragment size = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("CustomerRatioDialog");
        ((android.widget.EditText) size.requireView().findViewById(com.elvalia.croppylib.R.id.et_width)).setText("99999999999");
        MakerScreens.tapShown(size.requireView().findViewById(com.elvalia.croppylib.R.id.tv_ok));
        // The size dialog stays open and says the width is out of range.
        assertTrue(size.isAdded());
        // Only the message text before its first % is compared, since the toast fills in the
        // placeholder.
        String outOfRange = crop.get().getString(com.elvalia.croppylib.R.string.width_out_of_range).split("%")[0];
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(outOfRange));
    }

    @Test
    public void tappingTheOpenToolAgainClosesIt() {
        tapTool(EditToolBarType.ADJUST_CROP);
        // An opened tool sits on top of the tool stack.
        assertEquals(EditToolBarType.ADJUST_CROP, mEditor.mEditToolBarItemStack.peek().getToolBarType());
        tapTool(EditToolBarType.ADJUST_CROP);
        // A second tap on the same tool pops it, leaving the stack empty.
        assertTrue(mEditor.mEditToolBarItemStack.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void correctionTurnsThePhoto() {
        tapTool(EditToolBarType.ADJUST_CROP);
        tapSubMenu(1); // Correction
        // peek leaves the started intent queued, so startedForResult below can still take it.
        waitFor(() -> shadowOf(mEditor).peekNextStartedActivityForResult() != null);
        Intent correction = startedForResult().intent;
        assertEquals(CorrectionActivity.class.getName(), correction.getComponent().getClassName());

        ActivityController<CorrectionActivity> screen = Robolectric.buildActivity(CorrectionActivity.class, correction).setup();
        com.welvelix.ucrop.view.UCropView cropArea = screen.get().findViewById(R.id.ucrop);
        // Rotation acts on the loaded image, so the test waits for layout and for the drawable to
        // arrive.
        waitFor(() -> cropArea.getHeight() > 0 && cropArea.getCropImageView().getDrawable() != null);
        MakerScreens.tapShown(screen.get().findViewById(R.id.rlRotateRight));
        MakerScreens.tapShown(screen.get().findViewById(R.id.crop_right_save));
        waitFor(() -> screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // The correction screen's result intent goes to the editor with RESULT_OK, as on return.
        shadowOf(mEditor).receiveResult(correction, Activity.RESULT_OK, shadowOf(screen.get()).getResultIntent());
        // Turned a quarter, the 300x200 photo is 200 wide; the crop frame keeps the photo's 3:2.
        waitFor(() -> currentBitmap().getWidth() <= 200);
        // 1.5 is 300/200; the 0.02 tolerance allows for rounding of pixel sizes.
        assertEquals(1.5f, (float) currentBitmap().getWidth() / currentBitmap().getHeight(), 0.02f);
    }

    @Test
    public void aiFiltersOpenTheirPanel() {
        tapTool(EditToolBarType.AI_FILTERS);
        assertShown(com.welvelix.photoeditor.ai.aifilter.view.EditAIFilterFragment.class, "EditAiFilterFragment");
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = ShadowMeasuredPath.class)
    public void removeBrushStrokeGoesToTheServer() {
        tapTool(EditToolBarType.REMOVE);
        assertShown(com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment.class, "NewRemoveFragment");
        // All removal views are looked up under this one fragment's view, since ids repeat
        // elsewhere.
        View remove = mEditor.getSupportFragmentManager().findFragmentByTag("NewRemoveFragment").requireView();
        View overlay = remove.findViewById(R.id.remove_overlay_view);
        View photo = remove.findViewById(R.id.remove_bg_view);
        // Ready once the photo is fitted into the area and its copy saved for the strokes.
        waitFor(() -> overlay.getHeight() > 0 && photo.getLayoutParams().width > 0
                && remove.findViewById(R.id.view_full_progress_container).getVisibility() == View.GONE);
        MakerScreens.drawFrame(overlay);
        // A stroke over the photo in the middle; the brush keeps only strokes that cover some area.
        drag(overlay, 0.4f, 0.6f, 40);
        MakerScreens.tapShown(remove.findViewById(R.id.rl_remove_container));
        // The tap on remove sends its request asynchronously, so the test waits until the server
        // log holds a POST to the removal path.
        waitFor(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/remove/async")));
    }

    @Test
    public void enhanceOpensTheEnhancer() {
        tapTool(EditToolBarType.ENHANCE);
        assertShown(com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment.class, "EditEnhanceFragment");
    }

    @Test
    public void canvasRatioReshapesTheCanvas() {
        tapTool(EditToolBarType.CANVAS);
        Fragment canvas = mEditor.getSupportFragmentManager().findFragmentByTag("EditCanvasFragment");
        // The message shows what the tag found if it is not the canvas panel.
        assertTrue(String.valueOf(canvas), canvas instanceof EditCanvasFragment);
        // The panel opens on its ratio tab.
        tap(inUse(canvas.getView(), R.id.recyclerview_ratio, (RecyclerView list) -> list.getAdapter() != null),
                RatioType.RATIO_INS_STORY.ordinal());
        // Several views share the apply id; the one with a click listener is the live button.
        MakerScreens.tapShown(inUse(canvas.getView(), R.id.iv_apply, View::hasOnClickListeners));

        ViewGroup.LayoutParams size = mEditor.mEditContainer.getLayoutParams();
        // A story ratio is 9:16, 0.5625, so the edit container's width over height must match
        // within 0.02.
        assertEquals(9f / 16f, (float) size.width / size.height, 0.02f);
    }

    @Test
    public void canvasBorderColourReachesTheEdit() {
        // Before any border is set the frame background is not a plain colour, so the final check
        // proves the change.
        assertFalse(mEditor.mEditView.getFrameBackgroundDrawable() instanceof ColorDrawable);
        tapTool(EditToolBarType.CANVAS);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditCanvasFragment").getView();
        tap(inUse(panel, R.id.rv_bottom_feature, (RecyclerView list) -> list.getAdapter() != null), 1); // Border
        // Past the picker and palette headers: the first preset colour.
        tap(inUse(panel, R.id.rv_border_color, (RecyclerView list) -> list.getAdapter() != null), 2);
        MakerScreens.tapShown(inUse(panel, R.id.iv_apply, View::hasOnClickListeners));

        Drawable border = mEditor.mEditView.getFrameBackgroundDrawable();
        // After apply the frame background must be a ColorDrawable, the chosen preset colour.
        assertTrue(String.valueOf(border), border instanceof ColorDrawable);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void beautifyReshapesAndHeightenMakesThePhotoTaller() {
        tapTool(EditToolBarType.BEAUTIFY);
        tapSubMenu(0); // Reshape
        assertShown(com.welvelix.photoeditor.effect.beauty.fragment.EditReShapeFragment.class, "EditReShapeFragment");
        // Picking another sub-menu entry replaces the reshape panel with the heighten panel within
        // the same tool.
        tapSubMenu(2); // Heighten
        assertShown(com.welvelix.photoeditor.effect.beauty.fragment.EditHeightenFragment.class, "EditHeightenFragment");
        View heighten = mEditor.getSupportFragmentManager().findFragmentByTag("EditHeightenFragment").requireView();
        View stretch = heighten.findViewById(R.id.seek_progress);
        // The drag uses the slider's width, so the test waits until it and the heighten view are
        // laid out.
        waitFor(() -> heighten.findViewById(R.id.heighten_view).getHeight() > 0 && stretch.getWidth() > 0);
        // Dragging from 5% to 80% of the slider asks for a large stretch.
        drag(stretch, 0.05f, 0.8f);
        // The stretch is computed with a loading overlay shown; confirming before it hides would
        // apply nothing.
        waitFor(() -> heighten.findViewById(R.id.fl_loading_container).getVisibility() != View.VISIBLE);
        MakerScreens.tapShown(heighten.findViewById(R.id.iv_confirm));
        // A stretch makes the photo taller than its 200 px while keeping its 300 px width.
        waitFor(() -> currentBitmap().getHeight() > 200);
        assertEquals(300, currentBitmap().getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = {ShadowMeasuredPath.class, ShadowBlankScaledBitmap.class})
    public void graffitiAndMosaicStrokesLandOnThePhoto() {
        tapTool(EditToolBarType.GRAFFITI);
        tapSubMenu(0); // Brushes
        assertShown(com.welvelix.photoeditor.components.graffiti.fragment.EditGraffitiFragment.class, "EditGraffitiFragment");
        strokeAndApply("EditGraffitiFragment");
        // Each applied stroke becomes one bitmap sticker, so the graffiti gives one and the mosaic
        // a second.
        waitFor(() -> mEditor.mEditRootView.getBitmapStickers().size() == 1);

        tapSubMenu(1); // Mosaic
        assertShown(com.welvelix.photoeditor.components.mosaic.fragment.EditMosaicFragment.class, "EditMosaicFragment");
        strokeAndApply("EditMosaicFragment");
        waitFor(() -> mEditor.mEditRootView.getBitmapStickers().size() == 2);
        for (int i = 0; i < 2; i++) {
            // Robolectric's shadow bitmap describes the draw calls made on it, so "Path" shows
            // each sticker got its stroke drawn as a path.
            String drawn = shadowOf(mEditor.mEditRootView.getBitmapStickers().get(i).getBitmap()).getDescription();
            assertTrue(drawn, drawn.contains("Path"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiSavedLeavesNoGuideLine() throws IOException {
        tapTool(EditToolBarType.GRAFFITI);
        tapSubMenu(0); // Brushes
        strokeAndApply("EditGraffitiFragment");
        waitFor(() -> mEditor.mEditRootView.getBitmapStickers().size() == 1);
        MakerScreens.tapShown(mEditor.findViewById(R.id.view_save_container));
        // The save runs asynchronously; the path field is set once the file exists.
        waitFor(() -> mEditor.mFileSavePath != null);
        // The placed layer snaps to the centre; beside the stroke, the middle row is the plain photo.
        BufferedImage saved = ImageIO.read(new File(mEditor.mFileSavePath));
        // Column 5 lies left of the stroke, which spans 30% to 70% of the width; a line drawn
        // across the middle would change that pixel.
        assertEquals(saved.getRGB(5, 0), saved.getRGB(5, saved.getHeight() / 2));
    }
    @Test
    public void emojiBecomesAStickerOnThePhoto() {
        tapTool(EditToolBarType.STICKER);
        // The open tool's view is the top of the tool stack.
        View stickerTool = mEditor.mEditToolBarItemStack.peek().getView();
        // Given at most the screen's height, the panel leaves the photo room.
        stickerTool.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        // A panel that filled the whole height would leave the photo no room.
        assertTrue(stickerTool.getMeasuredHeight() < 1600);
        // The emoji header of the sticker groups row, then the first emoji.
        tap(inUse(stickerTool, R.id.recyclerview_sticker_title, (RecyclerView list) -> list.getAdapter() != null), 1);
        tap(inUse(stickerTool, R.id.recyclerview_sticker_emoji_all, (RecyclerView list) -> list.getAdapter() != null), 0);
        // The tapped emoji is placed as a single bitmap sticker.
        waitFor(() -> mEditor.mEditRootView.getBitmapStickers().size() == 1);
    }

    @Test
    public void aFrameFromTheListJoinsTheLayers() {
        tapTool(EditToolBarType.FRAME);
        assertEquals(EditToolBarType.FRAME, mEditor.mEditToolBarItemStack.peek().getToolBarType());
        View frameTool = mEditor.mEditToolBarItemStack.peek().getView();
        // At the phone's size the panel leaves its border slider room below the divider.
        assertTrue(frameTool.findViewById(R.id.seek_bar_frame).getHeight() > 0);
        // The frame list fills asynchronously, so the test waits until its adapter has items
        // before tapping the first.
        waitFor(() -> inUse(frameTool, R.id.rv_frame_content,
                (RecyclerView list) -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0) != null);
        tap(inUse(frameTool, R.id.rv_frame_content, (RecyclerView list) -> list.getAdapter() != null), 0);
        // The chosen frame appears in the layer list as an EDIT_FRAME entry.
        waitFor(() -> layerTypes().contains(LayerResourceType.EDIT_FRAME));
    }

    /**
     * The layers panel lists the photo over its background, below which a new frame goes. On a
     * device the background's art becomes a bitmap only if it has a size, which the legacy
     * graphics here don't need, so that is checked as well.
     */
    @Test
    public void theLayersHoldThePhotoAndItsBackground() {
        assertTrue(androidx.core.content.ContextCompat.getDrawable(mEditor, R.drawable.img_translate_bg).getIntrinsicWidth() > 0);
        // The layer list fills asynchronously; two entries mean the photo and background arrived.
        waitFor(() -> layerTypes().size() == 2);
        // Order matters: the photo comes first, above its background.
        assertEquals(Arrays.asList(LayerResourceType.EDIT_PHOTO, LayerResourceType.BACKGROUND), layerTypes());
    }

    @Test
    public void addedPhotoFloatsOverTheEdit() throws IOException {
        tapTool(EditToolBarType.ADD);
        ShadowActivity.IntentForResult picker = startedForResult();
        // The picker is told it adds a photo over the edit.
        assertEquals("add_on_photo", picker.intent.getStringExtra("key_scene"));

        ArrayList<Photo> added = new ArrayList<>();
        added.add(photoFile("added.png", 60, 40));
        // The picker's answer carries the photos under this key.
        shadowOf(mEditor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("customerStickerCutout", added));
        // One floating image view per added photo.
        waitFor(() -> mEditor.mEditRootView.getFloatImageViewList().size() == 1);
    }

    /** An added photo sits in the canvas's middle at half its width. */
    @Test
    public void addedPhotoIsCentredAtHalfTheCanvasWidth() throws IOException {
        // The earlier test serves as setup: it adds a 60x40 photo and waits for its view.
        addedPhotoFloatsOverTheEdit();
        // The left-top and right-bottom corners of the 60x40 source, mapped in place into canvas
        // coordinates.
        float[] edges = {0, 0, 60, 40};
        mEditor.mEditRootView.getFloatImageViewList().get(0).getSrcMatrix().mapPoints(edges);
        int canvas = mEditor.mEditRootView.getWidth();
        // Width after mapping is right x minus left x; on a 720 px canvas it must be 360 px,
        // within 2 px.
        assertEquals(canvas / 2f, edges[2] - edges[0], 2);
        // The midpoint of the two x values must be the canvas's middle, for example 360 on 720.
        assertEquals(canvas / 2f, (edges[0] + edges[2]) / 2, 2);
    }

    /** The eraser of an added photo: a stroke lands, and applying it replaces the photo's picture. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = ShadowMeasuredPath.class)
    public void eraserStrokeOnAnAddedPhotoLands() throws IOException {
        addedPhotoFloatsOverTheEdit();
        // The picture kept before the eraser, compared by identity at the end.
        Bitmap before = mEditor.mEditRootView.getCurrentFloatImageItemView().mBitmap;
        // With the added photo selected, its adjust row sits on the tool stack; entry 0 opens the
        // eraser.
        tap(mEditor.mEditToolBarItemStack.peek().getView().findViewById(R.id.recyclerview_adjust), 0); // Eraser
        View eraser = ((DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag("FloatPhotoGraffitiFragment")).requireView();
        ViewGroup drawing = eraser.findViewById(R.id.fl_container_root_view);
        // The eraser adds its drawing view asynchronously; the drag needs it laid out.
        waitFor(() -> drawing.getChildCount() == 1 && drawing.getChildAt(0).getHeight() > 0);
        // The eraser's drawing area repeats the editor's photo area, where the photo's matrix places it.
        assertEquals(mEditor.mEditRootView.getHeight(), drawing.getHeight());
        drag(drawing.getChildAt(0), 0.3f, 0.7f);
        // The stroke counts as a step that can be undone.
        assertTrue(eraser.findViewById(R.id.iv_undo).isEnabled());
        MakerScreens.tapShown(eraser.findViewById(R.id.iv_next));
        // Applying swaps in a new bitmap object for the added photo.
        assertNotSame(before, mEditor.mEditRootView.getCurrentFloatImageItemView().mBitmap);
    }

    @Test
    public void cutoutReplacesThePhotoWithTheSubject() throws IOException {
        tapTool(EditToolBarType.CUTOUT);
        ShadowActivity.IntentForResult cutout = startedForResult();
        assertEquals(CutoutActivity.class.getName(), cutout.intent.getComponent().getClassName());
        // The cutout screen is told its result replaces the photo in the editor.
        assertEquals("edit_cutout", cutout.intent.getStringExtra("keyOfResultUsage"));

        ArrayList<Photo> subject = new ArrayList<>();
        subject.add(photoFile("subject.png", 100, 100));
        shadowOf(mEditor).receiveResult(cutout.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfPhotoFiles", subject));
        // The 300x200 photo is replaced once the current bitmap turns square.
        waitFor(() -> currentBitmap().getWidth() == currentBitmap().getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the palette's pad
    public void typedTextBecomesATextSticker() {
        tapTool(EditToolBarType.TEXT);
        // The input step's close leaves the tool without a sticker.
        MakerScreens.tapShown(inUse(mEditor.mEditToolBarItemStack.peek().getView(), R.id.view_text_close, View::hasOnClickListeners));
        // Closing the input step pops the tool and places no sticker.
        assertTrue(mEditor.mEditToolBarItemStack.isEmpty() && mEditor.mEditRootView.getTextStickers().isEmpty());
        tapTool(EditToolBarType.TEXT);
        View textTool = mEditor.mEditToolBarItemStack.peek().getView();
        // At the phone's size the panel leaves its input room below the dividers.
        assertTrue(textTool.findViewById(R.id.text_container).getHeight() > 0);
        // Nothing typed yet: no finish button, so no empty sticker.
        assertEquals(View.GONE, inUse(textTool, R.id.view_text_input_finish, View::hasOnClickListeners).getVisibility());
        ((android.widget.EditText) textTool.findViewById(R.id.et_text_input)).setText("Hello");
        // The next frame lays out the finish button that the typed text shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The quick blue swatch, past the palette's 24th colour, colours the text as it shows.
        View blue = textTool.findViewById(R.id.rl_blue);
        MakerScreens.tapShown(blue);
        MakerScreens.tapShown(inUse(textTool, R.id.view_text_input_finish, View::hasOnClickListeners));
        // Finishing the input creates exactly one text sticker.
        assertEquals(1, mEditor.mEditRootView.getTextStickers().size());
        assertEquals("Hello", mEditor.mEditRootView.getTextStickers().get(0).getTextContent());
        // The sticker's colour must equal the swatch's background colour exactly.
        assertEquals(((android.graphics.drawable.ColorDrawable) blue.getBackground()).getColor(),
                mEditor.mEditRootView.getTextStickers().get(0).getTextColor());

        // The colour tab's palette: the pad shows under its marker the colour that the text gets.
        tap(inUse(textTool, R.id.recyclerview_text, (RecyclerView list) -> list.getAdapter() != null), 3);
        // Entry 1 of the colour row opens the palette pad.
        tap(inUse(textTool, R.id.recyclerview_text_color, (RecyclerView list) -> list.getAdapter() != null), 1);
        View pad = textTool.findViewById(R.id.card_view_palette);
        View marker = textTool.findViewById(R.id.view_location);
        // The code reads the marker's place of the last frame, so the finger rests there once more.
        drag(pad, 0.25f, 0.25f);
        drag(pad, 0.25f, 0.25f);
        // The pad is drawn into a bitmap so the pixel under the marker's centre can be read.
        Bitmap shown = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new android.graphics.Canvas(shown));
        int under = shown.getPixel((int) (marker.getX() + marker.getWidth() / 2f), (int) (marker.getY() + marker.getHeight() / 2f));
        int text = mEditor.mEditRootView.getTextStickers().get(0).getTextColor();
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is left out, and each channel may
        // differ by 2.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(text >> shift & 0xFF, under >> shift & 0xFF, 2);
        }
    }

    /** The text background's palette: its apply keeps the colour that the picker showed on the text. */
    @Test
    public void paletteApplyKeepsThePickedTextBackground() {
        tapTool(EditToolBarType.TEXT);
        View textTool = mEditor.mEditToolBarItemStack.peek().getView();
        ((android.widget.EditText) textTool.findViewById(R.id.et_text_input)).setText("Hello");
        // As in the previous test, 100 ms of looper time lays out the finish button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        MakerScreens.tapShown(inUse(textTool, R.id.view_text_input_finish, View::hasOnClickListeners));
        tap(inUse(textTool, R.id.recyclerview_text, (RecyclerView list) -> list.getAdapter() != null), 4); // Background
        // Entry 1 of the background row opens the palette.
        tap(inUse(textTool, R.id.recycler_view_text_bg_content, (RecyclerView list) -> list.getAdapter() != null), 1); // palette
        View palette = textTool.findViewById(R.id.view_text_bg_palette);
        drag(palette.findViewById(R.id.card_view_palette), 0.25f, 0.25f);
        // The colour the picker already put on the sticker, read before apply.
        int picked = ((ColorDrawable) mEditor.mEditRootView.getTextStickers().get(0).getTextColorBg()).getColor();
        MakerScreens.tapShown(palette.findViewById(R.id.ivPaletteApply));
        // Apply must keep that colour rather than reset or recompute it.
        assertEquals(picked, ((ColorDrawable) mEditor.mEditRootView.getTextStickers().get(0).getTextColorBg()).getColor());
    }

    @Test
    public void filterAndAdjustOpenTheirPanelInTheirMode() {
        // The filter preview is a GL view; a device has OpenGL ES 2.
        ConfigurationInfo gl = new ConfigurationInfo();
        // ConfigurationInfo keeps the major version in the upper 16 bits, so 0x20000 is version
        // 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        tapTool(EditToolBarType.FILTER);
        Fragment filter = mEditor.getSupportFragmentManager().findFragmentByTag("EditFilterAndAdjustFragment");
        // One fragment class serves both tools; its argument decides whether it opens as filter or
        // adjust.
        assertEquals(FilterFeatureType.Filter, filter.getArguments().getSerializable("filter_feature_type"));
        // Removing it now means the next lookup by the same tag finds the fragment that the adjust
        // tool opens.
        mEditor.getSupportFragmentManager().beginTransaction().remove(filter).commitNow();

        tapTool(EditToolBarType.ADJUST_FILTER);
        Fragment adjust = mEditor.getSupportFragmentManager().findFragmentByTag("EditFilterAndAdjustFragment");
        assertEquals(FilterFeatureType.Adjust, adjust.getArguments().getSerializable("filter_feature_type"));
    }

    @Test
    public void anAdjustmentKeepsItsValueAfterSwitchingAwayAndBack() {
        // Each test starts the app afresh, so the GL version is set again here.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        tapTool(EditToolBarType.ADJUST_FILTER);
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag("EditFilterAndAdjustFragment").requireView();
        RecyclerView entries = panel.findViewById(R.id.rv_adjust);
        SeekBarView bar = panel.findViewById(R.id.seekbar);

        // Contrast, then brightness and back to contrast.
        tap(entries, 2);
        // A touch at 90% of the bar sets a value above zero.
        MakerScreens.touchShown(bar, 0.9f);
        int set = bar.getProgress();
        assertTrue(set > 0);
        tap(entries, 1);
        tap(entries, 2);
        // Returning to contrast must restore the value set before switching to brightness.
        assertEquals(set, bar.getProgress());
    }

    @Test
    public void fitSquaresTheCanvasAndOriginalRestoresIt() {
        // The FIT tool's action; the default tool bar lists it, the app's own list reaches fit through the canvas.
        ViewGroup.LayoutParams canvas = mEditor.mEditContainer.getLayoutParams();
        int originalWidth = canvas.width;
        int originalHeight = canvas.height;
        // The canvas starts with the photo's 3:2 shape.
        assertEquals(3f / 2f, (float) originalWidth / originalHeight, 0.02f);

        // Each call toggles the fit: the first squares the canvas and the second restores the size
        // recorded above.
        mEditor.onWarpImage();
        idle();
        assertEquals(mEditor.mEditContainer.getLayoutParams().width, mEditor.mEditContainer.getLayoutParams().height);

        mEditor.onWarpImage();
        idle();
        assertEquals(originalWidth, mEditor.mEditContainer.getLayoutParams().width);
        assertEquals(originalHeight, mEditor.mEditContainer.getLayoutParams().height);
    }

    /** Drags a finger along the view's middle, between the given fractions of its width. */
    private static void drag(View view, float from, float to) {
        drag(view, from, to, 0);
    }

    /** The same drag, bowed up by the given pixels midway, as a hand's brush stroke covers an area. */
    private static void drag(View view, float from, float to, float bow) {
        // The drag runs along the view's vertical middle.
        float y = view.getHeight() / 2f;
        // Events are timed from uptime, as real touches are.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        // Ten moves, 16 ms apart, step x evenly from the start fraction to the end fraction.
        for (int i = 1; i <= 10; i++) {
            // The lift is bow times sin(pi*i/10): 0 at the ends, full at i=5; with a bow of 40,
            // the midpoint lies 40 px above the middle line.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    view.getWidth() * (from + (to - from) * i / 10f), y - bow * (float) Math.sin(Math.PI * i / 10), 0));
        }
        // The finger lifts at the end point 200 ms after the touch began.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        // Idling runs work that the touch handlers posted, so callers see its effect at once.
        idle();
    }

    /** Draws a stroke across the middle of the open panel's drawing view and applies it. */
    private void strokeAndApply(String tag) {
        // Graffiti and mosaic panels share the drawing, progress and apply ids, so one helper
        // serves both.
        View panel = mEditor.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        View drawing = panel.findViewById(R.id.gGraffitiView);
        // Drawing needs the view laid out and the panel's loading shown no more.
        waitFor(() -> drawing.getHeight() > 0 && panel.findViewById(R.id.flProgressContainer).getVisibility() != View.VISIBLE);
        drag(drawing, 0.3f, 0.7f);
        MakerScreens.tapShown(panel.findViewById(R.id.iv_next_mean));
    }

    private List<LayerResourceType> layerTypes() {
        // The list is null before its first value is posted; an empty list then lets waitFor
        // conditions call size and contains.
        List<LayerItemData> layers = mEditor.getEditLayerViewModel().observeEditLayerResourceList().getValue();
        return layers == null ? new ArrayList<>() : layers.stream()
                .map(LayerItemData::getLayerResourceType).collect(Collectors.toList());
    }

    /** The view of that id that is in use; the placeholder layouts repeat some ids. */
    private static <T extends View> T inUse(View root, int id, java.util.function.Predicate<T> inUse) {
        // Depth-first search that checks a view before its children and returns the first with the
        // id that passes the test; null when none does.
        if (root.getId() == id && inUse.test((T) root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = inUse(group.getChildAt(i), id, inUse);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertShown(Class<?> fragmentClass, String tag) {
        Object fragment = mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        // The message shows what the tag found, or null if no fragment has it.
        assertTrue(String.valueOf(fragment), fragmentClass.isInstance(fragment));
    }

    private ShadowActivity.IntentForResult startedForResult() {
        // Takes the next started intent off the queue, so two calls return two different starts.
        ShadowActivity.IntentForResult started = shadowOf(mEditor).getNextStartedActivityForResult();
        assertNotNull(started);
        return started;
    }

    private Photo photoFile(String name, int width, int height) throws IOException {
        // A blank bitmap of the given size, saved as a PNG so the editor decodes a real file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(mApp.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Photo gets the file's URI, path and length and the given width and height.
        return new Photo(name, Uri.fromFile(file), file.getPath(), 0, width, height, file.length(), "image/png");
    }

    private Bitmap currentBitmap() {
        // The editor's current photo is the first entry of its list.
        return mEditor.mDataCurrentList.get(0).getBitmap();
    }

    private void tapTool(EditToolBarType type) {
        List<EditToolBarItem<?>> tools = mEditor.mEditToolBarAdapter.getEditToolBarItemList();
        // The position follows the adapter's list, so a test is unaffected by where a tool sits in
        // the bar.
        int position = tools.stream().map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(type);
        tap(mEditor.findViewById(R.id.recyclerview_function), position);
        // The tool's panel slides in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Taps an entry of the open tool's sub-menu row. */
    private void tapSubMenu(int position) {
        // The open tool is the top of the stack; its sub-menu row holds the entries.
        tap(mEditor.mEditToolBarItemStack.peek().getView().findViewById(R.id.rv_effect_fun), position);
    }

    private static void tap(RecyclerView list, int position) {
        MakerScreens.tap(list, position);
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the editor's worker threads finish. */
    private static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds: each advances the looper 100 ms and sleeps 20 ms of real time so
        // worker threads progress, bounding the wait at about 20 seconds of sleep.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that never held fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
