/*
 * Loads the "local" layout list from the downloaded server tree in the background and delivers it
 * to a listener. onStart fires before loading and onComplete after. Unlike the all-layouts task,
 * no download state is applied, and a missing file yields null rather than an empty list.
 */
package com.welvelix.photoeditor.main.business.asynctask;

import android.os.AsyncTask;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutType;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.List;

public class LoadLocalLayoutDataTask  extends AsyncTask<Void, Void, List<LayoutDataItem>> {

    private OnTaskListener listener;

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected List<LayoutDataItem> doInBackground(Void... voids) {

        // LayoutType.LOCAL.name().toLowerCase() gives "local", the sub-tree read under the layout
        // server data.
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.LAYOUT
                , LayoutType.LOCAL.name().toLowerCase());
        if (file.exists()) {
            return DataHelper.parseLayoutDataItemList(FileHelper.readFileAsStr(file), false);
        }
        // Listeners must handle null here, because onComplete passes this value through unchanged.
        return null;
    }


    @Override
    protected void onPostExecute(List<LayoutDataItem> layoutDataItems) {
        if (listener != null) {
            listener.onComplete(layoutDataItems);
        }
    }

    public interface OnTaskListener {

        void onStart();

        void onComplete(List<LayoutDataItem> layoutDataItems);
    }
}
