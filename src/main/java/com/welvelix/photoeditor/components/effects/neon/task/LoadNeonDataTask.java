/*
 * Loads the neon category catalog off the main thread and hands it to a listener. onPreExecute
 * reports the start. doInBackground reads either the server copy or the local copy of the catalog
 * JSON, parses it into categories and records each item's pro flag with ResourceTypeConfigHost.
 * onPostExecute then passes the list to the listener on the main thread.
 */
package com.welvelix.photoeditor.components.effects.neon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.effects.neon.utils.NeonDataParseUtil;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.List;

public class LoadNeonDataTask extends AsyncTask<Void, Void, List<NeonCategoryInfo>> {
    public interface OnTaskListener {
        void onStart();
        void onComplete(List<NeonCategoryInfo> categoryList);
    }

    /**
     * When true, the server copy is ignored even if it exists.
     */
    private final boolean onlyLoadLocal;
    private OnTaskListener listener;

    public LoadNeonDataTask(boolean onlyLoadLocal) {
        this.onlyLoadLocal = onlyLoadLocal;
    }

    /**
     * Set this before execute(): onStart is sent from onPreExecute, so a listener set later misses
     * it, and with no listener both callbacks are dropped.
     */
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
    protected List<NeonCategoryInfo> doInBackground(Void... voids) {
        Context context = AppContext.get();
        List<NeonCategoryInfo> categoryList = loadNeonData(onlyLoadLocal);
        filterAndUpdateResourceTypes(context, categoryList);
        return categoryList;
    }

    @Override
    protected void onPostExecute(List<NeonCategoryInfo> categoryList) {
        if (listener != null) {
            listener.onComplete(categoryList);
        }
    }

    private List<NeonCategoryInfo> loadNeonData(boolean onlyLoadLocal) {
        // The server file is used only if it exists and local loading is not forced; otherwise the
        // local file is read. Both go through the same parser, which returns an empty list on
        // malformed JSON.
        File onlineFile = PathHelper.getSourceServerTree(AssetsDirDataType.NEON);
        if (onlineFile.exists() && !onlyLoadLocal) {
            String jsonData = FileHelper.readFileAsStr(onlineFile);
            return NeonDataParseUtil.getRemoteNeonCategories(jsonData);
        } else {
            File localFile = PathHelper.getSourceLocalTree(AssetsDirDataType.NEON);
            String jsonData = FileHelper.readFileAsStr(localFile);
            return NeonDataParseUtil.getRemoteNeonCategories(jsonData);
        }
    }

    private void filterAndUpdateResourceTypes(Context context, List<NeonCategoryInfo> categoryList) {
        // Returns early on a null or empty list, so nothing is written to the resource config.
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }

        for (NeonCategoryInfo categoryInfo : categoryList) {
            List<NeonInfo> neonInfos = categoryInfo.getNeonInfoList();
            for (NeonInfo neonInfo : neonInfos) {
                // Writes a VIP flag keyed by item guid, so when guids repeat across categories the
                // last item's isPro stays in place.
                ResourceTypeConfigHost.setIsResourceVip(context, neonInfo.getGuid(), neonInfo.isPro());
            }
        }
    }
}
