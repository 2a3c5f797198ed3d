/*
 * Process-wide singleton that loads the frame catalog from a same-day JSON cache file, a bundled
 * raw resource or the network. It converts JSON to FrameInfo and back, so a fetched catalog can be
 * written back to the cache. It also reads a downloaded frame's unpacked config.json into
 * FramePictureInfo, removes broken downloads, and picks a category color from tag data. Shared
 * mutable state (the selected FrameItemInfo, a lazily loaded tag list, and listeners keyed by
 * LifecycleOwner) is updated by the dispatch methods, which prune destroyed owners before
 * notifying. releaseResources resets all of this state.
 */
package com.welvelix.photoeditor.components.frame;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureItemInfo;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrameHelper {

    private static final ThLog gDebug = ThLog.fromClass(FrameHelper.class);

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile FrameHelper sInstance;

    /**
     * Fallback used by getCategoryColor when the tags give no color.
     */
    private static final String DEFAULT_CATEGORY_COLOR = "#E5E7E6";

    /**
     * Holds one listener per owner. Owners that reach DESTROYED are pruned whenever listeners are
     * added, removed or dispatched to.
     */
    private final Map<LifecycleOwner, OnFrameModeListener> mListenerMap = new HashMap<>();

    /**
     * 标签数据
     */
    private final List<TagData> mTagDataList = new ArrayList<>();

    /**
     * The frame last passed to dispatchUpdateSelectedFrame. dispatchClearCurrentFrameEvent and
     * releaseResources reset it to null.
     */
    private FrameItemInfo mSelectedFrameItemInfo = null;
    
    private FrameHelper() {

    }

    /**
     * The unlocked check skips synchronization once the instance exists. The second check inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static FrameHelper getInstance() {
        if (sInstance == null) {
            synchronized (FrameHelper.class) {
                if (sInstance == null) {
                    sInstance = new FrameHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 请求所有框架数据
     * @param context            Context
     * @param requestFrameCallback 请求网络结果的回调
     */
    public Call requestAllFrames(Context context, RequestFrameCallback requestFrameCallback) {
        File frameJsonTargetFile = PathHelper.getFrameInfoJsonFile();
        // Both dates are formatted by TimeUtils.getDataFromLong, so the cache counts as fresh only
        // when its modification time formats the same as now. A missing file gives "0", which
        // never matches and forces a request.
        String frameJsonLastUpdateData = frameJsonTargetFile.exists()
                ? TimeUtils.getDataFromLong(frameJsonTargetFile.lastModified()) : "0";

        // 比对后判断下最新的数据是否是今天，不是今天的话，就将我们的框架数据进行重新请求更新
        if (TimeUtils.getDataFromLong(System.currentTimeMillis())
                .equals(frameJsonLastUpdateData)) {
            // A fresh, parseable cache is reported synchronously and the method returns null
            // instead of a Call, so callers must allow a null Call.
            FrameInfo localFrameInfo = getFrameInfoFromFile(context);
            if (localFrameInfo != null) {
                requestFrameCallback.onSuccess(localFrameInfo);
                return null;
            }
        }

        // Reached when the cache is stale or missing, or when a same-day file fails to parse. The
        // result arrives later through the callback.
        return EditRequestCenter.getInstance().requestFrames(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                gDebug.e("requestFilters error: " + e.getMessage());
                requestFrameCallback.onFailure();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // 服务器响应码，统一正确码是200
                if (response.code() != 200) {
                    // The body is never read on this path, so the response is closed here to
                    // release it.
                    response.close();
                    requestFrameCallback.onFailure();
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    requestFrameCallback.onFailure();
                    return;
                }
                try {
                    // body.string() reads the whole body and closes it, so no separate close is
                    // needed on this path.
                    String jsonStr = body.string();
                    // Parsing, saving the cache and invoking the callback all happen inside
                    // updateLocalFilterFile.
                    updateLocalFilterFile(jsonStr, requestFrameCallback, context);
                } catch (IOException e) {
                    gDebug.e("requestFilters error: " + e.getMessage());
                    requestFrameCallback.onFailure();
                }
            }
        });
    }

    /**
     * 获取FrameInfo本地缓存
     * @param context Context
     * @return 处理过的FrameInfo
     */
    public FrameInfo getLocalCacheFrameInfo(Context context) {
        // Unlike requestAllFrames, this ignores the cache's age: any existing cache file is used
        // in preference to the bundled resource.
        if (PathHelper.getFrameInfoJsonFile().exists()) {    // 判断本地是否有缓存
            return getFrameInfoFromFile(context);
        } else {    // 本地没有缓存，则使用raw中的json
            // With no cache file, the bundled resource is parsed directly and is not written to
            // the cache.
            String rawJson = JsonParseUtils.transformRawToString(context, R.raw.frame_info);
            return transformJsonToFrameInfo(rawJson);
        }
    }

    /**
     * 获取选中的当前框架的优先级
     *   四角上的关键帧优先级：左上 -> 右上 -> 右下 -> 左下
     * @param info 某一条{@link FramePictureItemInfo}信息
     * @return 优先级大小
     */
    public int getFrameItemPriority(FramePictureItemInfo info) {
        // Maps a corner to its rank, for example "bottom_right" gives 2. Unknown positions fall to
        // 0, the same as "top_left". A null position would throw NullPointerException in the
        // string switch.
        switch (info.getPosition()) {
            case "top_left":
                return 0;
            case "top_right":
                return 1;
            case "bottom_right":
                return 2;
            case "bottom_left":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 将json字符串转化成{@link FrameInfo}
     *
     * @param jsonStr json字符串
     * @return 若字符串合法，则返回解析后的{@link FrameInfo}，否则返回null
     */
    public FrameInfo transformJsonToFrameInfo(String jsonStr) {

        // Null or empty input returns null without logging. Callers such as updateLocalFilterFile
        // treat that null as a failure.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(jsonStr);
            // Items are parsed before the result is built so each can be given the top-level
            // base_url. A missing "items" or "groups" array yields an empty list, not an error.
            List<FrameItemInfo> itemInfoList =
                    parseFrameItemInfoListFromJSONObject(dataJsonObject.optJSONArray("items"));
            String baseUrl = dataJsonObject.optString("base_url");
            for (FrameItemInfo itemInfo : itemInfoList) {
                itemInfo.setBaseUrl(baseUrl);
            }
            return new FrameInfo(
                    baseUrl,
                    parseFrameGroupInfoListFromJSONObject(dataJsonObject.optJSONArray("groups")),
                    itemInfoList);
        } catch (JSONException e) {
            // Only malformed JSON at the top level reaches here. Array entries that are not
            // objects are silently dropped by the list parsers.
            gDebug.e("transformJsonToFrameInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取{@link FramePictureInfo}，该数据存在解压后目录的config.json中
     * @param context Context
     * @param infoCache 从本地缓存中获取的
     * @return 返回解析的数据
     */
    @Nullable
    public FramePictureInfo getFramePictureInfoFromLocal(
            Context context,
            FrameItemInfo infoCache
    ) {
        // The unpacked folder for the guid must exist before its config.json, which describes the
        // frame's pictures, can be read.
        File frameZipFile = PathHelper.getFrameUnzipFile(infoCache.getGuid());
        if (!frameZipFile.exists()) {
            gDebug.d("zipFile not exists");
            return null;
        }
        // A folder without config.json is treated as a broken download.
        File frameConfigFile = new File(frameZipFile, "config.json");
        if (!frameConfigFile.exists()) {
            gDebug.d("config.json not exists");

            // 若文件不存在，就将自动删除本地缓存中的图片文件，避免下次错误
            deleteErrorZipFile(context, infoCache.getGuid());
            // Returning null after the cleanup means the caller sees the same result as for a
            // frame never downloaded.
            return null;
        }

        // An unreadable file yields a null string, which parseFramePictureInfoFromJson turns into
        // a null result.
        String jsonString = getJsonStringFromFile(frameConfigFile);
        return parseFramePictureInfoFromJson(jsonString);
    }

    /**
     * 删除缓存图片，方法：先删除zip文件，再删除解压过的文件
     * @param context Android上下文
     * @param currentGuid 当前列表项使用的guid
     */
    public void deleteErrorZipFile(Context context, String currentGuid) {
        // Each deletion runs on its own. A failed zip delete is only logged, and deleting the
        // unpacked folder is still attempted. Nothing is reported to the caller.
        File zipFile = PathHelper.getFrameZipFile(currentGuid);
        if (zipFile.exists()) {
            boolean delete = zipFile.delete();
            if (!delete) {
                gDebug.e("delete zip file error");
            }
        }
        File unzipFile = PathHelper.getFrameUnzipFile(currentGuid);
        if (unzipFile.exists()) {
            boolean delete = deleteRecursively(unzipFile);
            if (!delete) {
                gDebug.e("delete unzip file error");
            }
        }
    }

    /**
     * Works depth-first, because File.delete fails on a non-empty directory. Only the final
     * delete's result is returned, so a failed child shows up as the folder itself failing to
     * delete.
     */
    private static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file, so the file is treated as a leaf and deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * 获取当前分类的颜色
     * @param context 上下文
     * @param tags TAG列表
     * @return 返回当前的分类对应的颜色
     */
    public int getCategoryColor(Context context, @NonNull List<String> tags) {
        gDebug.d("getCategoryColor enter");
        // The tag list is loaded on the first call and reused until releaseResources clears it. If
        // EditUtils returns an empty list, it is fetched again on every call.
        if (mTagDataList.isEmpty()) {
            mTagDataList.addAll(EditUtils.getTagDataList());
        }
        // The tags are matched within the "frame" category. A result of -1 means no color was
        // found, and DEFAULT_CATEGORY_COLOR is used instead.
        int colorAccent = EditUtils.getTagColor(mTagDataList, tags, "frame");
        if (colorAccent == -1) {
            colorAccent = Color.parseColor(DEFAULT_CATEGORY_COLOR);
        }
        return colorAccent;
    }

    /**
     * 添加监听Frame变化的监听器
     *
     * @param lifecycleOwner OnFrameModeListener绑定的生命周期对象
     * @param listener       监听器对象
     */
    public void addOnFrameModeListener(
            LifecycleOwner lifecycleOwner,
            OnFrameModeListener listener
    ) {
        // Pruning first keeps the map from growing with owners that are already destroyed.
        removeInvalidOnFrameModeListener();
        // A destroyed owner is refused, since it will not be removed by any later lifecycle
        // change. put replaces an earlier listener registered for the same owner.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        mListenerMap.put(lifecycleOwner, listener);
    }

    /**
     * 移除监听Frame变化的监听器
     *
     * @param lifecycleOwner OnFrameModeListener绑定的生命周期对象
     */
    public void removeOnFrameModeListener(LifecycleOwner lifecycleOwner) {
        // Removing an owner that is not registered has no effect beyond the pruning.
        removeInvalidOnFrameModeListener();
        mListenerMap.remove(lifecycleOwner);
    }

    /**
     * 分发Frame变化的事件
     *
     * @param selectedFrameItemInfo 设置的frameInfo对象
     * @param framePositionIndex 绘制的图片显示的索引值
     */
    public void dispatchUpdateSelectedFrame(
            FrameItemInfo selectedFrameItemInfo,
            int framePositionIndex
    ) {
        // The selection is stored before notifying, so a listener that calls
        // getSelectedFrameItemInfo during its callback sees the new frame.
        mSelectedFrameItemInfo = selectedFrameItemInfo;
        removeInvalidOnFrameModeListener();
        // Listeners are called in HashMap iteration order, which is not defined, so they must not
        // depend on each other's order.
        for (OnFrameModeListener listener : mListenerMap.values()) {
            if (listener == null) {
                break;
            }
            listener.onUpdateSelectedFrame(selectedFrameItemInfo, framePositionIndex);
        }
    }

    /**
     * 清除当前Frame图片
     */
    public void dispatchClearCurrentFrameEvent() {
        // mSelectedFrameItemInfo is reset only after the loop, so listeners called during it can
        // still read the frame being cleared.
        removeInvalidOnFrameModeListener();
        for (OnFrameModeListener listener : mListenerMap.values()) {
            if (listener == null) {
                return;
            }
            listener.onClearCurrentFrame();
        }
        mSelectedFrameItemInfo = null;
    }

    public FrameItemInfo getSelectedFrameItemInfo() {
        return mSelectedFrameItemInfo;
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // Clearing the tag list makes the next getCategoryColor call load it again.
        mTagDataList.clear();
        mListenerMap.clear();
        mSelectedFrameItemInfo = null;
    }

    /**
     * 移除非法的监听器
     */
    private void removeInvalidOnFrameModeListener() {
        // Fast path: with no listeners there is nothing to prune.
        if (mListenerMap.size() == 0) {
            return;
        }
        // A new map is built and swapped in, rather than removing entries while iterating
        // entrySet, which would throw ConcurrentModificationException on a HashMap.
        Map<LifecycleOwner, OnFrameModeListener> validMap = new HashMap<>();
        for (Map.Entry<LifecycleOwner, OnFrameModeListener> entry : mListenerMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            // Only DESTROYED owners are dropped. Owners still in INITIALIZED or CREATED are kept.
            if (entry.getKey().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                continue;
            }
            validMap.put(entry.getKey(), entry.getValue());
        }
        mListenerMap.clear();
        mListenerMap.putAll(validMap);
    }

    /**
     * 获取FRAME缓存数据
     * @param context 上下文
     * @return 返回本地缓存，有就返回对应数据，没有就将raw中的数据保存到本地后再解析返回
     */
    private FrameInfo getFrameInfoFromFile(Context context) {
        File framesJsonFile = PathHelper.getFrameInfoJsonFile();

        // framesJsonFile不存在，将raw包中的内容保存到该文件下
        if (!framesJsonFile.exists()) {
            gDebug.d("targetFile not exist");
            // Seeds the cache file from the bundled resource, so the rest of the method always
            // reads from the file.
            boolean transform =
                    JsonParseUtils.transformRawToFile(context, R.raw.frame_info, framesJsonFile);
            if (!transform) {
                gDebug.e("transformRawToFile error");
                return null;
            }
        }
        // Covers a copy that reports success but leaves no file behind.
        if (!framesJsonFile.exists()) {
            gDebug.d("targetFile is not exist");
            return null;
        }
        String jsonString = getJsonStringFromFile(framesJsonFile);

        // A null string from a failed read makes transformJsonToFrameInfo return null.
        return transformJsonToFrameInfo(jsonString);
    }

    /**
     * 更新framesJson文件
     * @param jsonStr 服务器请求回来的json字符串
     * @param requestFrameCallback 请求网络的回调接口
     * @param context Context
     */
    private void updateLocalFilterFile(
            String jsonStr,
            RequestFrameCallback requestFrameCallback,
            Context context
    ) {
        // json无效，更新失败
        if (jsonStr == null || jsonStr.isEmpty()) {
            requestFrameCallback.onFailure();
            return;
        }

        // Parsing before saving means malformed server JSON never replaces the existing cache.
        FrameInfo result = transformJsonToFrameInfo(jsonStr);
        if (result == null) {
            requestFrameCallback.onFailure();
            return;
        }
        // The re-serialized FrameInfo is saved, not the raw response, so keys the parser does not
        // read are dropped. onSuccess is called only after the file has been written.
        if (saveJsonToFile(context, result)) {
            requestFrameCallback.onSuccess(result);
        } else {
            requestFrameCallback.onFailure();
        }
    }

    /**
     * 根据文件类，获取文件内的json字符串
     * @param file 指定文件
     * @return 返回该文件内的字符串
     */
    private static String getJsonStringFromFile(File file) {
        StringBuilder result = new StringBuilder();
        try {
            try (BufferedReader br =
                         new BufferedReader(new InputStreamReader(new FileInputStream(file)))
            ) {
                String lineTxt = null;
                // readLine strips line terminators and lines are joined without them, so
                // "{\n\"a\":1\n}" becomes "{\"a\":1}". The JSON stays valid because raw line
                // breaks cannot appear inside JSON strings.
                while ((lineTxt = br.readLine()) != null) {
                    result.append(lineTxt);
                }
            }
        } catch (IOException e) {
            gDebug.e("getJsonStringFromFile: " + e.getMessage());
            // Any read error gives null rather than partial content.
            return null;
        }
        return result.toString();
    }

    /**
     * RequestFrameCallback's listener for processing network requests
     */
    public interface RequestFrameCallback {
        /**
         * This callback will be called if the request ends with failure
         */
        void onFailure();

        /**
         * This callback will be called, if the request ends with success
         *
         * @param frameInfo The final {@link FrameInfo} will be obtained
         *                     after parsing the obtained data
         */
        void onSuccess(final FrameInfo frameInfo);
    }

    /**
     * 当选择框架模式或者保持的时候，都会执行指定的回调事件
     */
    public interface OnFrameModeListener {

        /**
         * 设置选中的框架
         *
         * @param selectedFrameItemInfo 设置的frameInfo对象
         * @param framePositionIndex    绘制的图片显示的索引值
         */
        void onUpdateSelectedFrame(final FrameItemInfo selectedFrameItemInfo,
                                   final int framePositionIndex);

        /**
         * 清除当前进行Frame变化的图片
         */
        void onClearCurrentFrame();
    }

    /**
     * 解析服务器返回数据的FrameGroupInfo
     *
     * @param jsonArray 包含多个组的对象数组
     * @return 返回处理后的对象集合
     */
    private List<FrameGroupInfo> parseFrameGroupInfoListFromJSONObject(JSONArray jsonArray) {
        List<FrameGroupInfo> groupInfoList = new ArrayList<>();
        // A missing array gives an empty list. Entries that are not objects get null from
        // optJSONObject and are skipped.
        if (jsonArray == null) {
            return groupInfoList;
        }
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            FrameGroupInfo groupInfo =
                    parseFrameGroupInfoFromJSONObject(jsonArray.optJSONObject(i));
            if (groupInfo != null) {
                groupInfoList.add(groupInfo);
            }
        }
        return groupInfoList;
    }

    /**
     * 解析服务器返回数据的FrameItemInfo
     *
     * @param jsonArray 框架数据
     * @return 返回处理后的对象
     */
    private List<FrameItemInfo> parseFrameItemInfoListFromJSONObject(JSONArray jsonArray) {
        List<FrameItemInfo> itemInfoList = new ArrayList<>();
        // Applies the same rule as for groups: missing array means empty list, and non-object
        // entries are dropped.
        if (jsonArray == null) {
            return itemInfoList;
        }
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            FrameItemInfo itemInfo =
                    parseFrameItemInfoFromJSONObject(jsonArray.optJSONObject(i));
            if (itemInfo != null) {
                itemInfoList.add(itemInfo);
            }
        }
        return itemInfoList;
    }

    /**
     * 解析服务器返回数据的FrameGroupInfo的单项数据
     *
     * @param jsonObject 框架分组数据
     * @return 返回处理后的对象
     */
    private FrameGroupInfo parseFrameGroupInfoFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String guid = jsonObject.optString("guid");
        String name = jsonObject.optString("group_name");
        String thumbUrl = jsonObject.optString("group_thumb_url");
        return new FrameGroupInfo(guid, name, thumbUrl);
    }

    /**
     * 解析服务器返回数据的FrameItemInfo的单项数据
     *
     * @param jsonObject 框架数据
     * @return 返回处理后的对象
     */
    private FrameItemInfo parseFrameItemInfoFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String guid = jsonObject.optString("guid");
        String groupGuid = jsonObject.optString("group_guid");
        String thumbUrl = jsonObject.optString("thumb_url");
        String zipUrl = jsonObject.optString("zip_url");
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        boolean isLock = jsonObject.optBoolean("is_lock");
        boolean isPublish = jsonObject.optBoolean("is_publish");
        // The tag list is never null: it stays empty when "tags" is missing, and each entry is
        // read with optString.
        List<String> tagList = new ArrayList<>();
        JSONArray tags = jsonObject.optJSONArray("tags");
        if (tags != null) {
            for (int tagIndex = 0, size = tags.length(); tagIndex < size; tagIndex++) {
                tagList.add(tags.optString(tagIndex));
            }
        }
        return new FrameItemInfo(guid, groupGuid, thumbUrl, zipUrl, isLock, isPublish, tagList);
    }

    /**
     * 解析{@link FramePictureInfo}
     * @param json 从config.json中读取的文本信息
     * @return 处理后的{@link FramePictureInfo}，包括了四个关键帧
     */
    private FramePictureInfo parseFramePictureInfoFromJson(String json) {
        // Also catches the null produced when config.json could not be read.
        if (json == null || json.isEmpty()) {
            gDebug.d("json == null || json.isEmpty()");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Items keep their order from the file. getFrameItemPriority can be used to rank them
            // by corner.
            return new FramePictureInfo(
                    parseFramePictureItemInfoListFromJSONArray(jsonObject.optJSONArray("items")));
        } catch (JSONException e) {
            gDebug.e("parseFramePictureInfoFromJson :" + e.getMessage());
            return null;
        }
    }

    /**
     * 解析{@link FramePictureItemInfo}的数组
     * @param items json中items数组
     * @return 处理后的{@link FramePictureItemInfo}集合
     */
    private List<FramePictureItemInfo> parseFramePictureItemInfoListFromJSONArray(JSONArray items) {
        List<FramePictureItemInfo> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (int i = 0, size = items.length(); i < size; i++) {
            FramePictureItemInfo info =
                    parseFramePictureItemInfoFromJSONObject(items.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 解析{@link FramePictureItemInfo}的单项内容
     * @param jsonObject 单项的json内容
     * @return 处理后的{@link FramePictureItemInfo}
     */
    private FramePictureItemInfo parseFramePictureItemInfoFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String position = jsonObject.optString("position");
        String path = jsonObject.optString("path");
        // optDouble returns NaN when the key is missing or not numeric, so any of the three ratios
        // can be NaN.
        float widthRatio = (float) jsonObject.optDouble("width_ratio");
        float heightRatio = (float) jsonObject.optDouble("height_ratio");
        float whRatio = (float) jsonObject.optDouble("w_h_ratio");
        return new FramePictureItemInfo(position, path, widthRatio, heightRatio, whRatio);
    }

    /**
     * 保存{@link FrameInfo}信息到本地
     *
     * @param context       上下文
     * @param frameInfoList 从服务器请求回来的{@link FrameInfo}信息
     * @return 存储成功返回true，存储失败返回false
     */
    private boolean saveJsonToFile(Context context, FrameInfo frameInfoList) {
        // If serialization fails, the method returns false before touching any file, leaving the
        // current cache as it is.
        String result = transformInfoToString(frameInfoList);
        if (result == null || result.isEmpty()) {
            return false;
        }
        File targetFile = PathHelper.getFrameInfoJsonFile();
        File backUpFile = PathHelper.getFrameInfoJsonBackupFile();
        boolean renameSuccess;
        // The current cache is moved aside first so it can be restored if the write fails. If this
        // rename fails, nothing is written.
        if (targetFile.exists()) {
            renameSuccess = targetFile.renameTo(backUpFile);
            if (!renameSuccess) {
                gDebug.i("saveJsonToFile ===> rename to backUpFile: error");
                return false;
            }
        }

        // 写入rom文件中失败与否的标识位
        boolean resultState = false;
        // FileOutputStream creates or truncates the target file. try-with-resources closes the
        // writer even when write throws.
        try (BufferedWriter bw = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(targetFile)))) {
            bw.write(result);
            bw.flush();
            // Set only after both write and flush succeed.
            resultState = true;
        } catch (IOException e) {
            gDebug.e("saveJsonToFile ===> " + e.getMessage());
        }

        if (resultState) {
            // 保存成功，若备份文件存在，则将删除备份文件
            if (backUpFile.exists()) {
                // A leftover backup is only logged. The next save's rename onto the backup name
                // may then fail and abort that save.
                boolean deleteSuccess = backUpFile.delete();
                if (!deleteSuccess) {
                    gDebug.i("saveJsonToFile ===> delete backUpFile: error");
                }
            }
            return true;
        } else {
            // 保存失败，若目标文件存在，则将删除目标文件，并将备份文件恢复原名称
            if (targetFile.exists()) {
                // The partly written file is removed so a truncated cache is not read later. The
                // backup is then renamed back.
                boolean deleteSuccess = targetFile.delete();
                if (!deleteSuccess) {
                    gDebug.i("saveJsonToFile ===> delete targetFile: error");
                }
            }
            // 若备份文件存在，恢复之前保存的名称
            if (backUpFile.exists()) {
                renameSuccess = backUpFile.renameTo(targetFile);
                if (!renameSuccess) {
                    gDebug.i("saveJsonToFile ===> rename to targetFile: error");
                }
            }
            return false;
        }
    }

    /**
     * 将{@link FrameInfo}信息转成String串
     * @param frameInfo 待转换的{@link FrameInfo}信息
     * @return 转换后的字符串
     */
    private String transformInfoToString(FrameInfo frameInfo) {
        try {
            JSONObject object = new JSONObject();
            // The keys mirror those read by transformJsonToFrameInfo, so the saved file parses
            // back into the same structure. base_url is written once, and parsing copies it onto
            // each item again.
            object.put("base_url", frameInfo.getBaseUrl());
            object.put("groups",
                    transformFrameGroupInfoListToJSONArray(frameInfo.getGroupInfoList()));
            object.put("items",
                    transformFrameItemInfoListToJSONArray(frameInfo.getItemInfoList()));
            return object.toString();
        } catch (JSONException e) {
            gDebug.e("transformInfoToString :" + e.getMessage());
            return null;
        }
    }

    /**
     * 将{@link FrameGroupInfo}信息转成String串的数组部分
     * @param groupList 待转换的{@link List<FrameGroupInfo>}信息
     * @return 拼接后的数组，没数据时为空数组
     */
    private JSONArray transformFrameGroupInfoListToJSONArray(List<FrameGroupInfo> groupList)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Null entries are skipped. A null list itself would throw NullPointerException in the
        // for-each.
        for (FrameGroupInfo groupInfo : groupList) {
            if (groupInfo == null) {
                continue;
            }
            jsonArray.put(transformFrameGroupInfoToJSONObject(groupInfo));
        }
        return jsonArray;
    }

    /**
     * 将{@link FrameGroupInfo}中的单项进行拼接处理
     * @param groupInfo 单项的{@link FrameGroupInfo}信息
     * @return 拼接过的json信息
     */
    private JSONObject transformFrameGroupInfoToJSONObject(FrameGroupInfo groupInfo)
            throws JSONException {
        JSONObject object = new JSONObject();
        object.put("guid", groupInfo.getGuid());
        object.put("group_name", groupInfo.getName());
        object.put("group_thumb_url", groupInfo.getThumbUrl());
        return object;
    }

    /**
     * 将{@link FrameItemInfo}信息转成String串的数组部分
     * @param itemList 待转换的{@link List<FrameItemInfo>}信息
     * @return 拼接后的数组，没数据时为空数组
     */
    private JSONArray transformFrameItemInfoListToJSONArray(List<FrameItemInfo> itemList)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Null items are skipped, just as null groups are above.
        for (FrameItemInfo itemInfo : itemList) {
            if (itemInfo == null) {
                continue;
            }
            jsonArray.put(transformFrameItemInfoToJSONObject(itemInfo));
        }
        return jsonArray;
    }

    /**
     * 将{@link FrameItemInfo}中的单项进行拼接处理
     * @param itemInfo 单项的{@link FrameItemInfo}信息
     * @return 拼接过的json信息
     */
    private JSONObject transformFrameItemInfoToJSONObject(FrameItemInfo itemInfo)
            throws JSONException {
        JSONObject object = new JSONObject();
        object.put("guid", itemInfo.getGuid());
        object.put("group_guid", itemInfo.getGroupGuid());
        object.put("thumb_url", itemInfo.getThumbUrl());
        object.put("zip_url", itemInfo.getZipUrl());
        object.put("is_lock", itemInfo.isLock());
        object.put("is_publish", itemInfo.isPublish());
        JSONArray array = new JSONArray();
        // Null tags are skipped, so the written array holds only strings and reads back unchanged
        // through optString.
        for (String tag : itemInfo.getTagList()) {
            if (tag == null) {
                continue;
            }
            array.put(tag);
        }
        object.put("tags", array);
        return object;
    }
}
