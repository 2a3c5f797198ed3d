/*
 * Records, for each resource category, when each resource guid was unlocked. Entries are stored as
 * a JSON array of {guid, time} objects under the category key in the "source_unlock" preference
 * file. setDataList inserts or updates an entry, getDataList reads the array back as
 * ResourceUnlockInfo objects, and containMoreThanDays checks whether an unlock falls inside the
 * window from remote config. All state lives in the shared static ConfigProxy; the lazily created
 * singleton only gives access to it.
 */
package com.welvelix.photoeditor.main.business.source;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUnlockController {

    /**
     * Category keys passed as the source argument; each one names a separate JSON array in the
     * preference file.
     */
    public static final String KEY_SOURCE_LAYOUT = "layouts";
    public static final String KEY_SOURCE_BACKGROUND = "backgrounds";
    public static final String KEY_SOURCE_BACKGROUND_GRID = "backgrounds_grid";
    public static final String KEY_SOURCE_TEXT_WATERMARK = "text_watermark";
    public static final String KEY_SOURCE_STICKER = "stickers";
    public static final String KEY_SOURCE_FRAME = "frame";
    public static final String KEY_SOURCE_FILTER = "filters";
    public static final String KEY_SOURCE_POSTER = "posters";
    public static final String KEY_SOURCE_FONT = "fonts";

    private static final String CONFIG_FILE_NAME = "source_unlock";

    private static final String KEY_INFO_GUID = "guid";
    private static final String KEY_INFO_TIME = "time";
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile ResourceUnlockController gInstance = null;

    private ResourceUnlockController() {
    }

    public static ResourceUnlockController getInstance() {
        if (gInstance == null) {
            synchronized (ResourceUnlockController.class) {
                if (gInstance == null) {
                    gInstance = new ResourceUnlockController();
                }
            }
        }
        return gInstance;
    }

    public File getConfigFile(Context context) {
        return gConfigProxy.getConfigFile(context);
    }

    public List<ResourceUnlockInfo> getDataList(Context context, String source) {

        List<ResourceUnlockInfo> dataList = new ArrayList<>();

        // The default "[]" makes a missing key parse as an empty list instead of failing.
        String sourceListJsonStr = gConfigProxy.getValue(context, source, new JSONArray().toString());
        if (!TextUtils.isEmpty(sourceListJsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(sourceListJsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries that are not JSON objects are skipped instead of aborting the whole
                    // list.
                    if (!(jsonArray.get(i) instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // A missing guid becomes "NA", and a missing time becomes 0, which is the
                    // epoch.
                    String guid = jsonObject.optString(KEY_INFO_GUID, "NA");
                    long time = jsonObject.optLong(KEY_INFO_TIME, 0);

                    dataList.add(new ResourceUnlockInfo(guid,time));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return dataList;
    }

    public void setDataList(Context context, String source, String guid, long time) {
        if (context == null) {
            return;
        }

        String dataListJsonStr = gConfigProxy.getValue(context, source, new JSONArray().toString());
        if (TextUtils.isEmpty(dataListJsonStr)) {
            gConfigProxy.setValue(context, source, new JSONArray().toString());
        }

        try {

            JSONArray newDataList = new JSONArray(dataListJsonStr);

            boolean alreadyExist = false;
            for (int i = 0; i < newDataList.length(); i++) {
                if (!(newDataList.get(i) instanceof JSONObject)) {
                    continue;
                }
                JSONObject dataItem = (JSONObject) newDataList.get(i);
                String itemGuid = dataItem.optString(KEY_INFO_GUID, "NA");

                // Matching ignores case, and every matching entry has its time overwritten, so
                // duplicates already in the array all get the new time.
                if (itemGuid.equalsIgnoreCase(guid)) {
                    dataItem.put(KEY_INFO_TIME, time);

                    alreadyExist = true;
                }
            }

            // A guid not seen before is appended as a new {guid, time} object.
            if (!alreadyExist) {
                JSONObject dataItem = new JSONObject();
                dataItem.put(KEY_INFO_GUID, guid);
                dataItem.put(KEY_INFO_TIME, time);
                newDataList.put(dataItem);
            }

            // The whole array is serialized and written back under the category key, replacing the
            // previous value.
            gConfigProxy.setValue(context, source, newDataList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when any stored entry with exactly this guid (case-sensitive) was unlocked less
     * than getUnlockResourceTime milliseconds ago. Example: an entry unlocked 3,600,000 ms ago
     * with a window of 86,400,000 returns true. guid must not be null once the list has entries.
     */
    public boolean containMoreThanDays(Context context, String source, String guid) {
        List<ResourceUnlockInfo> sourceUnlockInfoList = getDataList(context, source);

        long defaultTime = MainRemoteConfigHelper.getUnlockResourceTime();

        boolean isUnlock = false;
        for (ResourceUnlockInfo sourceUnlockInfo : sourceUnlockInfoList) {
            if (guid.equals(sourceUnlockInfo.getGuid())) {
                long unlockTime = sourceUnlockInfo.getUnlockTime();
                long interval = System.currentTimeMillis() - unlockTime;
                if (interval < defaultTime) {
                    isUnlock = true;
                }
            }
        }
        return isUnlock;
    }
}
