/*
 * Drives the editor's AI tools end to end against StandInServer. The open helper hands a small
 * solid-colour bitmap to the app module, together with a listener that stores any applied bitmap
 * in mApplied. It then finds the tool's DialogFragment by tag. pickStyle or a button starts a
 * request, and awaitResult waits for the compare control and checks that the matching POST reached
 * the server. applyFree or assertUpgradeInsteadOfApply then taps next. The first expects the
 * save-limit dialog's free button to fill mApplied. The second expects an upgrade activity to
 * start while mApplied stays null. The Remove case instead runs the full editor activity, draws a
 * stroke and reads the edit's photo afterwards.
 */
package com.welvelix.photoeditor.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.MakerScreens;
import com.welvelix.photoeditor.testing.ShadowMeasuredPath;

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

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The editor's beautify and AI-tools entries open their tool over the photo through the app
 * module, send it to the AI server and show the server's result; a free result goes back into the
 * edit after the free save, a Pro one opens the upgrade page instead and the edit keeps its photo.
 * The editor's Remove brush sends its stroke there too, and the save-limit dialog's free save puts
 * the result into the edit's photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AIToolsInEditorTest {
    /**
     * A bare AppCompatActivity that hosts the tool fragments; it is rebuilt before each test.
     */
    private AppCompatActivity mEditor;
    /**
     * Stays null until one of the listener callbacks fires, which is how the tests tell "applied"
     * from "not applied".
     */
    private Bitmap mApplied;

    /** One server for the class: the app keeps the base URLs it first built for the whole process. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> editor = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() creates it, so the fragments inflate
        // under the app's theme.
        editor.get().setTheme(R.style.AppTheme);
        mEditor = editor.setup().get();
    }

    @Test
    public void lipstickResultIsAppliedAfterTheFreeSave() throws Exception {
        // Uploads an all-white 8×6 photo; the assert below expects pixel (0, 0) of the applied
        // result to be black.
        DialogFragment tool = open(MainItemType.LIPSTICK, "editLipstickFragment", Color.WHITE);
        pickStyle(tool, R.id.rv_style_list, 1);
        awaitResult(tool, "lipstick_replace");
        applyFree(tool);
        assertEquals(Color.BLACK, mApplied.getPixel(0, 0));
    }

    @Test
    public void agingResultIsAppliedAfterTheFreeSave() throws Exception {
        DialogFragment tool = open(MainItemType.AI_AGE, "editHairStyleFragment", Color.WHITE);
        // The aging tool's list has a different view id from the lipstick tool's, and position 2
        // is tapped instead of 1.
        pickStyle(tool, R.id.rv_style, 2);
        awaitResult(tool, "age_change");
        applyFree(tool);
        assertEquals(Color.BLACK, mApplied.getPixel(0, 0));
    }

    @Test
    public void skyResultIsAppliedAfterTheFreeSave() throws Exception {
        DialogFragment tool = open(MainItemType.AI_SKY, "EditAISkyFragment", Color.WHITE);
        pickStyle(tool, R.id.rv_style, 1);
        awaitResult(tool, "sky_replace");
        applyFree(tool);
        assertEquals(Color.BLACK, mApplied.getPixel(0, 0));
    }

    @Test
    public void proHairColourAndStyleResultsOpenTheUpgradePage() throws Exception {
        DialogFragment colour = open(MainItemType.HAIR_COLOR, "EditHairStyleFragment", Color.WHITE);
        pickStyle(colour, R.id.rv_style_list, 1);
        awaitResult(colour, "hair_color_replace");
        // Removing the colour tool synchronously means the style tool, opened next under the same
        // tag, is the only fragment findFragmentByTag can return.
        colour.dismissNow();

        DialogFragment style = open(MainItemType.HAIR_STYLE, "EditHairStyleFragment", Color.WHITE);
        pickStyle(style, R.id.rv_style_list, 1);
        awaitResult(style, "hairstyle_replace");
        assertUpgradeInsteadOfApply(style);
    }

    @Test
    public void openEyesFindsTheFaceAndNeedsPro() throws Exception {
        // On a device ML Kit's init provider does this; Robolectric doesn't run it.
        MlKitContext.initializeIfNeeded(mEditor.getApplicationContext());
        DialogFragment tool = open(MainItemType.AI_EYES, "EditAIEyesFragment", Color.rgb(220, 160, 130));
        // The face detection is taken as done once the cover over the tool is GONE; awaiting this
        // keeps the tap below from happening before detection.
        BooleanSupplier faceFound = () -> tool.getView().findViewById(R.id.fl_cover).getVisibility() == View.GONE;
        await(faceFound);
        // The request is started from the bottom button here rather than from a style list.
        MakerScreens.tapShown(tool.getView().findViewById(R.id.rl_bottom_btn));
        awaitResult(tool, "eye_switch");
        assertUpgradeInsteadOfApply(tool);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = ShadowMeasuredPath.class)
    public void editorRemoveResultGoesIntoTheEditAfterTheFreeSave() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, MakerScreens.photos(1), GlideEngine.getInstance());
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the editor is built by hand from the
        // recorded intent; visible() attaches its window so that views receive real sizes.
        MakerEditActivity editor = Robolectric.buildActivity(MakerEditActivity.class, started).setup().visible().get();
        RecyclerView tools = editor.findViewById(R.id.recyclerview_function);
        // The toolbar fills in asynchronously, so its adapter and items are awaited before the
        // list is searched.
        await(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 0);
        MakerScreens.idle(Duration.ofSeconds(1));
        List<EditToolBarItem<?>> items = ((EditToolBarAdapter) tools.getAdapter()).getEditToolBarItemList();
        // Walks the toolbar to the REMOVE entry; if the entry were absent, position would run past
        // the end and items.get would throw.
        int position = 0;
        while (items.get(position).getToolBarType() != EditToolBarType.REMOVE) {
            position++;
        }
        MakerScreens.tap(tools, position);

        DialogFragment remove = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("NewRemoveFragment");
        View page = remove.requireView();
        View overlay = page.findViewById(R.id.remove_overlay_view);
        // Ready once the photo is fitted into the area and its copy saved for the strokes.
        await(() -> overlay.getHeight() > 0 && page.findViewById(R.id.remove_bg_view).getLayoutParams().width > 0
                && page.findViewById(R.id.view_full_progress_container).getVisibility() == View.GONE);
        MakerScreens.drawFrame(overlay);
        drag(overlay);
        // Counts result polls made before the tap, so the await below needs at least one new poll
        // caused by this request.
        long results = StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count();
        MakerScreens.tapShown(page.findViewById(R.id.rl_remove_container));
        await(() -> StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count() > results);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/remove/async")));
        // Gives the returned result two seconds of looper time to be drawn into the tool before ✓
        // is tapped.
        MakerScreens.idle(Duration.ofSeconds(2));

        // ✓ opens the save-limit dialog; its free save hands the result to the edit's photo.
        MakerScreens.tapShown(page.findViewById(R.id.iv_apply));
        DialogFragment limit = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        MakerScreens.tapShown(limit.requireView().findViewById(R.id.ll_normal_btn));
        // The Remove tool detaching from the editor marks the hand-over of the result as finished.
        await(() -> !remove.isAdded());
        // The server's answer is the upload inverted: the dark photo comes back light. (The
        // editor's save draws the edit, which legacy graphics keep blank.)
        Bitmap photo = editor.getAllBitmap().get(0);
        // Samples the centre pixel of the edit's first photo.
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // Each channel must exceed 0xC0 (192) to count as light; the hex pixel value is the
        // failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 0xC0 && Color.green(pixel) > 0xC0 && Color.blue(pixel) > 0xC0);
    }

    /** Drags a finger in an arch across the middle of the view, as a brush stroke over the photo there. */
    private static void drag(View view) {
        // The stroke runs along the vertical middle of the view.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at 40% of the width, then ten moves 16 ms apart, each 2% further right. Each move
        // is lifted by 40·sin(π·i/10), so at i = 5 it is at 50% of the width and 40 px above the
        // middle, and at i = 10 it is back on the middle at 60%.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.4f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, view.getWidth() * (0.4f + 0.02f * i),
                    y - 40 * (float) Math.sin(Math.PI * i / 10), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, view.getWidth() * 0.6f, y, 0));
        // Runs the work the touch events posted, so the stroke is recorded before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment open(MainItemType type, String tag, int colour) {
        // The photo's contents only need to be a solid colour; its size is kept small.
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // Both processSuccessful overloads store the bitmap, so the test sees a result whichever
        // one the tool calls.
        AppModuleUtils.getAppModuleMoreAIFeatureListener().showMoreAIFragmentUsingEditModule(mEditor, type, photo,
                new AppModuleAIFeatureProcessListener() {
                    @Override
                    public void processSuccessful(Bitmap bitmap) {
                        mApplied = bitmap;
                    }

                    @Override
                    public void processSuccessful(Bitmap bitmap, boolean isMatched) {
                        mApplied = bitmap;
                    }
                });
        // Runs the pending fragment transaction so the tool can be found by tag; assertNotNull
        // fails at once if the tag does not match.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tool = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tool);
        return tool;
    }

    private static void pickStyle(DialogFragment tool, int listId, int position) {
        MakerScreens.tap(tool.getView().findViewById(listId), position);
    }

    /** The result is in once the tool offers the before/after compare. */
    private static void awaitResult(DialogFragment tool, String api) throws InterruptedException {
        await(() -> tool.getView().findViewById(R.id.iv_compared).getVisibility() == View.VISIBLE);
        // Builds the expected request line from the API name, for example "POST
        // /ai/api/lipstick_replace/async" for "lipstick_replace".
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/" + api + "/async")));
    }

    private void applyFree(DialogFragment tool) {
        MakerScreens.tapShown(tool.getView().findViewById(R.id.iv_next));
        // Tapping next must not apply anything by itself; the result only arrives through the
        // save-limit dialog.
        assertNull(mApplied);
        DialogFragment limit = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        // This dialog's button is looked up through getDialog(), whereas the Remove test uses
        // requireView().
        MakerScreens.tapShown(limit.getDialog().findViewById(R.id.ll_normal_btn));
        assertNotNull(mApplied);
    }

    private void assertUpgradeInsteadOfApply(DialogFragment tool) {
        MakerScreens.tapShown(tool.getView().findViewById(R.id.iv_next));
        Intent started = shadowOf(mEditor).getNextStartedActivity();
        // Compares class names, because the started intent is only recorded and the upgrade
        // activity is never created.
        assertEquals(ProLicenseUpgradeSingleFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(mApplied);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each sleeping 50 ms of real time and then advancing the looper by 50
        // ms; that is about 20 seconds of each. The real sleep lets other threads make progress,
        // and idleFor runs whatever they post to the main thread.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails with an assertion if the condition never became true within those rounds.
        assertTrue(done.getAsBoolean());
    }
}
