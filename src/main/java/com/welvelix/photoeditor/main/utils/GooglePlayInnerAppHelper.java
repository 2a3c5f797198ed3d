/*
 * Runs the Play in-app review flow in two steps. initInnerReview creates the ReviewManager and
 * asynchronously requests a ReviewInfo, storing both in static fields. innerReview launches the
 * flow only once that ReviewInfo has arrived; before that it does nothing. Toasts report outcomes
 * only when the debug config flag is on.
 */
package com.welvelix.photoeditor.main.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;

public class GooglePlayInnerAppHelper {

    private static final ThLog gDebug = ThLog.fromClass(GooglePlayInnerAppHelper.class);

    private static ReviewManager manager;
    /**
     * Set only by a successful request in initInnerReview. It is not cleared after a launch, so
     * later calls reuse it.
     */
    private static ReviewInfo reviewInfo;

    public static void initInnerReview(Context context) {
        // create a ReviewManager instance.
        manager = ReviewManagerFactory.create(context);
        // request a ReviewInfo object using the manager.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // A failed request leaves reviewInfo unchanged.
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                gDebug.d("init: get reviewInfo success");
            } else {
                if (ConfigHost.isDebugTestGooglePlayRateDialog(context)) {
                    ToastUtils.showToast(context, "init: get reviewInfo failed");
                }
            }
        });
    }

    public static void innerReview(Activity context) {
        // If initInnerReview was never called or its request has not succeeded, this call silently
        // does nothing.
        if (reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
            // The task reports that the flow finished, not whether a review was left.
            flow.addOnCompleteListener(task -> {
                if (ConfigHost.isDebugTestGooglePlayRateDialog(context)) {
                    if (task.isSuccessful()) {
                        ToastUtils.showToast(context, "launchReviewFlow success");
                    } else {
                        ToastUtils.showToast(context, "launchReviewFlow failed");
                    }
                }
            });
        }
    }


}
