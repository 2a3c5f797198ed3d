/*
 * Builds the callback that an AI request reports back through, and sends each outcome to four
 * abstract hooks that a subclass implements to update its view. Success and failure also send an
 * analytics event. That event carries the function name and the elapsed time, both read from
 * ConfigHost, so use_time is only as good as the start time stored there. A cancel flag on the
 * callback decides whether a late result or error is reported as a cancellation instead.
 */
package com.welvelix.photoeditor.ai.presenter;

import android.content.Context;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;

/**
 * this class is the basic presenter class of edit function.
 */
public abstract class EditBasePresenter<V> extends BasePresenter {

    private static final ThLog gDebug = ThLog.fromClass(EditBasePresenter.class);

    /**
     * Each call returns a new callback with its own cancel flag, so cancelling one request never
     * marks a callback built for another.
     */
    protected RequestProcessCallback buildOnRequestProcessListener() {

        return new RequestProcessCallback() {

            @Override
            public void onSuccess(ResultInfo result) {
                // A result that arrives after the flag is set is dropped and reported as a cancel,
                // and no success event is tracked in that case.
                if (hasCanceled()) {
                    gDebug.d("===> onProcess Canceled");
                    processOnCanceled();
                } else {
                    // A null result skips the view update, but the success event below is still
                    // sent.
                    if (result != null) {
                        //show the results of image processing
                        processOnSuccess(result);
                    }

                    // use_time is the elapsed milliseconds since the stored start divided by 1000,
                    // then passed through PCUtils.timeDistributionNumber before it is tracked.
                    Context context = AppContext.get();
                    EasyTracker.getInstance().sendEvent("NET_ProcessSuccess",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", ConfigHost.getNETStartFunction(context))
                                    .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis()
                                            - ConfigHost.getNETStartTime(context)) / 1000))
                                    .build());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                Context context = AppContext.get();
                int errorCode = exception.getErrorCode();
                String errorMessage;
                // Error code -4 counts as a cancellation, and its message is the literal "cancel"
                // instead of the localized network error text.
                if (errorCode == -4) {
                    errorMessage = "cancel";
                } else {
                    errorMessage = context.getString(R.string.network_error);
                }

                // Either code -4 or a set cancel flag goes to processOnCanceled, so
                // processOnFailed only ever receives the localized network error message.
                if (errorCode == -4 || hasCanceled()) {
                    gDebug.d("===> onProcess Canceled Action");
                    processOnCanceled();
                } else {
                    processOnFailed(errorCode, errorMessage);
                }

                // The failure event is sent on every path, including cancellations, with "cancel"
                // as its error when the code was -4.
                EasyTracker.getInstance().sendEvent("NET_ProcessFailed", new EasyTracker.EventParamBuilder()
                        .add("function", ConfigHost.getNETStartFunction(context))
                        .add("error", errorMessage)
                        .add("use_time", PCUtils.timeDistributionNumber((System.currentTimeMillis()
                                - ConfigHost.getNETStartTime(context)) / 1000))
                        .build());
            }

            // Progress is forwarded without checking the cancel flag.
            @Override
            public void onProgress(int progress) {
                onGetProgress(progress);
            }

            @Override
            public void onCancel() {
                processOnCanceled();
            }
        };
    }

    protected abstract void processOnSuccess(ResultInfo result);

    protected abstract void processOnFailed(int errorCode, String error);

    protected abstract void processOnCanceled();

    protected abstract void onGetProgress(int progress);
}
