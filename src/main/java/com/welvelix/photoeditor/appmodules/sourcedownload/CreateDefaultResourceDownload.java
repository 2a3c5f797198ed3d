/*
 * Default download list of thirteen asset directory types, from banners through materials.
 */
package com.welvelix.photoeditor.appmodules.sourcedownload;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;

public class CreateDefaultResourceDownload implements AppModuleResourceDownloadListener {

    @Override
    public AssetsDirDataType[] createResourceDownloadList() {
        // Builds a new array on every call, so a caller that reorders or edits it does not change
        // what later calls return; the listed order is the order callers receive.
        return new AssetsDirDataType[]{
                AssetsDirDataType.BANNER,
                AssetsDirDataType.RECOMMEND_FEEDS,
                AssetsDirDataType.TAGS,
                AssetsDirDataType.LABEL,
                AssetsDirDataType.LAYOUT,
                AssetsDirDataType.POSTER,
                AssetsDirDataType.BACKGROUND,
                AssetsDirDataType.STICKER,
                AssetsDirDataType.FONT,
                AssetsDirDataType.WATERMARK,
                AssetsDirDataType.USER_RETURN,
                AssetsDirDataType.PUSH,
                AssetsDirDataType.MATERIALS
        };
    }
}
