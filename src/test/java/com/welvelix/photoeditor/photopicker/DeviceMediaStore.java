/*
 * A ContentProvider registered under the MediaStore authority that serves rows built from a static
 * list of JPEG files, so the app's image queries see the test's photos. install writes the files
 * and registers the provider. insert adds a file path without creating the file, and query hides
 * any file of zero length until capture writes it. A row's _ID is the file's index in the list,
 * which ties insert, capture and single-id queries together. awaitScan links the background album
 * scan to the main looper.
 */
package com.welvelix.photoeditor.photopicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store in tests: photos written as small JPEG files, and an empty row for each
 * photo the camera app is asked to take, which {@link #capture} then fills as the camera would.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Default projection when the caller passes null. Row values are added by column name, so they
     * fit any projection the caller asks for.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.ORIENTATION, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
    /**
     * Static and shared by the static helpers and the provider instance. A file's index is its row
     * id.
     */
    private static final List<File> sFiles = new ArrayList<>();
    /**
     * Set by install. insert builds paths in it, so install must run first.
     */
    private static File sDir;

    /** Puts the given number of photos on the device and returns their files, newest first. */
    public static List<File> install(Application app, int photoCount) throws IOException {
        // Cleared so that each install starts ids again from 0.
        sFiles.clear();
        sDir = new File(app.getCacheDir(), "DCIM");
        sDir.mkdirs();
        // Worked: photoCount 3 gives photo0.jpg to photo2.jpg with ids 0 to 2. query dates them
        // 100, 99 and 98, so id 0 is the newest.
        for (int i = 0; i < photoCount; i++) {
            File file = new File(sDir, "photo" + i + ".jpg");
            writeJpeg(file);
            sFiles.add(file);
        }
        // Registers a new provider instance under the MediaStore authority for the current test.
        Robolectric.buildContentProvider(DeviceMediaStore.class).create(MediaStore.AUTHORITY);
        // Returns a copy, so the caller cannot change the provider's list.
        return new ArrayList<>(sFiles);
    }

    /** What the camera app does with the row it was handed: it writes the photo there. */
    public static File capture(Uri output) throws IOException {
        // The id in the URI is the list index handed out by insert, so capture writes the file
        // that insert named.
        File file = sFiles.get((int) ContentUris.parseId(output));
        writeJpeg(file);
        return file;
    }

    /**
     * Waits in real time for the album scan that runs in the background to finish, then lets its
     * result post back to the screens.
     */
    public static void awaitScan() throws InterruptedException {
        // Worked limit: 500 × 10 ms = 5 s. After that it idles and returns even if the query state
        // is not Completed.
        for (int i = 0; i < 500 && AlbumModel.getInstance().getQueryState() != AlbumModel.QueryState.Completed; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeJpeg(File file) throws IOException {
        // 40×30 matches the WIDTH and HEIGHT that query reports for every row.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        // A numeric last segment selects one row: ".../2" gives id 2. Any other URI gives -1,
        // which selects all rows.
        long id = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        for (int i = 0; i < sFiles.size(); i++) {
            File file = sFiles.get(i);
            // Skips files that are still empty or not yet written, such as an inserted row the
            // camera has not filled.
            if ((id < 0 || id == i) && file.length() > 0) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.MediaColumns._ID, String.valueOf(i))
                        .add(MediaStore.MediaColumns.DATA, file.getPath())
                        .add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName())
                        .add(MediaStore.MediaColumns.DATE_MODIFIED, 100L - i)
                        .add(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        .add(MediaStore.MediaColumns.WIDTH, 40)
                        .add(MediaStore.MediaColumns.HEIGHT, 30)
                        .add(MediaStore.MediaColumns.SIZE, file.length())
                        .add(MediaStore.MediaColumns.ORIENTATION, 0)
                        .add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "DCIM");
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Worked: after installing 3 photos, the first insert adds capture3.jpg at index 3 and
        // returns the URI with id 3. No file is created.
        sFiles.add(new File(sDir, "capture" + sFiles.size() + ".jpg"));
        return ContentUris.withAppendedId(uri, sFiles.size() - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete and update change nothing and report 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
