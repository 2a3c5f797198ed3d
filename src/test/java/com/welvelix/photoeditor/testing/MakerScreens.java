package com.welvelix.photoeditor.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.CutoutActivity;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the maker screens' tests share: picked photos, the next screen, waiting, taps on a list,
 * the photo folder and remote config values.
 */
public final class MakerScreens {
    private static final List<ActivityController<?>> sStarted = new ArrayList<>();

    private MakerScreens() {
    }

    /** Photos as the picker hands them on: files in the app's cache, each of its own colour. */
    public static ArrayList<Photo> photos(int count) throws IOException {
        ArrayList<Photo> photos = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (0x302010 * (i + 1)));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), i, 90, 60, file.length(), "image/png"));
        }
        return photos;
    }

    /** Creates and shows the activity that the app started last. */
    public static <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sStarted.add(controller);
        idle(Duration.ofSeconds(2));
        return controller.get();
    }

    /** Closes the screens that startNext showed, so that their work ends with the test. */
    public static void closeStarted() {
        for (ActivityController<?> controller : sStarted) {
            controller.pause().stop().destroy();
        }
        sStarted.clear();
    }

    public static File saveDir() {
        return new File(ConfigHost.getSavePicDirPath(RuntimeEnvironment.getApplication()));
    }

    /** Waits for the given number of images in the photo folder. */
    public static File[] awaitSavedImages(int count) throws InterruptedException {
        File dir = saveDir();
        await(() -> dir.list() != null && dir.list().length >= count);
        return dir.listFiles();
    }

    public static <T> T findView(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first view under the given one, itself included, that the test matches. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view in the view that reads those words. */
    public static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Runs the main looper with its clock, and gives the worker threads time, for the given span. */
    public static void idle(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles until the condition holds (50 s of looper time at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Draws the view's window once, as the device's renderer does for each frame; Robolectric's
     * legacy graphics lay views out but never draw them, so views that take sizes in onDraw need it.
     */
    public static void drawFrame(View view) {
        View root = view.getRootView();
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Scrolls the list to the item at that position, as a user's swipe does, and taps it. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The next frames lay the list out at its scrolled place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("item " + position + " is not laid out", holder != null);
        tapShown(holder.itemView);
    }

    /**
     * Taps the view as a user's finger would, and idles: refuses a view that the user can't see
     * (it or an ancestor not shown), that has no size, or that lies outside its window.
     */
    public static void tapShown(View view) {
        assertShown(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a finger down and up on the view through its window, at that share of its width, as a
     * user's touch reaches list rows and star bars, which take no clicks; refuses what tapShown refuses.
     */
    public static void touchShown(View view, float widthShare) {
        assertShown(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * widthShare;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list acts on the tap once the row has shown itself pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void assertShown(View view) {
        // Ids that code gives its own rows (no package byte) have no resource name.
        String name = view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is outside the window", view.getGlobalVisibleRect(new Rect()));
    }

    /** The picker's start among the screen's starts (each start is listed here too). */
    public static ShadowActivity.IntentForResult startedPicker(Activity screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(screen).getNextStartedActivityForResult();
        } while (next != null && !PhotosSingleSelectorActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /**
     * Opens the cutout screen with that intent and waits until Next enables once the scan over the
     * photo has shown the result (Next stays off until then). Robolectric runs the endless scan only
     * once, so it is slowed down (the animator duration scale of the developer options) and the
     * clock creeps until the result is in.
     */
    public static CutoutActivity cutOut(Intent cut) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ValueAnimator.setDurationScale(50);
        CutoutActivity cutout = Robolectric.buildActivity(CutoutActivity.class, cut).setup().visible().get();
        View next = findView(cutout.findViewById(R.id.cut_rl_top_bar), TextView.class);
        TextView progress = cutout.findViewById(R.id.tvCutoutProgress);
        String done = cutout.getString(R.string.tv_auto_cutout_tip_progress, "100");
        for (int i = 0; i < 1200 && !done.contentEquals(progress.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertFalse(next.isEnabled());
        ShadowChoreographer.setPaused(false);
        await(next::isEnabled);
        ValueAnimator.setDurationScale(1);
        return cutout;
    }

    /** Activates a remote config value, as the config server's answer does. */
    public static void activateRemoteConfig(String key, String value) throws Exception {
        Field activated = FirebaseRemoteConfig.class.getDeclaredField("activatedConfigsCache");
        activated.setAccessible(true);
        ((ConfigCacheClient) activated.get(FirebaseRemoteConfig.getInstance()))
                .put(new ConfigContainer(new JSONObject().put(key, value)));
    }
}
