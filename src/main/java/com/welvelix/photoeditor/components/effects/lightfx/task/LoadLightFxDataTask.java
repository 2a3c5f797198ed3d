/*
 * Loads the light effect groups off the main thread and reports them to a listener. onPreExecute
 * calls onStart on the main thread. doInBackground reads and parses either the cached server tree
 * or the bundled local tree, then records each asset's pro flag in the resource type config.
 * onPostExecute hands the list to onComplete on the main thread. The listener must be set before
 * execute for onStart to be called.
 */
package com.welvelix.photoeditor.components.effects.lightfx.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;
import com.welvelix.photoeditor.components.effects.lightfx.utils.LightFxDataParseUtil;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadLightFxDataTask extends AsyncTask<Void, Void, List<LightFxGroupInfo>> {

    /**
     * When true, the cached server file is ignored even if it exists, and only the local offline
     * tree is read.
     */
    private final boolean onlyLoadLocal;
    private OnTaskListener listener;

    public LoadLightFxDataTask(boolean onlyLoadLocal) {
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
    protected List<LightFxGroupInfo> doInBackground(Void... voids) {
        Context context = AppContext.get();
        List<LightFxGroupInfo> lightFxGroupInfoList = loadLightFxData(onlyLoadLocal);
        filterAndUpdateResourceTypes(context, lightFxGroupInfoList);
        return lightFxGroupInfoList;
    }

    private List<LightFxGroupInfo> loadLightFxData(boolean onlyLoadLocal) {
        List<LightFxGroupInfo> lightFxGroupInfoList;
        // The server tree is used only when its file exists and onlyLoadLocal is false, and every
        // other case parses the local tree; for example, onlyLoadLocal true with a cached file
        // present still reads the local data.
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.LIGHT_FX);
        if (file.exists() && !onlyLoadLocal) {
            // 获取本地缓存数据
            lightFxGroupInfoList = LightFxDataParseUtil.parseNeonCategoriesData(
                    FileHelper.readFileAsStr(file));
        } else {
            // 获取本地离线数据
            File localData = PathHelper.getSourceLocalTree(AssetsDirDataType.LIGHT_FX);
            lightFxGroupInfoList = LightFxDataParseUtil.parseNeonCategoriesData(
                    FileHelper.readFileAsStr(localData));
        }
        return lightFxGroupInfoList;
    }

    @Override
    protected void onPostExecute(List<LightFxGroupInfo> panelItemInfos) {
        if (listener != null) {
            listener.onComplete(panelItemInfos);
        }
    }

    /**
     * 标识每个素材的vip信息
     */
    private void filterAndUpdateResourceTypes(Context context, List<LightFxGroupInfo> lightFxGroupInfoList) {
        // An empty result skips the flag update, but the list itself must be non-null here, and
        // each group's asset list must be non-null because addAll throws on null.
        if (lightFxGroupInfoList.isEmpty()) {
            return;
        }

        List<LightFxInfo> lightFxInfoList = new ArrayList<>();
        for (int i = 0; i < lightFxGroupInfoList.size(); i++) {
            LightFxGroupInfo lightFxGroupInfo = lightFxGroupInfoList.get(i);
            List<LightFxInfo> infoList = lightFxGroupInfo.getLightFxInfoList();
            lightFxInfoList.addAll(infoList);
        }

        // Flags are stored per asset id in the background before onPostExecute runs, so the
        // listener receives a list whose pro states are already recorded.
        for (LightFxInfo lightFxInfo : lightFxInfoList) {
            ResourceTypeConfigHost.setIsResourceVip(context,
                    lightFxInfo.getLightFxId(), lightFxInfo.isPro());
        }
    }

    public interface OnTaskListener {
        void onStart();

        void onComplete(List<LightFxGroupInfo> lightFxGroupInfoList);
    }
}
