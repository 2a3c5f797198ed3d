/*
 * Resolves one sticker of a group to its local file: the group's guid folder under the sticker
 * source directory, joined with the child file name.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class StickerUtils {
    public static File getStickerFromName(@NonNull StickerItemGroup group, int childIndex) {
        String stickerName = group.getStickerChildPaths().get(childIndex);
        // Names containing "__MACOSX" give null, which callers must handle;
        // StickerItemNormalAdapter then shows an empty image.
        if (stickerName.contains("__MACOSX")) return null;
        File stickersEnDir = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), group.getGuid());
        return new File(stickersEnDir, stickerName);
    }
}
