/*
 * Writes the given face tags to disk as small JSON files, one per tag, under the tag source
 * directory. Each file is placed in a subdirectory named after the tag and called tags_<id>.json.
 * The first list entry is never written. When the list is longer than five, the whole directory is
 * cleared first. Tags without an id are skipped. Existing files are left untouched.
 */
package com.minebex.editor.aitools.faceswap.task;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.minebex.editor.aitools.faceswap.PathUtils;
import com.minebex.editor.aitools.faceswap.model.FaceTagInfo;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveTagPhotoTask implements Runnable {
    private static final String TAG = "SaveTagPhotoTask";
    private static final ThLog gDebug = ThLog.createCommonLogger(SaveTagPhotoTask.TAG);
    /**
     * Compared with the list size before the first entry is dropped.
     */
    private static final int MAX_FACE_LIST_NUMBER = 5;
    /**
     * The caller's list is copied when run() executes, so changes made before then are picked up.
     */
    private final List<FaceTagInfo> mFaceTags;

    public SaveTagPhotoTask(List<FaceTagInfo> list) {
        this.mFaceTags = list;
    }

    @Override
    public void run() {
        createJsonFileWithTagName();
    }

    private void createJsonFileWithTagName() {
        File newSourceDir = PathUtils.getSourceDir(AppContext.getApplication(), AssetsDirDataType.TAG.getName());
        if (!newSourceDir.exists()) {
            if (!newSourceDir.mkdirs()) {
                Log.e(TAG, "getSourceDir: make dir record failed!");
            }
        }

        // The copy keeps the remove(0) below from altering the caller's list.
        List<FaceTagInfo> saveList = new ArrayList<>(mFaceTags);
        // Example: six tags clear the directory and then write five files. Five tags clear nothing
        // and write four files.
        if (saveList.size() > MAX_FACE_LIST_NUMBER) {
            FileUtils.deleteAllInDir(newSourceDir);
        }
        // The list must be non-empty. On an empty list, remove(0) throws
        // IndexOutOfBoundsException.
        saveList.remove(0);
        for (FaceTagInfo tag : saveList) {
            String tagName = tag.getTag();

            // The tag text is used as-is as a directory name.
            File tagDir = new File(newSourceDir, tagName);
            if (!tagDir.exists()) {
                if (!tagDir.mkdirs()) {
                    Log.e(TAG, "getSourceDir: make dir tags failed!");
                }
            }
            String id = tag.getId();
            if (id != null) {
                File destinationFile = new File(tagDir, String.format("tags_%s.json", id));
                try {
                    // createNewFile returns false when the file already exists. An existing tag
                    // file is therefore never rewritten, even if its fields have changed.
                    if (destinationFile.createNewFile()) {
                        BufferedWriter sourceWriter = null;
                        try {
                            //保存数据>>>>>>
                            //save data
                            JSONObject object = new JSONObject();
                            object.put("id", tag.getId());
                            object.put("tag", tag.getTag());
                            // The keys match the ones LoadTagDataTask reads back.
                            object.put("create_time", tag.getTagDate());
                            object.put("image_path", tag.getImagePath());

                            // Append mode has no effect here because the file was just created
                            // empty.
                            OutputStreamWriter sourceOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(destinationFile, true), StandardCharsets.UTF_8);
                            sourceWriter = new BufferedWriter(sourceOutputStreamWriter);
                            sourceWriter.write(object.toString());

                            sourceWriter.flush();
                        } catch (Exception e) {
                            gDebug.e(e);

                        } finally {
                            if (sourceWriter != null) {
                                try {
                                    sourceWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
