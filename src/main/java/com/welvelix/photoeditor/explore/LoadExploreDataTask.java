/*
 * Loads explore items off the main thread and reports them to a listener. onPreExecute signals the
 * start. doInBackground reads the explore tree file, parses it with the caller's tag list and
 * records each item's pro flag by guid. onPostExecute then passes the tag list and the items back
 * together. The listener must be set before execute to receive onStart.
 */
package com.welvelix.photoeditor.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.List;

public class LoadExploreDataTask extends AsyncTask<Void, Void, Pair<List<TagData>, List<ExploreItemInfo>>> {

    private static final ThLog gDebug = ThLog.fromClass(LoadExploreDataTask.class);
    private OnTaskListener listener;
    private final List<TagData> exploreTagDataList;

    public LoadExploreDataTask(List<TagData> exploreTagDataList) {
        this.exploreTagDataList = exploreTagDataList;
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
    protected Pair<List<TagData>, List<ExploreItemInfo>> doInBackground(Void... voids) {
        Context context = AppContext.get();
        Pair<List<TagData>, List<ExploreItemInfo>> pair = loadExploreData();
        filterAndUpdateResourceTypes(context, pair.second);
        return pair;
    }

    private Pair<List<TagData>, List<ExploreItemInfo>> loadExploreData() {
        gDebug.d("exploreTagDataList: " + exploreTagDataList);
        // 如果下载过云端资源文件，就读取云端文件，如果找不到则读取本地的资源
        File serverTreeData = PathHelper.getSourceServerTree(AssetsDirDataType.EXPLORE);
        // A downloaded server file takes precedence, and the bundled local tree is read only when
        // no server file exists. A server file that parses to nothing does not fall back to the
        // local one.
        if (serverTreeData.exists()) {
            String filterTreeDataStr = FileHelper.readFileAsStr(serverTreeData);
            gDebug.d("serverTreeData: " + serverTreeData);
            List<ExploreItemInfo> exploreItems = ExploreJsonParser.parseExploreDataResources(filterTreeDataStr, exploreTagDataList);
            // The first element of the pair is the same tag list passed to the constructor,
            // returned unchanged.
            return new Pair<>(exploreTagDataList, exploreItems);
        } else {
            String localTreeDataStr = FileHelper.readFileAsStr(PathHelper.getSourceLocalTree(AssetsDirDataType.EXPLORE));
            List<ExploreItemInfo> exploreItems = ExploreJsonParser.parseExploreDataResources(localTreeDataStr, exploreTagDataList);
            return new Pair<>(exploreTagDataList, exploreItems);
        }
    }

    @Override
    protected void onPostExecute(Pair<List<TagData>, List<ExploreItemInfo>> listListPair) {
        if (listener != null) {
            listener.onComplete(listListPair);
        }
    }


    public interface OnTaskListener {
        void onStart();

        void onComplete(Pair<List<TagData>, List<ExploreItemInfo>> listListPair);
    }

    /**
     * Stores each item's isPro value under its guid through ResourceTypeConfigHost; a null or
     * empty list changes nothing.
     */
    private void filterAndUpdateResourceTypes (Context context, List<ExploreItemInfo> exploreItems) {
        if (exploreItems == null || exploreItems.isEmpty()) {
            return;
        }
        for (ExploreItemInfo exploreItem : exploreItems) {
            ResourceTypeConfigHost.setIsResourceVip(context, exploreItem.getGuid(), exploreItem.isPro());
        }
    }
}
