/*
 * Runs image analysis and saved-photo uploads for an editing screen on a shared worker pool, and
 * sends both requests through one request center. The analysis path sends the bitmap either as
 * Base64 text or as a compressed temp file URI, as a remote config switch decides. It stores the
 * returned session id and analysis info, and it may record a gender value. The upload path reuses
 * that session id, the edit start time and the sub-function list to report a saved or re-edited
 * result. Uploads send whatever mEditSessionId holds at the time, which stays null until an
 * analysis has built its parameters.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.analyze.bean.AnalyzeItemInfo;
import com.welvelix.photoeditor.ai.analyze.bean.EditImageAnalyzeInfo;
import com.welvelix.photoeditor.ai.analyze.listener.RequestAnalyzeCallBack;
import com.welvelix.photoeditor.ai.analyze.manager.AnalyzeImageThreadPoolUtils;
import com.welvelix.photoeditor.ai.analyze.parameters.EditAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.parameters.SavePhotoAnalyzeParameters;
import com.welvelix.photoeditor.ai.analyze.types.ParameterTypes;
import com.welvelix.photoeditor.ai.analyze.types.RecordTypes;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.network.requestcenter.AIAnalyzeRequestCenter;
import com.welvelix.photoeditor.components.cutout.server.Base64Utils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.UseFunctionModel;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SupportAnalyzeImageActivity extends CommonRewardVideoActivity<EditImageContract.P> {

    private static final ThLog gDebug = ThLog.fromClass(SupportAnalyzeImageActivity.class);


    /**
     * Record type sent with each save upload. It starts as SAVE, so the first upload reports a
     * save state of true. It becomes RE_EDIT once an upload request reports success or failure.
     */
    protected RecordTypes mRecordTypes = RecordTypes.SAVE;

    /**
     * Session id from the last built edit-analysis parameters. It is written on the worker thread
     * and read by later uploads to tie them to that analysis.
     */
    protected String mEditSessionId;

    /**
     * Uploads subtract this from the current time to report the edit duration; an upload made
     * 90000 ms after creation sends 90000.
     */
    protected long mStartEditTime;

    /**
     * Last result passed to the analysis success callback, stored even when null.
     */
    protected EditImageAnalyzeInfo mEditImageAnalyzeInfo;

    /**
     * Starts empty; this list object is passed to every upload builder and is logged in the Base64
     * path.
     */
    protected List<UseFunctionModel> mUsedSubFunctionList = new ArrayList<>();

    /**
     * The early failure calls in doStartAnalyzeImage run on the pool thread, so an implementer
     * cannot count on being called on the main thread.
     */
    public interface AnalyzeImageCompletedListener {

        void analyzeCompleted(boolean isSuccessful);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so a recreated activity restarts the edit timer.
        mStartEditTime = System.currentTimeMillis();
    }





    /**
     * do start analyze image
     *
     * @param srcBitmap bitmap
     * @param type      mainfunction
     * @param listener  analyze listener
     */
    protected void doStartAnalyzeImage(Bitmap srcBitmap, MainItemType type, AnalyzeImageCompletedListener listener) {
        // Each path that ends without sending a request reports false. Once a request is sent, the
        // result follows its callback: true on success, false on failure or cancel.
        gDebug.d("==> start analyze image");
        // The encoding and the request run on the analyze pool, so this method returns at once and
        // the fields set below are written off the main thread.
        AnalyzeImageThreadPoolUtils.getInstance().execute(() -> {

            // Checked on the worker thread because the bitmap can be recycled after the task is
            // queued. On this early return the listener is told the analysis did not succeed.
            if (srcBitmap == null || srcBitmap.isRecycled()) {
                if (listener != null) {
                    listener.analyzeCompleted(false);
                }
                return;
            }

            EditAnalyzeParameters parameters = null;
            int originalWidth = srcBitmap.getWidth();
            int originalHeight = srcBitmap.getHeight();
            gDebug.d(String.format(Locale.getDefault(), "src bitmap size: originalWidth:%d,originalHeight:%d", originalWidth, originalHeight));
            // The remote flag picks Base64 image data in the request body over a compressed temp
            // file sent by URI.
            if (MainRemoteConfigHelper.analyzeImageUseBase64()) {
                gDebug.d("==> analyze images use base64");
                String encode = Base64Utils.encodeBase64BitmapSupportCompress(srcBitmap);
                // An empty encoding leaves parameters null. No request is sent and the listener is
                // told the analysis did not succeed.
                if (!TextUtils.isEmpty(encode)) {
                    parameters = new EditAnalyzeParameters.Builder(ParameterTypes.BASE64)
                            .setMainFunction(type.getItemTypeName())
                            .setOriginalWidth(originalWidth)
                            .setOriginalHeight(originalHeight)
                            .setImageData(encode)
                            .build();
                }
            } else {
                gDebug.d("==> analyze images use oss");
                // The parameters carry the original width and height, not the compressed size.
                Bitmap compressBitmap = ImageCompressionUtils.compressBitmapForTargetSize(srcBitmap, originalWidth, originalHeight);
                String uri = ImageCompressionUtils.saveBitmapToTmpFileOnlyForAnalyze(compressBitmap);
                parameters = new EditAnalyzeParameters.Builder(ParameterTypes.OSS_URL)
                        .setMainFunction(type.getItemTypeName())
                        .setOriginalWidth(originalWidth)
                        .setOriginalHeight(originalHeight)
                        .setImageUri(uri)
                        .build();
            }
            if (parameters != null) {
                gDebug.d("==> analyze images parameters has build,start request");
                // Stored before the request is sent, so an upload started after this point carries
                // the id even if this analysis later fails.
                mEditSessionId = parameters.getEditSessionId();
                AIAnalyzeRequestCenter.getInstance().startEditAnalyzeRequest(parameters, new RequestAnalyzeCallBack() {
                    @Override
                    public void onSuccess(EditImageAnalyzeInfo editImageAnalyzeInfo) {
                        gDebug.d("==> analyze images successful");
                        mEditImageAnalyzeInfo = editImageAnalyzeInfo;
                        if (mEditImageAnalyzeInfo != null) {
                            List<AnalyzeItemInfo> itemInfoList = mEditImageAnalyzeInfo.getItemInfoList();
                            if (!CollectionUtils.isEmpty(itemInfoList)) {
                                // Only the first item's gender is used. "Man" is stored as is, and
                                // any other non-empty value, such as "man" or "Female", is stored
                                // as "Woman". An empty or missing gender leaves the stored value
                                // unchanged.
                                AnalyzeItemInfo analyzeItemInfo = itemInfoList.get(0);
                                if (analyzeItemInfo != null) {
                                    String gender = analyzeItemInfo.getGender();
                                    if (!TextUtils.isEmpty(gender)) {
                                        if (gender.equals("Man")) {
                                            ConfigHost.setAnalyzeUserGender(AppContext.get(), "Man");
                                        } else {
                                            ConfigHost.setAnalyzeUserGender(AppContext.get(), "Woman");
                                        }
                                    }
                                }
                            }
                        }
                        if (listener != null) {
                            listener.analyzeCompleted(true);
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException okHttpException) {
                        gDebug.d("==> analyze images failed");
                        if (listener != null) {
                            listener.analyzeCompleted(false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.analyzeCompleted(false);
                        }
                    }
                });
            } else if (listener != null) {
                listener.analyzeCompleted(false);
            }
        });

    }

    /**
     * do start analyze image
     *
     * @param srcBitmap bitmap
     * @param type      mainfunction
     */
    protected void doStartAnalyzeImage(Bitmap srcBitmap, MainItemType type) {
        // When the build config turns analysis off, nothing is queued; this overload passes no
        // listener, so no one is told.
        if (!ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isSupportAnalyzeAndUploadImage()) {
            return;
        }
        doStartAnalyzeImage(srcBitmap,type,null);
    }

    /**
     * do start upload save image
     *
     * @param saveBitmap     save bitmap
     * @param mainItemType main item type
     */
    protected void doStartUploadSaveImage(Bitmap saveBitmap, MainItemType mainItemType) {

        // Uploads go through the same build-config switch, and a null bitmap is dropped before
        // anything is queued.
        if (!ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isSupportAnalyzeAndUploadImage()) {
            return;
        }

        if (saveBitmap == null) {
            return;
        }
        // The record type is read here only for logging; the value put into the parameters is read
        // later on the pool thread.
        gDebug.d("==> start upload save photo from:" + mRecordTypes.name().toLowerCase());
        AnalyzeImageThreadPoolUtils.getInstance().execute(() -> {

            // A bitmap recycled before the task runs is skipped silently; this method has no
            // callback to notify.
            if (saveBitmap.isRecycled()) {
                return;
            }
            SavePhotoAnalyzeParameters parameters = null;
            int originalWidth = saveBitmap.getWidth();
            int originalHeight = saveBitmap.getHeight();
            gDebug.d(String.format(Locale.getDefault(), "result bitmap size: originalWidth:%d,originalHeight:%d", originalWidth, originalHeight));
            if (MainRemoteConfigHelper.analyzeImageUseBase64()) {
                gDebug.d("==> upload save photo use base64");
                String encode = Base64Utils.encodeBase64BitmapSupportCompress(saveBitmap);
                if (!TextUtils.isEmpty(encode)) {
                    // The save state is true only for SAVE, so after the first upload result the
                    // later uploads report RE_EDIT with a save state of false.
                    parameters = new SavePhotoAnalyzeParameters.Builder(mEditSessionId, ParameterTypes.BASE64, mRecordTypes)
                            .setMainFunction(mainItemType.getItemTypeName())
                            .setOriginalWidth(originalWidth)
                            .setOriginalHeight(originalHeight)
                            .setConstTime(System.currentTimeMillis() - mStartEditTime)
                            .setSaveState(mRecordTypes == RecordTypes.SAVE)
                            .setSubFunctions(mUsedSubFunctionList)
                            .setImageData(encode)
                            .build();
                    // Builds one log line per sub-function, such as
                    // "functionName:crop,isApply:true".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (UseFunctionModel useFunctionModel : mUsedSubFunctionList) {
                        stringBuilder.append(String.format("functionName:%s,isApply:%s",
                                useFunctionModel.getFunctionName(), useFunctionModel.isApply()));
                        stringBuilder.append("\n");
                    }
                    gDebug.d("==> upload save photo use sub function list:" + stringBuilder);
                }

            } else {
                Bitmap compressBitmap = ImageCompressionUtils.compressBitmapForTargetSize(saveBitmap, originalWidth, originalHeight);
                String uri = ImageCompressionUtils.saveBitmapToTmpFileOnlyForAnalyze(compressBitmap);
                gDebug.d("==> upload save photo use oss path,url:" + uri);
                parameters = new SavePhotoAnalyzeParameters.Builder(mEditSessionId, ParameterTypes.OSS_URL, mRecordTypes)
                        .setMainFunction(mainItemType.getItemTypeName())
                        .setOriginalWidth(originalWidth)
                        .setOriginalHeight(originalHeight)
                        .setConstTime(System.currentTimeMillis() - mStartEditTime)
                        .setSaveState(mRecordTypes == RecordTypes.SAVE)
                        .setSubFunctions(mUsedSubFunctionList)
                        .setImageUri(uri)
                        .build();
            }
            if (parameters != null) {
                gDebug.d("==> upload save photo parameters has build,start request");
                AIAnalyzeRequestCenter.getInstance().startSavePhotoAnalyzeRequest(parameters, new RequestAnalyzeCallBack() {
                    @Override
                    public void onSuccess(EditImageAnalyzeInfo editImageAnalyzeInfo) {
                        gDebug.d("==> upload save photo successful!");
                        // Both success and failure switch the screen to RE_EDIT. A cancel leaves
                        // the type unchanged, so the next upload still reports SAVE.
                        mRecordTypes = RecordTypes.RE_EDIT;
                    }

                    @Override
                    public void onFailed(OkHttpException okHttpException) {
                        gDebug.d("==> upload save photo failed!");
                        mRecordTypes = RecordTypes.RE_EDIT;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }
}
