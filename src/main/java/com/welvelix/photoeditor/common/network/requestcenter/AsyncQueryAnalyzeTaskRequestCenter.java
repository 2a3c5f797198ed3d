/*
 * Polls the AI server for the result of an image-analysis task until it succeeds, fails, is
 * canceled or runs past three minutes. startQueryTask reads the task id from the first response
 * and schedules a QueryTaskRunnable three seconds later. Each run sends a GET request for the task
 * and hands the JSON to ParseQueryAnalyzeResponseTask on a single worker thread. A result that is
 * not yet successful schedules a new runnable that carries the same deadline. Both executors
 * belong to the singleton, so every task shares one scheduling thread and one parsing thread.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.analyze.bean.EditImageAnalyzeInfo;
import com.welvelix.photoeditor.ai.analyze.listener.RequestAnalyzeCallBack;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryAnalyzeResponseTask;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * After sending an image analyze request to the Server, the Client starts asynchronously polling
 * whether server has data return.
 */
public class AsyncQueryAnalyzeTaskRequestCenter extends AIBaseRequestCenter {

    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryAnalyzeTaskRequestCenter.class);

    /**
     * First return, get the request id.
     */
    private static final String TASK_DATA_ID = "task_id";
    private static final String DATA_KEY = "data";

    /**
     * Error code.
     */
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    private static final int QUERY_TASK_GET_DATA_ERROR = 48;

    /**
     * Query interval: 3 seconds.
     */
    private static final int QUERY_INTERVAL = 3;
    /**
     * 1000 × 60 × 3 = 180,000 ms, the three-minute limit for one task's polling.
     */
    private static final int PROCESSING_MAX_TIME = 1000 * 60 * 3;

    /**
     * One scheduling thread, so delayed polls from all tasks run one after another.
     */
    private final ScheduledExecutorService mScheduledExecutors =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * Parsing runs on its own single thread, off the thread that delivers network callbacks.
     */
    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();

    private volatile static AsyncQueryAnalyzeTaskRequestCenter INSTANCE;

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

    private long mEndTime;
    private long mStartTime;

    public AsyncQueryAnalyzeTaskRequestCenter() {
    }

    /**
     * Create asynchronous query task request.
     */
    public void startQueryTask(Object responseObj, RequestAnalyzeCallBack listener) {
        // Only a JSONObject that holds a "data" object starts polling. A missing "data" object
        // fails with code 48.
        if (responseObj instanceof JSONObject) {
            JSONObject dataObj = ((JSONObject) responseObj).optJSONObject(DATA_KEY);
            if (dataObj != null) {
                mStartTime = System.currentTimeMillis();
                // Set max query time.
                mEndTime = mStartTime + PROCESSING_MAX_TIME;
                // optString yields an empty id when "task_id" is absent. Polling still starts with
                // that id.
                String taskId = dataObj.optString(TASK_DATA_ID);
                gDebug.d("start Query AsyncTask, Id: " + taskId);
                if (mScheduledExecutors != null) {
                    // The first poll waits QUERY_INTERVAL seconds and does not run at once.
                    mScheduledExecutors.schedule(new QueryTaskRunnable(taskId, listener),
                            QUERY_INTERVAL, TimeUnit.SECONDS);
                }
            } else {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(QUERY_TASK_GET_DATA_ERROR, "get data error"));
                }
            }
        } else {
            if (listener != null) {
                // Any non-JSON response is treated as an OkHttpException and forwarded as the
                // failure.
                listener.onFailed((OkHttpException) responseObj);
            }
        }
    }

    /**
     * Start a runnable to parse and process the results of data.
     *
     * @param taskId     Asynchronous query task ID.
     * @param responseObj  the data returned from the server side.
     * @param listener   RequestAnalyzeCallBack.
     */
    private void parseQueryData(String taskId, Object responseObj, RequestAnalyzeCallBack listener) {
        // The task parses the JSON on mQueryExecutors and calls back with an EditImageAnalyzeInfo.
        // A FAILED status becomes an OkHttpException built from the result's code and message.
        // Every other status goes to onSuccess, where the runnable decides whether to poll again.
        ParseQueryAnalyzeResponseTask parseResponseTask = new ParseQueryAnalyzeResponseTask(
                taskId, (JSONObject) responseObj, resultInfo -> {
            if (resultInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(resultInfo.getCode(), resultInfo.getMessage()));
                }
            } else {
                if (listener != null) {
                    listener.onSuccess(resultInfo);
                }
            }
        });

        if (mQueryExecutors != null) {
            mQueryExecutors.submit(parseResponseTask);
        }
    }

    public class QueryTaskRunnable implements Runnable {

        private final String mTaskId;
        private final RequestAnalyzeCallBack mListener;
        private final long mQueryStartTime;
        private final long mQueryEndTime;

        public QueryTaskRunnable(String id, RequestAnalyzeCallBack listener) {
            mTaskId = id;
            mListener = listener;
            mQueryStartTime = System.currentTimeMillis();
            // A fresh task gets a deadline 180,000 ms after its first runnable is created.
            mQueryEndTime = mQueryStartTime + PROCESSING_MAX_TIME;
        }

        /**
         * Used for reschedules, so that the deadline set by the first runnable carries over
         * unchanged.
         */
        private QueryTaskRunnable(String id, RequestAnalyzeCallBack listener, long startTime,
                long endTime) {
            mTaskId = id;
            mListener = listener;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
        }

        @Override
        public void run() {
            // Cancellation is checked before each poll, so a cancel takes effect at the next
            // scheduled run at the latest.
            if (mListener.hasCanceled()) {
                mListener.onCancel();
                return;
            }

            // Each rescheduled runnable takes the current time as its start time, so this fails once a
            // reschedule happens at or after the deadline. For example, with a deadline of 180,000
            // ms and a reschedule at 181,000 ms, the next run fails with code 32.
            if (mQueryStartTime >= mQueryEndTime) {
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR,
                        "query task status error"));
                return;
            }

            // The task id is placed into the task query URL.
            String requestUrl = AIRequestApisUrl.getTaskRequestUrl(mTaskId);
            getRequest(requestUrl, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    parseQueryData(mTaskId, responseObj, new RequestAnalyzeCallBack() {
                        @Override
                        public void onSuccess(EditImageAnalyzeInfo analyzeInfo) {
                            // Only a SUCCESSFUL status ends polling with success. Any other status
                            // that is not a failure schedules another poll three seconds later and
                            // keeps the original deadline.
                            if (analyzeInfo != null
                                    && analyzeInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                mListener.onSuccess(analyzeInfo);
                            } else {
                                if (mScheduledExecutors != null) {
                                    mScheduledExecutors.schedule(new QueryTaskRunnable(
                                                    mTaskId, mListener, System.currentTimeMillis(),
                                                    mQueryEndTime),
                                            QUERY_INTERVAL, TimeUnit.SECONDS);
                                }
                            }
                        }

                        @Override
                        public void onFailed(OkHttpException exception) {
                            // The parse failure is rewrapped into a new OkHttpException with the
                            // same code and message.
                            mListener.onFailed(new OkHttpException(exception.getErrorCode(),
                                    exception.getErrorMsg()));

                        }

                        @Override
                        public void onCancel() {
                            mListener.onCancel();
                        }
                    });
                }

                // A failed GET ends polling at once with no retry, and the reason is forwarded as
                // an OkHttpException.
                @Override
                public void onFailure(Object reasonObj) {
                    // Immediately respond to failed requests.
                    mListener.onFailed((OkHttpException) reasonObj);
                }
            });
        }
    }
}
