/*
 * Checks whether the Google Photos app is present and turns a content URI into a Photo described
 * by a MediaStore row. To find the row, it derives a key from the URI path and matches it against
 * the image TITLE column. If no row matches, it decodes the image from the URI and inserts it into
 * MediaStore with that key as its title, then runs the same query again. AppContext supplies the
 * PackageManager and ContentResolver for every lookup.
 */
package com.welvelix.photoeditor.photopicker.utils;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.config.Photo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * This is an utility class to query information about Google photos.
 */
public class GooglePhotosUtils {

    private static final String MEDIA_KEY = "mediakey";
    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";

    @NonNull
    private static final ThLog gDebug = ThLog.createCommonLogger("GooglePhotosUtils");

    /**
     * Caches only a positive result. Once true it stays true for the process; a negative result is
     * checked again on every call.
     */
    private static volatile boolean gIsGooglePhotosInstall = false;

    /**
     * Checks if the Google Photos app is installed.
     *
     * @return True if the Google Photos app is installed. False otherwise.
     */
    public static boolean isGooglePhotosInstall() {

        // Skips the PackageManager lookup when the app was already found.
        if (gIsGooglePhotosInstall) {
            return true;
        }

        final PackageManager packageManager = AppContext.get().getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GOOGLE_PHOTOS_PACKAGE_NAME, 0);

            if (applicationInfo != null) {
                gDebug.d("GooglePhotos is installed");
            } else {
                gDebug.d("GooglePhotos is not installed");
            }

            gIsGooglePhotosInstall = (applicationInfo != null);
            return gIsGooglePhotosInstall;
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.w(e);
            return false;
        } catch (Exception e) {
            gDebug.e(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Looks up the image behind the given content url in the media store. If it is not there yet,
     * the image is read from the url and inserted into the media store first.
     *
     * @param imageUrl The content url of the image
     * @return The photo found in the media store, or null when lookup failed.
     */
    @Nullable
    public static Photo getImageUrlWithAuthority(Uri imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        if (imageUrl.getAuthority() != null) {
            String fileId = getKey(imageUrl);
            // Makes the key usable as a title. For example, "p:/q/r" becomes "pq_r": every ":/" is
            // removed, then every remaining "/" becomes "_".
            fileId = fileId.replace(":/", "").replace("/", "_");

            ContentResolver resolver = AppContext.get().getContentResolver();
            Photo image = null;
            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            // Images are matched by TITLE because the insert below stores fileId as the title,
            // which lets the second query find the newly added row.
            String selection = String.format("%s=?", MediaStore.Images.Media.TITLE);
            String[] selectionArgs = new String[]{fileId};
            if (resolver != null) {
                image = getImageFromDataBase(projection, selection, selectionArgs);
            }
            // isCloudPhoto is set on whichever Photo is returned, whether it came from an existing
            // row or a fresh insert.
            boolean isCloudPhoto = imageUrl.toString().contains(MEDIA_KEY);
            if (image != null) {
                image.isCloudPhoto = isCloudPhoto;
                return image;
            }
            if (resolver != null) {
                InputStream pfd = null;
                try {
                    pfd = resolver.openInputStream(imageUrl);
                    Bitmap imageBitmap = BitmapFactory.decodeStream(pfd);
                    // Decodes the whole stream into memory and stores it as a new MediaStore image
                    // titled fileId. The bitmap is recycled inside that call.
                    writeToTempImageAndGetPathUri(imageBitmap, fileId);
                    // Re-runs the identical query. It returns null if the insert did not produce a
                    // row with that title.
                    image = getImageFromDataBase(projection, selection, selectionArgs);
                    if (image != null) {
                        image.isCloudPhoto = isCloudPhoto;
                    }
                    return image;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String getKey(final Uri uri) {
        final List<String> segments = uri.getPathSegments();
        final String lastSegment = uri.getLastPathSegment();
        // More than two segments are required before index 2 is read. Shorter paths fall back to
        // the last segment.
        return segments != null && 2 < segments.size() ? segments.get(2) : lastSegment;
    }

    private static void writeToTempImageAndGetPathUri(Bitmap inImage, String fileId) {
        MediaStore.Images.Media.insertImage(AppContext.get().getContentResolver(), inImage, fileId, null);
        // Recycles the bitmap right after inserting it, because the caller never uses it again.
        // The isRecycled check avoids a second recycle.
        if (inImage != null && !inImage.isRecycled()) {
            inImage.recycle();
        }
    }

    private static Photo getImageFromDataBase(String[] projection, String selection, String[] selectionArgs) {
        final String sortOrder = null;

        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = AppContext.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)) {
            // A null cursor and an empty result are both treated as not found. Only the first
            // matching row is used.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int rowId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int pathRow = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameRow = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int mimeRow = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            int timeRow = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int sizeRow = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int widthRow = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightRow = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            String idString;
            String pathString;
            String nameString;
            String mimeString;
            long timeString;
            long sizeString;
            int widthInt;
            int heightInt;

            idString = cursor.getString(rowId);
            pathString = cursor.getString(pathRow);
            nameString = cursor.getString(nameRow);
            mimeString = cursor.getString(mimeRow);
            timeString = cursor.getLong(timeRow);
            sizeString = cursor.getLong(sizeRow);
            widthInt = cursor.getInt(widthRow);
            heightInt = cursor.getInt(heightRow);

            // Builds the content URI by appending the row id to the external images URI; for id
            // "42" that is .../images/media/42.
            Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idString);

            // Photo takes the name, uri, path, modified time, width, height, size and mime type in
            // that order.
            return new Photo(nameString, contentUri, pathString, timeString, widthInt, heightInt, sizeString, mimeString);
        }
    }
}
