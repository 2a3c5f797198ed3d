package com.welvelix.photoeditor.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 序列化工具类
 */
public class ProcessedMapUtils {

    /**
     * 将 processedMap 写入文件
     *
     * @param context      上下文
     * @param processedMap 待保存的 Map<String, Bitmap>
     * @return 文件保存路径（失败返回null）
     */
    public static String saveProcessedMapToFile(Context context, Map<String, Bitmap> processedMap) {
        // Each entry is written to the "processed_map" cache folder as key + ".png". PNG files
        // from earlier saves are removed first, so a later load returns only these entries. If any
        // write throws, the rest are skipped and null is returned, but the files already written
        // stay on disk.
        try {
            // 创建文件存储目录
            File dir = new File(context.getCacheDir(), "processed_map");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] oldFiles = dir.listFiles();
            if (oldFiles != null) {
                for (File old : oldFiles) {
                    if (old.isFile() && old.getName().endsWith(".png")) {
                        old.delete();
                    }
                }
            }

            // 遍历每个Bitmap并保存为独立文件
            for (Map.Entry<String, Bitmap> entry : processedMap.entrySet()) {
                String key = entry.getKey();
                Bitmap bitmap = entry.getValue();

                // 创建文件
                File file = new File(dir, key + ".png");

                // PNG is lossless, so the quality value 100 has no effect on the output.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            }

            // The folder path is the value loadProcessedMapFromFile expects.
            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从文件读取 processedMap
     *
     * @param dirPath 保存的目录路径
     * @return 反序列化后的 Map<String, Bitmap>（目录不存在时返回null）
     */
    public static Map<String, Bitmap> loadProcessedMapFromFile(String dirPath) {
        Map<String, Bitmap> processedMap = new HashMap<>();
        try {
            File dir = new File(dirPath);
            // Null means the folder is missing. An empty folder gives an empty map instead.
            if (!dir.exists() || !dir.isDirectory()) {
                return null;
            }

            // 读取目录下的所有PNG文件
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".png")) {
                        // decodeFile returns null for a file it cannot decode, so the map may hold
                        // null values.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // 文件名作为Key（移除.png后缀）
                        String key = file.getName().replace(".png", "");
                        processedMap.put(key, bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs partway through, the entries read before it are still returned.
        return processedMap;
    }
}
