/*
 * Builds the file path of a poster's small thumbnail: the poster source directory, then a folder
 * named after the item's guid, then the item's small-thumb file name.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.poster;

import android.content.Context;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;

public class PosterItemUtils {

    public static File getPosterFromName(Context context, PosterItem posterItem) {
        String guid = posterItem.getGuid();
        File posterDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), guid);
        return new File(posterDir, posterItem.getUrlSmallThumb());
    }
}
