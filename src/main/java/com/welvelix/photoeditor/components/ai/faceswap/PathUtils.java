/*
 * Builds app-private file locations for downloaded data. These are a data root under the files
 * directory with one folder per name, a function subfolder, tree JSON files and a temp folder,
 * plus a temp folder under the cache directory. Only getSourceDir and getFunctionSourceDir create
 * directories.
 */
package com.welvelix.photoeditor.components.ai.faceswap;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PathUtils {

    private final static String TAG = "PathUtils";

    public static final String FILE_DATA_LOCAL_TREE = "local_tree.json";
    private static final String DIR_DATA_ROOT = "data";
    private static final String DIR_DATA_TEMP = "temp";

    private static final String DIR_DATA_FUNCTION = "function";
    private static final String FILE_DATA_SERVER_TREE = "server_tree.json";

    public static File getSourceRootDir(Context context) {
        return new File(context.getFilesDir(), DIR_DATA_ROOT);
    }

    public static File getSourceTempDir(Context context) {
        return new File(getSourceRootDir(context), DIR_DATA_TEMP);
    }

    public static File getCacheTempDir(Context context) {
        return new File(context.getCacheDir(), DIR_DATA_TEMP);
    }

    public static File getSourceDir(Context context, String name) {
        File dir = new File(getSourceRootDir(context), name);
        // The exists check comes first because mkdirs returns false for a directory that already
        // exists. A failure is only logged, and the path is returned anyway.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "getSourceDir: make dir " + name + "failed!");
        }
        return dir;
    }

    public static File getFunctionSourceDir(Context context, String name) {
        // getSourceDir creates data/function first, and then the named folder is created inside
        // it.
        File dir = new File(getSourceDir(context, DIR_DATA_FUNCTION), name);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "getSourceDir: make dir " + name + "failed!");
        }
        return dir;
    }

    public static File getSourceLocalTree(Context context, String name) {
        return new File(getSourceDir(context, name),FILE_DATA_LOCAL_TREE);
    }

    public static File getSourceServerTree(Context context, String name) {
        return new File(getSourceDir(context, name),FILE_DATA_SERVER_TREE);
    }

    /**
     * The name x gives data/temp/x_tree.json under the files directory. The temp directory is not
     * created here.
     */
    public static File getSourceTmpServerTree(Context context, String name) {
        return new File(getSourceTempDir(context),name+"_tree.json");
    }
}
