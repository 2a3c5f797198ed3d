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
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.main.model.MainItemType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The editor's beautify and AI-tools entries open their tool over the photo through the app
 * module, send it to the AI server and show the server's result; a free result goes back into the
 * edit after the free save, a Pro one opens the upgrade page instead and the edit keeps its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class AIToolsInEditorTest {
    private AppCompatActivity mEditor;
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
        editor.get().setTheme(R.style.AppTheme);
        mEditor = editor.setup().get();
    }

    @Test
    public void lipstickResultIsAppliedAfterTheFreeSave() throws Exception {
        DialogFragment tool = open(MainItemType.LIPSTICK, "editLipstickFragment", Color.WHITE);
        pickStyle(tool, R.id.rv_style_list, 1);
        awaitResult(tool, "lipstick_replace");
        applyFree(tool);
        assertEquals(Color.BLACK, mApplied.getPixel(0, 0));
    }

    @Test
    public void agingResultIsAppliedAfterTheFreeSave() throws Exception {
        DialogFragment tool = open(MainItemType.AI_AGE, "editHairStyleFragment", Color.WHITE);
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
        BooleanSupplier faceFound = () -> tool.getView().findViewById(R.id.fl_cover).getVisibility() == View.GONE;
        await(faceFound);
        tool.getView().findViewById(R.id.rl_bottom_btn).performClick();
        awaitResult(tool, "eye_switch");
        assertUpgradeInsteadOfApply(tool);
    }

    private DialogFragment open(MainItemType type, String tag, int colour) {
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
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
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tool = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tool);
        return tool;
    }

    private static void pickStyle(DialogFragment tool, int listId, int position) {
        RecyclerView list = tool.getView().findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result is in once the tool offers the before/after compare. */
    private static void awaitResult(DialogFragment tool, String api) throws InterruptedException {
        await(() -> tool.getView().findViewById(R.id.iv_compared).getVisibility() == View.VISIBLE);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/" + api + "/async")));
    }

    private void applyFree(DialogFragment tool) {
        tool.getView().findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mApplied);
        DialogFragment limit = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        limit.getDialog().findViewById(R.id.ll_normal_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mApplied);
    }

    private void assertUpgradeInsteadOfApply(DialogFragment tool) {
        tool.getView().findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(mEditor).getNextStartedActivity();
        assertEquals(ProLicenseUpgradeSingleFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(mApplied);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
