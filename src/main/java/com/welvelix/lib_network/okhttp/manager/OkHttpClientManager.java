/*
 * Sends the app's HTTP requests through OkHttp clients kept in two lazily built singletons, one
 * with request logging and one without. Each manager holds an editor client with 30-second
 * timeouts and an AI client derived from it with longer read and write timeouts. JSON requests are
 * handed to CommonJsonCallback with the caller's handle. Downloads are streamed to a file here,
 * and progress, success and failure are posted to the main thread. Every method returns the
 * enqueued Call so the caller can cancel it.
 */
package com.welvelix.lib_network.okhttp.manager;

import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataHandle;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.lib_network.okhttp.request.CommonRequest;
import com.welvelix.lib_network.okhttp.response.CommonJsonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's OkHttp clients: one for the editor's resource requests and downloads, and one with long
 * timeouts for the AI requests, which wait for the server's processing. With HTTP logs on, every
 * request and its response code are logged.
 */
public class OkHttpClientManager {
    private static final ThLog gDebug = ThLog.createCommonLogger("OkHttpClientManager");
    /**
     * Both codes are negative, so they mark client-side failures. NETWORK_ERROR covers transport
     * failures and non-2xx download responses, and IO_ERROR covers failures creating or writing
     * the download file.
     */
    private static final int NETWORK_ERROR = -1;
    private static final int IO_ERROR = -3;

    /**
     * The two fields are separate singletons, so getInstance(true) and getInstance(false) return
     * different managers with their own clients. Volatile makes the double-checked locking below
     * publish a fully built manager.
     */
    private static volatile OkHttpClientManager gInstance;
    private static volatile OkHttpClientManager gLoggingInstance;

    private final OkHttpClient mEditClient;
    private final OkHttpClient mAIClient;
    /**
     * OkHttp runs its callbacks on its own worker threads, so every listener call from this class
     * is posted through this main-looper handler.
     */
    private final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());

    private OkHttpClientManager(boolean showHttpLogs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (showHttpLogs) {
            // Added as an application interceptor, so it logs once per call. The code logged is
            // from the response the chain finally returns.
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                gDebug.d("--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                gDebug.d("<-- " + response.code() + " " + request.url());
                return response;
            });
        }
        mEditClient = builder.build();
        // newBuilder keeps the connection pool, dispatcher and logging interceptor of the editor
        // client. Only the read and write timeouts change to 120 seconds, and connecting still
        // times out after 30.
        mAIClient = mEditClient.newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClientManager getInstance() {
        return getInstance(false);
    }

    /**
     * The flag chooses the singleton, and the first call for each flag builds it under the class
     * lock.
     */
    public static OkHttpClientManager getInstance(boolean showHttpLogs) {
        if (showHttpLogs) {
            if (gLoggingInstance == null) {
                synchronized (OkHttpClientManager.class) {
                    if (gLoggingInstance == null) {
                        gLoggingInstance = new OkHttpClientManager(true);
                    }
                }
            }
            return gLoggingInstance;
        }
        if (gInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (gInstance == null) {
                    gInstance = new OkHttpClientManager(false);
                }
            }
        }
        return gInstance;
    }

    /**
     * The get and post variants below differ only in the client they use. The HTTP method and body
     * come from the CommonRequest as it was built.
     */
    public Call getRequestForEdit(CommonRequest request, DisposeDataHandle handle) {
        return enqueue(mEditClient, request, handle);
    }

    public Call postRequestForEdit(CommonRequest request, DisposeDataHandle handle) {
        return enqueue(mEditClient, request, handle);
    }

    public Call getRequestForAI(CommonRequest request, DisposeDataHandle handle) {
        return enqueue(mAIClient, request, handle);
    }

    public Call postRequestForAI(CommonRequest request, DisposeDataHandle handle) {
        return enqueue(mAIClient, request, handle);
    }

    private Call enqueue(OkHttpClient client, CommonRequest request, DisposeDataHandle handle) {
        Call call = client.newCall(request.getRequest());
        call.enqueue(new CommonJsonCallback(handle));
        return call;
    }

    /**
     * A GET of the url whose response goes to the caller's Callback as it is.
     */
    public Call call(String url, Callback callback) {
        // Unlike the other methods, no result is moved to the main thread, so the caller's
        // Callback runs on an OkHttp worker thread.
        Call call = mEditClient.newCall(new Request.Builder().url(url).build());
        call.enqueue(callback);
        return call;
    }

    /**
     * Writes the response body to the handle's file path, telling the listener the progress, and
     * the File at the end.
     */
    public Call downloadFile(CommonRequest request, DisposeDataHandle handle) {
        Call call = mEditClient.newCall(request.getRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(handle, NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, including the early
                // returns.
                try (ResponseBody body = response.body()) {
                    // A 404, for example, reaches the listener as NETWORK_ERROR with the message
                    // "HTTP Error: 404".
                    if (!response.isSuccessful() || body == null) {
                        postFailure(handle, NETWORK_ERROR, "HTTP Error: " + response.code());
                        return;
                    }
                    // The path comes from the handle built with a source string.
                    File file = new File(handle.mSource);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        postFailure(handle, IO_ERROR, "Cannot create " + parent);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // The multiply is done in long, so large files cannot overflow.
                                // With total 20000, the reads of 8192, 8192 and 3616 bytes give
                                // 40, 81 and 100. Posting only on change means at most 101
                                // progress calls.
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    postProgress(handle, progress);
                                }
                            }
                        }
                    }
                    // Success is posted after the output stream is closed, so the file is
                    // complete. Because it is queued after the progress posts, the listener sees
                    // it last.
                    mDeliveryHandler.post(() -> {
                        if (handle.mListener != null) {
                            handle.mListener.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    postFailure(handle, IO_ERROR, e.getMessage());
                }
            }
        });
        return call;
    }

    private void postProgress(DisposeDataHandle handle, int progress) {
        // Only a DisposeDownloadListener gets progress, and other listeners receive only the
        // outcome.
        if (handle.mListener instanceof DisposeDownloadListener) {
            mDeliveryHandler.post(() -> ((DisposeDownloadListener) handle.mListener).onProgress(progress));
        }
    }

    private void postFailure(DisposeDataHandle handle, int errorCode, String errorMsg) {
        mDeliveryHandler.post(() -> {
            if (handle.mListener != null) {
                // A null exception message becomes an empty string.
                handle.mListener.onFailure(new OkHttpException(errorCode, errorMsg == null ? "" : errorMsg));
            }
        });
    }
}
