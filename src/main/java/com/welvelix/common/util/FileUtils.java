package com.welvelix.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {
    public static final String RANDOM_ACCESS_FILE_WRITE_MODE = "rw";

    private FileUtils() {
    }

    /**
     * Copies the file, creating the target's folder; with deleteSource, the source is then removed.
     */
    public static void copyFile(File source, File target, boolean deleteSource) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
        if (deleteSource && !source.delete()) {
            throw new IOException("Cannot delete " + source);
        }
    }

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * The name without the characters that file names may not hold.
     */
    public static String removeIllegalChar(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
