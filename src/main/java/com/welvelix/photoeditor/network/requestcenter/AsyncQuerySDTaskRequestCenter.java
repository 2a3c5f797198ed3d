/*
 * Polls a remote task endpoint every three seconds for a stable diffusion job whose id comes from
 * an initial JSON response, until the job succeeds, fails, is cancelled or a restamped start time
 * reaches a three-minute deadline. startQuerySDTask records the window and schedules the first
 * QuerySDTaskRunnable. Each run fetches the task URL through the inherited getRequest and hands
 * the JSON to parseQueryData on a separate single-thread executor. It then reacts to the mapped
 * status by finishing, reporting progress or scheduling a fresh runnable. The timing fields live
 * on the shared singleton, so every pending poll reads the same values, and a new start resets
 * them for all.
 */
package com.welvelix.photoeditor.network.requestcenter;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.ai.task.ParseQueryResponseTask;
import com.welvelix.photoeditor.network.urls.AIRequestApisUrl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Handles the scheduled query of the result of the request sent to the stable diffusion model and
 * decides whether to continue the scheduled query or return the result according to the query result.
 */
public class AsyncQuerySDTaskRequestCenter extends AIBaseRequestCenter {
    private static final ThLog gDebug = ThLog.fromClass(AsyncQueryTaskRequestCenter.class);
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * object.
     */
    private static volatile AsyncQuerySDTaskRequestCenter INSTANCE;
    /**
     * In milliseconds: 180000 ms is the three-minute window added to the start time to give the
     * deadline.
     */
    private static final int PROCESSING_MAX_TIME = 180000;
    /**
     * Seconds between polls, and also the delay before the first poll.
     */
    private static final int QUERY_INTERVAL = 3;
    private static final String TASK_DATA_ID = "task_id";
    private static final String DATA_KEY = "data";
    /**
     * Error code reported when a poll finds the start time at or past the deadline; the next code
     * is reported when the initial response has no data object.
     */
    private static final int QUERY_TASK_STATUS_ERROR = 32;
    private static final int QUERY_TASK_GET_DATA_ERROR = 48;
    /**
     * Runnables read these at run time rather than copying them, so a restamp by one poll or a
     * reset by startQuerySDTask affects every poll in flight.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Both are single-threaded: polls run one after another on the scheduler, and parsing runs one
     * task at a time on a thread separate from polling.
     */
    private final ScheduledExecutorService mScheduledExecutors = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService mQueryExecutors = Executors.newSingleThreadExecutor();

    public AsyncQuerySDTaskRequestCenter() {
    }

    /**
     * The unlocked check skips the monitor once the instance exists; the locked check stops two
     * threads that both saw null from each building one.
     */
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
     * initResponse is expected to be either a JSONObject carrying a data object or an
     * OkHttpException; any other type fails the cast in the last branch. The first poll waits
     * QUERY_INTERVAL instead of running at once.
     */
    public void startQuerySDTask(Object initResponse, RequestProcessCallback listener) {
        if (initResponse instanceof JSONObject) {
            JSONObject response = (JSONObject) initResponse;
            JSONObject data = response.optJSONObject(DATA_KEY);
            if (data != null) {
                // Resets the window for every poll on this singleton, including polls still
                // pending from an earlier call.
                mStartTime = System.currentTimeMillis();
                mEndTime = mStartTime + PROCESSING_MAX_TIME;
                // A missing task_id does not stop polling here, because optString returns a
                // default instead of throwing.
                String id = data.optString(TASK_DATA_ID);
                gDebug.d("start Query AsyncTask, Id: " + id);
                ScheduledExecutorService executor = mScheduledExecutors;
                if (executor != null) {
                    executor.schedule(new QuerySDTaskRunnable(id, listener), QUERY_INTERVAL, TimeUnit.SECONDS);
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
     * Maps the parsed status onto the listener: FAILED becomes onFailed with the server's code and
     * message, PROCESSING becomes onProgress, and any other status goes to onSuccess, where the
     * runnable decides whether the job is done. jsonData must be a JSONObject.
     */
    private void parseQueryData(String taskId, Object jsonData, final RequestProcessCallback listener) {
        ParseQueryResponseTask task = new ParseQueryResponseTask(taskId, (JSONObject) jsonData, resultInfo -> {
            if (resultInfo.getRequestStatus() == RequestStatus.FAILED) {
                if (listener != null) {
                    listener.onFailed(new OkHttpException(resultInfo.getCode(), resultInfo.getMessage()));
                }
            } else if (resultInfo.getRequestStatus() == RequestStatus.PROCESSING) {
                if (listener != null) {
                    listener.onProgress(resultInfo.getProgress());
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
     * One poll of the task. Each retry builds a new instance instead of rescheduling this one.
     * mListener is used without a null check, so a listener is required once polling starts.
     */
    public class QuerySDTaskRunnable implements Runnable {

        private final String mTaskId;
        private final RequestProcessCallback mListener;


        public QuerySDTaskRunnable(String taskId, RequestProcessCallback callback) {
            mTaskId = taskId;
            mListener = callback;
        }

        @Override
        public void run() {
            // Cancellation is checked only at the start of a poll, so a response already in flight
            // still reaches the listener.
            if (mListener.hasCanceled()) {
                mListener.onCancel();
                return;
            }
            // This compares the stored mStartTime, not the clock. That value moves forward
            // whenever a non-successful result or a progress update reschedules.
            if (mStartTime >= mEndTime) {
                mListener.onFailed(new OkHttpException(QUERY_TASK_STATUS_ERROR, "query task status error"));
                return;
            }
            String url = AIRequestApisUrl.getSDTaskRequestUrl(mTaskId);
            getRequest(url, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    parseQueryData(mTaskId, responseObj, new RequestProcessCallback() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            // A null result, or any status other than SUCCESSFUL, means the job is
                            // not finished, so the start time is restamped and another poll is
                            // scheduled.
                            if (resultInfo != null && resultInfo.getRequestStatus() == RequestStatus.SUCCESSFUL) {
                                mListener.onSuccess(resultInfo);
                            } else {
                                mStartTime = System.currentTimeMillis();
                                ScheduledExecutorService executors = mScheduledExecutors;
                                if (executors != null) {
                                    executors.schedule(new QuerySDTaskRunnable(mTaskId, mListener), QUERY_INTERVAL, TimeUnit.SECONDS);
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress schedules the next poll before forwarding the value, so
                            // polling continues after each progress report.
                            mStartTime = System.currentTimeMillis();
                            ScheduledExecutorService executors = mScheduledExecutors;
                            if (executors != null) {
                                executors.schedule(new QuerySDTaskRunnable(mTaskId, mListener), QUERY_INTERVAL, TimeUnit.SECONDS);
                            }
                            mListener.onProgress(progress);
                        }

                        @Override
                        public void onFailed(OkHttpException exception) {
                            // Rewraps the parse failure with the same code and message; failures
                            // end polling without a retry.
                            mListener.onFailed(new OkHttpException(exception.getErrorCode(), exception.getErrorMsg()));
                        }

                        @Override
                        public void onCancel() {
                            mListener.onCancel();
                        }
                    });
                }

                @Override
                public void onFailure(Object error) {
                    // Network failures end polling; the error object is cast to OkHttpException.
                    mListener.onFailed((OkHttpException) error);
                }
            });
        }
    }
}
