/*
 * Tests the AI portrait screens under Robolectric against a local HTTP server that is started once
 * for the class and stopped after it. Each test builds an activity from an intent, reads the
 * intents it starts through Robolectric shadows, and feeds those intents to the next activity it
 * builds. The chain runs from the style list to the preview and the photo picker, and from the
 * result screen to the saved file. Network and image work finish off the main thread, so every
 * check on them goes through await, which alternates sleeping with draining the main looper.
 */
package com.welvelix.photoeditor.components.ai.faceswap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsPreActivity;
import com.galmerix.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * AI portraits: the styles come from the AI server's face_show list, which the app fetches at its
 * start; a link to one style opens the list on its category and the style's preview, and a face
 * photo sent with a style comes back from the server as the portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class AIPortraitsTest {
    private Application mApp;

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
        // utilcode helpers used by the screens need the application registered before any activity
        // is built.
        Utils.init(mApp);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void aLinkToAServerStyleOpensItsPreview() throws Exception {
        File styles = PathHelper.getSourceServerTree(AssetsDirDataType.SWAP_FACE);
        // The list activity looks up category 2 and resource 21 in this style tree, so it must
        // exist on disk before the list is built.
        await(styles::exists);
        Intent intent = new Intent(mApp, AIPortraitsListActivity.class)
                .putExtra(AIPortraitsListActivity.EXTRA_SUB_CATEGORY_ID, "2")
                .putExtra(AIPortraitsListActivity.EXTRA_RESOURCE_ID, "21");
        AIPortraitsListActivity list = Robolectric.buildActivity(AIPortraitsListActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(AIPortraitsPreActivity.class.getName(), preview.getComponent().getClassName());
        // Resource id 21 in sub-category 2 resolves to the style key classic_1, and the pager then
        // holds a single page.
        assertEquals("classic_1", ((StyleItem) preview.getParcelableExtra("styleItem")).getFsKey());
        assertEquals(1, ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter().getCount());

        // The preview's first face tile, a round photo with room to tap, adds a face from the picker.
        AIPortraitsPreActivity pre = Robolectric.buildActivity(AIPortraitsPreActivity.class, preview).setup().get();
        RecyclerView faces = pre.findViewById(R.id.rv_choose_face);
        await(() -> faces.findViewHolderForAdapterPosition(0) != null);
        View tile = faces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.siv_content);
        // A height above 1 shows the tile has real layout, and equal width and height show it is
        // square.
        assertTrue(tile.getHeight() > 1);
        assertEquals(tile.getWidth(), tile.getHeight());
        MakerScreens.tapShown(tile);
        // getNextStartedActivity removes the intent it returns, so each launch is checked once.
        assertEquals(PhotosSingleSelectorActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The chosen face photo, sent with the style to the AI server, comes back as the portrait the
     * result screen shows; a free user's free save writes it to the save folder.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void aFacePhotoBecomesThePortraitOfTheStyleAndIsSaved() throws Exception {
        File face = new File(mApp.getCacheDir(), "face.png");
        // The face is 8 by 4 pixels; the width check below traces the shown bitmap back to this
        // size.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", face);
        // Style id 21, category 2 and key classic_1 match the style the first test reaches through
        // the list.
        StyleItem style = new StyleItem(21, 2, "classic_1", "", "image", 1, false, false, false, true, "", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditAIPortraitsActivity.start(host, style, face.getPath());
        // start only queues an intent on the host, so the test builds the result activity from it
        // itself.
        EditAIPortraitsActivity result = Robolectric.buildActivity(EditAIPortraitsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView image = result.findViewById(R.id.iv_image);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The server's request log holds method and path, so a prefix match is enough to show the
        // swap was posted.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/face_show/face_swap/async")));

        MakerScreens.tapShown(result.findViewById(R.id.ll_save_btn));
        // Save opens a limit dialog found by tag; tapping its normal button takes the free save.
        DialogFragment limit = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        MakerScreens.tapShown(limit.requireView().findViewById(R.id.ll_normal_btn));
        File saved = new File(ConfigHost.getSavePicDirPath(mApp));
        // list() returns null while the folder is missing, hence the null check before counting
        // exactly one file.
        await(() -> saved.list() != null && saved.list().length == 1);
    }

    /** A face photo removed from the phone before processing ends the processing screen with a message, not a wait. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void aRemovedFacePhotoEndsTheProcessingWithAMessage() throws Exception {
        // The file is never written, so the path names no photo when processing starts.
        File face = new File(mApp.getCacheDir(), "removed.png");
        StyleItem style = new StyleItem(21, 2, "classic_1", "", "image", 1, false, false, false, true, "", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditAIPortraitsActivity.start(host, style, face.getPath());
        EditAIPortraitsActivity result = Robolectric.buildActivity(EditAIPortraitsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> mApp.getString(R.string.msg_data_error_failed).equals(ShadowToast.getTextOfLatestToast()));
        // With the processing fragment gone, the screen is no longer waiting after the error
        // toast.
        assertNull(result.getSupportFragmentManager().findFragmentByTag("editFaceSwapProcessingFragment"));
    }

    /** Runs the main looper, where the download and load results land, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 seconds; each round checks the condition before
        // sleeping.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Sleeping lets background threads finish their downloads and loads.
            Thread.sleep(50);
            // idle then runs whatever those threads posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
