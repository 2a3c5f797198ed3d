/*
 * Turns a polled status response for a remote image task into a ResultInfo and hands it to the
 * listener. run checks that the response belongs to the expected task id and then takes one of
 * three paths: a failed status with its error code and message, a running status with its
 * progress, or any other status as finished, where the result image is downloaded. The download
 * first tries a blocking Glide load and falls back to a plain HttpURLConnection decode at half
 * size. Every path through run calls the listener at most once, and not at all when it is null.
 */
package com.welvelix.photoeditor.ai.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.RequestStatus;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseQueryResponseTask implements Runnable {
    private final static ThLog gDebug = ThLog.createCommonLogger("ParseQueryResponseTask");

    /**
     * Task id this response is expected to carry; it is compared without regard to case.
     */
    private final String mTaskId;
    private final JSONObject mJSONObject;
    /**
     * May be null, in which case each result is built and then dropped.
     */
    private final OnParseQueryResponseCompletedListener mOnParseQueryResponseCompletedListener;
    private static final String EXCEPTION_MESSAGE = "exception_message";
    private static final String EXCEPTION_CODE = "exception_code";
    private static final String INPUT_URL = "input_url";
    private static final String TASK_ID = "task_id";
    private static final String STATUS = "status";
    private static final String RUNNING_STATUS = "running";
    private static final String FAILED_STATUS = "failed";
    private static final String DATA_KEY = "data";
    //请求得到结果RESULT
    private static final String RESULT = "result";
    //请求的结果链接列表，RESULT_URL 为空时使用
    private static final String RESULTS = "results";
    //单张图片的url结果链接
    private static final String RESULT_URL = "result_url";

    public ParseQueryResponseTask(String taskId, JSONObject jsonObject, OnParseQueryResponseCompletedListener onParseQueryResponseCompletedListener) {
        mTaskId = taskId;
        mJSONObject = jsonObject;
        mOnParseQueryResponseCompletedListener = onParseQueryResponseCompletedListener;
    }

    /**
     * Receives the single ResultInfo produced by one run.
     */
    public interface OnParseQueryResponseCompletedListener {
        void parseCompleted(ResultInfo resultInfo);
    }

    @Override
    public void run() {
        gDebug.d( "==> start check progress state");
        // Early returns hand back this object with only the fields set so far.
        ResultInfo resultInfo = new ResultInfo();
        if(mJSONObject == null){
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }
        JSONObject dataObject = mJSONObject.optJSONObject(DATA_KEY);
        if (dataObject == null) {
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }
        // Set before the comparison so a mismatched result still reports which task the server
        // answered for; a null mTaskId never matches.
        String taskId = dataObject.optString(TASK_ID);
        resultInfo.setTaskId(taskId);
        if (!taskId.equalsIgnoreCase(mTaskId)) {
            /**
             * if the taskId is not match, should return at once
             */
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        }
        String status = dataObject.optString(STATUS);
        int progress;
        // Builds a fresh object here, so the task id set above is not copied into it; optInt gives
        // 0 when exception_code is absent.
        if (status.equalsIgnoreCase(FAILED_STATUS)) {
            resultInfo = new ResultInfo();
            resultInfo.setRequestStatus(RequestStatus.FAILED);
            int errorCode = dataObject.optInt(EXCEPTION_CODE);
            String errorMsg = dataObject.optString(EXCEPTION_MESSAGE);
            resultInfo.setCode(errorCode);
            resultInfo.setMessage(errorMsg);
        } else if (status.equalsIgnoreCase(RUNNING_STATUS)) {
            JSONObject subTaskObject = dataObject.optJSONObject("sub_tasks");
            progress = 0;
            if (subTaskObject != null) {
                progress = subTaskObject.optInt("sub_task_0");
            }
            resultInfo.setRequestStatus(RequestStatus.PROCESSING);
            resultInfo.setProgress(progress);
            if (mOnParseQueryResponseCompletedListener != null) {
                mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
            }
            return;
        } else {
            JSONObject resultObject = dataObject.optJSONObject(RESULT);
            gDebug.d("onParseQueryResponseCompleted = " + resultObject);
            // Without a result object nothing can be loaded, so the listener gets the object
            // carrying only the task id.
            if (resultObject == null) {
                if (mOnParseQueryResponseCompletedListener != null) {
                    mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
                }
                return;
            }
            resultInfo.setRequestStatus(RequestStatus.SUCCESSFUL);
            String inputUrl = resultObject.optString(INPUT_URL);
            resultInfo.setInputUrl(inputUrl);
            // A single result_url wins; only when it is empty is the first entry of the results
            // array used.
            String url = resultObject.optString(RESULT_URL);
            if (TextUtils.isEmpty(url)) {
                JSONArray results = resultObject.optJSONArray(RESULTS);
                if (results != null && results.length() > 0) {
                    try {
                        // If this throws, the error is logged and url stays empty, which later
                        // ends in FAILED.
                        url = results.getString(0);
                    } catch (JSONException e) {
                        gDebug.d("==> parse result data failed,error message:" + e.getMessage());
                    }
                }
            }

            Bitmap bitmap = null;
            if(!TextUtils.isEmpty(url)){
                gDebug.d("==> start parse image using glide,url:" + url);
                try {
                    bitmap = loadBitmapFromWebImgUrlUsingGlide(url);
                } catch (Exception e) {
                    gDebug.e("==> parse bitmap use glide failed,error message:" + e.getMessage());
                }
            }

            // Also runs when url is empty; new URL then throws MalformedURLException, which is
            // caught, so the bitmap stays null.
            if (bitmap == null) {
                gDebug.d("==> parse bitmap using Glide load error,try decode bitmap from url");
                bitmap = decodeBitmapFromUrlUseHttpURLConnection(url);
            }

            if (bitmap != null) {
                gDebug.d("==> parse bitmap success,set result url and callback client");
                resultInfo.setResultUrl(url);
                resultInfo.setResultBitmap(bitmap);
            } else {
                // Status becomes FAILED while the task id and input url set earlier are kept.
                resultInfo.setRequestStatus(RequestStatus.FAILED);
            }
        }

        if (mOnParseQueryResponseCompletedListener != null) {
            mOnParseQueryResponseCompletedListener.parseCompleted(resultInfo);
        }

    }


    /**
     * Blocks the calling thread until Glide finishes, since submit().get() waits for the load; any
     * failure is thrown to run, which logs it and moves on to the fallback.
     */
    public Bitmap loadBitmapFromWebImgUrlUsingGlide(String url) throws Exception {

        Context appContext = AppContext.get();
        // The remote config flag decides whether to apply an explicit request timeout.
        boolean useCustomGlideTime = MainRemoteConfigHelper.glideLoadUseCustomTime();
        if (useCustomGlideTime) {
            gDebug.d("==> glide load image set custom timeout");
            // 30 * 1000 gives a 30000 ms timeout for the Glide request.
            int requestTimeout = 30 * 1000;
            return Glide.with(appContext).asBitmap().load(url).apply(new RequestOptions().timeout(requestTimeout)).priority(Priority.HIGH).submit().get();
        } else {
            return Glide.with(appContext).asBitmap().load(url).priority(Priority.HIGH).submit().get();
        }

    }


    /**
     * Opens a connection, decodes the body into a bitmap and always releases the connection and
     * stream; errors are logged and null is returned instead of thrown.
     */
    public static Bitmap decodeBitmapFromUrlUseHttpURLConnection(String LayerUrl) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        // The logged time covers connecting and opening the input stream, not the decode.
        long startSessionTimeMs = System.currentTimeMillis();
        try {
            URL url = new URL(LayerUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            inputStream = conn.getInputStream();
            long sessionUsedTimeMs = System.currentTimeMillis() - startSessionTimeMs;
            gDebug.d( "==> http url connection cost time " + sessionUsedTimeMs);
            bitmap = decodeBitmapByStream(inputStream);
        } catch (MalformedURLException e) {
            gDebug.e( "==> MalformedURLException ==> wrong image url,error msg:" + e.getMessage());
        } catch (IOException e) {
            // Catches network failures from connect and getInputStream as well as read errors
            // during decoding.
            gDebug.e( "==> IOException ==> BitmapFactory.decodeStream error:" + e.getMessage());
        } finally {
            // The finally block runs on success and failure alike, so the connection is released
            // either way.
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    gDebug.e( "==> IOException ==> close inputStream failed,error msg:" + e.getMessage());
                }
            }
        }
        return bitmap;
    }


    /**
     * inSampleSize 2 halves each side, so a 2000x1000 image decodes to 1000x500, a quarter of the
     * pixels; decodeStream returns null when the bytes are not an image, which run reports as
     * FAILED.
     */
    private static Bitmap decodeBitmapByStream(InputStream inputStream) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2;
        return BitmapFactory.decodeStream(inputStream, null, option);
    }
}
