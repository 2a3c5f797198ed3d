/*
 * Saves a bitmap to a temporary file on a background thread, then opens the UCrop screen on that
 * file with free-style cropping and the source image's aspect ratio. The crop result goes back to
 * the activity under the given request code. The saved format decides the crop output: bitmaps
 * with alpha go through PNG and others through JPEG, and the destination in the same temp
 * directory gets the matching extension. The listener gets startCrop before the save and
 * cropFinished just before the crop screen opens.
 */
package com.welvelix.photoeditor.main.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.main.listener.CropImageListener;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropUtils {

    /**
     * Passes request code 0. A null or recycled bitmap is ignored without any listener call.
     */
    public static void crop(EditToolBarActivity<?> activity, Bitmap bitmap, int selectIndex,
            CropImageListener cropImageListener) {
        if (bitmap != null && !bitmap.isRecycled()) {
            crop(activity, bitmap, selectIndex, 0, cropImageListener);
        }
    }

    public static void crop(EditToolBarActivity<?> activity, Bitmap bitmap, int selectIndex,
            int requestCode, CropImageListener cropImageListener) {
        // A null or recycled bitmap runs nothing, so neither startCrop nor cropFinished is called.
        if (bitmap != null && !bitmap.isRecycled()) {
            new AsyncTask<Void, Void, File>() {

                @Override
                protected void onPreExecute() {
                    if (cropImageListener != null) {
                        cropImageListener.startCrop();
                    }
                }

                @Override
                protected File doInBackground(Void... voids) {
                    Bitmap.CompressFormat  compressFormat = Bitmap.CompressFormat.JPEG;
                    // PNG keeps the alpha channel, which JPEG cannot store.
                    if (bitmap.hasAlpha()) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                    // The name is the current time plus the lower-cased format name, e.g. a save
                    // at 1000 ms is named "1000.jpeg", or "1000.png" for a bitmap with alpha.
                    String fileName = System.currentTimeMillis() + "." + compressFormat.name().toLowerCase();
                    File file = new File(PathHelper.getSourceTempDir(), fileName);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // Quality 100; PNG is lossless and ignores this value.
                        bitmap.compress(compressFormat, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                         e.printStackTrace();
                         // A null result makes onPostExecute do nothing, so after a write failure
                         // startCrop is never followed by cropFinished.
                         return null;
                    }

                    return file;
                }

                @Override
                protected void onPostExecute(File file) {
                    if (file != null) {
                        if (cropImageListener != null) {
                            cropImageListener.cropFinished();
                        }
                        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(file);
                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(true);
                        File destinationFile;
                        // The extension comes from doInBackground, so "png" means the source had
                        // alpha and the crop output also stays PNG.
                        if (extension.equals("png")) {
                            destinationFile = new File(PathHelper.getSourceTempDir(),
                                    "crop_" + System.currentTimeMillis() + ".png");
                            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                        } else {
                            destinationFile = new File(PathHelper.getSourceTempDir(),
                                    "crop_" + System.currentTimeMillis() + ".jpeg");
                            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        }
                        Uri destinationUri = Uri.fromFile(destinationFile);
                        // The source is passed as a URI from AndroidUtils.getFileUri and the
                        // destination as a plain file URI. selectIndex is handed unchanged to
                        // UCrop.of.
                        UCrop.of(AndroidUtils.getFileUri(AppContext.get(), file), destinationUri, selectIndex)
                                .withOptions(options)
                                .useSourceImageAspectRatio()
                                .start(activity, requestCode);
                    }
                }
            }.execute();
        }
    }
}
