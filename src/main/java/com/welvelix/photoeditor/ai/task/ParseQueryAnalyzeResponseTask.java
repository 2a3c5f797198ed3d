/*
 * Turns one polled query response for an image analysis task into an EditImageAnalyzeInfo and
 * hands it to the listener on whatever thread runs this task. The response's data object must
 * carry the same task id as the one given to the constructor. Its status then picks one of three
 * outcomes: failed with a code and message, still running with a progress number, or finished with
 * one item per entry in the results array. Every return path calls the listener once when it is
 * set, so each callback marks the end of this run.
 */
package com.welvelix.photoeditor.ai.task;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.analyze.bean.AnalyzeItemInfo;
import com.welvelix.photoeditor.ai.analyze.bean.AnalyzeRegion;
import com.welvelix.photoeditor.ai.analyze.bean.EditImageAnalyzeInfo;
import com.welvelix.photoeditor.ai.request.RequestStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseQueryAnalyzeResponseTask implements Runnable {
    private static final ThLog gDebug = ThLog.createCommonLogger("ParseQueryAnalyzeResponseTask");

    private static final String STATUS = "status";
    private static final String RUNNING_STATUS = "running";
    private static final String FAILED_STATUS = "failed";
    private static final String DATA_KEY = "data";
    private static final String EXCEPTION_CODE = "exception_code";
    private static final String EXCEPTION_MESSAGE = "exception_message";
    private static final String RESULT = "result";
    private static final String RESULTS = "results";
    private static final String AGE = "age";
    private static final String GENDER = "gender";
    private static final String RACE = "race";
    private static final String REGION = "region";
    private static final String TASK_ID = "task_id";

    /**
     * Task id this response is expected to belong to; it is compared case-insensitively with the
     * response's task_id.
     */
    private final String mTaskId;
    /**
     * Whole polled response; it may be null, and then an empty info object is reported.
     */
    private final JSONObject mJSONObject;
    /**
     * Optional; every callback site checks it for null before calling it.
     */
    private final OnParseQueryResponseCompletedListener mOnParseQueryResponseCompletedListener;


    public ParseQueryAnalyzeResponseTask(String taskId, JSONObject jsonObject,
            OnParseQueryResponseCompletedListener onParseQueryResponseCompletedListener) {
        this.mTaskId = taskId;
        this.mJSONObject = jsonObject;
        this.mOnParseQueryResponseCompletedListener = onParseQueryResponseCompletedListener;
    }

    @Override
    public void run() {
        EditImageAnalyzeInfo imageAnalyzeInfo = new EditImageAnalyzeInfo();

        // A null response or a missing data object both report a bare info object with no task id
        // or status set.
        if (mJSONObject == null) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
            }
            return;
        }

        JSONObject queryResponseObject = mJSONObject.optJSONObject(DATA_KEY);
        if (queryResponseObject == null) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
            }
            return;
        }

        // optString yields an empty string when task_id is absent, so the check fails for any
        // non-empty expected id. A mismatch reports only the task id, so a stale response is not
        // taken as this task's result. Example: "ABC12" matches "abc12".
        String taskId = queryResponseObject.optString(TASK_ID);
        imageAnalyzeInfo.setTaskId(taskId);
        if (!taskId.equalsIgnoreCase(mTaskId)) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
            }
            return;
        }

        String status = queryResponseObject.optString(STATUS);
        if (status.equalsIgnoreCase(FAILED_STATUS)) {
            imageAnalyzeInfo.setRequestStatus(RequestStatus.FAILED);
            // optInt gives 0 and optString gives an empty string when the exception fields are
            // absent. This branch falls through to the shared callback at the end.
            int code = queryResponseObject.optInt(EXCEPTION_CODE);
            String message = queryResponseObject.optString(EXCEPTION_MESSAGE);
            imageAnalyzeInfo.setCode(code);
            imageAnalyzeInfo.setMessage(message);
        } else if (status.equalsIgnoreCase(RUNNING_STATUS)) {
            // Progress comes from sub_tasks.sub_task_0 and stays 0 when either is missing. For
            // example, {"sub_tasks":{"sub_task_0":40}} reports PROCESSING with 40, and the method
            // returns early.
            int progress = 0;
            JSONObject subTasks = queryResponseObject.optJSONObject("sub_tasks");
            if (subTasks != null) {
                progress = subTasks.optInt("sub_task_0");
            }
            imageAnalyzeInfo.setRequestStatus(RequestStatus.PROCESSING);
            imageAnalyzeInfo.setProgress(progress);

            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
            }
            return;
        } else {
            // Any other status, including an empty or unknown one, is treated as finished.
            JSONObject queryResultObject = queryResponseObject.optJSONObject(RESULT);
            gDebug.d("onParseQueryResponseCompleted = " + queryResultObject);
            // A finished response without a result object is reported with only the task id set
            // and no status.
            if (queryResultObject == null) {
                if (mOnParseQueryResponseCompletedListener != null) {
                    mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
                }
                return;
            }

            imageAnalyzeInfo.setRequestStatus(RequestStatus.SUCCESSFUL);

            // parse results
            JSONArray resultArray = queryResultObject.optJSONArray(RESULTS);
            // An empty or missing results array still counts as SUCCESSFUL but leaves the item
            // list unset.
            if (resultArray != null && resultArray.length() > 0) {
                List<AnalyzeItemInfo> itemInfoList = new ArrayList<>();
                for (int i = 0; i < resultArray.length(); i++) {
                    // An item is added for every array index, so a non-object entry becomes an
                    // empty item and the list length always equals the array length.
                    AnalyzeItemInfo itemInfo = new AnalyzeItemInfo();
                    JSONObject itemObject = resultArray.optJSONObject(i);
                    if (itemObject != null) {
                        int age = itemObject.optInt(AGE);
                        String gender = itemObject.optString(GENDER);
                        String race = itemObject.optString(RACE);
                        itemInfo.setAge(age);
                        itemInfo.setGender(gender);
                        itemInfo.setRace(race);

                        JSONObject regionObject = itemObject.optJSONObject(REGION);
                        AnalyzeRegion region = null;
                        if (regionObject != null) {
                            // Missing h, w, x or y values default to 0. A region is attached only
                            // when a region object exists.
                            int h = regionObject.optInt("h");
                            int w = regionObject.optInt("w");
                            int x = regionObject.optInt("x");
                            int y = regionObject.optInt("y");
                            region = new AnalyzeRegion(h, w, x, y);
                        }
                        if (region != null) {
                            itemInfo.setAnalyzeRegion(region);
                        }
                    }
                    itemInfoList.add(itemInfo);
                }
                imageAnalyzeInfo.setItemInfoList(itemInfoList);
            }
        }

        if (mOnParseQueryResponseCompletedListener != null) {
            mOnParseQueryResponseCompletedListener.parseCompleted(imageAnalyzeInfo);
        }
    }

    /**
     * Receives the parsed info on the thread that runs this task.
     */
    public interface OnParseQueryResponseCompletedListener {
        void parseCompleted(EditImageAnalyzeInfo imageAnalyzeInfo);
    }
}
