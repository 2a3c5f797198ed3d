/*
 * Process-wide holder for the current template PosterItem, shared between the caller that sets it
 * and the screen that later reads it.
 */
package com.welvelix.photoeditor.poster;

import com.welvelix.photoeditor.poster.model.PosterItem;

public class PosterController {

    private PosterItem mPosterItem;

    private PosterController() {

    }

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private volatile static PosterController gInstance = null;

    public static PosterController getInstance() {
        if (null == gInstance) {
            synchronized (PosterController.class) {
                if (null == gInstance) {
                    gInstance = new PosterController();
                }
            }
        }
        return gInstance;
    }

    public void setPosterItem(PosterItem posterItem) {
        mPosterItem = posterItem;
    }

    public PosterItem getPosterItem() {
        // Returns null until setPosterItem has been called.
        return mPosterItem;
    }

}
