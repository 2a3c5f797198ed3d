/*
 * Supplies the asset directory types that the resource download step should fetch.
 */
package com.welvelix.photoeditor.appmodules.sourcedownload;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;

public interface AppModuleResourceDownloadListener {

    AssetsDirDataType[] createResourceDownloadList();
}
