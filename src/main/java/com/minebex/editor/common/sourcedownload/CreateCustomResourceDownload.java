/*
 * Supplies the asset data types for the resource download module as a fixed array of twenty-four
 * AssetsDirDataType values, built anew on each call.
 */
package com.minebex.editor.common.sourcedownload;

import com.welvelix.photoeditor.appmodules.sourcedownload.AppModuleResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

public class CreateCustomResourceDownload implements AppModuleResourceDownloadListener {
    @Override
    public AssetsDirDataType[] createResourceDownloadList() {
        // Entries keep the listed order, from BANNER first to TEMPLATE last. The trailing comma
        // after TEMPLATE is legal in a Java array initializer and adds no element, so a new type
        // can be appended as one more line before the closing brace.
        return new AssetsDirDataType[]{
                AssetsDirDataType.BANNER,
                AssetsDirDataType.EXPLORE_RECOMMEND_FEED,
                AssetsDirDataType.TAGS,
                AssetsDirDataType.LABEL,
                AssetsDirDataType.EXPLORE,
                AssetsDirDataType.LAYOUT,
                AssetsDirDataType.POSTER,
                AssetsDirDataType.BACKGROUND,
                AssetsDirDataType.STICKER,
                AssetsDirDataType.FONT,
                AssetsDirDataType.FILTER,
                AssetsDirDataType.WATERMARK,
                AssetsDirDataType.AI_FILTER,
                AssetsDirDataType.FILTER_CATEGORY,
                AssetsDirDataType.BLUR_BACKGROUND,
                AssetsDirDataType.SWAP_FACE,
                AssetsDirDataType.USER_RETURN,
                AssetsDirDataType.PUSH,
                AssetsDirDataType.MATERIALS,
                AssetsDirDataType.DOUBLE_EXPOSE_IMAGE,
                AssetsDirDataType.LIGHT_FX,
                AssetsDirDataType.MAGIC_BG,
                AssetsDirDataType.NEON,
                AssetsDirDataType.TEMPLATE,
        };
    }
}
