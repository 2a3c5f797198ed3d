/*
 * Polls an asynchronous AI task until it finishes, fails, is canceled or runs past a five-minute
 * window. startQueryTask takes the submission response, reads task_id from its "data" object and
 * schedules a QueryTaskRunnable three seconds later on a single-thread scheduler. Each run checks
 * cancellation and the deadline, sends a GET to the task query URL and hands the JSON to a parse
 * task on a second single-thread executor. The parse result either reaches the caller's callback
 * or, while the task is still pending, schedules a fresh runnable that carries the same end time
 * and first query start.
 */
package com.welvelix.photoeditor.common.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryDetectResponseTask;
import com.welvelix.photoeditor.ai.task.ParseQueryResponseTask;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AsyncQueryTaskRequestCenter extends AIBaseRequestCenter {
    /**
     * Delay between polls in seconds, since every schedule call passes TimeUnit.SECONDS.
     */
    private static final int QUERY_INTERVAL = 3;
    /**
     * Error code passed to onFailed when a poll finds its start time at or past its end time.
     */
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    /**
     * Deadline span in milliseconds: 5 * 60 * 1000 = 300000, so the end time is the first start
     * time plus five minutes.
     */
    private static final int PROCESSING_MAX_TIME = 5 * 60 * 1000;
    private static final String TASK_DATA_ID = "task_id";
    private static final String DATA_KEY = "data";
    /**
     * These fields live on the one shared instance, so every call to startQueryTask resets them.
     * Polling already in progress keeps its own copy of the timing values.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Start of the whole query, used to measure total cost across reschedules. It is cleared to 0
     * when a poll succeeds, but running polls use their own copy.
     */
    private long mQueryStartTime = 0L;
    /**
     * Single thread, so scheduled polls from every query run one after another and never at the
     * same time.
     */
    private final ScheduledExecutorService mScheduledExecutors = Executors.newSingleThreadScheduledExecutor();
    /**
     * Parse tasks run one at a time here, apart from the scheduler thread that fires the polls.
     */
    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built instance.
     */
    private static volatile AsyncQueryTaskRequestCenter INSTANCE;
    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryTaskRequestCenter.class);

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is still null, and the second
     * check stops two threads from both creating one.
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
     * start a timed task, get the processing result after the time point has passed
     */
    public void startQueryTask(Object responseData, final RequestProcessCallback processCallback, boolean isDetected) {
        // A JSONObject is a server reply. Anything else is taken to be the OkHttpException from
        // the submission request and is passed straight to onFailed.
        if (responseData instanceof JSONObject) {
            // A reply without a "data" object is an error body, whose "code" and "message" become
            // the failure; optInt gives 0 when "code" is absent.
            JSONObject jsonObject = ((JSONObject) responseData).optJSONObject(DATA_KEY);
            if (jsonObject != null) {
                long startTime = System.currentTimeMillis();
                mStartTime = startTime;
                // The end time is fixed here for the whole query, and each reschedule moves only
                // the start time. Once a reschedule happens at or after start + 300000 ms, the next
                // poll fails with code 32.
                long endTime = startTime + PROCESSING_MAX_TIME;
                mEndTime = endTime;
                mQueryStartTime = startTime;
                String taskId = jsonObject.optString(TASK_DATA_ID);
                gDebug.d("==> ai_logs start query task,task id:" + taskId);
                if (mScheduledExecutors != null) {
                    // The first poll runs three seconds after submission, and start and query
                    // start share one timestamp. For example, a start at t ms gives an end of t +
                    // 300000 and a first poll near t + 3000.
                    mScheduledExecutors.schedule(new QueryTaskRunnable(taskId, processCallback, isDetected,
                                    startTime, endTime, startTime),
                            QUERY_INTERVAL, TimeUnit.SECONDS);
                }
            } else {
                int errorCode = ((JSONObject) responseData).optInt("code");
                String errorMsg = ((JSONObject) responseData).optString("message");
                if (processCallback != null) {
                    processCallback.onFailed(new OkHttpException(errorCode, errorMsg));
                }
            }
        } else {
            if (processCallback != null) {
                processCallback.onFailed((OkHttpException) responseData);
            }
        }
    }

    /**
     * Parses a query reply on mQueryExecutors. A FAILED status becomes onFailed with the parsed
     * code and message. Every other status, pending ones included, goes to onSuccess, so the
     * caller decides whether to poll again.
     */
    private void parseQueryData(String taskId, Object response, RequestProcessCallback processCallback) {
        ParseQueryResponseTask parseResponseTask = new ParseQueryResponseTask(taskId, (JSONObject) response, resultInfo -> {
            gDebug.d("==> ai_logs query task,current request state:" + resultInfo.getRequestStatus().name());
            if (resultInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (processCallback != null) {
                    processCallback.onFailed(new OkHttpException(resultInfo.getCode(), resultInfo.getMessage()));
                }
            } else {
                if (processCallback != null) {
                    processCallback.onSuccess(resultInfo);
                }
            }
        });
        if (mQueryExecutors != null) {
            mQueryExecutors.submit(parseResponseTask);
        }
    }

    /**
     * Same routing as parseQueryData, but with the detect-specific parse task, chosen when the
     * query was started with isDetected set.
     */
    private void parseQueryDetectData(String taskId, Object response, RequestProcessCallback processCallback) {
        ParseQueryDetectResponseTask parseResponseTask = new ParseQueryDetectResponseTask(taskId, (JSONObject) response, resultInfo -> {
            gDebug.d("==> ai_logs query task,current request state:" + resultInfo.getRequestStatus().name());
            if (resultInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (processCallback != null) {
                    processCallback.onFailed(new OkHttpException(resultInfo.getCode(), resultInfo.getMessage()));
                }
            } else {
                if (processCallback != null) {
                    processCallback.onSuccess(resultInfo);
                }
            }
        });
        if (mQueryExecutors != null) {
            mQueryExecutors.submit(parseResponseTask);
        }
    }

    /**
     * One poll of one task. Its timing values are final, so a chain of polls keeps its own
     * deadline even if startQueryTask later resets the shared fields for another task.
     */
    public class QueryTaskRunnable implements Runnable {
        private final String mTaskId;
        private final RequestProcessCallback mListener;
        private final boolean mIsDetected;
        private final long mTaskStartTime;
        private final long mTaskEndTime;
        private final long mTaskQueryStartTime;

        /**
         * Copies the outer instance's current timing fields at construction, so it reflects
         * whichever startQueryTask ran last.
         */
        public QueryTaskRunnable(String taskId, RequestProcessCallback processCallback, boolean isDetected) {
            this(taskId, processCallback, isDetected, mStartTime, mEndTime, mQueryStartTime);
        }

        private QueryTaskRunnable(String taskId, RequestProcessCallback processCallback, boolean isDetected,
                                  long startTime, long endTime, long queryStartTime) {
            mTaskId = taskId;
            mListener = processCallback;
            mIsDetected = isDetected;
            mTaskStartTime = startTime;
            mTaskEndTime = endTime;
            mTaskQueryStartTime = queryStartTime;
        }

        @Override
        public void run() {
            // Cancellation is checked only when a poll fires, so a cancel takes effect at the next
            // poll, up to three seconds later, and no request is sent.
            if (mListener.hasCanceled()) {
                mListener.onCancel();
                return;
            }
            // The comparison uses the time this poll was scheduled, not when it runs. A reschedule
            // at end − 1000 ms still polls three seconds later, past the end.
            if (mTaskStartTime >= mTaskEndTime) {
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR,
                        "query task status error"));
                return;
            }
            String requestUrl = AIRequestApisUrl.getTaskRequestUrl(mTaskId);
            // getRequest comes from the base request center, and its success or failure decides
            // whether this chain continues.
            getRequest(requestUrl, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // mIsDetected picks the parser; both branches then handle the result the same
                    // way.
                    if (mIsDetected) {
                        parseQueryDetectData(mTaskId, responseObj, new RequestProcessCallback() {
                            @Override
                            public void onSuccess(ResultInfo resultInfo) {
                                // Only SUCCESSFUL ends polling. A null result or any other status
                                // restamps the start time and schedules the next poll.
                                if (resultInfo != null && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                    // Cost runs from the first query start, which every reschedule
                                    // carries forward, so it covers all polls and their
                                    // three-second waits.
                                    long queryCostTime = System.currentTimeMillis() - mTaskQueryStartTime;
                                    gDebug.d("==> ai_logs query task completed,query task cost time:" + queryCostTime);
                                    mQueryStartTime = 0L;
                                    mListener.onSuccess(resultInfo);
                                } else {
                                    /*
                                     * continue query task interface, start timing task after a period of time to get result information
                                     */
                                    long startTime = System.currentTimeMillis();
                                    gDebug.d("==> continue query task state,start time:" + startTime);
                                    if (mScheduledExecutors != null) {
                                        // The new runnable keeps this chain's end time and first
                                        // query start, so rescheduling never extends the
                                        // five-minute deadline.
                                        mScheduledExecutors.schedule(new QueryTaskRunnable(mTaskId, mListener, mIsDetected,
                                                        startTime, mTaskEndTime, mTaskQueryStartTime),
                                                QUERY_INTERVAL, TimeUnit.SECONDS);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(OkHttpException requestError) {
                                // Reached when the parsed status is FAILED. The code and message
                                // are copied into a new exception, and polling stops.
                                mListener.onFailed(new OkHttpException(requestError.getErrorCode(), requestError.getErrorMsg()));
                            }

                            @Override
                            public void onCancel() {
                                mListener.onCancel();
                            }
                        });
                    } else {
                        parseQueryData(mTaskId, responseObj, new RequestProcessCallback() {
                            @Override
                            public void onSuccess(ResultInfo resultInfo) {
                                if (resultInfo != null && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                    long queryCostTime = System.currentTimeMillis() - mTaskQueryStartTime;
                                    gDebug.d("==> ai_logs query task completed,query task cost time:" + queryCostTime);
                                    mQueryStartTime = 0L;
                                    mListener.onSuccess(resultInfo);
                                } else {
                                    /*
                                     * continue query task interface, start timing task after a period of time to get result information
                                     */
                                    long startTime = System.currentTimeMillis();
                                    gDebug.d("==> continue query task state,start time:" + startTime);
                                    if (mScheduledExecutors != null) {
                                        mScheduledExecutors.schedule(new QueryTaskRunnable(mTaskId, mListener, mIsDetected,
                                                        startTime, mTaskEndTime, mTaskQueryStartTime),
                                                QUERY_INTERVAL, TimeUnit.SECONDS);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(OkHttpException requestError) {
                                mListener.onFailed(new OkHttpException(requestError.getErrorCode(), requestError.getErrorMsg()));
                            }

                            @Override
                            public void onCancel() {
                                mListener.onCancel();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    // A transport failure ends the chain with no retry; reasonObj is cast to
                    // OkHttpException.
                    mListener.onFailed((OkHttpException) reasonObj);
                }
            });
        }
    }

}
