/*
 * Tells one click from two on a view by counting clicks and deciding 200 ms after each click which
 * callback to fire.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.listener;

import android.os.Handler;
import android.view.View;

public class DoubleClickListener implements View.OnClickListener {

    private final DoubleClickCallBack myClickCallBack;

    private final Handler handler;

    private int clickCount = 0;

    public DoubleClickListener(DoubleClickCallBack doubleClickCallBack) {
        this.myClickCallBack = doubleClickCallBack;
        this.handler = new Handler();
    }

    @Override
    public void onClick(View view) {
        clickCount++;

        // The first delayed run to fire reads the count, calls oneClick at 1 or doubleClick at 2,
        // then drops every pending run and resets to 0; three or more clicks inside the window
        // fire nothing.
        handler.postDelayed(() -> {
            if (clickCount == 1) {
                myClickCallBack.oneClick(view);
            } else if (clickCount == 2) {
                myClickCallBack.doubleClick(view);
            }
            handler.removeCallbacksAndMessages(null);
            clickCount = 0;
        }, 200);
    }

    public interface DoubleClickCallBack {

        void oneClick(View view);

        void doubleClick(View view);

    }
}
