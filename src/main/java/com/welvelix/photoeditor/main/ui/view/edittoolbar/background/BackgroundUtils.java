/*
 * Loads a background image as a scaled Bitmap from a named folder under the BACKGROUND source
 * directory. The file path becomes a Uri, which BitmapUtils decodes and scales.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.content.Context;
import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.io.File;

public class BackgroundUtils {
    public static Bitmap getBitmapFromName(Context context, String folderName, String imgName) {
        // folderName and imgName are joined as child paths of the BACKGROUND source directory.
        final File folder = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), folderName);
        final File image = new File(folder, imgName);
        return BitmapUtils.getScaleBitmap(
                context,
                FileUtils.getUri(image)
        );
    }
}
