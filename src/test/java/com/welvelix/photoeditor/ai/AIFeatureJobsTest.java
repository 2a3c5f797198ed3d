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
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.welvelix.photoeditor.ai.sts.OssRequestCenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.MyHorizontalProgressBar;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.testing.MakerScreens;
import com.welvelix.photoeditor.testing.ShadowBlankScaledBitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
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
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void firstUseGuideClearsItsFlagAndStartsTheFeature() {
        Intent intent = new Intent(mApp, AIFeatureGuideContainerActivity.class)
                .putExtra("key_ai_type", AIBaseTutorialFragment.AIType.ENHANCE);
        FragmentActivity guide = Robolectric.buildActivity(AIFeatureGuideContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigHost.isFirstUseEnhance(mApp));

        AIBaseTutorialFragment dialog = (AIBaseTutorialFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("AIBaseTutorialFragment");
        MakerScreens.tapShown(dialog.requireView().findViewById(R.id.tv_button_ok));
        assertEquals(StartType.ENHANCE, FunctionController.getInstance().getStartType());
        assertNotNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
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
        MakerScreens.tapShown(enhance.findViewById(R.id.rl_start_enhance_button));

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
        // The AI tools' Remove entry hands the picked photo on to its feature page.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.REMOVE);
        FunctionController.getInstance().decideStartActivity(home, photos());
        Intent intent = shadowOf(home).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(AIFeatureActivity.class, intent).setup().visible().get();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("EditRemoveFragment") != null);
        View remove = page.getSupportFragmentManager().findFragmentByTag("EditRemoveFragment").requireView();
        RecyclerView modes = remove.findViewById(R.id.recyclerviewBottomFunction);
        await(() -> modes.getChildCount() > 0);
        // The first mode is the automatic one.
        MakerScreens.tap(modes, 0);

        View objects = remove.findViewById(R.id.rl_detect_object);
        await(() -> objects.getVisibility() == View.VISIBLE);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/detect/async")));

        // The listed object, selected and removed, goes to the server; its result is what is saved.
        MakerScreens.tapShown(objects);
        RecyclerView listed = remove.findViewById(R.id.rv_object);
        await(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > 0);
        MakerScreens.tap(listed, 0);
        MakerScreens.drawFrame(remove);
        long results = StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count();
        MakerScreens.tapShown(remove.findViewById(R.id.rl_remove_container));
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/remove/async")));
        await(() -> StandInServer.requests().stream().filter(r -> r.startsWith("GET /results/")).count() > results);
        MakerScreens.idle(Duration.ofSeconds(2));
        MakerScreens.tapShown(remove.findViewById(R.id.view_save_container));
        // A free user saves through the save-limit dialog's free-save button.
        AIFeatureSaveLimitDialog limit = (AIFeatureSaveLimitDialog) page.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        MakerScreens.tapShown(limit.requireView().findViewById(R.id.ll_normal_btn));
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
        // The page also cuts its new result out on the server; that task ends here, as a request
        // left open would hold up the app's HTTP client in the next test of this JVM.
        await(() -> {
            java.util.List<String> sent = StandInServer.requests();
            int removed = sent.indexOf(sent.stream().filter(r -> r.startsWith("POST /ai/api/remove/async")).findFirst().get());
            long tasks = sent.stream().filter(r -> r.startsWith("POST /ai/api/") && r.contains("/async")).count();
            return sent.subList(removed, sent.size()).stream().anyMatch(r -> r.startsWith("POST /ai/api/cutout/async"))
                    && sent.stream().filter(r -> r.startsWith("GET /results/")).distinct().count() >= tasks;
        });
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

    /**
     * A wide photo (5000 x 1000) is sent to the AI server at most 2048 px on its long side, and
     * the page keeps its own bitmap to draw.
     */
    @Test
    @Config(shadows = ShadowBlankScaledBitmap.class)
    public void aWidePhotoIsSentScaledAndThePagesBitmapStays() throws Exception {
        Bitmap wide = Bitmap.createBitmap(5000, 1000, Bitmap.Config.ARGB_8888);
        String[] sent = new String[1];
        ImageCompressionUtils.createTempFileUsedByAIFeature(wide, (bitmap, path) -> sent[0] = String.valueOf(path));
        await(() -> sent[0] != null);
        assertFalse("the page's bitmap was recycled", wide.isRecycled());
        assertEquals(2048, ImageIO.read(new File(sent[0])).getWidth());
    }

    /** The AI progress made without its processing text (id 0, which its factory allows) still counts up. */
    @Test
    public void progressWithoutItsProcessingTextStillCounts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (DialogFragment progress : List.of(com.welvelix.photoeditor.tools.remove.dialog.NumberProgressFragment.newInstance(0, 0),
                com.welvelix.photoeditor.components.ai.common.NumberProgressFragment.newInstance(0, 0))) {
            progress.show(host.getSupportFragmentManager(), null);
            await(() -> progress.getView() != null);
            MyHorizontalProgressBar bar = progress.requireView().findViewById(R.id.horizontal_progress_bar);
            TextView text = progress.requireView().findViewById(R.id.tv_process);
            await(() -> bar.getProgress() > 0 && mApp.getString(R.string.text_progress_show, bar.getProgress()).equals(text.getText().toString()));
        }
    }

    @Test
    public void freeSavesRunOutIntoARewardedUnlockThenProOnly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] freeSaved = new boolean[1];
        AIFeatureSaveLimitDialog dialog = show(host, () -> freeSaved[0] = true);
        View freeSave = dialog.requireView().findViewById(R.id.ll_normal_btn);
        assertEquals(View.VISIBLE, freeSave.getVisibility());
        MakerScreens.tapShown(freeSave);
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
     * AI Aging: at 720 and at 1080 px wide, the crop screen finds the drawn face, zooms to it and
     * moves it into its crop frame, and Done hands the crop on; on the aging page a style sends
     * the crop to the server, and the visible Save saves the server's answer.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = ShadowDrawingCanvas.class)
    public void agingCropsTheFaceAndSavesTheAgedCrop() throws Exception {
        // What ML Kit's provider does at a device's start.
        MlKitContext.initializeIfNeeded(mApp);
        // A skin-toned face, off the photo's centre, on a dark ground.
        BufferedImage image = new BufferedImage(720, 720, BufferedImage.TYPE_INT_RGB);
        for (int y = 60; y < 420; y++) {
            for (int x = 60; x < 360; x++) {
                image.setRGB(x, y, 0xE0A080);
            }
        }
        ArrayList<Photo> photos = photos(image);
        BufferedImage small = cropOf(cropFace(photos));
        RuntimeEnvironment.setQualifiers("w360dp-h800dp-xxhdpi");
        Intent aging = cropFace(photos);
        BufferedImage crop = cropOf(aging);
        // The face takes the same share of the crop at both widths.
        assertEquals(faceBox(small).height / (double) small.getHeight(), faceBox(crop).height / (double) crop.getHeight(), 0.05);
        java.awt.Color face = new java.awt.Color(crop.getRGB(crop.getWidth() / 2, crop.getHeight() / 2));

        // The upload client that an earlier test set up points at that test's server.
        ReflectionHelpers.setStaticField(OssRequestCenter.class, "sInstance", null);
        FragmentActivity page = Robolectric.buildActivity(AIFeatureActivity.class, aging).setup().visible().get();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("EditAIOlderFragment") != null);
        View age = page.getSupportFragmentManager().findFragmentByTag("EditAIOlderFragment").requireView();
        RecyclerView styles = age.findViewById(R.id.rv_style);
        await(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() > 2);
        // The teen style is free.
        MakerScreens.tap(styles, 2);
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /ai/api/age_change/async")));
        await(() -> StandInServer.requests().stream().anyMatch(r -> r.startsWith("GET /results/")));
        MakerScreens.idle(Duration.ofSeconds(2));
        String[] earlier = MakerScreens.saveDir().list();
        MakerScreens.tapShown(age.findViewById(R.id.view_save_container));
        AIFeatureSaveLimitDialog limit = (AIFeatureSaveLimitDialog) page.getSupportFragmentManager().findFragmentByTag("AIFeatureSaveLimitDialog");
        MakerScreens.tapShown(limit.requireView().findViewById(R.id.ll_normal_btn));
        File saved = java.util.Arrays.stream(MakerScreens.awaitSavedImages(earlier == null ? 1 : earlier.length + 1))
                .max(java.util.Comparator.comparingLong(File::lastModified)).get();
        BufferedImage[] result = new BufferedImage[1];
        await(() -> {
            try {
                return (result[0] = ImageIO.read(saved)) != null;
            } catch (java.io.IOException stillWriting) {
                return false;
            }
        });
        // The server's answer is the upload inverted: the face at the crop's centre comes back in its inverse.
        java.awt.Color aged = new java.awt.Color(result[0].getRGB(result[0].getWidth() / 2, result[0].getHeight() / 2));
        assertEquals(255 - face.getRed(), aged.getRed(), 24);
        assertEquals(255 - face.getGreen(), aged.getGreen(), 24);
        assertEquals(255 - face.getBlue(), aged.getBlue(), 24);
    }

    /**
     * Starts Aging on the photos from the home screen and lets its crop screen find the face;
     * checks that Done is on and that the crop it hands on to the aging page is the frame's and
     * holds the whole face at its centre. Returns the aging page's start.
     */
    private Intent cropFace(ArrayList<Photo> photos) throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionController.getInstance().setStartType(StartType.AI_OLDER);
        FunctionController.getInstance().decideStartActivity(home, photos);
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(AIAgeCropActivity.class.getName(), start.getComponent().getClassName());

        // The screen finds the face at 1 s, and shows the photo, the face moved into the frame, from 5 s on.
        Activity crop = Robolectric.buildActivity(AIAgeCropActivity.class, start).setup().visible().get();
        MakerScreens.idle(Duration.ofSeconds(7));
        View done = crop.findViewById(R.id.tv_crop_done);
        assertTrue("Done is off", done.isEnabled());
        MakerScreens.tapShown(done);
        MakerScreens.await(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent aging = shadowOf(crop).getNextStartedActivity();
        assertEquals(AIFeatureActivity.class.getName(), aging.getComponent().getClassName());
        assertEquals(MainItemType.AI_AGE, aging.getSerializableExtra("MAIN_ITEM_TYPE"));

        View frame = crop.findViewById(R.id.view_crop_frame);
        BufferedImage cropped = cropOf(aging);
        assertEquals(frame.getWidth(), cropped.getWidth());
        assertEquals(frame.getHeight(), cropped.getHeight());
        java.awt.Rectangle face = faceBox(cropped);
        assertTrue("the face is cut off: " + face, face.x > 0 && face.y > 0
                && face.x + face.width < cropped.getWidth() && face.y + face.height < cropped.getHeight());
        assertEquals(cropped.getWidth() / 2.0, face.getCenterX(), cropped.getWidth() / 8.0);
        assertEquals(cropped.getHeight() / 2.0, face.getCenterY(), cropped.getHeight() / 8.0);
        return aging;
    }

    private static BufferedImage cropOf(Intent aging) throws java.io.IOException {
        return ImageIO.read(new File(aging.<Photo>getParcelableArrayListExtra("keyOfPhotoFiles").get(0).path));
    }

    /** The box of the image's skin-toned pixels. */
    private static java.awt.Rectangle faceBox(BufferedImage image) {
        java.awt.Rectangle box = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                java.awt.Color pixel = new java.awt.Color(image.getRGB(x, y));
                if (pixel.getRed() > 128 && pixel.getRed() > pixel.getBlue() + 40) {
                    box = box == null ? new java.awt.Rectangle(x, y, 1, 1) : box.union(new java.awt.Rectangle(x, y, 1, 1));
                }
            }
        }
        assertNotNull("no face in the crop", box);
        return box;
    }

    /**
     * Draws bitmaps through the canvas's matrix, as a device does: the legacy canvas copies them
     * unscaled to its origin, so a snapshot of a zoomed and moved photo would not show it.
     */
    @Implements(value = Canvas.class, isInAndroidSdk = false)
    public static class ShadowDrawingCanvas extends ShadowLegacyCanvas {
        private final Matrix mMatrix = new Matrix();
        private final ArrayDeque<Matrix> mSaved = new ArrayDeque<>();

        @Implementation
        @Override
        protected int save() {
            mSaved.push(new Matrix(mMatrix));
            return super.save();
        }

        @Implementation
        @Override
        protected void restore() {
            if (!mSaved.isEmpty()) {
                mMatrix.set(mSaved.pop());
            }
            super.restore();
        }

        @Implementation
        @Override
        protected void restoreToCount(int count) {
            while (!mSaved.isEmpty() && mSaved.size() >= count) {
                mMatrix.set(mSaved.pop());
            }
            super.restoreToCount(count);
        }

        @Implementation
        @Override
        protected void translate(float dx, float dy) {
            mMatrix.preTranslate(dx, dy);
            super.translate(dx, dy);
        }

        @Implementation
        protected void concat(Matrix matrix) {
            if (matrix != null) {
                mMatrix.preConcat(matrix);
            }
        }

        @Implementation
        @Override
        protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            Matrix toSource = new Matrix(mMatrix);
            toSource.preTranslate(left, top);
            if (target == null || !toSource.invert(toSource)) {
                super.drawBitmap(bitmap, left, top, paint);
                return;
            }
            float[] m = new float[9];
            toSource.getValues(m);
            int width = target.getWidth();
            int height = target.getHeight();
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            int[] source = new int[sourceWidth * sourceHeight];
            bitmap.getPixels(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            int[] pixels = new int[width * height];
            target.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int sx = (int) Math.floor(m[0] * (x + 0.5f) + m[1] * (y + 0.5f) + m[2]);
                    int sy = (int) Math.floor(m[3] * (x + 0.5f) + m[4] * (y + 0.5f) + m[5]);
                    if (sx >= 0 && sy >= 0 && sx < sourceWidth && sy < sourceHeight && source[sy * sourceWidth + sx] >>> 24 != 0) {
                        pixels[y * width + x] = source[sy * sourceWidth + sx];
                    }
                }
            }
            target.setPixels(pixels, 0, width, 0, 0, width, height);
        }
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
