/*
 * Checks the big-file scanner on Robolectric's external storage. With storage permissions granted,
 * the test writes one 20 MB file and one 1 KB file, opens the scan screen, waits for the list to
 * fill and the scan to settle, and expects exactly one row. It then taps that row and checks that
 * the file dialog's message is shown, has height, lies in the window and sits below the title
 * area.
 */
package com.welvelix.photoeditor.tools.bigfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.testing.MakerScreens;
import com.welvelix.photoeditor.tools.bigfiles.ui.activity.ScanBigFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * Opening the big-file screen scans storage and lists the files above the size limit; tapping a
 * listed file tells its time and size under its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp-xhdpi")
public class ScanBigFilesTest {

    @Test
    public void scanListsOnlyTheBigFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // Granted up front so that the screen scans at once instead of asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "big.mp4"), "rw")) {
            // setLength makes a 20 × 1024 × 1024 = 20,971,520-byte file without writing data; the
            // small one gets 1024 bytes, so only the first should pass the size limit.
            big.setLength(20L * 1024 * 1024);
        }
        try (RandomAccessFile small = new RandomAccessFile(new File(root, "small.mp4"), "rw")) {
            small.setLength(1024);
        }

        ScanBigFilesActivity activity = Robolectric.buildActivity(ScanBigFilesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_files);
        // Up to 100 rounds of 50 ms (about 5 s) let the scan's worker post its results, with the
        // main looper run each round to deliver them.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another 5 s of looper time lets late posts and view changes finish before anything is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Only big.mp4 is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // After the scan, its view shows and the preparing panel is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_scan).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_preparing).getVisibility());

        // The file's dialog shows its words below its title, inside the window.
        MakerScreens.tap(list, 0);
        // The dialog is found by the tag it was shown under.
        View info = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CheckFileDialogFragment")).getDialog().getWindow().getDecorView();
        View message = info.findViewById(R.id.tv_message);
        assertTrue(message.isShown() && message.getHeight() > 0 && message.getGlobalVisibleRect(new Rect()));
        // The title area ends at or above the message's top, so the two do not overlap.
        assertTrue(info.findViewById(R.id.v_title_area).getBottom() <= message.getTop());
    }
}
