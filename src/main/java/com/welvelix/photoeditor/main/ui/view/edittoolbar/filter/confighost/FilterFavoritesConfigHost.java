/*
 * Keeps a sorted set of favorite filter ids in a preference file, stored under one key as a single
 * comma-joined string. Reading splits that string back into a TreeSet, and an absent or empty
 * value gives an empty set. Writing joins the set in sorted order and returns the preference
 * write's result. Ids must not contain commas, or they split apart on reading.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.confighost;

import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * 作用：滤镜收藏配置类
 */
public class FilterFavoritesConfigHost {
    private static final String CONFIG_FILE_NAME = "favorites";
    private static final String KEY_SOURCE_FILTER = "filter";
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static TreeSet<String> getFilterSet(){
        return getDataList(KEY_SOURCE_FILTER);
    }

    public static boolean refreshFilterFavoritesList(TreeSet<String> dataSet){
        return setDataSet(KEY_SOURCE_FILTER, dataSet);
    }

    private static TreeSet<String> getDataList(String key){
        String originData = gConfigProxy.getValue(AppContext.get(), key, "");
        if(TextUtils.isEmpty(originData)) {
            return new TreeSet<>();
        }
        String[] ids = originData.split(",");
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static boolean setDataSet(String key, TreeSet<String> dataSet){
        String originData;
        StringBuilder stringBuilder = new StringBuilder();
        // An empty set writes an empty string, which getDataList reads back as an empty set.
        // Example: {"a","b"} becomes "a,b", with no comma after the last element.
        if(!dataSet.isEmpty()) {
            String last = dataSet.last();
            for (String id : dataSet) {
                if (id.equals(last)) {
                    stringBuilder.append(id);
                } else {
                    stringBuilder.append(id).append(",");
                }
            }
        }
        originData = stringBuilder.toString();
        return gConfigProxy.setValue(AppContext.get(), key, originData);
    }

}
