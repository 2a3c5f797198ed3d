/*
 * Lists three tutorial entries, each holding a title string id, a content string id and a drawable
 * id in final fields.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;

public enum TutorialShowType {

    TUTORIAL_FILTER(R.string.tutorial_filter_title,R.string.tutorial_filter_content,R.drawable.img_tutorial_filter),
    TUTORIAL_STICKER(R.string.tutorial_sticker_title,R.string.tutorial_sticker_content,R.drawable.img_tutorial_sticker),
    TUTORIAL_BACKGROUND(R.string.tutorial_background_title,R.string.tutorial_background_content,R.drawable.img_background_filter);


    private final int title;
    private final int content;
    private final int drawable;

    /**
     * The parameters titleRes, contentRes and drawableRes are stored in title, content and
     * drawable, which the getters return unchanged.
     */
    TutorialShowType(int titleRes, int contentRes, int drawableRes) {
        this.title=titleRes;
        this.content=contentRes;
        this.drawable=drawableRes;
    }

    public int getTitle() {
        return title;
    }

    public int getContent() {
        return content;
    }

    public int getDrawable() {
        return drawable;
    }
}
