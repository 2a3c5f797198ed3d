package com.welvelix.photoeditor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.main.ui.AIFeatureGuideContainerActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The more-AI tools started from the home page: hair style and hair colour, and open eyes, show the
 * AI server's result on the AI feature page and ask a free user for Pro before it is kept; reshape
 * opens the editor on its tool; the hair style guide's title reads whole beside its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AIFeaturePageToolsTest {
    private Application mApp;

    /** One server for the class: the app keeps the AI hosts it first built for the whole process. */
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
        mApp = RuntimeEnvironment.getApplication();
        // What utilcode's own provider does at a device's start; this build's manifest lacks it.
        Utils.init(mApp);
    }

    @Test
    public void hairStyleAndColourResultsAskForPro() throws Exception {
        for (MainItemType type : List.of(MainItemType.HAIR_STYLE, MainItemType.HAIR_COLOR)) {
            FragmentActivity page = open(type, 0xFFFFFFFF);
            View tool = awaitTool(page, "EditHairStyleFragment");
            RecyclerView styles = tool.findViewById(R.id.rv_style_list);
            await(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() > 1);
            MakerScreens.tap(styles, 1);
            awaitResult(tool, type == MainItemType.HAIR_STYLE ? "hairstyle_replace" : "hair_color_replace");
            assertUpgradeOnApply(page, tool);
        }
    }

    @Test
    public void openEyesResultAsksForPro() throws Exception {
        // On a device ML Kit's init provider does this; Robolectric doesn't run it.
        MlKitContext.initializeIfNeeded(mApp);
        FragmentActivity page = open(MainItemType.AI_EYES, 0xFFDCA082);
        View tool = awaitTool(page, "EditAIEyesFragment");
        await(() -> tool.findViewById(R.id.fl_cover).getVisibility() == View.GONE);
        MakerScreens.tapShown(tool.findViewById(R.id.rl_bottom_btn));
        awaitResult(tool, "eye_switch");
        assertUpgradeOnApply(page, tool);
    }

    @Test
    public void reshapeFromHomeOpensTheEditorOnReshape() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().startEdit(home, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
        Intent pick = shadowOf(home).getNextStartedActivity();
        // What the picker hands on with the picked photo.
        SubMenuEditToolBarType target = (SubMenuEditToolBarType) pick.getSerializableExtra("jump_function_type");
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().decideStartActivity(picker, photos(0xFFFFFFFF), target);

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(MakerEditActivity.class.getName(), edit.getComponent().getClassName());
        FragmentActivity editor = Robolectric.buildActivity(MakerEditActivity.class, edit).setup().get();
        await(() -> editor.getSupportFragmentManager().findFragmentByTag("EditReShapeFragment") != null);
    }

    /**
     * The Curly hair guide's title reads whole on one line beside its buttons, and every button
     * its title bar shows answers a tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hairStyleGuideTitleReadsWholeBesideItsButtons() {
        Intent intent = new Intent(mApp, AIFeatureGuideContainerActivity.class)
                .putExtra("key_ai_type", AIBaseTutorialFragment.AIType.HAIRSTYLE);
        FragmentActivity guide = Robolectric.buildActivity(AIFeatureGuideContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = guide.getSupportFragmentManager().findFragmentByTag("AIBaseTutorialFragment").requireView();
        TextView title = bar.findViewById(R.id.tv_fun_title);
        Rect shown = new Rect();
        title.getGlobalVisibleRect(shown);
        for (int id : new int[] {R.id.iv_close, R.id.iv_tutorial, R.id.iv_confirm, R.id.view_save_container}) {
            View button = bar.findViewById(id);
            Rect box = new Rect();
            button.getGlobalVisibleRect(box);
            assertFalse(shown + " over " + box, Rect.intersects(shown, box));
            assertTrue(button + " shown but dead", !button.isShown() || button.hasOnClickListeners());
        }
        assertEquals("Beauty hairstyle", title.getText().toString());
        assertEquals(1, title.getLineCount());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
    }

    private FragmentActivity open(MainItemType type, int colour) throws Exception {
        Intent intent = new Intent(mApp, AIFeatureActivity.class)
                .putParcelableArrayListExtra("keyOfPhotoFiles", photos(colour))
                .putExtra("MAIN_ITEM_TYPE", type);
        return Robolectric.buildActivity(AIFeatureActivity.class, intent).setup().visible().get();
    }

    /** The tool opens inside the feature page, not as a dialog over it. */
    private static View awaitTool(FragmentActivity page, String tag) throws InterruptedException {
        await(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment tool = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(R.id.fcv_ai_feature_container, tool.getId());
        return tool.requireView();
    }

    /** The result is in once the tool offers the before/after compare. */
    private static void awaitResult(View tool, String api) throws InterruptedException {
        await(() -> tool.findViewById(R.id.iv_compared).getVisibility() == View.VISIBLE);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/" + api + "/async")));
    }

    /** Its styles are Pro: the page's Save opens the upgrade page and the page saves nothing. */
    private static void assertUpgradeOnApply(FragmentActivity page, View tool) {
        MakerScreens.tapShown(tool.findViewById(R.id.view_save_container));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProLicenseUpgradeSingleFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment"));
    }

    private ArrayList<Photo> photos(int colour) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, colour);
            }
        }
        File file = new File(mApp.getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, 40, 30, file.length(), "image/png"));
        return photos;
    }

    /**
     * Runs the main looper, where the screens' work lands, until the condition holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
