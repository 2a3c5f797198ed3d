package com.elvalia.croppylib.util.bitmap;

import android.graphics.Bitmap;

import com.elvalia.croppylib.ui.CroppedBitmapData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Completable;

/**
 * Writes crop results; the work runs when the returned Completable is subscribed.
 */
public class BitmapUtils {

    /**
     * Writes the cropped bitmap as PNG, or JPEG when the file name ends in .jpg.
     */
    public static Completable saveBitmap(CroppedBitmapData croppedBitmapData, File file) {
        return Completable.fromAction(() -> {
            Bitmap.CompressFormat format = file.getName().endsWith(".jpg")
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            try (OutputStream out = new FileOutputStream(file)) {
                croppedBitmapData.getCroppedBitmap().compress(format, 100, out);
            }
        });
    }

    /**
     * Nothing to write: the result is handed on in memory. Completes at once.
     */
    public static Completable saveBitmap() {
        return Completable.complete();
    }
}
