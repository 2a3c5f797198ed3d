package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.welvelix.photoeditor.common.CommonConstants;

import java.io.File;

/**
 * Uris of the app's own files that other apps (camera, share targets) may read, through the app's
 * FileProvider.
 */
public class UriUtils {

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, CommonConstants.APP_PHOTO_PROVIDER, file);
    }
}
