/*
 * A mutable pair of a Drawable and a SolidType. The constructor is package-private, so only code
 * in this package can create instances, while the getters and setters are public.
 */
package com.welvelix.photoeditor.main.common.bean;

import android.graphics.drawable.Drawable;

public class WrapDrawable {
    SolidType solidType;
    Drawable drawable;

    WrapDrawable(SolidType solidType, Drawable drawable) {
        this.solidType = solidType;
        this.drawable = drawable;
    }

    public SolidType getSolidType() {
        return solidType;
    }

    public void setSolidType(SolidType solidType) {
        this.solidType = solidType;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

}
