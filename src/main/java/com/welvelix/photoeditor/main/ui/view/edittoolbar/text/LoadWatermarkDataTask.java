/*
 * Background task that builds, for each WatermarkType, a list of TextWatermarkData. For each type
 * it prefers the server tree file on disk and marks items whose guid appears in the download
 * record as downloaded; without that file it parses a bundled asset JSON. Either way it records
 * each item's locked flag as its VIP status before putting the list in the map. The listener gets
 * onStart on the main thread before the work and onComplete with the map afterwards, so it must be
 * set before execute for onStart to fire.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadWatermarkDataTask extends AsyncTask<Void, Void, Map<WatermarkType, List<TextWatermarkData>>> {

    public void setListener(OnTaskListener onTaskListener) {
        this.listener = onTaskListener;
    }


    public interface OnTaskListener {
        void onStart();

        void onComplete(Map<WatermarkType, List<TextWatermarkData>> watermarkDataMap);
    }

    private OnTaskListener listener;

    private final Context mContext;

    /**
     * Indices match the switch in doInBackground; entry 0 also serves any type without its own
     * case.
     */
    private static final String[] WATER_MARK_ASSET_FILENAME = {
            "watermark/basic_tree.json",
            "watermark/bubble_tree.json",
            "watermark/festival_tree.json",
            "watermark/social_tree.json",
            "watermark/time_tree.json",
    };

    public LoadWatermarkDataTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Map<WatermarkType, List<TextWatermarkData>> doInBackground(Void... voids) {
        String jsonStr;
        List<TextWatermarkData> dataItemList;

        Map<WatermarkType, List<TextWatermarkData>> watermarkDataMap = new HashMap<>();
        for (WatermarkType watermarkType : WatermarkType.values()) {
            // The tree file name is taken from the lowercase enum name, so the constants and the
            // file names on disk must agree.
            File treeFile = PathHelper.getSourceServerTree(AssetsDirDataType.WATERMARK, watermarkType.name().toLowerCase());
            if (treeFile.exists()) {
                jsonStr = FileHelper.readFileAsStr(treeFile);
                dataItemList = DataHelper.parseWatermarkDataItemList(jsonStr, false);
                // Only the keys are used, as the set of downloaded guids; the Long values are
                // ignored here.
                Map<String, Long> watermarkDirs = SourceDownloadConfigHost.getWatermarkDownloadInfo();
                for (TextWatermarkData sourceItem : dataItemList) {
                    // Items with no guid keep the download state the parser gave them.
                    if (sourceItem == null || TextUtils.isEmpty(sourceItem.getGuid())) {
                        continue;
                    }
                    if (watermarkDirs.containsKey(sourceItem.getGuid())) {
                        sourceItem.setDownloadState(DownloadState.DOWNLOADED);
                    }
                }
            } else {
                // The default branch is written first but still only matches types without a case
                // of their own.
                switch (watermarkType) {

                    default:
                        jsonStr = getJsonFromAssets(mContext, WATER_MARK_ASSET_FILENAME[0]);
                        break;
                    case BUBBLE:
                        jsonStr = getJsonFromAssets(mContext, WATER_MARK_ASSET_FILENAME[1]);
                        break;
                    case FESTIVAL:
                        jsonStr = getJsonFromAssets(mContext, WATER_MARK_ASSET_FILENAME[2]);
                        break;
                    case SOCIAL:
                        jsonStr = getJsonFromAssets(mContext, WATER_MARK_ASSET_FILENAME[3]);
                        break;
                    case TIME:
                        jsonStr = getJsonFromAssets(mContext, WATER_MARK_ASSET_FILENAME[4]);
                        break;
                }
                dataItemList = DataHelper.parseWatermarkDataItemList(jsonStr, false);
            }
            // Runs for lists from both sources, so bundled items are registered as VIP or not just
            // as downloaded ones are.
            for (TextWatermarkData sourceItem : dataItemList) {
                ResourceTypeConfigHost.setIsResourceVip(mContext, sourceItem.getGuid(), sourceItem.isLocked());
            }
            // A HashMap keyed by type, so iterating it does not follow the enum order.
            watermarkDataMap.put(watermarkType, dataItemList);
        }
        return watermarkDataMap;
    }

    @Override
    protected void onPostExecute(Map<WatermarkType, List<TextWatermarkData>> watermarkDataMap) {
        if (listener != null) {
            listener.onComplete(watermarkDataMap);
        }
    }

    /**
     * Lines are joined without separators; if opening or reading fails, the trace is printed and
     * whatever was read so far is returned, which is an empty string when the asset cannot be
     * opened.
     */
    private static String getJsonFromAssets(Context context, String jsonFilePath) {

        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(jsonFilePath)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
