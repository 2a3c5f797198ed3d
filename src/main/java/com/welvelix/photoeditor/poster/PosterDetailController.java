/*
 * Separate process-wide holder for one PosterItem, built the same way as PosterController but with
 * its own instance, so setting one never changes the other.
 */
package com.welvelix.photoeditor.poster;

import com.welvelix.photoeditor.poster.model.PosterItem;

public class PosterDetailController {

    private PosterItem mPosterItem;

    private PosterDetailController() {

    }

    private volatile static PosterDetailController gInstance = null;

    public static PosterDetailController getInstance() {
        if (null == gInstance) {
            synchronized (PosterDetailController.class) {
                if (null == gInstance) {
                    gInstance = new PosterDetailController();
                }
            }
        }
        return gInstance;
    }

    public void setPosterItem(PosterItem posterItem) {
        mPosterItem = posterItem;
    }

    /**
     * The stored reference is returned as is; there is no copying or validation.
     */
    public PosterItem getPosterItem() {
        return mPosterItem;
    }

}
