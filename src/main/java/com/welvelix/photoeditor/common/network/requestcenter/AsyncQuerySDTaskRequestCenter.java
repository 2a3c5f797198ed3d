/*
 * Polls the AI server for the result of an AI filter task and reports progress until it succeeds,
 * fails, is canceled or runs past three minutes. startQuerySDTask reads the task id from the first
 * response, sets a shared deadline and schedules a QuerySDTaskRunnable three seconds later. Each
 * run sends a GET request for the task and parses the JSON on a single worker thread. A PROCESSING
 * status forwards progress, and that status and any other status short of success both schedule
 * another run. The deadline fields live on the singleton, so every task polled through it shares
 * them.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryResponseTask;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Polls the server for the result of an AI filter task and reports its progress.
 */
public class AsyncQuerySDTaskRequestCenter extends AIBaseRequestCenter {

    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryTaskRequestCenter.class);

    /**
     * First return, get the request id.
     */
    private static final String TASK_DATA_ID = "task_id";
    private static final String DATA_KEY = "data";

    /**
     * Error code.
     */
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    private static final int QUERY_TASK_PROCESS_FAILED = 33;
    private static final int QUERY_TASK_GET_DATA_ERROR = 34;

    /**
     * Query interval: 3 seconds.
     */
    private static final int QUERY_INTERVAL = 3;
    /**
     * 1000 × 60 × 3 = 180,000 ms between the first task response and the last allowed reschedule.
     */
    private static final int PROCESSING_MAX_TIME = 1000 * 60 * 3;

    private final ScheduledExecutorService mScheduledExecutors =
            Executors.newSingleThreadScheduledExecutor();

    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();

    private volatile static AsyncQuerySDTaskRequestCenter INSTANCE;

    public static AsyncQuerySDTaskRequestCenter getInstance() {
        if (INSTANCE == null) {
            synchronized (AsyncQuerySDTaskRequestCenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AsyncQuerySDTaskRequestCenter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * These fields are shared by all tasks, so each new startQuerySDTask call moves the deadline
     * for any polls still running.
     */
    private long mEndTime;
    private long mStartTime;

    public AsyncQuerySDTaskRequestCenter() {
    }

    public void startQuerySDTask(Object responseObj, RequestProcessCallback listener) {
        if (responseObj instanceof JSONObject) {
            JSONObject dataObj = ((JSONObject) responseObj).optJSONObject(DATA_KEY);
            if (dataObj != null) {
                // The deadline is fixed once here, and later reschedules only move mStartTime
                // forward.
                mStartTime = System.currentTimeMillis();
                // Set max query time.
                mEndTime = mStartTime + PROCESSING_MAX_TIME;
                String taskId = dataObj.optString(TASK_DATA_ID);
                gDebug.d("start Query AsyncTask, Id: " + taskId);
                if (mScheduledExecutors != null) {
                    // The first poll runs after QUERY_INTERVAL seconds. A missing "data" object
                    // fails with code 34.
                    mScheduledExecutors.schedule(new QuerySDTaskRunnable(taskId, listener),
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

    private void parseQueryData(String taskId, Object responseObj, RequestProcessCallback listener) {
        ParseQueryResponseTask parseResponseTask = new ParseQueryResponseTask(
                taskId, (JSONObject) responseObj, resultInfo -> {
            // The parsed status is split three ways. FAILED becomes an OkHttpException built from
            // the result, PROCESSING reports progress, and every other status goes to onSuccess.
            if (resultInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(resultInfo.getCode(), resultInfo.getMessage()));
                }
            } else if (resultInfo.getRequestStatus() == RequestStatus.PROCESSING) {
                // Progress is passed to the runnable's inner callback, which reschedules and then
                // forwards it.
                if (listener != null) {
                    listener.onProgress(resultInfo.getProgress());
                }
            } else {
                // A non-failed, non-processing status may still not be SUCCESSFUL; the runnable's
                // onSuccess handles that by polling again.
                if (listener != null) {
                    listener.onSuccess(resultInfo);
                }
            }
        });

        if (mQueryExecutors != null) {
            mQueryExecutors.submit(parseResponseTask);
        }
    }

    public class QuerySDTaskRunnable implements Runnable {

        private final String mTaskId;
        private final RequestProcessCallback mListener;

        public QuerySDTaskRunnable(String id, RequestProcessCallback listener) {
            mTaskId = id;
            mListener = listener;
        }

        @Override
        public void run() {
            // Cancellation is checked before each poll, so a cancel takes effect at the next
            // scheduled run at the latest.
            if (mListener.hasCanceled()) {
                mListener.onCancel();
                return;
            }

            // mStartTime is refreshed whenever a non-successful onSuccess result or a progress
            // update reschedules.
            if (mStartTime >= mEndTime) {
                // For example, if mEndTime is 180,000 ms after the start and a reschedule
                // refreshes mStartTime at 179,000 ms, the next run still polls. A refresh at
                // 182,000 ms makes the next run fail with code 32.
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR,
                        "query task status error"));
                return;
            }

            // Uses the SD task query URL for this task id.
            String requestUrl = AIRequestApisUrl.getSDTaskRequestUrl(mTaskId);
            getRequest(requestUrl, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    parseQueryData(mTaskId, responseObj, new RequestProcessCallback() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            // Only a SUCCESSFUL status is forwarded as success. Anything else
                            // refreshes mStartTime and polls again three seconds later.
                            if (resultInfo != null
                                    && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                mListener.onSuccess(resultInfo);
                            } else {
                                mStartTime = System.currentTimeMillis();
                                if (mScheduledExecutors != null) {
                                    mScheduledExecutors.schedule(new QuerySDTaskRunnable(
                                                    mTaskId, mListener),
                                            QUERY_INTERVAL, TimeUnit.SECONDS);
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            // The time is stamped and the next poll scheduled before progress is
                            // forwarded, so polling continues even if the listener's progress
                            // handler throws.
                            mStartTime = System.currentTimeMillis();
                            if (mScheduledExecutors != null) {
                                mScheduledExecutors.schedule(new QuerySDTaskRunnable(
                                                mTaskId, mListener),
                                        QUERY_INTERVAL, TimeUnit.SECONDS);
                            }
                            mListener.onProgress(progress);
                        }

                        @Override
                        public void onFailed(OkHttpException exception) {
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
