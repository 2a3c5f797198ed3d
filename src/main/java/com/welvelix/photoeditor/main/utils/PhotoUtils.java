/*
 * Turns a Photo's Uri into an absolute filesystem path. A file-scheme Uri maps straight to its own
 * path. A content-scheme Uri is copied byte by byte into the activity's external cache directory,
 * under a name built from the provider's display name, and the path of that copy is returned. A
 * null photo or Uri, any other scheme, a missing resolver, an empty cursor or an I/O failure
 * during the copy all give null.
 */
package com.welvelix.photoeditor.main.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.config.Photo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class PhotoUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("PhotoUtils");


    /**
     * The activity is used only on the content path, for its resolver and its external cache
     * directory. The output stream does not append, so a second content Uri with the same display
     * name replaces the earlier copy at the same cache path.
     */
    public static String getFilePathFromUri(Photo photo, Activity activity) {
        File photo_file = null;
        if (photo == null) {
            return null;
        }
        Uri uri = photo.uri;
        if (uri == null) {
            return null;
        }

        if (Objects.equals(uri.getScheme(), "file")) {
            photo_file = new File(Objects.requireNonNull(uri.getPath()));
        } else if (Objects.equals(uri.getScheme(), "content")) {
            ContentResolver contentResolver = activity.getContentResolver();
            if (contentResolver == null) return null;
            // A null projection asks for every column, but only the display name of the first row
            // is read.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor
                            .getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    BufferedOutputStream os = null;
                    InputStream is = null;
                    try {
                        is = contentResolver.openInputStream(uri);
                        // Taking getName of the display name keeps only its last path segment, so
                        // "a/b.jpg" is written as temp_b.jpg directly in the cache directory. A
                        // null display name becomes "temp_null" through string concatenation.
                        String fileName = displayName != null ? new File(displayName).getName() : null;
                        photo_file = new File(Objects.requireNonNull(activity.getExternalCacheDir()).getAbsolutePath(), "temp_" + fileName);
                        os = new BufferedOutputStream(new FileOutputStream(photo_file));
                        byte[] bufferOut = new byte[4096];

                        int read = 0;
                        // Copies in 4096-byte chunks and stops when read returns -1 at the end of
                        // the stream.
                        while ((read = is.read(bufferOut)) > 0) {
                            os.write(bufferOut, 0, read);
                        }
                    } catch (IOException e) {
                        gDebug.e(e.getMessage());
                        // An open or copy failure drops the path, so the caller gets null rather
                        // than the path of a partial copy.
                        photo_file = null;
                    } finally {
                        // Output is closed before input; a failure closing the output also drops
                        // the copy's path, and a failure closing one does not stop the other from
                        // closing.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            gDebug.e(e.getMessage());
                            photo_file = null;
                        }
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            gDebug.e(e.getMessage());
                        }
                    }
                }
            } finally {
                // The cursor is closed even when the copy throws an unchecked exception, such as
                // requireNonNull failing on a missing cache directory.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        // On schemes other than file and content, photo_file is still null here, so they end up as
        // null too.
        return photo_file != null ? photo_file.getAbsolutePath() : null;
    }
}
