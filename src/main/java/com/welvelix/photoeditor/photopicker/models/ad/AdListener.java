/*
 * Callbacks signalling that photo-list or album-list ads have finished loading.
 */
package com.welvelix.photoeditor.photopicker.models.ad;

public interface AdListener {
    void onPhotosAdLoaded();

    void onAlbumItemsAdLoaded();
}
