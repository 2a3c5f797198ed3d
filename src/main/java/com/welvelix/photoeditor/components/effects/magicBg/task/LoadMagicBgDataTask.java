/*
 * Loads the background category list on a worker thread and parses it with MagicBgDataParseUtil.
 * It reads the server-provided JSON tree when that file exists and local-only mode is off, and
 * otherwise reads the locally bundled tree. Before handing the list back, it records each item's
 * pro flag by guid through ResourceTypeConfigHost. The listener gets onStart before the work and
 * onComplete with the result afterwards, both on the main thread, as AsyncTask calls them.
 */
package com.welvelix.photoeditor.components.effects.magicBg.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.components.effects.magicBg.utils.MagicBgDataParseUtil;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadMagicBgDataTask extends AsyncTask<Void, Void, List<MagicBgCategoryInfo>> {
    public interface OnTaskListener {
        void onStart();

        void onComplete(List<MagicBgCategoryInfo> magicBgCategoryInfos);
    }

    /**
     * Read in onPreExecute, so it must be set before execute for onStart to fire. If it is null,
     * both callbacks stay silent.
     */
    private OnTaskListener listener;
    /**
     * When true, the server file is ignored even if it is present.
     */
    private final boolean onlyLoadLocal;

    public LoadMagicBgDataTask(boolean onlyLoadLocal) {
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
    protected List<MagicBgCategoryInfo> doInBackground(Void... voids) {
        final Context context = AppContext.get();
        List<MagicBgCategoryInfo> categoryList = loadMagicBgData(onlyLoadLocal);
        filterAndUpdateResourceTypes(context, categoryList);
        return categoryList;
    }

    private List<MagicBgCategoryInfo> loadMagicBgData(boolean onlyLoadLocal) {
        File serverJsonPath = PathHelper.getSourceServerTree(AssetsDirDataType.MAGIC_BG);
        // Examples: with onlyLoadLocal false and no server file, the local tree is used. With
        // onlyLoadLocal true, the local tree is used whether or not the server file exists.
        if (!serverJsonPath.exists() || onlyLoadLocal) {
            String assertPathJson = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.MAGIC_BG));
            return MagicBgDataParseUtil.getRemoteMagicBgCategories(assertPathJson);
        }
        String serverPathJson = FileHelper.readFileAsStr(serverJsonPath);
        return MagicBgDataParseUtil.getRemoteMagicBgCategories(serverPathJson);
    }

    @Override
    protected void onPostExecute(List<MagicBgCategoryInfo> categoryList) {
        if (listener != null) {
            listener.onComplete(categoryList);
        }
    }

    private void filterAndUpdateResourceTypes(Context context, List<MagicBgCategoryInfo> magicBgCategoryList) {
        // For a null or empty list, no flags are written, and onComplete still receives that value
        // unchanged.
        if (magicBgCategoryList != null && !magicBgCategoryList.isEmpty()) {
            List<MagicBgItemInfo> list = new ArrayList<>();
            for (int i = 0; i < magicBgCategoryList.size(); i++) {
                MagicBgCategoryInfo categoryInfo = magicBgCategoryList.get(i);
                // Items from all categories are gathered into one list before any flag is written.
                list.addAll(categoryInfo.getItemInfoList());
            }
            for (MagicBgItemInfo info : list) {
                // Keyed by guid, so if several items share a guid, the flag of the last one in
                // list order wins.
                ResourceTypeConfigHost.setIsResourceVip(context, info.getGuid(), info.isPro());
            }
        }
    }
}
