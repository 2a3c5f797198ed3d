/*
 * Turns an OkHttp response into a success or failure callback on a DisposeDataListener, always
 * delivered on the Android main thread. onResponse rejects non-2xx codes, then parses the body in
 * one of two ways. With no target class it parses the body into a JSONObject; otherwise it uses
 * Gson to map the body onto the class. Every outcome, including transport failures from onFailure,
 * goes through postSuccess or postFailure. Those two methods wrap the result or an OkHttpException
 * with an error code and post it to the main-thread handler.
 */
package com.welvelix.lib_network.okhttp.response;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;

import java.io.IOException;
import java.io.Reader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 自定义响应回调处理类
 */
public class CommonJsonCallback implements Callback {
    /**
     * Sent as the message when an exception has no message or the body is empty, so listeners
     * never receive null.
     */
    protected final String EMPTY_MSG = "";

    /**
     * the java layer exception, do not same to the logic error
     */

    protected final int NETWORK_ERROR = -1;//the network relative error 网络相关错误码
    protected final int JSON_ERROR = -2;//the JSON relative error json解析错误
    protected final int OTHER_ERROR = -3;//the unknow error  未知错误
    public final static int CANCEL=-4;//取消错

    /**
     * One static Gson instance is shared by every callback object.
     */
    private static final Gson GSON = new Gson();

    private final DisposeDataListener mListener;
    @SuppressWarnings("rawtypes")
    private final Class<?> mClass;
    private final Handler mDeliveryHandler;

    @SuppressWarnings("rawtypes")
    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        // OkHttp calls this class on its own background threads, so results are re-posted to the
        // main looper before they reach the listener.
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException ioexception) {
        postFailure(NETWORK_ERROR, ioexception.getMessage() != null ? ioexception.getMessage() : EMPTY_MSG);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // 非成功状态码，直接回调错误
            postFailure(OTHER_ERROR, "HTTP Error: " + response.code());
            // Closed here because this early return happens before the try block, whose finally
            // would otherwise release the response.
            response.close();
            return;
        }
        try {
            // 获取响应体
            ResponseBody body = response.body();
            if (body == null) {
                postFailure(NETWORK_ERROR, EMPTY_MSG);
                // Returning inside the try still runs the finally block, so the response is
                // closed.
                return;
            }
            if (mClass == null) {//返回类型为空
                String resultString = body.string();
                if(TextUtils.isEmpty(resultString)){
                    postFailure(NETWORK_ERROR, EMPTY_MSG);
                    return;
                }
                JSONObject result = new JSONObject(resultString);
                postSuccess(result);
            } else {// 返回类型为对应的接口类
                Reader charStream = body.charStream();
                // A null result from Gson is reported as JSON_ERROR rather than passed on as a
                // success.
                Object result = GSON.fromJson(charStream, mClass);
                if (result != null) {//返回类型为对应的接口类 （eg:MainBean）
                    postSuccess(result);
                } else {//解析结果为空，回调json解析错误
                    postFailure(JSON_ERROR, EMPTY_MSG);
                }
            }
        } catch (JSONException | JsonSyntaxException e) {
            postFailure(JSON_ERROR, e.getMessage() != null ? e.getMessage() : EMPTY_MSG);
        } catch (Exception e) {
            // Catches anything else, such as an IOException while reading the body, and reports it
            // as OTHER_ERROR.
            postFailure(OTHER_ERROR, e.getMessage() != null ? e.getMessage() : EMPTY_MSG);
        } finally {
            response.close();
        }
    }

    private void postSuccess(final Object responseObj) {
        // With no listener, the result is dropped.
        if (mListener != null) {
            mDeliveryHandler.post(() -> mListener.onSuccess(responseObj));
        }
    }

    private void postFailure(final int errorCode, final String errorMsg) {
        if (mListener != null) {
            mDeliveryHandler.post(() -> mListener.onFailure(new OkHttpException(errorCode, errorMsg)));
        }
    }
}
