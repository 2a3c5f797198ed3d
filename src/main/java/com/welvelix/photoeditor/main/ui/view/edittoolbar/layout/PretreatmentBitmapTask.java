/*
 * Builds the layout list for a given photo count through LayoutUtils on a background thread and
 * delivers it on the main thread. doInBackground wraps the list in a LayoutParseInfo.
 * onPostExecute unwraps it and passes it to the listener together with the count the task was
 * created for, which lets the receiver discard stale results. If no listener is set when the task
 * finishes, the result is dropped.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import android.os.AsyncTask;

import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutUtils;

import java.util.List;

public class PretreatmentBitmapTask extends AsyncTask<Void, Void, LayoutParseInfo> {
    private final int count;
    private OnTaskExecuteListener onTaskExecuteListener;

    public void setOnTaskExecuteListener(OnTaskExecuteListener onTaskExecuteListener) {
        this.onTaskExecuteListener = onTaskExecuteListener;
    }

    public PretreatmentBitmapTask(int count) {
        this.count = count;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected LayoutParseInfo doInBackground(Void... params) {
        List<LayoutLayout> layoutLayouts = LayoutUtils.getLayoutLayouts(count);
        return new LayoutParseInfo(layoutLayouts);
    }

    @Override
    protected void onPostExecute(LayoutParseInfo layoutParseInfo) {
        if (null != onTaskExecuteListener && layoutParseInfo != null) {
            List<LayoutLayout> layoutLayouts = layoutParseInfo.getLayoutData();
            onTaskExecuteListener.onComplete(count, layoutLayouts);
        }
    }

    public interface OnTaskExecuteListener {
        void onComplete(int imageCount, List<LayoutLayout> layoutLayouts);
    }
}
