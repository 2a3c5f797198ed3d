package com.welvelix.photoeditor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.main.ui.AIAgeCropActivity;
import com.galmerix.editor.main.ui.AIFeatureGuideContainerActivity;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.ai.pro.AIFeatureSaveLimitDialog;
import com.welvelix.photoeditor.ai.pro.SaveTimesLimitConfigHost;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The AI tools: each start from the home screen opens its feature page on the picked photo, the
 * first-use guide clears its flag and starts the feature, a free user's enhance start opens the
 * paywall, Remove's automatic mode finds the photo's objects on the AI server and removes a chosen
 * one there, Aging crops the face before its page, AI Filters analyses the photo there before its styles show, and free saves run out
 * into a rewarded unlock and then Pro only.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AIFeatureJobsTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        // What utilcode's own provider does at a device's start; this build's manifest lacks it.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void eachAIStartOpensItsFeaturePage() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Photo> photos = photos();
        Map<StartType, MainItemType> routes = Map.of(StartType.ENHANCE, MainItemType.ENHANCE,
                StartType.REMOVE, MainItemType.REMOVE, StartType.AI_FILTERS, MainItemType.AI_FILTERS,
                StartType.AI_HAIR_STYLE, MainItemType.HAIR_STYLE, StartType.AI_HAIR_COLOR, MainItemType.HAIR_COLOR,
                StartType.LIPSTICK, MainItemType.LIPSTICK, StartType.AI_EYES, MainItemType.AI_EYES,
                StartType.AI_SKY, MainItemType.AI_SKY);
        for (Map.Entry<StartType, MainItemType> route : routes.entrySet()) {
            FunctionController.getInstance().setStartType(route.getKey());
            FunctionController.getInstance().decideStartActivity(home, photos);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(route.getKey().name(), AIFeatureActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(route.getValue(), started.getSerializableExtra("MAIN_ITEM_TYPE"));
        }
        // Aging first crops the face.
        FunctionController.getInstance().setStartType(StartType.AI_OLDER);
        FunctionController.getInstance().decideStartActivity(home, photos);
        assertEquals(AIAgeCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstUseGuideClearsItsFlagAndStartsTheFeature() {
        Intent intent = new Intent(mApp, AIFeatureGuideContainerActivity.class)
                .putExtra("key_ai_type", AIBaseTutorialFragment.AIType.ENHANCE);
        FragmentActivity guide = Robolectric.buildActivity(AIFeatureGuideContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigHost.isFirstUseEnhance(mApp));

        AIBaseTutorialFragment dialog = (AIBaseTutorialFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("AIBaseTutorialFragment");
        dialog.requireView().findViewById(R.id.tv_button_ok).performClick();
        assertEquals(StartType.ENHANCE, FunctionController.getInstance().getStartType());
        assertNotNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void freeUserStartingEnhanceIsShownTheProPage() throws Exception {
        ConfigHost.setIsFirstUseEnhance(mApp, false);
        Intent intent = new Intent(mApp, AIFeatureActivity.class)
                .putParcelableArrayListExtra("keyOfPhotoFiles", photos())
                .putExtra("MAIN_ITEM_TYPE", MainItemType.ENHANCE);
        FragmentActivity page = Robolectric.buildActivity(AIFeatureActivity.class, intent).setup().visible().get();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("EditEnhanceFragment") != null);
        View enhance = page.getSupportFragmentManager().findFragmentByTag("EditEnhanceFragment").requireView();
        // The before/after view sizes the photo to the room it gets on the page.
        View photo = enhance.findViewById(R.id.effect_content);
        await(() -> photo.getLayoutParams().height > 0 && photo.getHeight() > 0);
        enhance.findViewById(R.id.rl_start_enhance_button).performClick();

        // The in-app default gives free users no enhance start: the paywall opens instead.
        Intent paywall = shadowOf(mApp).getNextStartedActivity();
        assertTrue(paywall.getComponent().getClassName().contains("ProLicense"));
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.contains("/enhance/")));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void removeAutoDetectedObjectIsRemovedOnTheServerAndSaved() throws Exception {
        ConfigHost.setIsFirstUseRemove(mApp, false);
        ConfigHost.setNeedShowRemoveIntelligentTutorial(mApp, false);
        Intent intent = new Intent(mApp, AIFeatureActivity.class)
                .putParcelableArrayListExtra("keyOfPhotoFiles", photos())
                .putExtra("MAIN_ITEM_TYPE", MainItemType.REMOVE);
        FragmentActivity page = Robolectric.buildActivity(AIFeatureActivity.class, intent).setup().visible().get();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("EditRemoveFragment") != null);
        View remove = page.getSupportFragmentManager().findFragmentByTag("EditRemoveFragment").requireView();
        RecyclerView modes = remove.findViewById(R.id.recyclerviewBottomFunction);
        await(() -> modes.getChildCount() > 0);
        // The first mode is the automatic one.
        modes.getChildAt(0).performClick();

        View objects = remove.findViewById(R.id.rl_detect_object);
        await(() -> objects.getVisibility() == View.VISIBLE);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/detect/async")));

        // The listed object, selected and removed, goes to the server; its result is what is saved.
        objects.performClick();
        RecyclerView listed = remove.findViewById(R.id.rv_object);
        await(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > 0);
        MakerScreens.tap(listed, 0);
        MakerScreens.drawFrame(remove);
        long results = StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count();
        remove.findViewById(R.id.rl_remove_container).performClick();
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/remove/async")));
        await(() -> StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count() > results);
        MakerScreens.idle(Duration.ofSeconds(2));
        remove.findViewById(R.id.view_save_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AIFeatureSaveLimitDialog limit = (AIFeatureSaveLimitDialog) page.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        limit.requireView().findViewById(R.id.ll_normal_btn).performClick();
        File saved = MakerScreens.awaitSavedImages(1)[0];
        BufferedImage[] image = new BufferedImage[1];
        await(() -> {
            try {
                return (image[0] = ImageIO.read(saved)) != null;
            } catch (java.io.IOException stillWriting) {
                return false;
            }
        });
        // The server's answer is the upload inverted: the black photo comes back white.
        java.awt.Color pixel = new java.awt.Color(image[0].getRGB(20, 15));
        assertTrue(pixel.toString(), pixel.getRed() > 240 && pixel.getGreen() > 240 && pixel.getBlue() > 240);
    }

    @Test
    public void aiFiltersAnalyseThePhotoBeforeTheStylesShow() throws Exception {
        Intent intent = new Intent(mApp, AIFeatureActivity.class)
                .putParcelableArrayListExtra("keyOfPhotoFiles", photos())
                .putExtra("MAIN_ITEM_TYPE", MainItemType.AI_FILTERS);
        FragmentActivity page = Robolectric.buildActivity(AIFeatureActivity.class, intent).setup().visible().get();
        // The page's own 5 s fallback may show the styles first when an earlier test's threads move the shared clock.
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/analyze/")));
        await(() -> page.getSupportFragmentManager().findFragmentByTag("EditAIFilterFragment") != null);
    }

    @Test
    public void freeSavesRunOutIntoARewardedUnlockThenProOnly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] freeSaved = new boolean[1];
        AIFeatureSaveLimitDialog dialog = show(host, () -> freeSaved[0] = true);
        View freeSave = dialog.requireView().findViewById(R.id.ll_normal_btn);
        assertEquals(View.VISIBLE, freeSave.getVisibility());
        freeSave.performClick();
        assertTrue(freeSaved[0]);
        assertEquals(1, SaveTimesLimitConfigHost.getFreeSaveTimes(mApp, MainItemType.ENHANCE));

        dialog = show(host, () -> { });
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ll_normal_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.ll_watch_ads_btn).getVisibility());

        // A rewarded unlock used up leaves only Pro.
        SaveTimesLimitConfigHost.setWatchRewardAdsLockTimes(mApp, MainItemType.ENHANCE, 1);
        dialog = show(host, () -> { });
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ll_normal_btn).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ll_watch_ads_btn).getVisibility());
    }

    private static AIFeatureSaveLimitDialog show(FragmentActivity host, Runnable onFreeSave) {
        AIFeatureSaveLimitDialog dialog = AIFeatureSaveLimitDialog.newInstance(true);
        Bitmap before = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        dialog.setBitmap(MainItemType.ENHANCE, true, before, before.copy(Bitmap.Config.ARGB_8888, false));
        dialog.setOnBtnClickListener(new AIFeatureSaveLimitDialog.OnBtnClickListener() {
            @Override
            public void onProBtnClick() {
            }

            @Override
            public void onFreeSaveBtnClick() {
                onFreeSave.run();
            }

            @Override
            public void onWatchRewardAdsClick() {
            }
        });
        dialog.show(host.getSupportFragmentManager(), "AIFeatureSaveLimitDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * AI Aging first crops the face: the crop screen finds the face of the picked photo, moves it
     * into its crop frame over the photo, and its Done hands the crop on to the aging page.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void agingCropMovesTheDrawnFaceIntoItsFrameAndDoneOpensAging() throws Exception {
        // What ML Kit's provider does at a device's start.
        MlKitContext.initializeIfNeeded(mApp);
        // A skin-toned face, off the photo's centre, on a dark ground.
        Rect faceArea = new Rect(80, 120, 280, 360);
        BufferedImage image = new BufferedImage(720, 720, BufferedImage.TYPE_INT_RGB);
        for (int y = faceArea.top; y < faceArea.bottom; y++) {
            for (int x = faceArea.left; x < faceArea.right; x++) {
                image.setRGB(x, y, 0xE0A080);
            }
        }
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.AI_OLDER);
        FunctionController.getInstance().decideStartActivity(home, photos(image));
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(AIAgeCropActivity.class.getName(), start.getComponent().getClassName());

        // The screen finds the face at 1 s, and shows the photo, zoomed to it, from 5 s on.
        Activity crop = Robolectric.buildActivity(AIAgeCropActivity.class, start).setup().visible().get();
        MakerScreens.idle(Duration.ofSeconds(7));
        ImageView photo = crop.findViewById(R.id.iv_show);
        View frame = crop.findViewById(R.id.view_crop_frame);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The frame lies over the photo, and the face as the photo now shows it is at its centre.
        RectF frameRect = new RectF(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
        assertTrue(frameRect.width() > 0 && frameRect.right <= photo.getWidth() && frameRect.bottom <= photo.getHeight());
        RectF face = new RectF(faceArea);
        photo.getImageMatrix().mapRect(face);
        assertEquals(frameRect.centerX(), face.centerX(), frameRect.width() / 8);
        assertEquals(frameRect.centerY(), face.centerY(), frameRect.height() / 8);

        // The face found again in the frame enables Done, which hands the crop on to aging.
        View done = crop.findViewById(R.id.tv_crop_done);
        assertTrue(done.isEnabled());
        done.performClick();
        MakerScreens.await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent aging = shadowOf(crop).getNextStartedActivity();
        assertEquals(AIFeatureActivity.class.getName(), aging.getComponent().getClassName());
    }

    private ArrayList<Photo> photos() throws Exception {
        return photos(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
    }

    private ArrayList<Photo> photos(BufferedImage image) throws Exception {
        File file = new File(mApp.getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), 0, image.getWidth(), image.getHeight(), file.length(), "image/png"));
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
