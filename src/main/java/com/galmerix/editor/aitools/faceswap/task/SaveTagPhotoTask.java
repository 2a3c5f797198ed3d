/*
 * Writes face tags to disk as one JSON file each, inside a subdirectory named after the tag within
 * the tag source directory. A run copies the list, may empty the directory, drops the first entry
 * and writes the rest, on whatever thread calls run.
 */
package com.galmerix.editor.aitools.faceswap.task;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.galmerix.editor.aitools.faceswap.PathUtils;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;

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

    private static final ThLog gDebug = ThLog.createCommonLogger("SaveTagPhotoTask");
    private static final String TAG = "SaveTagPhotoTask";
    private final List<FaceTagInfo> mFaceTags;
    private final static int MAX_FACE_LIST_NUMBER = 5;

    public SaveTagPhotoTask(List<FaceTagInfo> faceTags) {
        mFaceTags = faceTags;
    }

    @Override
    public void run() {
        createJsonFileWithTagName();
    }


    private void createJsonFileWithTagName(){
        File parenFile = PathUtils.getSourceDir(AppContext.getApplication(),
                AssetsDirDataType.TAG.getName());
        if (!parenFile.exists()) {
            if (!parenFile.mkdirs()) {
                Log.e(TAG, "getSourceDir: make dir record failed!");
            }
        }
        // Copying means later changes to the caller's list don't affect a run already started.
        List<FaceTagInfo> faceTagInfos = new ArrayList<>(mFaceTags);
        // With six entries the directory is emptied and the five after the first are written
        // fresh; with five or fewer, existing files stay and only new ids add files.
        if (faceTagInfos.size() > MAX_FACE_LIST_NUMBER){
            FileUtils.deleteAllInDir(parenFile);
        }
        // The list must have at least one entry, otherwise remove(0) throws
        // IndexOutOfBoundsException and nothing is written.
        faceTagInfos.remove(0);
        for (FaceTagInfo faceTagInfo : faceTagInfos) {
            String tagName = faceTagInfo.getTag();
            File tagDir = new File(parenFile,tagName);
            if (!tagDir.exists()) {
                if (!tagDir.mkdirs()) {
                    Log.e(TAG, "getSourceDir: make dir tags failed!");
                }
            }
            // Entries without an id still get their tag directory but no file.
            String id = faceTagInfo.getId();
            if (id==null){
                continue;
            }
            File jsonFile = new File(tagDir, String.format("tags_%s.json", id));
            boolean isCreateFile = false;
            try {
                // createNewFile returns false when the file already exists, so an existing
                // tags_<id>.json is never rewritten; an IOException also leaves it false and the
                // entry is skipped.
                isCreateFile = jsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!isCreateFile){
                continue;
            }
            BufferedWriter bufferedWriter = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // Uses the same four keys that LoadTagDataTask reads back.
                jsonObject.put("id", faceTagInfo.getId());
                jsonObject.put("tag", faceTagInfo.getTag());
                jsonObject.put("create_time", faceTagInfo.getTagDate());
                jsonObject.put("image_path", faceTagInfo.getImagePath());
                // Append mode targets a file created just above, so on success it holds only this
                // one object, in UTF-8.
                FileOutputStream fileOutputStream = new FileOutputStream(jsonFile, true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(jsonObject.toString());
                bufferedWriter.flush();
            } catch (Exception e) {
                gDebug.e(e);
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
