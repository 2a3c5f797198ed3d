/*
 * Reports the outcome of an image upload: the uploaded image's URL on success, or the network
 * exception on failure.
 */
package com.welvelix.photoeditor.ai.sts.listeners;

import com.welvelix.lib_network.okhttp.exception.OkHttpException;

public interface OnUploadImageListener {
    void onUploadSuccess(String uploadImageUrl);

    void onUploadFailed(OkHttpException reason);
}
