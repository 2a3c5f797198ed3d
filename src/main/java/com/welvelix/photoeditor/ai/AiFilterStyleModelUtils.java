/*
 * Saves AiFilterStyleModel objects as JSON files in the app cache directory and reads them back,
 * either as one object or as a list. Bitmaps are not embedded in the JSON: each one is written
 * through PathHelper and only its returned path is stored under bitmapPath, then decoded again on
 * load. The save methods return the JSON file's absolute path, or null if any step throws; the
 * loaders return null when the file is missing or cannot be parsed. The single-object loader reads
 * listOrder and the flags with strict getters, while the list loader uses opt getters that fall
 * back to 0 and false.
 */
package com.welvelix.photoeditor.ai;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AiFilterStyleModel 工具类，用于将模型存储到 JSON 文件并从文件中加载。
 */
public class AiFilterStyleModelUtils {

    /**
     * 将单个 AiFilterStyleModel 对象转换为 JSON 数据并保存到文件。
     *
     * @param filterStyle 要保存的 AiFilterStyleModel 对象。
     * @param context    Android 上下文。
     */
    public static String saveAiFilterStyleModelToJson(Context context, AiFilterStyleModel filterStyle) {
        // Any exception, including a null model, is caught and printed, and the method then
        // returns null instead of a path.
        try {
            JSONObject json = new JSONObject();
            json.put("id", filterStyle.getId());
            json.put("categoryId", filterStyle.getCategoryId());
            json.put("name", filterStyle.getName());
            json.put("styleKey", filterStyle.getStyleKey());
            json.put("defaultCoverImageUrl", filterStyle.getDefaultCoverImageUrl());
            json.put("maleCoverImageUrl", filterStyle.getMaleCoverImageUrl());
            json.put("femaleCoverImageUrl", filterStyle.getFemaleCoverImageUrl());
            json.put("listOrder", filterStyle.getListOrder());
            json.put("isNew", filterStyle.isNew());
            json.put("isHot", filterStyle.isHot());
            json.put("isPro", filterStyle.isPro());
            json.put("status", filterStyle.isStatus());
            json.put("selected", filterStyle.isSelected());

            // 保存 Bitmap 到应用程序的 Cache 目录下
            if (filterStyle.getBitmap() != null) {
                // The bitmap is always saved under the same name "filter_bitmap.png", whatever the
                // model's id.
                json.put("bitmapPath", PathHelper.saveBitmapToCache(filterStyle.getBitmap(),"filter_bitmap.png"));
            }

            File dir = context.getCacheDir();
            // The file name is fixed and FileWriter truncates it, so each call replaces the object
            // saved by the previous call.
            File file = new File(dir, "ai_filter_style_model.json");

            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json.toString());
            }

