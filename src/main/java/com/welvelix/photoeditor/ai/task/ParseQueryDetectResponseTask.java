/*
 * Turns one polled query response for an object-detection task into a ResultInfo, fetching and
 * caching a mask image for each detected item, then reports it to the listener. As in the analyze
 * parser, the data object's task_id must match the expected id, and its status picks failed,
 * running or finished. For a finished response, each object entry in results becomes a
 * ResultDetectInfo with a label, a confidence, a cached mask file path and a bounding box. Mask
 * decoding and the disk writes happen on the thread running this task. The listener is called once
 * per return path when it is set.
 */
package com.welvelix.photoeditor.ai.task;

import android.graphics.Bitmap;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.ResultDetectInfo;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.main.hd.utils.SaveTempPhotoUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseQueryDetectResponseTask implements Runnable {
    private static final ThLog gDebug = ThLog.createCommonLogger("ParseQueryDetectResponseTask");

    private static final String STATUS = "status";
    private static final String RUNNING_STATUS = "running";
    private static final String FAILED_STATUS = "failed";
    private static final String DATA_KEY = "data";
    private static final String EXCEPTION_CODE = "exception_code";
    private static final String EXCEPTION_MESSAGE = "exception_message";
    private static final String RESULT = "result";
    private static final String RESULTS = "results";
    private static final String CONFIDENCE = "confidence";
    private static final String B_BOX = "bbox";
    private static final String MASK_URL = "mask_url";
    private static final String LABEL = "label";
    private static final String TASK_ID = "task_id";

    private final String mTaskId;
    private final JSONObject mJSONObject;
    private final OnParseQueryResponseCompletedListener mOnParseQueryResponseCompletedListener;


    public ParseQueryDetectResponseTask(String taskId, JSONObject jsonObject,
            OnParseQueryResponseCompletedListener onParseQueryResponseCompletedListener) {
        this.mTaskId = taskId;
        this.mJSONObject = jsonObject;
        this.mOnParseQueryResponseCompletedListener = onParseQueryResponseCompletedListener;
    }

    @Override
    public void run() {
        ResultInfo resultInfo = new ResultInfo();
        // A null response or a missing data object reports an empty ResultInfo.
        if (mJSONObject == null) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }

        JSONObject queryResponseObject = mJSONObject.optJSONObject(DATA_KEY);
        if (queryResponseObject == null) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }

        String taskId = queryResponseObject.optString(TASK_ID);
        resultInfo.setTaskId(taskId);
        // An absent task_id becomes an empty string through optString. On a case-insensitive
        // mismatch, only the task id is reported.
        if (!taskId.equalsIgnoreCase(mTaskId)) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }

        String status = queryResponseObject.optString(STATUS);
        if (status.equalsIgnoreCase(FAILED_STATUS)) {
            gDebug.d("==> ParseQueryDetectResponseTask failed");
            resultInfo = new ResultInfo();
            resultInfo.setRequestStatus(RequestStatus.FAILED);
            // Absent exception fields read as 0 and as an empty string. This branch continues to
            // the shared callback at the end.
            int code = queryResponseObject.optInt(EXCEPTION_CODE);
            String message = queryResponseObject.optString(EXCEPTION_MESSAGE);
            resultInfo.setCode(code);
            resultInfo.setMessage(message);
        } else if (status.equalsIgnoreCase(RUNNING_STATUS)) {
            gDebug.d("==> ParseQueryDetectResponseTask running");
            // Progress reads sub_tasks.sub_task_0, defaulting to 0, and is reported as PROCESSING
            // right away.
            int progress = 0;
            JSONObject subTasks = queryResponseObject.optJSONObject("sub_tasks");
            if (subTasks != null) {
                progress = subTasks.optInt("sub_task_0");
            }
            resultInfo.setRequestStatus(RequestStatus.PROCESSING);
            resultInfo.setProgress(progress);

            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        } else {
            // Any status other than failed or running is treated as finished. Without a result
            // object, only the task id is reported.
            JSONObject queryResultObject = queryResponseObject.optJSONObject(RESULT);
            gDebug.d("==> ParseQueryDetectResponseTask completed,result is: " + queryResultObject);
            if (queryResultObject == null) {
                if (mOnParseQueryResponseCompletedListener != null) {
                    mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
                }
                return;
            }

            // parse results
            JSONArray resultArray = queryResultObject.optJSONArray(RESULTS);
            // A response with no detections is still a SUCCESSFUL result, with no detect list set.
            if (resultArray == null || resultArray.length() <= 0) {
                resultInfo.setRequestStatus(RequestStatus.SUCCESSFUL);

                if (mOnParseQueryResponseCompletedListener != null) {
                    mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
                }
                return;
            }
            // Status is set before the loop so that a mask failure on any item can downgrade the
            // whole result to FAILED. Nothing sets it back, so one bad mask among three detections
            // reports FAILED while all three items stay listed.
            resultInfo.setRequestStatus(RequestStatus.SUCCESSFUL);
            List<ResultDetectInfo> resultDetects = new ArrayList<>();
            gDebug.d("==> ParseQueryDetectResponseTask try cache url bitmaps");
            for (int i = 0; i < resultArray.length(); i++) {
                ResultDetectInfo resultDetect = new ResultDetectInfo();
                JSONObject itemObject = resultArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the detect list can be shorter
                // than the results array.
                if (itemObject != null) {
                    String label = itemObject.optString(LABEL);
                    // Confidence defaults to 0 when the field is absent or not numeric.
                    float confidence = (float) itemObject.optDouble(CONFIDENCE, 0);
                    String maskUrl = itemObject.optString(MASK_URL);
                    resultDetect.setLabel(label);
                    resultDetect.setConfidence(confidence);
                    // The fetched mask goes through CutUtils.getDetectMask and is written as a PNG
                    // in the source temp directory. The item keeps only the file path, not the
                    // bitmap.
                    Bitmap maskBitmap = BitmapUtils.decodedBitmapFromUrl(maskUrl);
                    if (maskBitmap != null) {
                        Bitmap mask = CutUtils.getDetectMask(maskBitmap);
                        File cacheFile = SaveTempPhotoUtils.saveBitmapToDisk(mask,
                                PathHelper.getSourceTempDir().getAbsolutePath(), Bitmap.CompressFormat.PNG);
                        // A failed write leaves this item without a mask path and marks the whole
                        // result FAILED.
                        if (cacheFile != null) {
                            resultDetect.setMaskBitmapPath(cacheFile.getPath());
                        } else {
                            resultInfo.setRequestStatus(RequestStatus.FAILED);
                        }
                    } else {
                        resultInfo.setRequestStatus(RequestStatus.FAILED);
                    }

                    JSONArray regionArray = itemObject.optJSONArray(B_BOX);
                    if (regionArray != null) {
                        // The box is a fixed four-float array filled in index order. Entries the
                        // JSON array lacks stay 0, and non-numeric entries read as 0. For example,
                        // [10.5, 20, 30] gives {10.5, 20, 30, 0}.
                        float[] region = new float[4];
                        for (int regionIndex = 0; regionIndex < regionArray.length(); regionIndex++) {
                            // optDouble keeps fractions. The double is narrowed to float.
                            region[regionIndex] = (float) regionArray.optDouble(regionIndex, 0);
                        }
                        resultDetect.setAnalyzeRegion(region);
                    }
                    resultDetects.add(resultDetect);
                }
            }
            // The list is set even when every entry was skipped; in that case it is empty.
            resultInfo.setResultDetects(resultDetects);
        }

        if (mOnParseQueryResponseCompletedListener != null) {
            mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
        }
    }

    /**
     * Receives the parsed result on the thread that runs this task, after any mask files have been
     * written.
     */
    public interface OnParseQueryResponseCompletedListener {
        void parseCompleted(ResultInfo resultInfo);
    }
}
