/*
 * Process-wide singleton holding one cached FaceSwapItem; ExploreFunctionStartManager reads it to
 * skip reloading face-swap data, and clear drops it so the next read finds null.
 */
package com.minebex.editor.explore;

import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.welvelix.common.ThLog;

public class FaceShowDataHelper {
    private static final ThLog gDebug = ThLog.fromClass(FaceShowDataHelper.class);
    private static volatile FaceShowDataHelper instance;

    private FaceSwapItem faceSwapItem;

    private FaceShowDataHelper() {

    }

    public static FaceShowDataHelper getInstance() {
        // Double-checked locking on a volatile field creates one instance even if several threads
        // call this at first use.
        if (instance == null) {
            synchronized (FaceShowDataHelper.class) {
                if (instance == null) {
                    instance = new FaceShowDataHelper();
                }
            }
        }
        return instance;
    }

    public void clear() {
        faceSwapItem = null;
    }

    public FaceSwapItem getFaceSwapItem() {
        return faceSwapItem;
    }

    public void setFaceSwapItem(FaceSwapItem faceSwapItem) {
        this.faceSwapItem = faceSwapItem;
    }

}
