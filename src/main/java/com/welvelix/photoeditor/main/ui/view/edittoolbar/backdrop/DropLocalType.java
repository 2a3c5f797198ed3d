/*
 * Lists the three fixed local backdrop options, and each one carries the drawable resource that
 * represents it.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import com.welmero.photoeditor.R;

public enum DropLocalType {

    LOCAL_ALBUM(R.drawable.img_backdrop_album),
    LOCAL_TRANSPARENT(R.drawable.img_backdrop_transparent),
    LOCAL_PALETTE(R.drawable.img_backdrop_palette),
    ;

    private final int drawableId;

    DropLocalType(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
