/*
 * Builds File paths for downloaded resources inside the app's private files and cache directories.
 * files/data holds one folder per source, each with local and server tree JSON files, plus a
 * function folder with per-source subfolders. files/data/temp holds temporary server trees. Only
 * getSourceDir and getFunctionSourceDir create directories (tree getters go through getSourceDir).
 * getSourceRootDir, getSourceTempDir, getCacheTempDir and getSourceTmpServerTree only compose
 * paths, so those directories may not exist yet.
 */
package com.galmerix.editor.aitools.faceswap;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PathUtils {

    private static final String TAG = "PathUtils";

    private static final String DIR_DATA_ROOT = "data";
    private static final String DIR_DATA_TEMP = "temp";
    private static final String DIR_DATA_FUNCTION = "function";
    private static final String FILE_DATA_SERVER_TREE = "server_tree.json";
    public static final String FILE_DATA_LOCAL_TREE = "local_tree.json";

    /**
     * 获取资源目录
     */
    public static File getSourceRootDir(Context context) {
        return new File(context.getFilesDir(), DIR_DATA_ROOT);
    }

    /**
     * 获取资源临时目录
     */
    public static File getSourceTempDir(Context context) {
        return new File(getSourceRootDir(context), DIR_DATA_TEMP);
    }

    /**
     * 获取缓存目录
     */
    public static File getCacheTempDir(Context context) {
        // Sits under the cache directory, apart from files/data/temp, which is where
        // getSourceTmpServerTree writes.
        return new File(context.getCacheDir(), DIR_DATA_TEMP);
    }


    /**
     * 获取对应功能资源路径
     */
    public static File getSourceDir(Context context, String source) {
        File dir = new File(getSourceRootDir(context), source);
        // A failed mkdirs is only logged; the File is still returned, so callers must cope with a
        // directory that may not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "getSourceDir: make dir " + source + "failed!");
        }
        return dir;
    }

    /**
     * 获取对应功能下资源文件路径
     */
    public static File getFunctionSourceDir(Context context, String source) {
        // Resolves to files/data/function/<source>; calling getSourceDir first ensures the
        // function folder exists.
        File file = new File(getSourceDir(context, DIR_DATA_FUNCTION), source);
        if (!file.exists() && !file.mkdirs()) {
            Log.e(TAG, "getSourceDir: make dir " + source + "failed!");
        }
        return file;
    }

    /**
     * 获取资源树路径
     */
    public static File getSourceLocalTree(Context context, String source) {
        File dir = getSourceDir(context, source);
        return new File(dir, FILE_DATA_LOCAL_TREE);
    }

    public static File getSourceServerTree(Context context, String source) {
        File dir = getSourceDir(context, source);
        return new File(dir, FILE_DATA_SERVER_TREE);
    }

    public static File getSourceTmpServerTree(Context context, String source) {
        // Source "sticker" gives files/data/temp/sticker_tree.json; the temp directory is not
        // created here.
        return new File(getSourceTempDir(context), source + "_tree.json");
    }

}
