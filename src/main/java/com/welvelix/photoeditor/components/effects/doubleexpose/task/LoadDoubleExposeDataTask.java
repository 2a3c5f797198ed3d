/*
 * Loads the list of double-exposure overlay images off the main thread with AsyncTask.
 * onPreExecute and onPostExecute run on the UI thread and report the start and the result to an
 * optional listener. doInBackground picks and parses a resource tree, then records each image's
 * pro flag. The listener has to be set before execute for onStart to reach it; with no listener,
 * the loaded list goes nowhere.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.effects.doubleexpose.data.DoubleExposeImageInfo;
import com.welvelix.photoeditor.components.effects.doubleexpose.utils.DoubleExposeDataParseUtil;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.List;

public class LoadDoubleExposeDataTask extends AsyncTask<Void, Void, List<DoubleExposeImageInfo>> {

    /**
     * Not final, so it can be replaced before execute; both UI-thread callbacks read it.
     */
    private OnTaskListener listener;
    private final boolean onlyLoadLocal;

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<DoubleExposeImageInfo> list);
    }

    /**
     * @param onlyLoadLocal 是否只加载本地数据
     */
    public LoadDoubleExposeDataTask(boolean onlyLoadLocal) {
        this.onlyLoadLocal = onlyLoadLocal;
    }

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
    protected List<DoubleExposeImageInfo> doInBackground(Void... voids) {
        Context context = AppContext.get();
        List<DoubleExposeImageInfo> doubleExposeImageInfos = loadDoubleExposeData(onlyLoadLocal);
        // Runs on the worker thread before the list is returned, so each image's VIP flag is
        // stored before onComplete receives the list.
        filterAndUpdateResourceTypes(context, doubleExposeImageInfos);
        return doubleExposeImageInfos;
    }

    /**
     * Reads the downloaded server tree only when that file exists, onlyLoadLocal is false and it
     * lists something; otherwise (a download cut short lists nothing) it reads the bundled local
     * tree. Both files go through the same parser, so they share one format.
     */
    private List<DoubleExposeImageInfo> loadDoubleExposeData(boolean onlyLoadLocal) {
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE);
        if (file.exists() && !onlyLoadLocal) {
            String fileData = FileHelper.readFileAsStr(file);
            List<DoubleExposeImageInfo> serverList = DoubleExposeDataParseUtil.startParseRemoteTree(fileData);
            if (!serverList.isEmpty()) {
                return serverList;
            }
        }
        File localFile = PathHelper.getSourceLocalTree(AssetsDirDataType.DOUBLE_EXPOSE_IMAGE);
        String fileData = FileHelper.readFileAsStr(localFile);
        // The local tree goes through the same parser, and its result is returned even when empty.
        return DoubleExposeDataParseUtil.startParseRemoteTree(fileData);
    }

    @Override
    protected void onPostExecute(List<DoubleExposeImageInfo> imageInfos) {
        if (listener != null) {
            listener.onComplete(imageInfos);
        }
    }

    private void filterAndUpdateResourceTypes(Context context, List<DoubleExposeImageInfo> imageInfos) {
        // A null list would throw in the loop below, so both null and empty lists return early.
        if (imageInfos == null || imageInfos.isEmpty()) {
            return;
        }
        for (DoubleExposeImageInfo imageInfo : imageInfos) {
            // One setIsResourceVip call per image, keyed by the image id and using that image's
            // own isPro, not the blend type's.
            ResourceTypeConfigHost.setIsResourceVip(context, imageInfo.getDoubleExposeImageId(), imageInfo.isPro());
        }
    }
}
