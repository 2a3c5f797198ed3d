/*
 * Writes a zip of files and folder trees, naming each entry by its path below the parent of the
 * listed item, and reports failure as false instead of throwing.
 */
package com.welvelix.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Zips the files and folders, each folder under its own name; paths that do not exist are
     * skipped.
     *
     * @return whether the zip was written
     */
    public static boolean zip(List<File> paths, File zipFile) {
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Closing the stream finishes the zip; if that throws after return true, the catch still
        // turns the result into false.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File path : paths) {
                if (path != null && path.exists()) {
                    addToZip(zos, path, path.getName());
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String entryName) throws IOException {
        // Folders add no entry of their own, so an empty folder leaves no trace: folder logs
        // holding a.txt and sub/b.txt gives logs/a.txt and logs/sub/b.txt.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zos, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        // Two listed paths with the same name make a duplicate entry, which ZipOutputStream
        // rejects with an exception, so zip returns false.
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream is = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
        }
        zos.closeEntry();
    }
}
