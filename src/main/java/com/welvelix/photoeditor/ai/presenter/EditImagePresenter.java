/*
 * Starts each AI image request through the shared AIRequestCenter and passes its outcome on to the
 * EditImageContract view. Every request method builds a fresh callback from the base class, stores
 * it as the current one and hands it to startRequest together with its parameters. Only the most
 * recent callback is kept, so cancelRequest can mark just that one. The callback then calls
 * processOnSuccess, processOnFailed, processOnCanceled or onGetProgress, and each of these looks
 * up the view and returns early when it is null. User operation reports go through a separate call
 * that takes no callback.
 */
package com.welvelix.photoeditor.ai.presenter;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.aifilter.AIFilterRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AIAgesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AIEyesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AISkyRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairColorRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairStyleRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.LipstickRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;
import com.welvelix.photoeditor.common.network.requestcenter.AIRequestCenter;

/**
 * this class is used to handle the interactions between edit function and activity.
 */
public class EditImagePresenter extends EditBasePresenter<EditImageContract.V> implements EditImageContract.P {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditImagePresenter");

    /**
     * Callback of the most recently started image request. It is null until the first request, it
     * is replaced on each new one, and it is the only callback cancelRequest can reach.
     */
    private RequestProcessCallback mCurrentRequestProcessCallback;

    /**
     * Construct enhance request class
     */
    @Override
    public void onRequestImageEnhance(Context context, EnhanceRequestParameters enhanceRequestParameters) {
        // Replacing the field leaves any earlier request running with its own callback, which
        // cancelRequest can no longer mark.
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(enhanceRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct remove request class
     */
    @Override
    public void onRequestImageRemove(Context context, RemoveRequestParameters removeRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(removeRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct remove detect request class
     */
    @Override
    public void onRequestImageDetect(Context context, DetectRequestParameters detectRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(detectRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct ai filter request class
     */
    @Override
    public void onRequestImageAIFilter(Context context, AIFilterRequestParameters aiFilterRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(aiFilterRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct ai ages request class
     */
    @Override
    public void onRequestImageAIAges(Context context, AIAgesRequestParameters aiAgesRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(aiAgesRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct ai eyes request class
     */
    @Override
    public void onRequestImageAIEyes(Context context, AIEyesRequestParameters aiEyesRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(aiEyesRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct the ai sky request class
     */
    @Override
    public void onRequestImageAISky(Context context, AISkyRequestParameters aiSkyRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(aiSkyRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct the ai hair style request class
     */
    @Override
    public void onRequestImageHairStyle(Context context, HairStyleRequestParameters hairStyleRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(hairStyleRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Starts a lipstick request the same way as the other methods and stores its callback as the
     * current one.
     */
    @Override
    public void onRequestImageLipstick(Context context, LipstickRequestParameters lipstickRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(lipstickRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct the ai hair color request class
     */
    @Override
    public void onRequestImageHairColor(Context context, HairColorRequestParameters hairColorRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(hairColorRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct the ai swap face request class
     */
    @Override
    public void onRequestImageSwapFace(Context context, FaceSwapRequestParameters faceSwapRequestParameters) {
        mCurrentRequestProcessCallback = buildOnRequestProcessListener();
        AIRequestCenter.getInstance().startRequest(faceSwapRequestParameters, mCurrentRequestProcessCallback);
    }

    /**
     * Construct the ai user operate request class
     */
    @Override
    public void onRequestUserOperation(Context context, UserOperateRequestParameters userOperateRequestParameters) {
        // This request gets no callback and leaves mCurrentRequestProcessCallback unchanged, so a
        // later cancelRequest still targets the last image request.
        AIRequestCenter.getInstance().doUserOperateRequest(userOperateRequestParameters);
    }

    /**
     * Cancel the request
     */
    @Override
    public void cancelRequest() {
        // Only the flag is set here and onCancel is not called. The flag makes the callback report
        // any later success or failure as a cancel. Before any request the field is null and the
        // call does nothing.
        if (mCurrentRequestProcessCallback != null) {
            mCurrentRequestProcessCallback.setCanceledState(true);
        }
    }

    /**
     * Trigger the on success callback when the request is finished.
     *
     * @param result ResultInfo config ResultInfo
     */
    @Override
    protected void processOnSuccess(ResultInfo result) {
        gDebug.d("===> processOnSuccess");
        // When getView returns null the result is dropped rather than delivered.
        EditImageContract.V view = (EditImageContract.V) getView();
        if (view == null) {
            return;
        }

        view.onResultImageSuccess(result);
    }

    /**
     * Trigger the failed callback when request is failed.
     *
     * @param errorCode error Code
     * @param error     error detail
     */
    @Override
    protected void processOnFailed(int errorCode, String error) {
        EditImageContract.V view = (EditImageContract.V) getView();
        if (view == null) {
            return;
        }

        // error is always the localized network error text here, because code -4 and cancelled
        // requests are routed to processOnCanceled by the base callback.
        view.onResultImageFailed(errorCode, error);
    }

    /**
     * Trigger the callback when request is cancelled.
     */
    @Override
    protected void processOnCanceled() {
        EditImageContract.V view = (EditImageContract.V) getView();
        if (view == null) {
            return;
        }

        // Reached from a success after cancellation, from a failure with code -4 or a set flag, or
        // from the callback's own onCancel.
        view.onResultImageCanceled();
    }

    /**
     * Execute the callback when the progress has changed.
     *
     * @param progress progress
     */
    @Override
    protected void onGetProgress(int progress) {
        // Progress is logged and passed on unchanged, with no range check.
        gDebug.d("===> onGetProgress: " + progress);
        EditImageContract.V view = (EditImageContract.V) getView();
        if (view == null) {
            return;
        }

        view.onGetProgress(progress);
    }

}
