package com.welvelix.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * The outcome of cropping and saving the image.
 */
public interface BitmapCropCallback {

    /**
     * offsetX, offsetY, imageWidth and imageHeight give the crop in the pixels of the loaded image.
     */
    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
