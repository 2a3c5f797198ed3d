/*
 * A callback that tells the implementer a BitmapSticker has been added.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import com.welvelix.photoeditor.components.sticker.BitmapSticker;

public interface StickerListener {

    void bitmapStickerAdded(BitmapSticker sticker);

}
