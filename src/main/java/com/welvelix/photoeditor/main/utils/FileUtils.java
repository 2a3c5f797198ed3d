package com.welvelix.photoeditor.main.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Resolves picture Uris (file:// or content://) to files, names and types.
 */
public class FileUtils {

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * The file system path behind the Uri, or null when the provider exposes none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated as a bare file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Providers that don't expose the DATA column give null here.
        return queryString(context, uri, MediaStore.MediaColumns.DATA);
    }

    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : new File(path);
    }

    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A provider's display name is preferred, because a content Uri's last segment is often an
        // id rather than a file name.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
            if (name != null) {
                return name;
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        // The extension comes from the Uri text. It is lower-cased so that, for example, "JPG"
        // finds the same type as "jpg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    private static String queryString(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor on every path, and it allows the null cursor that
        // some providers return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A failed query, such as one refused with a SecurityException, gives null like an
            // empty result.
            return null;
        }
        return null;
    }
}
