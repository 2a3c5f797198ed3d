/*
 * Receives a bitmap save's outcome: the file, an IO error, or a directory-creation failure.
 */
package com.welvelix.photoeditor.main.utils.bitmap;

import java.io.File;
import java.io.IOException;

public interface SaveBitmapCallBack {

    void onSuccess(File file);

    void onIOFailed(IOException e);

    void onCreateDirFailed();
}
