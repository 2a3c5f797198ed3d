package com.welvelix.photoeditor.ai.sts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.sts.listeners.OnRequestOssListener;
import com.welvelix.photoeditor.ai.sts.listeners.OnUploadImageListener;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.common.network.requestcenter.AIBaseRequestCenter;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.UUID;

import javax.annotation.Nullable;

public class OssRequestCenter extends AIBaseRequestCenter {
    private static final ThLog gDebug = ThLog.createCommonLogger("OssRequestCenter");
    private static volatile OssRequestCenter sInstance;
    /**
     * Code for local failures: missing OssInfo, missing file or missing client, each passed to the
     * listener inside an OkHttpException.
     */
    private static final int GET_OSS_INFO_FAILED = 0x10;
    /**
     * Code reported when refreshing OSS info fails; it replaces whatever reason the server request
     * gave.
     */
    private static final int REQUEST_OSS_INFO_ERROR = 0x11;
    /**
     * Upload timeout in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
     */
    private static final int UPLOAD_IMAGE_TIME_OUT = 30 * 1000;
    /**
     * Volatile because they are written in requestOss's success callback and read by upload calls
     * that may run on other threads; both are replaced together on each successful refresh.
     */
    private volatile OSSClient mOssClient;
    private volatile OssInfo mOssInfo;
    /**
     * Holds only the latest upload task. A second upload started before the first ends replaces it
     * here and also clears the first one's pending timeout.
     */
    private OSSAsyncTask<PutObjectResult> mOssAsyncTask;

