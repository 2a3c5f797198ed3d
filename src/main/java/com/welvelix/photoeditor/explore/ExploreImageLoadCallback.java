/*
 * Callback that receives either the loaded bitmap or a failure message.
 */
package com.welvelix.photoeditor.explore;

import android.graphics.Bitmap;

public interface ExploreImageLoadCallback {
    void onSuccess(Bitmap bitmap);
    void onFailure(String message);
}
