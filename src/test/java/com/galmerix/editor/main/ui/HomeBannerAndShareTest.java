package com.galmerix.editor.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExploreJsonParser;
import com.welvelix.photoeditor.main.model.SharePictureType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.welvelix.photoeditor.testing.MakerScreens;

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
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The home banner carousel starts the feature of the page tapped, and an explore sample image is
 * shared from its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeBannerAndShareTest {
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
        // Repeated before every test because Robolectric gives each test a fresh application, and
        // the library must hold the current one.
        Utils.init(mApp);
    }

    /** A tap on the banner's fourth page, Remove, opens the photo picker for Remove. */
    @Test
    public void bannerPageStartsItsFeature() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        BannerViewPager<?> banner = main.findViewById(R.id.vp_ai_tools_banner);
        // Index 3 is the fourth page; false jumps straight there without the smooth-scroll
        // animation.
        banner.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything started during setup, so the next intent read comes from the tap.
        shadowOf(mApp).clearNextStartedActivities();

        // The banner's first child is its ViewPager2, whose own first child is the RecyclerView
        // holding the pages; the tap at position 3 lands on the page just made current.
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getChildAt(0)).getChildAt(0);
        MakerScreens.tap(pages, 3);
        Intent picker = StartScreensTest.run(mApp, Duration.ofMillis(100));
        assertEquals(PhotosSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(StartType.REMOVE, picker.getSerializableExtra("startup_type"));
    }

    /**
     * Share saves the item's sample image to a temp file, "Other" hands it to a share chooser, and
     * coming back from the share app asks for a rating.
     */
    @Test
    public void shareSendsSampleImageToAnotherApp() throws Exception {
        // A blank 32 by 32 PNG in the cache dir; its file URI stands in for every image URL in the
        // JSON below.
        File sample = new File(mApp.getCacheDir(), "sample.png");
        try (OutputStream out = new FileOutputStream(sample)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One published item with width and height 32 to match the bitmap, tagged "art" like the
        // ExploreInfo built below.
        String list = "{\"data\": {\"list\": [{\"id\": 1, \"guid\": \"e1\", \"title\": \"Glow\","
                + " \"sort_priority\": 1, \"is_published\": true, \"before_image\": \"" + Uri.fromFile(sample) + "\","
                + " \"after_image\": \"" + Uri.fromFile(sample) + "\", \"after_image_thumb\": \"" + Uri.fromFile(sample) + "\","
                + " \"data\": {\"width\": \"32\", \"height\": \"32\"}, \"tags\": [\"art\"],"
                + " \"main_function\": {\"function\": \"light_fx\", \"resource_id\": \"lf1\", \"execution_priority\": 1}}]}}";
        List<ExploreItemInfo> items = ExploreJsonParser.parseExploreDataResources(list, new ArrayList<>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(mApp).clearNextStartedActivities();
        // Only records the start of the preview activity, so the preview is built by hand from
        // that intent.
        main.previewExploreItem(new ExploreInfo("art", "art", items), items.get(0));
        Intent start = StartScreensTest.run(mApp, Duration.ofMillis(100));
        ActivityController<ExploreItemPreviewActivity> controller =
                Robolectric.buildActivity(ExploreItemPreviewActivity.class, start).setup().visible();
        ExploreItemPreviewActivity preview = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        MakerScreens.tapShown(preview.findViewById(R.id.ivExplorePreviewShare));
        DialogFragment sheet = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round, and
        // stops as soon as the sheet's fragment is found.
        for (int i = 0; i < 100 && sheet == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sheet = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("PhotoSaveResultShareDialog");
        }
        assertNotNull(sheet);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = sheet.requireView().findViewById(R.id.rv_share);
        shadowOf(mApp).clearNextStartedActivities();
        // The position is OTHER's ordinal, so this relies on the share list following the enum's
        // order.
        MakerScreens.tap(targets, SharePictureType.OTHER.ordinal());

        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain SEND intent whose stream is the file to share.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(mApp.getPackageName() + ".fileprovider", shared.getAuthority());
        // The URI's last segment names the copied file inside the source temp dir, and a length
        // above 0 shows the image was written.
        assertTrue(new File(PathHelper.getSourceTempDir(), shared.getLastPathSegment()).length() > 0);

        // Share apps answer "cancelled" even after sharing; having left for one counts as shared.
        controller.pause().stop();
        // Returns RESULT_CANCELED with no data to the activity the preview started for a result,
        // as share apps do even after sharing.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The rating prompt appears despite the cancelled result.
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("AppRateDialogFragment"));
    }
}
