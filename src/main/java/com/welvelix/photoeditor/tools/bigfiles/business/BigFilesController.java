/*
 * Scans shared external storage depth-first for large, old files and reports each match to a
 * FindFileCallback as soon as it is found. findFile turns the age limit into a latest allowed
 * modification time. walk then recurses from the storage root, skips dot-named entries and the
 * Android folder directly under the root, and checks the callback's cancel flag before each entry.
 * getMime derives each FileInfo's MIME type from the file extension. The singleton holds no scan
 * state.
 */
package com.welvelix.photoeditor.tools.bigfiles.business;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;
import com.welvelix.photoeditor.tools.bigfiles.model.FindFileCallback;

import java.io.File;
import java.util.Locale;

/**
 * Walks the shared storage for files at least a given size and older than a given age.
 */
public class BigFilesController {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BigFilesController gInstance;

    private BigFilesController() {
    }

    public static BigFilesController getInstance(Context context) {
        if (gInstance == null) {
            synchronized (BigFilesController.class) {
                if (gInstance == null) {
                    gInstance = new BigFilesController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Reports each file of at least minSize bytes last changed at least minAge ms ago. Hidden
     * folders and the apps' private folders under Android are skipped.
     */
    public void findFile(Context context, long minSize, long minAge, FindFileCallback callback) {
        File root = Environment.getExternalStorageDirectory();
        // With minAge of 7 days, latestTime is now minus 604800000 ms, so a file changed 3 days
        // ago is newer and is left out. With minAge 0, every file not changed in the future
        // passes.
        long latestTime = System.currentTimeMillis() - minAge;
        // Only this exact path is skipped, because File.equals compares paths. A folder named
        // Android deeper in the tree is still scanned.
        walk(root, new File(root, "Android"), minSize, latestTime, callback);
    }

    private void walk(File dir, File skipDir, long minSize, long latestTime, FindFileCallback callback) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error, and that branch is then
        // silently dropped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked per entry, and every recursive level returns on it, so a cancel stops a deep
            // walk quickly.
            if (callback.isCancelled()) {
                return;
            }
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (!file.equals(skipDir)) {
                    walk(file, skipDir, minSize, latestTime, callback);
                }
            } else if (file.length() >= minSize && file.lastModified() <= latestTime) {
                callback.onFound(new FileInfo(file.getAbsolutePath(), file.getName(), file.length(),
                        file.lastModified(), getMime(file.getName())));
            }
        }
    }

    private static String getMime(String name) {
        // Takes the text after the last dot, so "a.tar.gz" gives "gz". A name without a dot has no
        // MIME type, and the type becomes FileType.Other downstream.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "PHOTO.JPG" and
        // "photo.jpg" look up the same extension.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
