package com.welvelix.photoeditor.main.ui.activity;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.photopicker.GlideEngine;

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
import java.util.function.Predicate;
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
    public void magicBackgroundSetsTheSubjectOnItsPicture() throws Exception {
        View panel = openEffect(1, "EditMagicBgFragment");
        tapItem(panel.findViewById(R.id.rvContentView), 1);
        String drawn = applied(panel);
        // The item's picture (the stand-in's 64 px one) as the ground, the subject over it.
        assertTrue(drawn, drawn.contains("Bitmap (64 x 64) transformed"));
        assertTrue(drawn, drawn.indexOf(mPhoto) > drawn.indexOf("Bitmap (64 x 64)"));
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
        tap(mEditor.findViewById(R.id.rv_effect_fun), position);
        await(() -> mEditor.getSupportFragmentManager().findFragmentByTag(tag) != null);
        mPanel = (DialogFragment) mEditor.getSupportFragmentManager().findFragmentByTag(tag);
        // The subject cutout (AI stand-in) and the item lists arrive meanwhile.
        idle(Duration.ofSeconds(5));
        return mPanel.getView();
    }

    /** Taps the panel's Next and returns what the photo that took the original's place has drawn. */
    private String applied(View panel) throws InterruptedException {
        Bitmap before = mEditor.mDataCurrentList.get(0).getBitmap();
        // The data-bound panels' Next has no id.
        View next = find(panel, v -> v instanceof ImageView && v.isShown() && v.hasOnClickListeners()
                && (v.getId() == R.id.iv_next || v.getId() == View.NO_ID));
        next.performClick();
        await(() -> mEditor.mDataCurrentList.get(0).getBitmap() != before);
        await(() -> !mPanel.isAdded());
        return shadowOf(mEditor.mDataCurrentList.get(0).getBitmap()).getDescription();
    }

    /** Taps the item at that position of a panel's list, once the list has it, and lets it load. */
    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View.class.cast(find(item, View::hasOnClickListeners)).performClick();
        idle(Duration.ofSeconds(5));
    }

    private static String shown(View panel, int id) {
        ImageView view = panel.findViewById(id);
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Predicate<View> match) {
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
}
