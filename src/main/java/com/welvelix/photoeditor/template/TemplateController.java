/*
 * Process-wide holder for the template detail item and detail data in use. Callers store them with
 * the setters and read them back elsewhere through getInstance. Nothing is copied or cleared here,
 * so a value stays until it is overwritten.
 */
package com.welvelix.photoeditor.template;

import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;

public class TemplateController {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile TemplateController gInstance;

    private TemplateDetailItem mPosterItem;
    private TemplateDetailData mPosterData;

    private TemplateController() {

    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static TemplateController getInstance() {
        if (gInstance == null) {
            synchronized (TemplateController.class) {
                if (gInstance == null) {
                    gInstance = new TemplateController();
                }
            }
        }
        return gInstance;
    }

    public void setPosterItem(TemplateDetailItem posterItem) {
        mPosterItem = posterItem;
    }

    public TemplateDetailItem getPosterItem() {
        return mPosterItem;
    }

    public void setPosterData(TemplateDetailData posterData) {
        mPosterData = posterData;
    }

    public TemplateDetailData getPosterData() {
        return mPosterData;
    }

}
