package com.elvalia.croppylib.util.file;

import android.content.Context;

import com.elvalia.croppylib.main.StorageType;

import java.io.File;

/**
 * Makes the file a crop result is saved to: in the app's cache, or in its external files folder
 * (the cache when that is not mounted).
 */
public class FileCreator {

    private static final String FOLDER_NAME = "croppy";

    public static File createFile(FileOperationRequest request, Context context) {
        File root = null;
        if (request.getStorageType() == StorageType.EXTERNAL) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        File folder = new File(root, FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, request.getFileName() + "." + request.getFileExtension().getExtension());
    }
}
