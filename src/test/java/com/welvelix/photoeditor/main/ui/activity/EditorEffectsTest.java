package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.find;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.lightfx.view.NewLightFxItemView;
import com.welvelix.photoeditor.components.effects.neon.view.NeonView;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.testing.ShadowMeasuredPath;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The editor's Effects tool lists light FX, magic background, blur, neon and motion; each opens
 * its panel over the current photo, and its Next puts the effect's picture in the photo's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class EditorEffectsTest {
    private MakerEditActivity mEditor;
    private DialogFragment mPanel;
    /** What the photo in the editor has drawn when an effect opens. */
    private String mPhoto;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a device the utilcode library's own manifest provider does this.
        com.blankj.utilcode.util.Utils.init(app);
        // A drawn portrait photo: a blue subject on a white ground. It is as wide as the panels'
        // photo area at this screen size, so the subject is laid out there unscaled: under
        // Robolectric's legacy graphics a scaled copy of a bitmap keeps no pixels to search.
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(656, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 200; x < 450; x++) {
            for (int y = 200; y < 600; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("photo.png", Uri.fromFile(file), file.getPath(), 0, 656, 800, file.length(), "image/png"));
        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditCenter.startEditWithPhotos(picker, photos, GlideEngine.getInstance());
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The same start is listed once more among the plain starts.
        shadowOf(picker).getNextStartedActivity();
        mEditor = Robolectric.buildActivity(MakerEditActivity.class, intent).setup().get();
        await(() -> !mEditor.mDataCurrentList.isEmpty());
    }

    @Test
    public void lightFxLaysItsLightOverThePhoto() throws Exception {
        View panel = openEffect(0, "NewEditLightFxFragment");
        tapItem(panel.findViewById(R.id.rv_tools), 1);
        String drawn = applied(panel);
        assertTrue(drawn, drawn.contains(mPhoto + " transformed"));
        assertTrue(drawn, drawn.contains("lf1.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = ShadowMeasuredPath.class)
    public void lightFxEraserClosedKeepsTheAppliedStroke() throws Exception {
        View panel = openEffect(0, "NewEditLightFxFragment");
        tapItem(panel.findViewById(R.id.rv_tools), 1);
        NewLightFxItemView light = (NewLightFxItemView) find(panel, v -> v instanceof NewLightFxItemView);
        tapShown(panel.findViewById(R.id.iv_restore));
        stroke(light, 100);
        tapShown(panel.findViewById(R.id.iv_eraser_finish));
        // Erasing again: the applied stroke undone, another drawn, and the eraser closed unapplied.
        tapShown(panel.findViewById(R.id.iv_restore));
        tapShown(panel.findViewById(R.id.iv_eraser_undo));
        stroke(light, 300);
        tapShown(panel.findViewById(R.id.iv_eraser_close));
        // The applied stroke is back: it is the one thing left to undo.
        assertTrue(light.isCanUndo());
        light.undoEraser();
        assertFalse(light.isCanUndo());
    }

    @Test
    public void magicBackgroundSetsTheSubjectOnItsPicture() throws Exception {
        View panel = openEffect(1, "EditMagicBgFragment");
        tapItem(panel.findViewById(R.id.rvContentView), 1);
        Bitmap result = appliedBitmap(panel);
        String drawn = shadowOf(result).getDescription();
        // The item's ground picture fills the middle of the result, the subject over it, and the
        // item's front layer over the subject.
        RectF ground = placed(drawn, "magic_bg1/bg.png");
        assertTrue(ground.toString(), ground.contains(result.getWidth() / 2f, result.getHeight() / 2f));
        assertTrue(drawn, drawn.indexOf(mPhoto) > drawn.indexOf("magic_bg1/bg.png"));
        assertTrue(drawn, drawn.indexOf("magic_bg1/fg.png") > drawn.lastIndexOf(mPhoto));
    }

    @Test
    public void blurBlursAroundTheSubject() throws Exception {
        View panel = openEffect(2, "EditBlurFragment");
        await(() -> ((ImageView) panel.findViewById(R.id.iv_mask_show)).getDrawable() != null);
        // The blurred photo behind, the subject cut out of the photo by its mask in front.
        String blurred = shown(panel, R.id.iv_src_show);
        assertTrue(shown(panel, R.id.iv_mask_show).contains(mPhoto));
        String drawn = applied(panel);
        assertTrue(drawn, drawn.contains(blurred));
    }

    @Test
    public void neonOutlinesTheSubject() throws Exception {
        View panel = openEffect(3, "EditNeonFragment");
        tapItem(panel.findViewById(R.id.rvNeonContentView), 1);
        String drawn = applied(panel);
        // The photo, the neon's back and front strokes, and the subject between them.
        assertTrue(drawn, drawn.contains("neon1/bg.png") && drawn.contains("neon1/fg.png"));
        assertTrue(drawn, drawn.split(Pattern.quote(mPhoto), -1).length > 2);
        // The strokes go round the blue subject, on the photo.
        RectF subject = placed(drawn, mPhoto, new RectF(200, 200, 450, 600));
        RectF photo = placed(drawn, mPhoto, new RectF(0, 0, 656, 800));
        RectF neon = placed(drawn, "neon1/bg.png");
        assertTrue(neon + " round " + subject, neon.contains(subject));
        assertTrue(neon + " on " + photo, photo.contains(neon.centerX(), neon.centerY()));
    }

    @Test
    public void neonDraggedToTheEdgeKeepsItsCentreOnThePhoto() throws Exception {
        View panel = openEffect(3, "EditNeonFragment");
        tapItem(panel.findViewById(R.id.rvNeonContentView), 1);
        // Three swipes to the right across the photo; each drag stops with the centre at the edge.
        View neonView = find(panel, v -> v instanceof NeonView);
        for (int swipe = 0; swipe < 3; swipe++) {
            long t = SystemClock.uptimeMillis();
            neonView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
            for (int x = 20; x <= 620; x += 50) {
                neonView.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 400, 0));
            }
            neonView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 620, 400, 0));
        }
        String drawn = applied(panel);
        RectF photo = placed(drawn, mPhoto, new RectF(0, 0, 656, 800));
        RectF neon = placed(drawn, "neon1/bg.png");
        assertTrue(neon + " on " + photo, neon.centerX() > photo.centerX() && neon.centerX() <= photo.right + 1);
    }

    @Test
    public void motionTrailsTheSubject() throws Exception {
        View panel = openEffect(4, "EditMotionFragment");
        // The seek bars are unmasked once the subject is found.
        await(() -> panel.findViewById(R.id.tvSeekBarMask).getVisibility() == View.GONE);
        String drawn = applied(panel);
        // The photo, and its subject drawn again over it.
        assertTrue(drawn, drawn.split(Pattern.quote(mPhoto), -1).length > 2);
    }

    /** Opens the effect at that position of the Effects menu and waits for its panel to settle. */
    private View openEffect(int position, String tag) throws InterruptedException {
        mPhoto = shadowOf(mEditor.mDataCurrentList.get(0).getBitmap()).getDescription();
        int effects = mEditor.mEditToolBarAdapter.getEditToolBarItemList().stream()
                .map(EditToolBarItem::getToolBarType).collect(Collectors.toList()).indexOf(EditToolBarType.EFFECTS);
        tap(mEditor.findViewById(R.id.recyclerview_function), effects);
        // The Effects menu slides in.
        idle(Duration.ofSeconds(1));
        // Other tools' menus hold lists of the same id, hidden.
        tap(find(mEditor.getWindow().getDecorView(), v -> v.getId() == R.id.rv_effect_fun && v.isShown()), position);
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag(tag) != null);
        mPanel = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        // The subject cutout (AI stand-in) and the item lists arrive meanwhile.
        idle(Duration.ofSeconds(5));
        return mPanel.getView();
    }

    /** Drags a finger across the view at that height. */
    private static void stroke(View view, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int x = 50; x <= 300; x += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, 300, y, 0));
    }

    /** Taps the panel's Next and returns what the photo that took the original's place has drawn. */
    private String applied(View panel) throws InterruptedException {
        return shadowOf(appliedBitmap(panel)).getDescription();
    }

    /** Taps the panel's Next and returns the photo that takes the original's place. */
    private Bitmap appliedBitmap(View panel) throws InterruptedException {
        Bitmap before = mEditor.mDataCurrentList.get(0).getBitmap();
        // The data-bound panels' Next has no id.
        View next = find(panel, v -> v instanceof ImageView && v.isShown() && v.hasOnClickListeners()
                && (v.getId() == R.id.iv_next || v.getId() == View.NO_ID));
        tapShown(next);
        await(() -> mEditor.mDataCurrentList.get(0).getBitmap() != before);
        await(() -> !mPanel.isAdded());
        return mEditor.mDataCurrentList.get(0).getBitmap();
    }

    /**
     * Taps the item at that position of a panel's list, once the list has it and the subject's
     * progress dialog is gone, and lets it load.
     */
    private void tapItem(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() > position
                && mEditor.getSupportFragmentManager().findFragmentByTag("RemoveProgressFragment") == null);
        list.scrollToPosition(position);
        idle(Duration.ofMillis(100));
        tapShown(find(list.findViewHolderForAdapterPosition(position).itemView, View::hasOnClickListeners));
        idle(Duration.ofSeconds(5));
    }

    /** Where the drawing puts the whole picture of that file: its size through its recorded matrix. */
    private static RectF placed(String drawn, String file) {
        Matcher path = Pattern.compile("file:(\\S*" + Pattern.quote(file) + ")").matcher(drawn);
        assertTrue(drawn, path.find());
        Bitmap art = BitmapFactory.decodeFile(path.group(1));
        return placed(drawn, file, new RectF(0, 0, art.getWidth(), art.getHeight()));
    }

    /**
     * Where the drawing puts that rect of the first picture drawn whose description has the given
     * text: the steps of the matrix that legacy graphics records are replayed on a matrix.
     */
    private static RectF placed(String drawn, String what, RectF rect) {
        Matcher recorded = Pattern.compile(Pattern.quote(what)
                + "[^\\n]*? transformed by Matrix\\[pre=\\[\\], set=\\{(.*?)\\}, post=\\[(.*?)\\]\\]").matcher(drawn);
        assertTrue(drawn, recorded.find());
        Matrix matrix = new Matrix();
        for (String step : (recorded.group(1).replace('=', ' ') + ", " + recorded.group(2)).split(", ")) {
            String[] words = step.trim().split(" ");
            float[] v = new float[words.length - 1];
            for (int i = 0; i < v.length; i++) {
                v[i] = Float.parseFloat(words[i + 1]);
            }
            if (words[0].equals("translate")) {
                matrix.postTranslate(v[0], v[1]);
            } else if (words[0].equals("scale")) {
                matrix.postScale(v[0], v[1], v.length > 2 ? v[2] : 0, v.length > 2 ? v[3] : 0);
            } else if (words[0].equals("rotate")) {
                matrix.postRotate(v[0], v.length > 1 ? v[1] : 0, v.length > 1 ? v[2] : 0);
            }
        }
        RectF placed = new RectF();
        matrix.mapRect(placed, rect);
        return placed;
    }

    private static String shown(View panel, int id) {
        ImageView view = panel.findViewById(id);
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }
}
