/*
 * Pairs a bitmap with the mode it came from. The one-argument constructor marks it EDIT and sets
 * the template guid to an empty string, while the two-argument constructor marks it TEMPLATE and
 * keeps the guid it is given.
 */
package com.welvelix.photoeditor.main.revoke.model.edittype;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.config.EditType;

public class WrapEditTypeData {

    private final Bitmap bitmap;
    /**
     * Set only by which constructor runs; no setter exists.
     */
    private final EditType editType;
    private final String templateGuid;

    public WrapEditTypeData(Bitmap bitmap) {
        this.editType = EditType.EDIT;
        this.bitmap = bitmap;
        this.templateGuid = "";
    }

    public WrapEditTypeData(String templateGuid, Bitmap bitmap) {
        this.editType = EditType.TEMPLATE;
        this.bitmap = bitmap;
        this.templateGuid = templateGuid;
    }

    public EditType getEditType() {
        return editType;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getTemplateGuid() {
        return this.templateGuid;
    }
}
