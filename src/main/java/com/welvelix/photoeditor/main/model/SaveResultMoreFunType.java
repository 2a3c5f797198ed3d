/*
 * Lists six feature entries, each with a drawable id, a string id and a recommend flag. All fields
 * are final and set once, so these values cannot change at runtime.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;

public enum SaveResultMoreFunType {

    /**
     * Only ENHANCE is declared with isRecommend true; every other constant passes false.
     */
    EDIT(R.drawable.ic_vector_photo_result_edit, R.string.edit, false),
    LAYOUT(R.drawable.ic_vector_photo_result_collage, R.string.layout, false),
    ENHANCE(R.drawable.ic_vector_photo_result_enhance, R.string.enhance_title, true),
    TEMPLATE(R.drawable.ic_vector_photo_result_template, R.string.poster, false),
    CUTOUT(R.drawable.ic_vector_photo_result_cutout, R.string.cutout, false),
    REMOVE(R.drawable.ic_vector_photo_result_remove, R.string.text_removal, false);

    private final int drawableRes;
    private final int textRes;
    private final boolean isRecommend;

    SaveResultMoreFunType(int drawableRes, int textRes, boolean isRecommend) {
        this.drawableRes=drawableRes;
        this.textRes=textRes;
        this.isRecommend=isRecommend;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
}
