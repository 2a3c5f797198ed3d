/*
 * Poster callback that either opens a poster or downloads one at a list position, with progress
 * reported through an OnResourceDownloadListener.
 */
package com.welvelix.photoeditor.main.listener;

import com.welvelix.photoeditor.poster.model.PosterItem;

public interface StartSelectedPosterListener {
    void startSelectedPoster(PosterItem poster);

    void startDownloadPoster(PosterItem poster, int position, OnResourceDownloadListener callback);
}
