/*
 * Keeps one parsed FaceSwapItem in a single process-wide instance, so one screen can store the
 * result with setFaceSwapItem and another can read it with getFaceSwapItem until clear drops it.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.utils;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;

public class FaceShowDataHelper {
    private static final ThLog gDebug = ThLog.fromClass(FaceShowDataHelper.class);
    private static volatile FaceShowDataHelper instance;

    private FaceSwapItem faceSwapItem;

    private FaceShowDataHelper( ) {

    }

    /**
     * Double-checked locking: the volatile field and the second null test inside the lock ensure
     * that only one instance is created when threads race.
     */
    public static FaceShowDataHelper getInstance( ) {
        if (instance == null) {
            synchronized (FaceShowDataHelper.class) {
                if (instance == null) {
                    instance = new FaceShowDataHelper( );
                }
            }
        }
        return instance;
    }

    public void setFaceSwapItem(FaceSwapItem faceSwapItem) {
        this.faceSwapItem = faceSwapItem;
    }

    public FaceSwapItem getFaceSwapItem() {
        return faceSwapItem;
    }

    public void clear( ) {
        faceSwapItem = null;
    }

}
