/*
 * Process-wide singleton holding one PosterItem, set and read through getInstance. It keeps the
 * reference until it is replaced.
 */
package com.welvelix.photoeditor.template;

import com.welvelix.photoeditor.poster.model.PosterItem;

public class TemplateDetailController {

    private static volatile TemplateDetailController gInstance;

    private PosterItem mPosterItem;

    private TemplateDetailController() {

    }

    /**
     * Same double-checked locking as TemplateController, relying on the volatile field.
     */
    public static TemplateDetailController getInstance() {
        if (gInstance == null) {
            synchronized (TemplateDetailController.class) {
                if (gInstance == null) {
                    gInstance = new TemplateDetailController();
                }
            }
        }
        return gInstance;
    }

    public void setPosterItem(PosterItem posterItem) {
        mPosterItem = posterItem;
    }

    public PosterItem getPosterItem() {
        return mPosterItem;
    }
}
