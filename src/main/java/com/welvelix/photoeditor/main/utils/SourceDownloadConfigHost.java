/*
 * Keeps per-resource download records as comma-joined strings in one preference store, reached
 * through gConfigProxy with the application context. The resource types are posters, backgrounds,
 * stickers, filters, fonts, layouts and watermarks. Each key can be read and written in two forms
 * that share the same stored value. The map form holds "id:time" pairs in insertion order, and the
 * set form holds bare ids in sorted order. Every add or remove reads the whole value, changes it
 * in memory and writes it back, and nothing is kept between calls. Writing through the set form
 * drops the times, so a later map read gives 0 for each id.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public class SourceDownloadConfigHost {

    /**
     * All the keys below name values inside this one store, so methods for different resource
     * types never touch each other's data.
     */
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("source");

    private static final String CONFIG_FILE_NAME = "source";
    /**
     * The poster, background, sticker, font, layout and watermark keys are used by both the map
     * and the set methods, so both forms read and write the same string for that type.
     */
    private static final String KEY_SOURCE_POSTER = "posters";
    private static final String KEY_SOURCE_BACKGROUND = "backgrounds";
    private static final String KEY_SOURCE_STICKER = "stickers";
    private static final String KEY_SOURCE_FILTERS = "filters";
    private static final String KEY_SOURCE_FONT = "fonts";
    private static final String KEY_SOURCE_LAYOUT = "layouts";
    private static final String KEY_SOURCE_WATERMARK = "watermark";

    /**
     * Delegates to the proxy using the Context passed in, not AppContext.
     */
    public static File getConfigFile(Context context) { return gConfigProxy.getConfigFile(context); }


    //对于拼接的 get Set 方法
    private static TreeSet<String> getDataList(String type){ // 根据 Key名 获得对应 String 数据，并将数据格式化返回后再 返回对应Set数据.
        // A TreeSet sorts ids by string order and drops duplicates, so "b,a,a" reads back as [a,
        // b], and "10" sorts before "9"; an empty or missing value gives an empty set.
        TreeSet<String> dataSet = new TreeSet<>();
        String data = gConfigProxy.getValue(AppContext.get(), type, "");
        if(TextUtils.isEmpty(data)){
            return dataSet;
        }
        // Empty pieces from doubled commas are skipped, and everything after the first ':' is cut
        // off, so a map-form value such as "p1:100,p2:0" still reads as the ids p1 and p2.
        String[] dataArr = data.split(",");
        for(String s : dataArr){
            if(!TextUtils.isEmpty(s)){
                dataSet.add(s.split(":")[0]);
            }
        }

        return dataSet;
    }

    private static boolean setDataSet(String type, TreeSet<String> dataSet){
        // Joins in the set's sorted order with a comma between ids and none after the last; an
        // empty set writes an empty string, which reads back as an empty set.
        StringBuilder builder = new StringBuilder();
        if(!dataSet.isEmpty()){
            String lastData = dataSet.last();
            for(String data : dataSet){
                if(data.equals(lastData)){
                    builder.append(data);
                }else {
                    builder.append(data).append(",");
                }
            }
        }

        // Rewriting the whole key this way replaces any times stored for it in map form.
        return gConfigProxy.setValue(AppContext.get(), type, builder.toString());
    }

    //对于map 的get set 方法
    private static Map<String, Long> getDataMap(String type){
        // Parsing "a:5,b,c:x,d:1:2" gives a→5, gives b→0 for the bare id, skips "c:x" because its
        // time is not a number, and skips "d:1:2" because it splits into three parts; "a:" splits
        // to just "a" and also gives 0.
        String data = gConfigProxy.getValue(AppContext.get(), type, "");
        // LinkedHashMap keeps the stored order, so a read followed by a write leaves the entries
        // where they were.
        Map<String, Long> dataMap = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(data)){
            String[] dataArr = data.split(",");
            for(String s : dataArr){
                String[] keyValue = s.split(":");
                if(keyValue.length == 2){
                    try {
                        dataMap.put(keyValue[0], Long.parseLong(keyValue[1]));
                    }catch (NumberFormatException e){
                        // 跳过无法解析的时间
                    }
                }else if(keyValue.length == 1){
                    if(!TextUtils.isEmpty(keyValue[0])){
                        dataMap.put(keyValue[0], 0L);
                    }
                }
            }
        }
        return dataMap;
    }

    private static boolean setDataMap(String type, Map<String, Long> dataMap){
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // {p1=100, p2=200} is written as "p1:100,p2:200"; the counter adds a comma after every
        // entry but the last, and an empty map writes an empty string.
        for(Map.Entry<String, Long> entry : dataMap.entrySet()){
            // An id holding ',' or ':' is split apart on the next read, so ids must contain
            // neither.
            builder.append(entry.getKey()).append(":").append(entry.getValue());
            ++index;
            if(index < dataMap.size())builder.append(",");
        }
        return gConfigProxy.setValue(AppContext.get(), type, builder.toString());
    }

    //对于通用的Map删除data
    public static boolean removeDownloadInfo(String key, String value){
        // Returns false and writes nothing when the id is absent; otherwise it returns the result
        // of rewriting the remaining entries.
        Map<String, Long> dataMap = getDataMap(key);
        if(dataMap.containsKey(value)){
            dataMap.remove(value);
            return setDataMap(key, dataMap);
        }
        return false;
    }

    //对于通用的Map插入data
    public static boolean addDownloadInfo(String key, String value, long time){
        Map<String, Long> dataMap = getDataMap(key);
        // put on an existing id replaces its time but keeps its position; a new id goes to the
        // end.
        dataMap.put(value, time);
        return setDataMap(key, dataMap);
    }

    //对于通用的获取Map对象
    public static Map<String, Long> getDownloadInfo(String key){
        // Each call parses the stored value afresh; changes to the returned map are stored only
        // when it is passed to one of the set*DownloadInfo methods.
        return getDataMap(key);
    }


    //对于不同的资源根据不同的 key 值进行 对于 Map中data 的 get 和 set 方法.

    public static boolean addPosterDownloadInfo(String posterId, long timeStamp){
        // This and the wrappers below only fix the key; the parameter named posterId is the id for
        // whichever resource type the method names.
        return addDownloadInfo(KEY_SOURCE_POSTER, posterId, timeStamp);
    }

    public static Map<String, Long> getPosterDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_POSTER);
    }

    public static boolean addBackgroundDownloadInfo(String posterId, long timeStamp){
        return addDownloadInfo(KEY_SOURCE_BACKGROUND, posterId, timeStamp);
    }

    public static Map<String, Long> getBackgroundDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_BACKGROUND);
    }

    public static boolean addStickerDownloadInfo(String posterId, long timeStamp){
        return addDownloadInfo(KEY_SOURCE_STICKER, posterId, timeStamp);
    }

    public static Map<String, Long> getStickerDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_STICKER);
    }

    public static boolean addFontDownloadInfo(String posterId, long timeStamp){
        return addDownloadInfo(KEY_SOURCE_FONT, posterId, timeStamp);
    }

    public static Map<String, Long> getFontDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_FONT);
    }

    public static boolean addLayoutDownloadInfo(String posterId, long timeStamp){
        return addDownloadInfo(KEY_SOURCE_LAYOUT, posterId, timeStamp);
    }

    public static Map<String, Long> getLayoutDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_LAYOUT);
    }

    public static boolean addWatermarkDownloadInfo(String posterId, long timeStamp){
        return addDownloadInfo(KEY_SOURCE_WATERMARK, posterId, timeStamp);
    }

    public static Map<String, Long> getWatermarkDownloadInfo(){
        return getDownloadInfo(KEY_SOURCE_WATERMARK);
    }


    //对于去除 Map 数据的方法，即去除对应资源的下载记录.

    public static boolean removePosterDownloadInfo(String posterId){
        // Goes through removeDownloadInfo, so it returns false without writing when the id is not
        // recorded.
        return removeDownloadInfo(KEY_SOURCE_POSTER, posterId);
    }

    public static boolean removeBackgroundDownloadInfo(String posterId){
        return removeDownloadInfo(KEY_SOURCE_BACKGROUND, posterId);
    }

    public static boolean removeStickerDownloadInfo(String posterId){
        return removeDownloadInfo(KEY_SOURCE_STICKER, posterId);
    }

    public static boolean removeFontDownloadInfo(String posterId){
        return removeDownloadInfo(KEY_SOURCE_FONT, posterId);
    }

    public static boolean removeLayoutDownloadInfo(String posterId){
        return removeDownloadInfo(KEY_SOURCE_LAYOUT, posterId);
    }

    public static boolean removeWatermarkDownloadInfo(String posterId){
        return removeDownloadInfo(KEY_SOURCE_WATERMARK, posterId);
    }

    //下面的方法对 整个 Map 对象进行重置.

    public static boolean setPosterDownloadInfo(Map<String, Long> dataMap){
        // Replaces the whole stored value, with the map's iteration order becoming the stored
        // order; an empty map clears the record for that type.
        return setDataMap(KEY_SOURCE_POSTER, dataMap);
    }

    public static boolean setBackgroundDownloadInfo(Map<String, Long> dataMap){
        return setDataMap(KEY_SOURCE_BACKGROUND, dataMap);
    }

    public static boolean setStickerDownloadInfo(Map<String, Long> dataMap){
        return setDataMap(KEY_SOURCE_STICKER, dataMap);
    }

    public static boolean setFontDownloadInfo(Map<String, Long> dataMap){
        return setDataMap(KEY_SOURCE_FONT, dataMap);
    }

    public static boolean setLayoutDownloadInfo(Map<String, Long> dataMap){
        return setDataMap(KEY_SOURCE_LAYOUT, dataMap);
    }

    public static boolean setWatermarkDownloadInfo(Map<String, Long> dataMap){
        return setDataMap(KEY_SOURCE_WATERMARK, dataMap);
    }



    //对于以 , 拼接的数据进行专门的 get 和 set 方法

    //Poster 海报

    //获得存储在数据里面的 海报 Id
    public static TreeSet<String> getPosterSet(){
        // Reads the same value as getPosterDownloadInfo, keeping only the ids.
        return getDataList(KEY_SOURCE_POSTER);
    }
    //添加一个新的海报 Id 到先前存储的数据之上.
    public static boolean addPosterSet(String posterId){
        TreeSet<String> dataSet = getPosterSet();
        // TreeSet.add throws NullPointerException for a null id, before anything is written;
        // adding an id already present rewrites the same ids.
        dataSet.add(posterId);
        return setDataSet(KEY_SOURCE_POSTER, dataSet);
    }

    public static void setPosterSet(TreeSet<String> dataSet){
        // The write result is discarded, so callers of the void set*Set methods cannot tell
        // whether the store accepted it.
        setDataSet(KEY_SOURCE_POSTER, dataSet);
    }

    //Background 背景，获得方法

    public static TreeSet<String> getBackgroundSet(){
        return getDataList(KEY_SOURCE_BACKGROUND);
    }

    /**
     * Filters are handled only in set form; no map method uses KEY_SOURCE_FILTERS.
     */
    public static TreeSet<String> getFilterSet(){
        return getDataList(KEY_SOURCE_FILTERS);
    }

    public static void setBackgroundSet(TreeSet<String> dataSet){
        setDataSet(KEY_SOURCE_BACKGROUND,dataSet);
    }

    public static boolean addBackgroundSet(String backgroundId){
        TreeSet<String> dataSet = getBackgroundSet();
        dataSet.add(backgroundId);
        return setDataSet(KEY_SOURCE_BACKGROUND, dataSet);
    }


    //Sticker 表情
    public static TreeSet<String> getStickerSet(){
        return getDataList(KEY_SOURCE_STICKER);
    }

    public static boolean addStickerSet(String stickerId){
        TreeSet<String> dataSet = getStickerSet();
        dataSet.add(stickerId);
        return setDataSet(KEY_SOURCE_STICKER, dataSet);
    }

    //直接对Set对象进行整体赋值.

    public static void setStickerSet(TreeSet<String> set){
        setDataSet(KEY_SOURCE_STICKER, set);
    }


    //Font 字体
    public static TreeSet<String> getFontSet(){
        return getDataList(KEY_SOURCE_FONT);
    }

    public static boolean addFontSet(String fontId){
        TreeSet<String> dataSet = getFontSet();
        dataSet.add(fontId);
        return setDataSet(KEY_SOURCE_FONT, dataSet);
    }

    public static void setFontSet(TreeSet<String> set){
        setDataSet(KEY_SOURCE_FONT, set);
    }

    //对于排版的获取 和 添加
    public static TreeSet<String> getLayoutSet(){
        return getDataList(KEY_SOURCE_LAYOUT);
    }

    public static boolean addFilterSet(String filterId){
        TreeSet<String> dataSet = getFilterSet();
        dataSet.add(filterId);
        return setDataSet(KEY_SOURCE_FILTERS, dataSet);
    }

    public static TreeSet<String> getWatermarkSet(){
        return getDataList(KEY_SOURCE_WATERMARK);
    }


    public static boolean addLayoutSet(String layoutId){
        TreeSet<String> dataSet = getLayoutSet();
        dataSet.add(layoutId);
        return setDataSet(KEY_SOURCE_LAYOUT, dataSet);

    }

    //一次性提交整个set
    public static void setLayoutSet(TreeSet<String> dataSet){
        setDataSet(KEY_SOURCE_LAYOUT, dataSet);
    }

    public static boolean removeLayoutSet(String layoutId){
        TreeSet<String> dataSet = getLayoutSet();
        // Unlike removeDownloadInfo, an id that is not present still leads to a rewrite and the
        // store's result; any times stored for layouts are lost on this write.
        dataSet.remove(layoutId);
        return setDataSet(KEY_SOURCE_LAYOUT, dataSet);
    }

    public static boolean addWatermarkSet(String watermarkId){
        TreeSet<String> dataSet = getWatermarkSet();
        // Same read-add-write step as the other add*Set methods, so a stored watermark time is
        // replaced by the bare id.
        dataSet.add(watermarkId);
        return setDataSet(KEY_SOURCE_WATERMARK, dataSet);
    }

    public static void setWatermarkSet(TreeSet<String> dataSet){
        setDataSet(KEY_SOURCE_WATERMARK, dataSet);
    }
}
