/*
 * Builds File paths under the app's private files and cache directories for downloaded resource
 * data. getSourceDir and getFunctionSourceDir create their directories on demand. The other
 * methods compose paths without creating anything beyond what getSourceDir makes, so the tree
 * files themselves are never created here.
 */
package com.minebex.editor.aitools.faceswap;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PathUtils {
    private static final String TAG = "PathUtils";
    private static final String DIR_DATA_ROOT = "data";
    private static final String DIR_DATA_TEMP = "temp";
    public static final String FILE_DATA_LOCAL_TREE = "local_tree.json";
    private static final String FILE_DATA_SERVER_TREE = "server_tree.json";
    private static final String DIR_DATA_FUNCTION = "function";


    public static File getSourceRootDir(Context context) {

        return new File(context.getFilesDir(), DIR_DATA_ROOT);
    }

    public static File getSourceTempDir(Context context) {
        return new File(getSourceRootDir(context), DIR_DATA_TEMP);
    }

    public static File getCacheTempDir(Context context) {
        return new File(context.getCacheDir(), DIR_DATA_TEMP);
    }



    /**
     * A failed mkdirs is only logged, and the File is returned either way, so callers must not
     * assume the directory exists.
     */
    public static File getSourceDir(Context context, String resDirName) {
        File dir = new File(getSourceRootDir(context), resDirName);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                Log.e(TAG, "getSourceDir: make dir " + resDirName + "failed!");
            }
        }
        return dir;
    }

    public static File getFunctionSourceDir(Context context, String resDirName) {
        // Goes through getSourceDir, which creates files/data/function first, then adds resDirName
        // below it.
        File dir = new File(getSourceDir(context,DIR_DATA_FUNCTION), resDirName);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                Log.e(TAG, "getSourceDir: make dir " + resDirName + "failed!");
            }
        }
        return dir;
    }


    public static File getSourceLocalTree(Context context, String resDirName) {
        return new File(getSourceDir(context, resDirName), FILE_DATA_LOCAL_TREE);
    }

    public static File getSourceServerTree(Context context, String resDirName) {
        return new File(getSourceDir(context, resDirName), FILE_DATA_SERVER_TREE);
    }

    /**
     * Lives in the shared temp folder rather than the resource's own folder; for example,
     * resDirName "faces" gives files/data/temp/faces_tree.json.
     */
    public static File getSourceTmpServerTree(Context context, String resDirName) {
        return new File(getSourceTempDir(context), resDirName + "_tree.json");
    }

}
