/*
 * Reads, checks, deletes and writes drafts under the DRAFT source directory, where each draft is a
 * subdirectory named by its id. getDraftInfoById looks in that subdirectory for files ending in
 * json and parses them with Gson into a DraftItemBean, falling back to an empty bean. Other
 * helpers delete a draft directory, test that it exists, write a bitmap as PNG and create a
 * directory.
 */
package com.welvelix.photoeditor.draft.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.welvelix.photoeditor.draft.bean.draft.DraftItemBean;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class DraftUtils {

    /**
     * 删除id命名的文件
     *
     * @param id 草稿文件ID
     */
    public static boolean deleteDraftFileById(String id) {
        File draftFile = new File(PathHelper.getSourceDir(AssetsDirDataType.DRAFT), id);
        // The directory is emptied first because File.delete fails on a non-empty directory. If
        // emptying fails, the directory is kept and false is returned.
        if (FileUtils.deleteAllInDir(draftFile)) {
            return draftFile.delete();
        }
        return false;
    }


    /**
     * 草稿是否存在
     *
     * @param id 草稿文件ID
     * @return 是否存在
     */
    public static boolean draftFileExist(String id) {
        // A null or empty id counts as no draft.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        File draftFile = new File(PathHelper.getSourceDir(AssetsDirDataType.DRAFT), id);
        return draftFile.exists();
    }

    /**
     * 获取草稿文件ID信息
     *
     * @param id 草稿文件ID
     * @return DraftItemBean
     */
    public static DraftItemBean getDraftInfoById(String id) {
        DraftItemBean draftItemBean = null;
        File savePath = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);
        if (savePath.exists()) {
            // Matches any child whose name equals id, whether file or directory. requireNonNull
            // throws if the directory cannot be listed.
            File itemDir = Arrays.stream(Objects.requireNonNull(savePath.listFiles())).filter(file -> file.getName().equals(id)).findAny().orElse(null);
            if (itemDir != null) {
                File[] files = itemDir.listFiles();
                if (files != null) {
                    // When several files end in json, the last one in listing order wins.
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            // The suffix test is "json" without a dot, so any name ending in those
                            // letters matches.
                            if (file.getAbsolutePath().endsWith("json")) {
                                draftItemBean = getDraftItemFromJson(file);
                            }
                        }
                    }
                }
            }
        }
        // A missing directory, a missing file or a failed parse all give a new empty bean, so
        // callers always get a non-null result.
        if (draftItemBean == null) {
            draftItemBean = new DraftItemBean();
        }
        return draftItemBean;
    }

    private static DraftItemBean getDraftItemFromJson(File file) {
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;
        DraftItemBean draftItemBean = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            stringBuilder = new StringBuilder();
            String tempString;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // Lines are joined without their line breaks; for JSON these breaks are only
                // whitespace between tokens.
                stringBuilder.append(tempString);
            }
            Gson gson = new GsonBuilder().create();
            draftItemBean = gson.fromJson(stringBuilder.toString(), DraftItemBean.class);
            // A parsed draft with no base info is treated as unreadable.
            if (draftItemBean == null || draftItemBean.getBaseInfo() == null) {
                return null;
            }
            List<DraftPhoto> draftPhotoList = draftItemBean.getBaseInfo().getPhotoList();
            if (draftPhotoList.size() > 0) {
                draftPhotoList.stream().sorted(Comparator.comparingInt(DraftPhoto::getSortId).reversed());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return draftItemBean;
    }

    public static boolean saveBitmapToDiskImage(File file, Bitmap bitmap) {
        // Uses a default quality of 75.
        return saveBitmapToDiskImage(file, bitmap, 75);
    }

    public static boolean saveBitmapToDiskImage(File file, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        if (bitmap.isRecycled()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            // Returns true once the stream has been written and flushed without an IOException;
            // the stream is closed in finally on every path.
            fos.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a directory, not a regular file, named name under parent, along with any missing
     * parents. Returns true if anything already exists at that path.
     */
    public static boolean createFile(File parent, String name) {
        File file = new File(parent, name);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

}
