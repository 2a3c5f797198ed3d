/*
 * Decides whether Facebook purchase events report an estimated value, using a flag read from
 * remote config.
 */
package com.welvelix.photoeditor.appmodules;

import com.welvelix.common.track.handler.FacebookTrackHandlerCallback;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public final class AppFacebookCallback extends FacebookTrackHandlerCallback {

    @Override
    public boolean shouldIAPUseEstimatedValue() {
        return MainRemoteConfigHelper.shouldFbReportPurchaseEstimate();
    }
}
