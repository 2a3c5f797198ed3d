/*
 * Maps each kind of downloadable asset to a File under the app's internal files directory, rooted
 * at a data folder. Per-type locations go through getSourceDir, which creates the type's folder on
 * first use, so calling most per-type getters has that side effect. The temp, online image and AI
 * portrait folders are returned without being created. Tree files, zip archives, unzipped folders
 * and single images are built from these folders, either with fixed names or by adding an
 * extension to a name the caller passes. saveBitmapToCache is the only method here that writes
 * file content.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class PathHelper {
    private static final String TAG = "PathHelper";

    /**
     * Folder names joined below the files directory. temp is also reused under the cache directory
     * by getCacheTempDir.
     */
    private static final String DIR_DATA_ROOT = "data";
    private static final String DIR_DATA_TEMP = "temp";
    private static final String DIR_DATA_ONLINE_IMAGE = "online_image";
    private static final String DIR_DATA_AI_PORTRAIT = "ai_portrait";

    /**
     * tree.json backs the getSourceServerTree paths and the filter tree file, and local_tree.json
     * backs the getSourceLocalTree paths. The sub variants prefix these names with the sub value
     * and an underscore.
     */
    private static final String FILE_DATA_SERVER_TREE = "tree.json";
    private static final String FILE_DATA_LOCAL_TREE = "local_tree.json";
    private static final String FILE_DATA_LOCAL_MODEL = "model.tflite";

    private static final String ALL_SVG_LAYOUT_ZIP_FILE = "all_svg_layouts.zip";
    private static final String FILE_CUSTOM_FILTER_INFO = "custom_filter_info.json";
    private static final String FILE_FILTER_INFO = "filter_info.json";
    private static final String FILE_FILTER_INFO_BACKUP = "filter_info.backup";
    private static final String FILE_FRAME_INFO = "frame_info.json";
    private static final String FILE_FRAME_INFO_BACKUP = "frame_info.backup";
    private static final String FILE_GRAFFITI_INFO = "graffiti_info.json";


    public static File getSourceRootDir(Context context) {
        return new File(context.getFilesDir(), DIR_DATA_ROOT);
    }

    /**
     * Returns the temp folder path without creating it, so writing into it fails until the folder
     * exists.
     */
    public static File getSourceTempDir() {
        return new File(getSourceRootDir(AppContext.get()), DIR_DATA_TEMP);
    }

    public static File getSourceOnlineImageDir() {
        return new File(getSourceRootDir(AppContext.get()), DIR_DATA_ONLINE_IMAGE);
    }

    public static File getAIPortraitDir() {
        return new File(getSourceRootDir(AppContext.get()), DIR_DATA_AI_PORTRAIT);
    }

    public static File getSourceOnlineImageFile(String last) {
        return new File(getSourceOnlineImageDir(), last + ".jpg");
    }

    /**
     * Background, graffiti and frame zip paths all resolve to temp/<url>.zip, so the same url
     * gives the same file for all three types.
     */
    public static File getBackgroundZipFile(String url) {
        return new File(getSourceTempDir(), url + ".zip");
    }

    public static File getBackgroundUnZipFile(String unZipFolder) {
        return new File(getSourceDir(AssetsDirDataType.BACKGROUND), unZipFolder);
    }

    public static File getCacheTempDir(Context context) {
        return new File(context.getCacheDir(), DIR_DATA_TEMP);
    }

    public static File getSourceLocalModel(AssetsDirDataType assetsDirDataType) {
        return new File(getSourceDir(assetsDirDataType), FILE_DATA_LOCAL_MODEL);
    }

    public static File getSourceLayoutZipFile(AssetsDirDataType assetsDirDataType) {
        return new File(getSourceDir(assetsDirDataType), ALL_SVG_LAYOUT_ZIP_FILE);
    }

    public static File getSourceDir(AssetsDirDataType assetsDirDataType) {
        // Resolves to <files dir>/data/<type name>.
        File file = new File(getSourceRootDir(AppContext.get()), assetsDirDataType.getName());
        if (!file.exists()) {
            boolean result = file.mkdirs();
            // A failed mkdirs is only logged. The File is still returned, so later reads find
            // nothing and writes into it fail.
            if (!result) {
                Log.e(TAG, "getSourceDir: make dir " + assetsDirDataType.getName() + "failed!");
            }
        }
        return file;
    }

    public static File getSourceLocalTree(AssetsDirDataType assetsDirDataType) {
        return new File(getSourceDir(assetsDirDataType), FILE_DATA_LOCAL_TREE);
    }

    /**
     * With sub "abc" the file is abc_local_tree.json inside the type's folder.
     */
    public static File getSourceLocalTree(AssetsDirDataType assetsDirDataType, String sub) {
        return new File(getSourceDir(assetsDirDataType), sub + "_" + FILE_DATA_LOCAL_TREE);
    }

    public static File getSourceServerTree(AssetsDirDataType assetsDirDataType) {
        return new File(getSourceDir(assetsDirDataType), FILE_DATA_SERVER_TREE);
    }

    public static File getSourceServerTree(AssetsDirDataType assetsDirDataType, String sub) {
        return new File(getSourceDir(assetsDirDataType), sub + "_" + FILE_DATA_SERVER_TREE);
    }

    /**
     * Unlike getSourceServerTree, the type name goes into the file name, because every type shares
     * the one temp folder. For a type named x this is temp/x_tree.json, and with sub y it is
     * temp/x_y_tree.json; the temp folder is not created here.
     */
    public static File getSourceTmpServerTree(AssetsDirDataType assetsDirDataType) {
        return new File(getSourceTempDir(), assetsDirDataType.getName() + "_" + FILE_DATA_SERVER_TREE);
    }

    public static File getSourceTmpServerTree(AssetsDirDataType assetsDirDataType, String sub) {
        return new File(getSourceTempDir(), assetsDirDataType.getName() + "_" + sub + "_" + FILE_DATA_SERVER_TREE);
    }

    public static File getSourceBackdropItemListByName(String name) {
        return new File(getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES), name + ".json");
    }
    public static File getSourceBackdropItemByName(String name) {
        return new File(getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES), name + ".png");
    }

    public static File getFilterInfoJsonFile() {
        return new File(getSourceDir(AssetsDirDataType.FILTER), FILE_FILTER_INFO);
    }

    /**
     * Same path as getSourceServerTree(AssetsDirDataType.FILTER).
     */
    public static File getFilterInfoJsonTreeFile() {
        return new File(getSourceDir(AssetsDirDataType.FILTER), FILE_DATA_SERVER_TREE);
    }

    public static File getCustomFilterInfoJsonFile() {
        return new File(getSourceDir(AssetsDirDataType.FILTER), FILE_CUSTOM_FILTER_INFO);
    }

    public static File getFilterInfoJsonBackupFile() {
        return new File(getSourceDir(AssetsDirDataType.FILTER), FILE_FILTER_INFO_BACKUP);
    }

    public static File getFilterRawImageFile(String sourceName) {
        return new File(getSourceDir(AssetsDirDataType.FILTER), sourceName + ".png");
    }

    public static File getFrameInfoJsonFile() {
        return new File(getSourceDir(AssetsDirDataType.FRAME), FILE_FRAME_INFO);
    }

    public static File getGraffitiInfoJsonFile() {
        return new File(getSourceDir(AssetsDirDataType.GRAFFITI), FILE_GRAFFITI_INFO);
    }


    public static File getGraffitiZipFile(String url) {
        return new File(getSourceTempDir(), url + ".zip");
    }

    public static File getGraffitiUnzipFile(String unZipFolder) {
        return new File(getSourceDir(AssetsDirDataType.GRAFFITI), unZipFolder);
    }

    public static File[] getGraffitiPictureItemFile(String folderName) {
        //extract folder, located at getSourceDir()
        File extractPictureItemFile = new File(getSourceDir(AssetsDirDataType.GRAFFITI), folderName);
        // listFiles returns null when the folder is missing or is not a directory, so this throws
        // NullPointerException instead of returning null. An empty folder gives an empty array.
        return Objects.requireNonNull(extractPictureItemFile.listFiles());
    }

    public static File getFrameInfoJsonBackupFile() {
        return new File(getSourceDir(AssetsDirDataType.FRAME), FILE_FRAME_INFO_BACKUP);
    }

    public static File getFrameZipFile(String url) {
        return new File(getSourceTempDir(), url + ".zip");
    }

    public static File getFrameUnzipFile(String unZipFolder) {
        return new File(getSourceDir(AssetsDirDataType.FRAME), unZipFolder);
    }

    public static File getFramePictureItemFile(String folderName, String pictureItemName) {
        //extract folder, located at getSourceDir()
        File extractPictureItemFile = getFrameUnzipFile(folderName);
        return new File(extractPictureItemFile, pictureItemName);
    }


    /**
     * Only the sticker folder is created here. The CUSTOM subfolder is returned as a path and may
     * not exist yet.
     */
    public static File getCustomStickerDir() {
        return new File(getSourceDir(AssetsDirDataType.STICKER), "CUSTOM");
    }

    public static File getCustomStickerTree() {
        return new File(getSourceDir(AssetsDirDataType.STICKER), "custom_tree.json");
    }

    public static File getNeonUnzipFile(String unZipFolder) {
        return new File(getSourceDir(AssetsDirDataType.NEON), unZipFolder);
    }

    public static File getNeonPictureItemFile(String pictureItemUrl) {
        return new File(getSourceDir(AssetsDirDataType.NEON), pictureItemUrl);
    }

    public static File getMagicBgUnzipFile(String unZipFolder) {
        return new File(getSourceDir(AssetsDirDataType.MAGIC_BG), unZipFolder);
    }

    public static File getMagicBgPictureItemFile(String pictureItemUrl) {
        return new File(getSourceDir(AssetsDirDataType.MAGIC_BG), pictureItemUrl);
    }

    public static File getLightFxFile(String pictureItemUrl) {
        return new File(getSourceDir(AssetsDirDataType.LIGHT_FX), pictureItemUrl);
    }

    public static File getDoubleExposeImageFile(String filename) {
        return new File(getSourceDir(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE), filename);
    }

    /**
     * Save the bitmap to the cache.
     *
     * @param bitmap   The bitmap.
     * @param fileName The file name to save bitmap.
     * @return The path of the file which stores bitmap.
     */
    public static String saveBitmapToCache(Bitmap bitmap, String fileName) {
        // Every rejected input and every failure returns null, so callers check for null instead
        // of catching exceptions. A name that is blank or only whitespace is rejected.
        if (bitmap == null || bitmap.isRecycled() || fileName == null || fileName.trim().isEmpty()) {
            return null;
        }

        Context context = AppContext.get();
        // Check the cache folder exist, and if not exist create it.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // mkdirs runs only when the folder is missing, and a failure there ends the call.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }

        // Create an image file in the cache.
        File imgFile = new File(cacheDir, fileName + ".png");

        // The PNG goes directly into the cache directory, not into getCacheTempDir. An existing
        // file with the same name is truncated and overwritten.
        try {
            // Save the bitmap to file.
            try (FileOutputStream fos = new FileOutputStream(imgFile);
                 BufferedOutputStream bos = new BufferedOutputStream(fos, 64 * 1024)) {
                // Compress the bitmap to png file at full quality.
                boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // Flushing before the success check pushes the buffered bytes to the file while
                // the stream is still open. Closing happens when the try-with-resources block
                // exits, even after the return.
                bos.flush();
                if (success) {
                    return imgFile.getAbsolutePath();
                }
                // compress returned false, so the partly written file is removed and the method
                // falls through to return null.
                if (imgFile.exists()) {
                    // noinspection ResultOfMethodCallIgnored
                    imgFile.delete();
                }
            }
        } catch (Exception e) {
            // This also catches a failure while closing the streams after the return above. In
            // that case the path is not returned, the file is deleted and null is returned.
            e.printStackTrace();
            if (imgFile.exists()) {
                // noinspection ResultOfMethodCallIgnored
                imgFile.delete();
            }
        }
        return null;
    }
}
