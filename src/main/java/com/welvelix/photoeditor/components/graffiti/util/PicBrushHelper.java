/*
 * Loads and saves the picture-brush catalog, which is stored as JSON in a file from PathHelper and
 * seeded from a bundled raw resource when that file is missing. parsePicBrushInfo reads a layout
 * where each group nests its own items. transformJsonToPicBrushInfo and getLocalCacheGraffitiInfo
 * read flat top-level groups and items lists, which is the format saveJsonToFile writes back. Both
 * parsers build items through parsePicBrushItemInfo, copy the top-level base_url into every item
 * and sort items by sort value, then by guid. One lazily created instance is shared, and the
 * helper keeps no per-instance state.
 */
package com.welvelix.photoeditor.components.graffiti.util;

import android.content.Context;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushGroupInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicBrushHelper {
    private static final ThLog gDebug = ThLog.fromClass(PicBrushHelper.class);

    private volatile static PicBrushHelper sInstance;

    /**
     * Double-checked locking on the volatile field builds the instance only once, even when
     * several threads race on the first call.
     */
    public static PicBrushHelper getInstance() {
        if (sInstance == null) {
            synchronized (FrameHelper.class) {
                if (sInstance == null) {
                    sInstance = new PicBrushHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when the file cannot be created from the raw resource or cannot be read.
     * Malformed JSON is rethrown as a RuntimeException instead of returning null.
     */
    public List<PicBrushGroupInfo> parsePicBrushInfo(Context context) {
        File targetFile = PathHelper.getGraffitiInfoJsonFile();
        // Copies the bundled raw JSON to the target file only when the file is missing, so an
        // existing file is never overwritten here.
        if (!targetFile.exists()
                && !JsonParseUtils.transformRawToFile(context, R.raw.graffiti_info, targetFile)) {
            gDebug.e("transformRawToFile error");
            return null;
        }
        if (!targetFile.exists()) {
            gDebug.d("targetFile is not exist");
            return null;
        }
        String jsonString = getJsonStringFromFile(targetFile);
        if (jsonString == null) {
            return null;
        }

        List<PicBrushGroupInfo> picBrushGroupInfoList = new ArrayList<>();
        try {
            gDebug.d("json length: " + jsonString.length());
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing base_url does not throw; whatever optString returns is copied onto every
            // group and item.
            String baseUrl = jsonObject.optString("base_url");

            JSONArray jsonArray = jsonObject.optJSONArray("groups");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // getJSONObject throws if an entry is not an object, which aborts the whole
                    // parse through the RuntimeException below.
                    picBrushGroupInfoList.add(parsePicBrushGroupFromJson(jsonArray.getJSONObject(i), baseUrl));
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return picBrushGroupInfoList;
    }

    private PicBrushGroupInfo parsePicBrushGroupFromJson(JSONObject jsonObject, String baseUrl) throws JSONException {
        PicBrushGroupInfo picBrushGroupInfo = new PicBrushGroupInfo();
        picBrushGroupInfo.setBaseUrl(baseUrl);
        picBrushGroupInfo.setGuid(jsonObject.optString("guid"));
        picBrushGroupInfo.setGroupName(jsonObject.optString("group_name"));

        // In this nested layout each group carries its own items array, and each item gets the
        // same base URL as its group.
        List<PicBrushItemInfo> picBrushItemInfoList =
                parsePicBrushItemInfoList(jsonObject.optJSONArray("items"), baseUrl);
        // 保证同组下的素材按顺序排列
        sortPicBrushItemsByOrder(picBrushItemInfoList);
        picBrushGroupInfo.setPicBrushItemInfoList(picBrushItemInfoList);

        return picBrushGroupInfo;
    }

    /**
     * A missing items array yields an empty list, while a non-object entry throws JSONException to
     * the caller.
     */
    private List<PicBrushItemInfo> parsePicBrushItemInfoList(JSONArray jsonArray, String baseUrl)
            throws JSONException {
        List<PicBrushItemInfo> result = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                PicBrushItemInfo itemInfo = parsePicBrushItemInfo(jsonArray.getJSONObject(i));
                itemInfo.setBaseUrl(baseUrl);
                result.add(itemInfo);
            }
        }
        return result;
    }

    /**
     * 按 sort 排序，sort 相同时按 guid 排序
     */
    private void sortPicBrushItemsByOrder(List<PicBrushItemInfo> items) {
        // Example: items (sort 2, guid "b"), (1, "z") and (2, "a") end up as (1, "z"), (2, "a"),
        // (2, "b"). A null guid compares as an empty string, so it sorts before others with the
        // same sort value.
        Collections.sort(
                items,
                Comparator
                        .comparingInt(PicBrushItemInfo::getSortOrder)
                        .thenComparing(item -> item.getGuid() != null ? item.getGuid() : ""));
    }

    /**
     * Parses the flat layout. Returns null for null or empty input and for malformed JSON, logging
     * the error instead of throwing.
     */
    public PicBrushInfo transformJsonToPicBrushInfo(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        PicBrushInfo picBrushInfo;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            List<PicBrushItemInfo> itemInfoList =
                    parsePicBrushItemInfoListFromJSONObject(jsonObject.optJSONArray("items"));
            String baseUrl = jsonObject.optString("base_url");
            // base_url is applied after parsing because parsePicBrushItemInfoListFromJSONObject
            // does not take it; the items are already sorted at this point.
            for (PicBrushItemInfo item : itemInfoList) {
                item.setBaseUrl(baseUrl);
            }

            // In this layout groups carry only a guid and a name, and items point to their group
            // only through group_guid.
            picBrushInfo = new PicBrushInfo(
                    baseUrl,
                    parsePicBrushGroupInfoListFromJSONObject(jsonObject.optJSONArray("groups")),
                    itemInfoList);

        } catch (JSONException e) {
            picBrushInfo = null;
            gDebug.e("transformJsonToPicBrushInfo: " + e.getMessage());
        }
        return picBrushInfo;
    }

    /**
     * Writes the flat layout that transformJsonToPicBrushInfo reads, and returns null on
     * JSONException. Progress, download state, thumbnail and per-item base URL are not stored, so
     * a reload resets each item to UN_DOWNLOAD.
     */
    private String transformInfoToString(PicBrushInfo picBrushInfo) {
        try {
            JSONObject picbrushJSONObject = new JSONObject();
            picbrushJSONObject.put("base_url", picBrushInfo.getBaseUrl());
            picbrushJSONObject.put("groups",
                    transformFrameGroupInfoListToJSONArray(picBrushInfo.getGroupInfoList()));
            picbrushJSONObject.put("items",
                    transformFrameItemInfoListToJSONArray(picBrushInfo.getItemInfoList()));
            return picbrushJSONObject.toString();
        } catch (JSONException e) {
            gDebug.e("transformInfoToString :" + e.getMessage());
            return null;
        }
    }

    /**
     * Prefers the local file; when the file is absent, the raw resource is parsed directly without
     * creating the file.
     */
    public PicBrushInfo getLocalCacheGraffitiInfo(Context context) {
        if (PathHelper.getGraffitiInfoJsonFile().exists()) {
            // 读取本地缓存文件
            return getPicBrushInfoFromFile(context);
        } else {
            // 读取 raw 资源文件
            return transformJsonToPicBrushInfo(JsonParseUtils.transformRawToString(context, R.raw.graffiti_info));
        }
    }

    /**
     * Moves the current file to a .bak sibling, writes the new JSON, then deletes the backup on
     * success or restores it on failure. A failed write therefore leaves the previous file in
     * place as long as the renames succeed. Returns false, before touching any file, when
     * serialization fails or the first rename fails.
     */
    private boolean saveJsonToFile(Context context, PicBrushInfo picBrushInfo) {
        String jsonString = transformInfoToString(picBrushInfo);
        if (jsonString == null || jsonString.isEmpty()) {
            return false;
        }

        // Set to 1 only after the write and flush finish; any IOException leaves it at 0 and takes
        // the restore path.
        int flagInt = 0;
        File targetFile = PathHelper.getGraffitiInfoJsonFile();
        File backupFile = new File(targetFile.getPath() + ".bak");
        if (targetFile.exists()) {
            boolean renameRst = targetFile.renameTo(backupFile);
            if (!renameRst) {
                gDebug.i("saveJsonToFile ===> rename to backUpFile: error");
                return false;
            }
        }
        try (BufferedWriter bufferedWriter =
                     new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)))) {
            bufferedWriter.write(jsonString);
            bufferedWriter.flush();
            flagInt = 1;
        } catch (IOException e) {
            gDebug.e("saveJsonToFile ===> " + e.getMessage());
        }
        if (flagInt != 0) {
            // A backup that cannot be deleted is only logged, and the save still counts as
            // successful.
            if (backupFile.exists()) {
                boolean deleteRst = backupFile.delete();
                if (!deleteRst) {
                    gDebug.i("saveJsonToFile ===> delete backUpFile: error");
                }
            }
            return true;
        }
        // 写入失败，删除目标文件（如果有）
        if (targetFile.exists()) {
            boolean deleteRst = targetFile.delete();
            if (!deleteRst) {
                gDebug.i("saveJsonToFile ===> delete targetFile: error");
            }
        }

        // 保存失败，需要重新把备份文件另存为 jsonFile
        if (backupFile.exists()) {
            boolean renameRst = backupFile.renameTo(targetFile);
            if (!renameRst) {
                gDebug.i("saveJsonToFile ===> rename to targetFile: error");
            }
        }
        return false;
    }


    private JSONArray transformFrameGroupInfoListToJSONArray(List<PicBrushGroupInfo> frameGroupInfo)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Null entries are skipped rather than written as JSON null.
        for (PicBrushGroupInfo item : frameGroupInfo) {
            if (item == null) {
                continue;
            }
            jsonArray.put(transformFrameGroupInfoToJSONObject(item));
        }
        return jsonArray;
    }

    private JSONObject transformFrameGroupInfoToJSONObject(PicBrushGroupInfo frameGroupInfo)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // json部分标签为 snake case
        jsonObject.put("guid", frameGroupInfo.getGuid());
        jsonObject.put("group_name", frameGroupInfo.getGroupName());
        return jsonObject;
    }


    private JSONArray transformFrameItemInfoListToJSONArray(List<PicBrushItemInfo> frameItemInfo)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (PicBrushItemInfo item : frameItemInfo) {
            if (item == null) {
                continue;
            }
            jsonArray.put(transformFrameItemInfoToJSONObject(item));
        }
        return jsonArray;
    }


    private JSONObject transformFrameItemInfoToJSONObject(PicBrushItemInfo frameItemInfo)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // json部分标签为 snake case
        jsonObject.put("guid", frameItemInfo.getGuid());
        jsonObject.put("group_guid", frameItemInfo.getGroupGuid());
        jsonObject.put("is_lock", frameItemInfo.getIsLock() != null && frameItemInfo.getIsLock());
        jsonObject.put("is_publish", frameItemInfo.isPublish());
        jsonObject.put("url_small_thumb", frameItemInfo.getUrlSmallThumb());
        jsonObject.put("zip_url", frameItemInfo.getZipUrl());
        // Stored under "sort", the same key parsePicBrushItemInfo reads, so the display order
        // survives a save and reload.
        jsonObject.put("sort", frameItemInfo.getSortOrder());
        jsonObject.put("is_hot", frameItemInfo.isHot());
        jsonObject.put("is_new", frameItemInfo.isNewItem());
        return jsonObject;
    }


    /**
     * Uses the same seeding and existence checks as parsePicBrushInfo, but a parse error comes
     * back as null from transformJsonToPicBrushInfo instead of throwing. An unreadable file passes
     * null there, which also yields null.
     */
    private PicBrushInfo getPicBrushInfoFromFile(Context context) {
        File targetFile = PathHelper.getGraffitiInfoJsonFile();
        if (!targetFile.exists()
                && !JsonParseUtils.transformRawToFile(context, R.raw.graffiti_info, targetFile)) {
            gDebug.e("transformRawToFile error");
            return null;
        }
        if (!targetFile.exists()) {
            gDebug.d("targetFile is not exist");
            return null;
        }
        return transformJsonToPicBrushInfo(getJsonStringFromFile(targetFile));
    }

    /**
     * Unlike parsePicBrushItemInfoList, this skips non-object entries instead of throwing, and it
     * returns the list already sorted.
     */
    private List<PicBrushItemInfo> parsePicBrushItemInfoListFromJSONObject(JSONArray jsonArray) {
        List<PicBrushItemInfo> result = new ArrayList<>();
        if (jsonArray == null) {
            return result;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                PicBrushItemInfo itemInfo = parsePicBrushItemInfo(jsonObject);
                result.add(itemInfo);
            }
        }
        // 进行排序
        sortPicBrushItemsByOrder(result);
        return result;
    }

    private List<PicBrushGroupInfo> parsePicBrushGroupInfoListFromJSONObject(JSONArray jsonArray) {
        List<PicBrushGroupInfo> result = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                PicBrushGroupInfo groupInfo = parsePicBrushGroupInfo(jsonObject);
                result.add(groupInfo);
            }
        }
        return result;
    }

    private PicBrushGroupInfo parsePicBrushGroupInfo(JSONObject jsonObject) {
        String guid = jsonObject.optString("guid");
        String groupName = jsonObject.optString("group_name");
        return new PicBrushGroupInfo(guid, groupName);
    }

    /**
     * Absent keys fall back to the opt defaults instead of throwing, so an empty object still
     * yields an item with sort 0 and every flag false. The constructor then marks the item
     * UN_DOWNLOAD with progress 0.
     */
    private PicBrushItemInfo parsePicBrushItemInfo(JSONObject jsonObject) {
        String guid = jsonObject.optString("guid");
        String groupGuid = jsonObject.optString("group_guid");
        boolean isLock = jsonObject.optBoolean("is_lock");
        boolean isPublish = jsonObject.optBoolean("is_publish");

        String urlSmallThumb = jsonObject.optString("url_small_thumb");
        String zipUrl = jsonObject.optString("zip_url");
        PicBrushItemInfo itemInfo = new PicBrushItemInfo(guid, groupGuid, isLock, isPublish
                , urlSmallThumb, zipUrl);
        itemInfo.setSortOrder(jsonObject.optInt("sort", 0));
        itemInfo.setHot(jsonObject.optBoolean("is_hot", false));
        itemInfo.setNewItem(jsonObject.optBoolean("is_new", false));
        return itemInfo;
    }

    /**
     * Lines are joined without separators because readLine strips line terminators, and bytes are
     * decoded with the platform default charset. Returns null on any IOException, including a
     * missing file.
     */
    private static String getJsonStringFromFile(File targetFile) {
        try (BufferedReader bufferedReader =
                     new BufferedReader(new InputStreamReader(new FileInputStream(targetFile)))) {
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            return stringBuilder.toString();
        } catch (IOException e) {
            gDebug.e("getJsonStringFromFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reports the outcome of a brush catalog request: onSuccess with the parsed info, or onFailure
     * with no details.
     */
    public interface RequestPicBrushCallback {
        void onSuccess(PicBrushInfo picBrushInfo);

        void onFailure();
    }
}