    /**
     * Main-looper handler used only for the upload timeout, so removeCallbacksAndMessages(null)
     * clears every pending timeout at once.
     */
    private final Handler mProcessTimeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static OssRequestCenter getInstance() {
        if (sInstance == null) {
            synchronized (OssRequestCenter.class) {
                if (sInstance == null) {
                    sInstance = new OssRequestCenter();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public OssInfo getOssInfo() {
        return mOssInfo;
    }

    @Nullable
    private OSSClient getOssClient() {
        return mOssClient;
    }

    /**
     * Posts an empty parameter set to the OSS info endpoint. On success it parses the response and
     * rebuilds the client. If parsing yields null, both mOssInfo and mOssClient become null, yet
     * the listener still gets onSuccess, so a later upload fails with the missing-info error. On
     * failure the stored info is left as it was.
     */
    private void requestOss(OnRequestOssListener listener) {
        EasyTracker.getInstance().sendEvent("NET_StartRequestOss", null);
        postRequest(AIRequestApisUrl.getOssUrl(), new RequestParams(),
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        EasyTracker.getInstance().sendEvent("NET_RequestOssSuccess", null);
                        mOssInfo = ParseOssJsonUtils.parseOssJson(responseObj);
                        mOssClient = getOssClient(mOssInfo);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        EasyTracker.getInstance().sendEvent("NET_RequestOssFailed", null);
                        if (listener != null) {
                            listener.onFailed(reasonObj);
                        }
                    }
                });
    }

    /**
     * Each precondition (stored OssInfo, existing file, stored client) is checked in turn. A
     * missing one is reported through onUploadFailed with GET_OSS_INFO_FAILED, and the method
     * returns without starting a task. localImgPath must not be null, because trim is called on
     * it.
     */
    public void uploadImageToOss(String localImgPath, OnUploadImageListener listener) {
        EasyTracker.getInstance().sendEvent("NET_StartUploadImage", null);
        OssInfo curInfo = getOssInfo();
        if (curInfo == null) {
            gDebug.e("==> ossInfo is null");
            if (listener != null) {
                listener.onUploadFailed(new OkHttpException(GET_OSS_INFO_FAILED, "get oss info failed"));
            }
            return;
        }
        gDebug.d("localImageUrl: " + localImgPath);
        // The trimmed path is used for the existence check and for deletion, while the untrimmed
        // localImgPath is what the PutObjectRequest uploads.
        File localImageFile = new File(localImgPath.trim());
        if (!localImageFile.exists()) {
            if (listener != null) {
                listener.onUploadFailed(new OkHttpException(GET_OSS_INFO_FAILED, "local file not exist"));
            }
            return;
        }
        String extension = FileUtils.getFileExtension(localImageFile);
        String uniqueFileName = UUID.randomUUID().toString() + "." + extension;
        // Example: photo.jpg in data folder user/data becomes the object key user/data/<uuid>.jpg,
        // so repeated uploads of the same file never overwrite each other.
        String filePath = String.format("%s/%s", curInfo.getDataFolder(), uniqueFileName);
        gDebug.d("filePath: " + filePath);
        OSSClient ossClient = getOssClient();
        if (ossClient == null) {
            gDebug.e("create oss client failed");
            if (listener != null) {
                listener.onUploadFailed(new OkHttpException(GET_OSS_INFO_FAILED, "create oss client failed"));
            }
            return;
        }
        gDebug.d("create async task start uploading...");
        PutObjectRequest putObjectRequest = new PutObjectRequest(curInfo.getBucketName(), filePath, localImgPath);
        // Asks the SDK to check the upload with a CRC64 checksum.
        putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // The task is kept so the timeout posted below can cancel it; each completion callback
        // clears that timeout first so it cannot fire after the result is known.
        mOssAsyncTask = ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                clearHandlerMessages();
                EasyTracker.getInstance().sendEvent("NET_UploadImageSuccess", null);
                String strFilePath = String.format("%s/%s", curInfo.getBucketName(), filePath);
                gDebug.d("onSuccess: " + strFilePath);
                if (listener != null) {
                    listener.onUploadSuccess(formatOssFilePath(strFilePath));
                }
                // The file is deleted only after the listener has received the path.
                deleteTempImageFile(localImageFile);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                clearHandlerMessages();
                gDebug.d("==> upload oss failed");
                if (clientException != null && serviceException != null) {
                    gDebug.d("onFailure,"
                            + "clientException:" + clientException.getMessage()
                            + ",serviceException:" + serviceException.getMessage());
                }
                if (listener != null) {
                    // Without a service exception the failure is client-side, and the listener
                    // gets the ERROR_CODE_400405 code with its localized tip. Otherwise it gets
                    // the server's status code and raw message.
                    if (serviceException == null) {
                        listener.onUploadFailed(new OkHttpException(RequestErrorCode.ERROR_CODE_400405.getErrorCode(), AppContext.get().getString(RequestErrorCode.ERROR_CODE_400405.getErrorCodeTip())));
                    } else {
                        listener.onUploadFailed(new OkHttpException(serviceException.getStatusCode(), serviceException.getRawMessage()));
                    }
                }
                deleteTempImageFile(localImageFile);
                EasyTracker.getInstance().sendEvent("NET_UploadImageFailed", null);
                // The failure is also sent to Crashlytics, with the service exception's error
                // code, status code, messages and part number when one exists.
                if (serviceException == null) {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("upload image failed ==> clientException:[" + clientException.getMessage() + "]"));
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("upload image failed ==> clientException:[" + (clientException == null ? null : clientException.getMessage()) + "]\n"
                            + "serviceException ==> errorCode:" + serviceException.getErrorCode() + "statusCode:" + serviceException.getStatusCode()
                            + "message:" + serviceException.getMessage() + "rawMessage:" + serviceException.getRawMessage() + "partNumber:" + serviceException.getPartNumber()));
                    gDebug.e("onFailure: " + serviceException.getRawMessage());
                }
            }
        });
        gDebug.d("post timeout event to handler");
        // Posted after the task is stored, so a timeout that fires finds this upload's task in
        // mOssAsyncTask.
        postTimeoutEventsToHandler();
    }

    private String formatOssFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return String.format("oss://%s", filePath);
        }
        return null;
    }

    /**
     * Removes any earlier timeout first so only one is pending. After 30 seconds it logs a timeout
     * event and cancels the current upload task if one is stored.
     */
    private void postTimeoutEventsToHandler() {
        clearHandlerMessages();
        if (mProcessTimeoutHandler != null) {
            mProcessTimeoutHandler.postDelayed(() -> {
                gDebug.d("async task upload image timeout");
                EasyTracker.getInstance().sendEvent("NET_UploadImageTimeout", null);
                if (mOssAsyncTask != null) {
                    mOssAsyncTask.cancel();
                }
            }, UPLOAD_IMAGE_TIME_OUT);
        }
    }

    private void clearHandlerMessages() {
        gDebug.d("clear handler message");
        if (mProcessTimeoutHandler != null) {
            mProcessTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Deletes the uploaded file only when its absolute path starts with the app's cache temp
     * folder, so images from elsewhere on the device are left alone. The result of delete is
     * ignored.
     */
    private void deleteTempImageFile(File localImageFile) {
        Context context = AppContext.get();
        String cacheImageDir = PathHelper.getCacheTempDir(context).getAbsolutePath();
        if (localImageFile.exists()) {
            if (localImageFile.getAbsolutePath().startsWith(cacheImageDir)) {
                gDebug.d("==> delete file path:" + localImageFile.getAbsolutePath());
                localImageFile.delete();
            }
        }

    }


    /**
     * Builds a client for ossInfo's endpoint with an STS provider holding the key id, secret and
     * security token; null info gives a null client.
     */
    @Nullable
    private OSSClient getOssClient(OssInfo ossInfo) {
        if (ossInfo == null) {
            return null;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getAccessKeyId(),
                ossInfo.getAccessKeySecret(),
                ossInfo.getSecurityToken());
        return new OSSClient(AppContext.getApplication(), ossInfo.getEndPoint(), credentialProvider);
    }

    private OssRequestCenter() {
    }

    /**
     * Calls onSuccess at once while the held credentials are still valid. Otherwise it fetches new
     * ones, and on failure it reports a fixed REQUEST_OSS_INFO_ERROR exception instead of the
     * server's reason.
     */
    public void requestOssInfoIfNeeded(OnRequestOssListener listener) {
        boolean hasExpired = checkOssHasExpired();
        if (hasExpired) {
            OssRequestCenter.getInstance().requestOss(new OnRequestOssListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailed(Object reasonObj) {
                    if (listener != null) {
                        listener.onFailed(new OkHttpException(REQUEST_OSS_INFO_ERROR, "get oss info failed"));
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Expiration is in seconds, so it is multiplied by 1000 before being compared with the current
     * time in milliseconds; an expiration of 5000 becomes 5000000 ms. Credentials count as expired
     * from that exact millisecond on, and also when no info is held.
     */
    private boolean checkOssHasExpired() {
        OssInfo ossInfo = getOssInfo();
        if (ossInfo == null) {
            return true;
        }
        long expiration = ossInfo.getExpiration() * 1000L;
        return expiration <= System.currentTimeMillis();
    }

}
