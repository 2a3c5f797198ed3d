/*
 * Saves and loads the custom filter and adjustment list as JSON with Gson, in the file given by
 * PathHelper.getCustomFilterInfoJsonFile(). Failures are logged, not thrown: a failed read returns
 * an empty list, and a failed write returns without writing.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.CustomFilterAndAdjustInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomFilterManager {

    private static final ThLog gDebug = ThLog.createCommonLogger("CustomFilterManager");

    /**
     * 从文件中读取自定义滤镜和调整信息
     *
     * @return 自定义滤镜和调整信息列表
     */
    public static List<CustomFilterAndAdjustInfo> readCustomFiltersFromFile() {
        File jsonFile = PathHelper.getCustomFilterInfoJsonFile();
        gDebug.d("==> read custom filter from json file");
        // A missing file means nothing has been saved yet, so an empty list is returned without
        // opening anything.
        if (!jsonFile.exists()) {
            return new ArrayList<>();
        }
        try (FileReader reader = new FileReader(jsonFile)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds
            // CustomFilterAndAdjustInfo objects instead of plain maps.
            return gson.fromJson(reader, new TypeToken<List<CustomFilterAndAdjustInfo>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            // A read error and malformed JSON both give an empty list, so callers cannot tell a
            // corrupt file from one with no entries.
            gDebug.d("==> read custom filter from json failed, error message: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 将自定义滤镜信息写入文件
     *
     * @param list 自定义滤镜和调整信息列表
     */

    public static void writeCustomFiltersToFile(List<CustomFilterAndAdjustInfo> list) {

        // The list must not be null, because size() is called before anything else.
        gDebug.d("==> write custom filter to json file,size:" + list.size());

        // Serializes a snapshot, so later changes to the caller's list do not affect what is
        // written.
        List<CustomFilterAndAdjustInfo> saveList = new ArrayList<>(list);

        File jsonFile = PathHelper.getCustomFilterInfoJsonFile();
        File parentDir = jsonFile.getParentFile();
        // Missing directories are created first; if mkdirs fails, nothing is written.
        if (parentDir != null && !parentDir.exists()) {
            boolean created = parentDir.mkdirs();
            if (!created) {
                gDebug.d("==> failed to create parent directory: " + parentDir.getAbsolutePath());
                return;
            }
        }
        try {
            if (!jsonFile.exists()) {
                boolean created = jsonFile.createNewFile();
                if (!created) {
                    gDebug.d("==> failed to create new file: " + jsonFile.getAbsolutePath());
                    return;
                }
            }
            // FileWriter truncates existing content, so each call replaces the whole saved list.
            // The writer is closed before the catch runs.
            try (FileWriter writer = new FileWriter(jsonFile)) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                gson.toJson(saveList, writer);
            }
        } catch (IOException e) {
            gDebug.d("==> write custom filter to json failed, error: " + e.getMessage());
        }
    }
}
