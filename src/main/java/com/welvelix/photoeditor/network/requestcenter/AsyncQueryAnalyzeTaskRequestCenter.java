/*
 * Polls the server for the result of an AI image analysis task. startQueryTask reads the task id
 * from the submit reply and schedules a QueryTaskRunnable. Each run checks cancellation and the
 * deadline, sends one GET for the task and hands the reply to a parse task on a second
 * single-thread executor. A finished result goes to the caller and a failed one becomes an
 * OkHttpException. Any other result schedules a new runnable that keeps the first deadline.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.analyze.bean.EditImageAnalyzeInfo;
import com.welvelix.photoeditor.ai.analyze.listener.RequestAnalyzeCallBack;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryAnalyzeResponseTask;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Asynchronously polls the server for the result of an AI image analysis task.
 */
public class AsyncQueryAnalyzeTaskRequestCenter extends AIBaseRequestCenter {

    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryAnalyzeTaskRequestCenter.class);

    /**
     * 3 * 60 * 1000 = 180000 ms, counted from when the first runnable is created.
     */
    private static final int PROCESSING_MAX_TIME = 3 * 60 * 1000;
    /**
     * In seconds, as passed with TimeUnit.SECONDS. Polls are at least 3 s apart, so at most 60
     * queries fit in the 180000 ms window.
     */
    private static final int QUERY_INTERVAL = 3;
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    private static final int QUERY_TASK_GET_DATA_ERROR = 48;
    private static final String DATA_KEY = "data";
    private static final String TASK_DATA_ID = "task_id";

    /**
     * One thread runs each scheduled poll, for every task started through this singleton.
     */
    private final ScheduledExecutorService mScheduledExecutors = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs the parse tasks on their own thread, apart from the scheduler.
     */
    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();

    /**
     * Set when a task starts. Each poll runnable keeps its own start and end time, so a later task
     * does not move an earlier task's deadline.
     */
    private long mStartTime;
    private long mEndTime;
    private static volatile AsyncQueryAnalyzeTaskRequestCenter INSTANCE;

    public static AsyncQueryAnalyzeTaskRequestCenter getInstance() {
        if (INSTANCE == null) {
            synchronized (AsyncQueryAnalyzeTaskRequestCenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AsyncQueryAnalyzeTaskRequestCenter();
                }

            }
        }

        return INSTANCE;
    }

    /**
     * responseObj is either the JSON reply of the submit request or is cast to OkHttpException and
     * reported as the failure.
     */
    public void startQueryTask(Object responseObj, RequestAnalyzeCallBack requestAnalyzeCallBack) {

        if (responseObj instanceof JSONObject) {
            // A reply without a data object fails with QUERY_TASK_GET_DATA_ERROR, and nothing is
            // scheduled.
            JSONObject taskInfoObj = ((JSONObject) responseObj).optJSONObject(DATA_KEY);
            if (taskInfoObj != null) {
                mStartTime = System.currentTimeMillis();
                mEndTime = mStartTime + PROCESSING_MAX_TIME;
                String taskId = taskInfoObj.optString(TASK_DATA_ID);
                gDebug.d("start Query AsyncTask, Id: " + taskId);
                if (mScheduledExecutors != null) {
                    // The first poll runs QUERY_INTERVAL seconds later, not at once.
                    mScheduledExecutors.schedule(new QueryTaskRunnable(taskId, requestAnalyzeCallBack),
                            QUERY_INTERVAL, TimeUnit.SECONDS);
                }
            } else {
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onFailed(new OkHttpException(QUERY_TASK_GET_DATA_ERROR, "get data error"));
                }
            }

        } else {
            if (requestAnalyzeCallBack != null) {
                requestAnalyzeCallBack.onFailed((OkHttpException) responseObj);
            }
        }

    }

    /**
     * Maps the parsed status: FAILED becomes onFailed with the server's code and message, and
     * every other status goes to onSuccess, leaving the caller to tell finished from unfinished.
     */
    private void parseQueryData(final String taskId, Object responseObj, final RequestAnalyzeCallBack requestAnalyzeCallBack) {

        ParseQueryAnalyzeResponseTask task = new ParseQueryAnalyzeResponseTask(taskId, (JSONObject) responseObj, imageInfo -> {
            if (imageInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onFailed(new OkHttpException(imageInfo.getCode(), imageInfo.getMessage()));
                }
            } else {
                if (requestAnalyzeCallBack != null) {
                    requestAnalyzeCallBack.onSuccess(imageInfo);
                }
            }
        });

        if (mQueryExecutors != null) {
            mQueryExecutors.submit(task);
        }

    }

    /**
     * A run that sees an unfinished result schedules a fresh runnable instead of looping, so each
     * run sends at most one GET.
     */
    public class QueryTaskRunnable implements Runnable {

        private final RequestAnalyzeCallBack mListener;
        private final String mTaskId;
        private final long mQueryStartTime;
        private final long mQueryEndTime;


        /**
         * Used for the first poll: the deadline is creation time plus PROCESSING_MAX_TIME, so this
         * runnable's own deadline check always passes.
         */
        public QueryTaskRunnable(String taskId, RequestAnalyzeCallBack listener) {
            this.mTaskId = taskId;
            this.mListener = listener;
            this.mQueryStartTime = System.currentTimeMillis();
            this.mQueryEndTime = mQueryStartTime + PROCESSING_MAX_TIME;
        }

        /**
         * Used when polling again: startTime is the moment of rescheduling and endTime is the
         * first poll's deadline.
         */
        private QueryTaskRunnable(String taskId, RequestAnalyzeCallBack listener, long startTime, long endTime) {
            this.mTaskId = taskId;
            this.mListener = listener;
            this.mQueryStartTime = startTime;
            this.mQueryEndTime = endTime;
        }

        @Override
        public void run() {
            //判断是否取消
            if (mListener.hasCanceled()) {
                // Cancellation is only checked when a run starts, so it takes effect at the next
                // poll, up to QUERY_INTERVAL seconds later. Unlike startQueryTask, the listener
                // has no null check here.
                mListener.onCancel();
                return;
            }

            // Example: started at t, the deadline is t+180000; each unfinished result schedules a
            // runnable whose start time is now, so once one arrives at or after t+180000 the next
            // run fails with QUERY_TASK_STATUS_ERROR.
            if (mQueryStartTime >= mQueryEndTime) {
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR, "query task status error"));
                return;
            }

            final String requestUrl = AIRequestApisUrl.getTaskRequestUrl(mTaskId);
            AsyncQueryAnalyzeTaskRequestCenter.this.getRequest(requestUrl, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    parseQueryData(mTaskId, responseObj, new RequestAnalyzeCallBack() {
                        @Override
                        public void onSuccess(EditImageAnalyzeInfo imageInfo) {
                            // A null info, or any status other than SUCCESSFUL, is handled as
                            // unfinished.
                            if (imageInfo != null && imageInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                mListener.onSuccess(imageInfo);
                            } else {
                                // Not finished yet, poll again after the interval
                                if (mScheduledExecutors != null) {
                                    // The current time becomes the new start while mQueryEndTime
                                    // is kept, so the deadline does not slide forward with each
                                    // poll.
                                    mScheduledExecutors.schedule(new QueryTaskRunnable(mTaskId, mListener,
                                                    System.currentTimeMillis(), mQueryEndTime),
                                            QUERY_INTERVAL,
                                            TimeUnit.SECONDS
                                    );
                                }
                            }

                        }

                        @Override
                        public void onFailed(OkHttpException ex) {
                            // Forwarded as a new exception with the same code and message; polling
                            // stops.
                            mListener.onFailed(new OkHttpException(ex.getErrorCode(), ex.getErrorMsg()));
                        }

                        @Override
                        public void onCancel() {
                            mListener.onCancel();
                        }
                    });
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // A failed GET ends polling at once with no retry; reasonObj is cast to
                    // OkHttpException.
                    mListener.onFailed((OkHttpException) reasonObj);
                }
            });


        }
    }

}
