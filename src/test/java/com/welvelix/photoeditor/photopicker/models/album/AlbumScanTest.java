/*
 * A Robolectric test that registers a fixed four-row provider under the MediaStore authority, runs
 * AlbumModel's background query, and checks the albums built from those rows. The query's callback
 * sets an AtomicBoolean, which the test thread polls while it sleeps and idles the main looper.
 * The rows differ in path, bucket and orientation, so each grouping and filtering rule shows up in
 * the counts.
 */
package com.welvelix.photoeditor.photopicker.models.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The photo picker scans the device's images into albums: every usable photo goes to the "all"
 * album, each also to its folder's album, and rows without a file or bytes are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumScanTest {

    /** The device's media store, holding four image rows, newest first. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rows are positional arrays, so the test relies on the query asking for the columns
            // in the order row() fills them: id, data, name, date, type, width, height, size,
            // orientation, bucket.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Row 3 is rotated by 90, row 2 has an empty path, and row 0 has no bucket.
            cursor.addRow(row("3", "/dcim/c.jpg", "Camera", 300, 400, 90));
            cursor.addRow(row("2", "", "Camera", 300, 400, 0));
            cursor.addRow(row("1", "/pics/b.jpg", "Pictures", 800, 600, 0));
            cursor.addRow(row("0", "/dl/a.jpg", null, 800, 600, 0));
            // The URI, selection and sort order are ignored. Every query returns these four rows
            // in this order.
            return cursor;
        }

        private static Object[] row(String id, String path, String bucket, int width, int height, int orientation) {
            // Every row has the same date, 100, and the same size, 2048 bytes.
            return new Object[]{id, path, "n" + id + ".jpg", 100L, "image/jpeg", width, height, 2048L, orientation, bucket};
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void scansImagesIntoAllAndFolderAlbums() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY);

        AlbumModel model = AlbumModel.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        // An AtomicBoolean, so a set from any thread is seen by the polling loop.
        model.query(() -> done.set(true));
        // Worked limit: 2000 × 10 ms = 20 s, idling the main looper after each sleep.
        for (int i = 0; i < 2000 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());

        List<AlbumItem> albums = model.getAlbumItems();
        // Worked: row 2 is dropped for its empty path. Rows 3, 1 and 0 go to "all", and row 0
        // joins no folder, giving three albums: all, Camera and Pictures.
        assertEquals(3, albums.size());
        AlbumItem all = albums.get(0);
        assertEquals(model.getAllAlbumName(app), all.name);
        assertEquals(3, all.photos.size());
        // The cover is the first row the cursor returned, /dcim/c.jpg.
        assertEquals("/dcim/c.jpg", all.coverImagePath);
        assertEquals("Camera", albums.get(1).name);
        // Camera holds only row 3, because row 2 was dropped.
        assertEquals(1, albums.get(1).photos.size());
        // The camera photo is turned on its side, so it shows 400 wide.
        assertEquals(400, albums.get(1).photos.get(0).width);
        // Pictures comes after Camera, following the order of the rows.
        assertEquals("Pictures", albums.get(2).name);
    }
}
