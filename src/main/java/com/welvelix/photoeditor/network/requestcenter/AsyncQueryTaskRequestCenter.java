/*
 * Polls a remote task endpoint every three seconds for an AI job whose id comes from an initial
 * JSON response, until it succeeds, fails, is cancelled or a retry lands past a three-minute
 * deadline. startQueryTask stores the timing values and the detect flag on the singleton and
 * schedules the first QueryTaskRunnable, which snapshots them. Each run fetches the task URL
 * through the inherited getRequest and sends the JSON to one of two parsers on a single-thread
 * executor. It then either delivers the result or schedules a new runnable that carries the
 * original deadline forward. The only singleton field a poll writes back is mQueryStartTime.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryDetectResponseTask;
import com.welvelix.photoeditor.ai.task.ParseQueryResponseTask;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Handles the scheduled query of the result of the request sent to the AI model and
 * decides whether to continue the scheduled query or return the result according to the query result.
 */
public class AsyncQueryTaskRequestCenter extends AIBaseRequestCenter {
    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryTaskRequestCenter.class);
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * instance.
     */
    private static volatile AsyncQueryTaskRequestCenter INSTANCE;
    /**
     * In milliseconds: 180000 ms is the three-minute window added to the start time, giving a
     * deadline that every retry of one task keeps.
     */
    private static final int PROCESSING_MAX_TIME = 180000;
    /**
     * Seconds between polls, and also the delay before the first poll.
     */
    private static final int QUERY_INTERVAL = 3;
    private static final String TASK_DATA_ID = "task_id";
    private static final String DATA_KEY = "data";
    /**
     * Error code reported when a poll finds its start time at or past the deadline; the next code
     * is reported when the initial response has no data object.
     */
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    private static final int QUERY_TASK_GET_DATA_ERROR = 48;
    /**
     * These are shared by all polls on this singleton and reset by each startQueryTask call. Polls
     * already scheduled keep their own copy of the timing values.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Set by each startQueryTask call. Each poll keeps its own copy, so a later call does not
     * change the parser of polls already pending.
     */
    private boolean mIsDetected;
    /**
     * Kept apart from the start time, which each retry restamps, so the cost log measures from the
     * original start. It is reset to 0 on success.
     */
    private long mQueryStartTime = 0;
    /**
     * Both are single-threaded: polls run one after another on the scheduler, and parsing runs one
     * task at a time on a thread separate from polling.
     */
    private final ScheduledExecutorService mScheduledExecutors = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();

    public AsyncQueryTaskRequestCenter() {

    }

    /**
     * The unlocked check skips the monitor once the instance exists; the locked check stops two
     * threads that both saw null from each building one.
     */
    public static AsyncQueryTaskRequestCenter getInstance() {
        if (INSTANCE == null) {
            synchronized (AsyncQueryTaskRequestCenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AsyncQueryTaskRequestCenter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * initResponse must be a JSONObject or an OkHttpException; any other type fails the cast in
     * the final branch. isDetected selects the detect parser for this task's polls.
     */
    public void startQueryTask(Object initResponse, RequestProcessCallback listener, boolean isDetected) {
        // This is set before the type check. Polls already pending keep the flag they copied.
        mIsDetected = isDetected;
        if (initResponse instanceof JSONObject) {
            JSONObject response = (JSONObject) initResponse;
            JSONObject data = response.optJSONObject(DATA_KEY);
            if (data != null) {
                // These must be set before the runnable is built, because its constructor copies
                // them. For example, a start at T gives a deadline of T+180000.
                mStartTime = System.currentTimeMillis();
                mEndTime = mStartTime + PROCESSING_MAX_TIME;
                mQueryStartTime = System.currentTimeMillis();
                gDebug.d("==> ai_logs start query task");
                // A missing task_id does not stop polling, because optString returns a default
                // instead of throwing.
                String id = data.optString(TASK_DATA_ID);
                ScheduledExecutorService executor = mScheduledExecutors;
                if (executor != null) {
                    executor.schedule(new QueryTaskRunnable(id, listener), QUERY_INTERVAL, TimeUnit.SECONDS);
                }
            } else {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(QUERY_TASK_GET_DATA_ERROR, "get data error"));
                }
            }
        } else {
            if (listener != null) {
                listener.onFailed((OkHttpException) initResponse);
            }
        }
    }

    /**
     * Only FAILED maps to onFailed, with the server's code and message. Every other status,
     * PROCESSING included, goes to onSuccess, where the runnable retries unless the status is
     * SUCCESSFUL. jsonData must be a JSONObject.
     */
    private void parseQueryData(String taskId, Object jsonData, final RequestProcessCallback listener) {
        ParseQueryResponseTask task = new ParseQueryResponseTask(taskId, (JSONObject) jsonData, resultInfo -> {
            gDebug.d("==> ai_logs query task,current request state:"+resultInfo.getRequestStatus().name());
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
        ExecutorService executor = mQueryExecutors;
        if (executor != null) {
            executor.submit(task);
        }
    }

    /**
     * Uses the same status mapping as parseQueryData, but the detect parser reads the response.
     * Both share the one query executor, so parses of either kind run in submission order.
     */
    private void parseQueryDetectData(String taskId, Object jsonData, final RequestProcessCallback listener) {
        ParseQueryDetectResponseTask task = new ParseQueryDetectResponseTask(taskId, (JSONObject) jsonData, resultInfo -> {
            gDebug.d("==> ai_logs query task,current request state:"+resultInfo.getRequestStatus().name());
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
        ExecutorService executor = mQueryExecutors;
        if (executor != null) {
            executor.submit(task);
        }
    }


    /**
     * One poll of a task. Its timing values and detect flag are fixed at construction, so a later
     * startQueryTask cannot move this task's deadline or switch its parser. mListener is used
     * without a null check.
     */
    public class QueryTaskRunnable implements Runnable {

        private final String mTaskId;
        private final RequestProcessCallback mListener;
        private final long mTaskStartTime;
        private final long mTaskEndTime;
        private final long mTaskQueryStartTime;
        private final boolean mTaskDetected;


        public QueryTaskRunnable(String taskId, RequestProcessCallback callback) {
            // Copies the singleton's current fields, so it must be called right after
            // startQueryTask sets them; retries use the private constructor to keep the first
            // deadline.
            this(taskId, callback, mStartTime, mEndTime, mQueryStartTime, mIsDetected);
        }

        /**
         * Used by retries: the caller passes a new start time but the same end time, query start
         * and detect flag.
         */
        private QueryTaskRunnable(String taskId, RequestProcessCallback callback, long startTime, long endTime, long queryStartTime,
                                  boolean detected) {
            mTaskId = taskId;
            mListener = callback;
            mTaskStartTime = startTime;
            mTaskEndTime = endTime;
            mTaskQueryStartTime = queryStartTime;
            mTaskDetected = detected;
        }


        @Override
        public void run() {

            // Cancellation is checked only before a request is sent, so a response already in
            // flight still reaches the listener.
            if (mListener.hasCanceled()) {
                mListener.onCancel();
                return;
            }
            // This compares the stored start time, not the clock. It only advances when a retry
            // schedules a new runnable.
            if (mTaskStartTime >= mTaskEndTime) {
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR, "query task status error"));
                return;
            }
            // Every poll requests the same task URL built from the id; the detect flag affects
            // only parsing, not the URL.
            String url = AIRequestApisUrl.getTaskRequestUrl(mTaskId);
            getRequest(url, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {

                    // The parser is chosen from the flag this runnable copied when its task
                    // started.
                    if (mTaskDetected) {
                        parseQueryDetectData(mTaskId, responseObj, new RequestProcessCallback() {
                            @Override
                            public void onSuccess(ResultInfo resultInfo) {
                                // A null result, or any status other than SUCCESSFUL, counts as
                                // not done and leads to a retry.
                                if (resultInfo != null && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                    gDebug.d("==> ai_logs query task completed,query task cost time:" + (System.currentTimeMillis() - mTaskQueryStartTime));
                                    // Clears the singleton's field, which the next startQueryTask
                                    // overwrites; the log line above used this poll's own copy.
                                    mQueryStartTime = 0;
                                    mListener.onSuccess(resultInfo);
                                } else {
                                    // Restamping the start time here is what moves polling toward
                                    // the deadline. For example, if polling started at T, a retry at
                                    // T+180000 or later makes the next poll fail.
                                    ScheduledExecutorService executors = mScheduledExecutors;
                                    if (executors != null) {
                                        executors.schedule(new QueryTaskRunnable(mTaskId, mListener, System.currentTimeMillis(),
                                                mTaskEndTime, mTaskQueryStartTime, mTaskDetected), QUERY_INTERVAL, TimeUnit.SECONDS);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(OkHttpException exception) {
                                mListener.onFailed(new OkHttpException(exception.getErrorCode(), exception.getErrorMsg()));
                            }

                            @Override
                            public void onCancel() {
                                mListener.onCancel();
                            }
                        });
                    } else {
                        // Same handling as the detect branch; only the parser differs.
                        parseQueryData(mTaskId, responseObj, new RequestProcessCallback() {
                            @Override
                            public void onSuccess(ResultInfo resultInfo) {
                                if (resultInfo != null && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                    gDebug.d("==> ai_logs query task completed,query task cost time:" + (System.currentTimeMillis() - mTaskQueryStartTime));
                                    mQueryStartTime = 0;
                                    mListener.onSuccess(resultInfo);
                                } else {
                                    ScheduledExecutorService executors = mScheduledExecutors;
                                    if (executors != null) {
                                        executors.schedule(new QueryTaskRunnable(mTaskId, mListener, System.currentTimeMillis(),
                                                mTaskEndTime, mTaskQueryStartTime, mTaskDetected), QUERY_INTERVAL, TimeUnit.SECONDS);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(OkHttpException exception) {
                                // Rewraps a parse failure with the same code and message; failures
                                // are not retried.
                                mListener.onFailed(new OkHttpException(exception.getErrorCode(), exception.getErrorMsg()));
                            }

                            @Override
                            public void onCancel() {
                                mListener.onCancel();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object error) {
                    // Network failures end polling with no retry; the error object is cast to
                    // OkHttpException.
                    mListener.onFailed((OkHttpException) error);
                }
            });
        }
    }
}
