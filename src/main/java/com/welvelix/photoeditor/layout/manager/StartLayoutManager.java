/*
 * Runs the caller's callback at once if LayoutManager reports parsing as reached. Otherwise it
 * registers a LayoutManager listener that passes only its onJsonLoaded event on to that callback.
 */
package com.welvelix.photoeditor.layout.manager;

/**
 * @Package: com.welvelix.photoeditor.layout.manager
 * @ClassName: StartLayoutManager
 * @Description: 启动布局页面类
 */
public class StartLayoutManager {

    public interface ParseLayoutCompleteListener {

        void onComplete();

    }

    public static void startLayoutActivity(ParseLayoutCompleteListener listener) {

        if (LayoutManager.getInstance().parseJsonCompleted()) {
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            // This registration stays in LayoutManager for the life of the process.
            LayoutManager.getInstance().addListeners(new LayoutStateChangeListener() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onJsonLoaded() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
    }
}