            // 返回文件的绝对路径
          return  file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从文件加载 JSON 数据并创建 AiFilterStyleModel 对象。
     *
     * @param filePath  保存 JSON 文件的绝对路径。
     * @param context   Android 上下文。
     * @return 加载的 AiFilterStyleModel 对象。
     */
    public static AiFilterStyleModel loadAiFilterStyleModelFromJson(Context context, String filePath) {
        // The context is not read; only the given path is used.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        try (FileReader reader = new FileReader(file)) {
            // The buffer is sized from the file length and filled by a single read call.
            char[] buffer = new char[(int) file.length()];
            reader.read(buffer);
            String content = new String(buffer);

            JSONObject json = new JSONObject(content);

            AiFilterStyleModel filterStyle = new AiFilterStyleModel();
            // A field saved as null is absent from the file, so the string fields use the opt
            // getters and fall back to "", as the list loader does. The other getters still throw
            // on a missing key.
            filterStyle.setId(json.optString("id"));
            filterStyle.setCategoryId(json.optString("categoryId"));
            filterStyle.setName(json.optString("name"));
            filterStyle.setStyleKey(json.optString("styleKey"));
            filterStyle.setDefaultCoverImageUrl(json.optString("defaultCoverImageUrl"));
            filterStyle.setMaleCoverImageUrl(json.optString("maleCoverImageUrl"));
            filterStyle.setFemaleCoverImageUrl(json.optString("femaleCoverImageUrl"));
            // Unlike the string fields, these throw JSONException on a missing key, which is
            // caught below and turns the whole load into null.
            filterStyle.setListOrder(json.getInt("listOrder"));
            filterStyle.setNew(json.getBoolean("isNew"));
            filterStyle.setHot(json.getBoolean("isHot"));
            filterStyle.setPro(json.getBoolean("isPro"));
            filterStyle.setStatus(json.getBoolean("status"));
            filterStyle.setSelected(json.getBoolean("selected"));

            if (json.has("bitmapPath")) {
                // BitmapFactory.decodeFile returns null if the stored image is gone or cannot be
                // decoded, so the model can load without a bitmap.
                filterStyle.setBitmap(BitmapFactory.decodeFile(json.getString("bitmapPath")));
            }

            return filterStyle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 AiFilterStyleModel 对象列表转换为 JSON 数据并保存到文件。
     *
     * @param filterStyles 要保存的 AiFilterStyleModel 对象列表。
     * @param context     Android 上下文。
     */
    public static String saveAiFilterStyleModelListToJson(Context context, List<AiFilterStyleModel> filterStyles) {
        // An empty list writes "[]", which the list loader reads back as an empty list; a null
        // list throws, is caught, and gives null.
        try {
            JSONArray jsonArray = new JSONArray();

            for (AiFilterStyleModel filterStyle : filterStyles) {
                JSONObject json = new JSONObject();
                json.put("id", filterStyle.getId());
                json.put("categoryId", filterStyle.getCategoryId());
                json.put("name", filterStyle.getName());
                json.put("styleKey", filterStyle.getStyleKey());
                json.put("defaultCoverImageUrl", filterStyle.getDefaultCoverImageUrl());
                json.put("maleCoverImageUrl", filterStyle.getMaleCoverImageUrl());
                json.put("femaleCoverImageUrl", filterStyle.getFemaleCoverImageUrl());
                json.put("listOrder", filterStyle.getListOrder());
                json.put("isNew", filterStyle.isNew());
                json.put("isHot", filterStyle.isHot());
                json.put("isPro", filterStyle.isPro());
                json.put("status", filterStyle.isStatus());
                json.put("selected", filterStyle.isSelected());

                // 保存 Bitmap 到应用程序的 Cache 目录下
                if (filterStyle.getBitmap() != null) {
                    // Each bitmap file is named from the model id; for example, id "17" gives
                    // "17_bitmap.png", and a null id gives "null_bitmap.png" through string
                    // concatenation.
                    json.put("bitmapPath", PathHelper.saveBitmapToCache(filterStyle.getBitmap(), filterStyle.getId()+"_bitmap.png"));
                }

                jsonArray.put(json);
            }

            File dir = context.getCacheDir();
            // The list is written to its own fixed file, separate from the single-object file, so
            // saving one does not overwrite the other.
            File file = new File(dir, "ai_filter_style_model_list.json");

            try (FileWriter writer = new FileWriter(file)) {
                writer.write(jsonArray.toString());
            }

            // 返回文件的绝对路径
            return  file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从文件加载 JSON 数据并创建 AiFilterStyleModel 对象列表。
     *
     * @param filePath  保存 JSON 文件的绝对路径。
     * @param context   Android 上下文。
     * @return 加载的 AiFilterStyleModel 对象列表。
     */
    public static List<AiFilterStyleModel> loadAiFilterStyleModelListFromJson(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        try (FileReader reader = new FileReader(file)) {
            char[] buffer = new char[(int) file.length()];
            reader.read(buffer);
            String content = new String(buffer);

            JSONArray jsonArray = new JSONArray(content);

            List<AiFilterStyleModel> filterStyles = new ArrayList<>();
            // Entries are rebuilt in the order they were written, so the list keeps its saved
            // order.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                AiFilterStyleModel filterStyle = new AiFilterStyleModel();
                filterStyle.setId(json.optString("id"));
                filterStyle.setCategoryId(json.optString("categoryId"));
                filterStyle.setName(json.optString("name"));
                filterStyle.setStyleKey(json.optString("styleKey"));
                filterStyle.setDefaultCoverImageUrl(json.optString("defaultCoverImageUrl"));
                filterStyle.setMaleCoverImageUrl(json.optString("maleCoverImageUrl"));
                filterStyle.setFemaleCoverImageUrl(json.optString("femaleCoverImageUrl"));
                // The opt getters let an entry with missing numeric or boolean keys still load,
                // with 0 or false in place of the missing values.
                filterStyle.setListOrder(json.optInt("listOrder"));
                filterStyle.setNew(json.optBoolean("isNew"));
                filterStyle.setHot(json.optBoolean("isHot"));
                filterStyle.setPro(json.optBoolean("isPro"));
                filterStyle.setStatus(json.optBoolean("status"));
                filterStyle.setSelected(json.optBoolean("selected"));

                if (json.has("bitmapPath")) {
                    filterStyle.setBitmap(BitmapFactory.decodeFile( json.optString("bitmapPath")));
                }

                filterStyles.add(filterStyle);
            }

            return filterStyles;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
