/*
 * Callback contract for poster interactions: item and center clicks, photo count, and the current
 * poster item.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.poster;

import com.welvelix.photoeditor.poster.model.PosterItem;

public interface PosterListener {
    void posterItemClicked(PosterItem posterItem, int position);

    void posterCenterClicked(int position);

    int getPosterPhotoCount();

    PosterItem getCurrentPosterItem();
}
