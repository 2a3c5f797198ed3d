/*
 * Writes face tags to disk as one small JSON file per tag, doing all its work when run is called.
 * It ensures the TAG source directory exists and wipes it when more than MAX_FACE_LIST_NUMBER tags
 * were passed. It then skips the first tag in the list. Each remaining tag that has an id is
 * written to a file named from that id, inside a subdirectory named after the tag. Existing files
 * are left untouched, so each id is written once until the directory is cleared.
 */
package com.welvelix.photoeditor.components.ai.faceswap.task;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.ai.faceswap.PathUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceTagInfo;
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
    /**
     * Upper bound on the passed tag list before the whole directory is cleared.
     */
    private static final int MAX_FACE_LIST_NUMBER = 5;
    private static final ThLog gDebug = ThLog.createCommonLogger(TAG);

    /**
     * Stored as the caller's list; a copy is taken only when run starts, so changes made to it
     * before then are seen.
     */
    private final List<FaceTagInfo> mFaceTags;

    public SaveTagPhotoTask(List<FaceTagInfo> faceTags) {
        mFaceTags = faceTags;
    }

    @Override
    public void run() {
        createJsonFileWithTagName();
    }

    /***
     * 每个tag以json形式保存
     */
    private void createJsonFileWithTagName() {
        File sourceDir = PathUtils.getSourceDir(AppContext.getApplication(), AssetsDirDataType.TAG.getName());
        boolean mkDirResult;
        if (!sourceDir.exists()) {
            mkDirResult = sourceDir.mkdirs();
            if (!mkDirResult) {
                Log.e(TAG, "getSourceDir: make dir record failed!");

            }
        }
        // The copy lets the first entry be removed without changing the caller's list. The list
        // must hold at least one tag, because remove(0) follows unconditionally.
        List<FaceTagInfo> photoPathInfoList = new ArrayList<>(mFaceTags);
        // 只保留最近的五个历史记录，根据历史记录只有先增加到五个，然后会删除，然后在录入，所以判断大于五
        if (photoPathInfoList.size() > MAX_FACE_LIST_NUMBER) {
            // Example: with six tags passed, every file and folder under the directory is removed,
            // then the first tag is dropped and the other five are written fresh. With five or
            // fewer, older files stay and only new ids are added.
            FileUtils.deleteAllInDir(sourceDir);
        }

        // The first entry is not saved
        photoPathInfoList.remove(0);
        for (FaceTagInfo photoPath : photoPathInfoList) {
            String tag = photoPath.getTag();
            // The tag string becomes the folder name directly, so tags with equal names share a
            // folder.
            File tagDir = new File(sourceDir, tag);
            if (!tagDir.exists()) {
                mkDirResult = tagDir.mkdirs();
                if (!mkDirResult) {
                    Log.e(TAG, "getSourceDir: make dir tags failed!");
                }
            }
            String id = photoPath.getId();
            // Tags without an id are not saved at all.
            if (id != null) {
                //  判断json文件是否存在
                File tagJsonFile = new File(tagDir, String.format("tags_%s.json", id));
                try {
                    // createNewFile returns false when the file already exists, so an id saved
                    // before is never rewritten.
                    if (!tagJsonFile.createNewFile()) {
                        continue;
                    }
                    BufferedWriter bufferedWriter = null;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", photoPath.getId());
                        jsonObject.put("tag", photoPath.getTag());
                        jsonObject.put("create_time", photoPath.getTagDate());
                        jsonObject.put("image_path", photoPath.getImagePath());
                        // Appending to the file createNewFile has just made empty gives the same
                        // result as a plain write; output is UTF-8.
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tagJsonFile, true), StandardCharsets.UTF_8));
                        bufferedWriter.write(jsonObject.toString());
                        bufferedWriter.flush();
                    } catch (Exception e) {
                        gDebug.e(e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    }
                } catch (IOException e) {
                    // Reached when createNewFile or close throws.
                    e.printStackTrace();
                }
            }
        }

    }

}
