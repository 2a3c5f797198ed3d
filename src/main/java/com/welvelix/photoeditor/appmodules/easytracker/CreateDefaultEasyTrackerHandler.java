/*
 * Builds the default tracking handlers, a Firebase handler followed by a Facebook handler, in a
 * new list on each call. Both lambdas query MainRemoteConfigHelper each time they run, not once at
 * creation.
 */
package com.welvelix.photoeditor.appmodules.easytracker;

import android.app.Application;

import com.welvelix.common.track.handler.BaseTrackHandler;
import com.welvelix.common.track.handler.FacebookTrackHandler;
import com.welvelix.common.track.handler.FirebaseTrackHandler;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class CreateDefaultEasyTrackerHandler implements AppModuleCreateEasyTrackerListener {
    @Override
    public List<BaseTrackHandler> createEasyTrackerHandlers(Application application) {
        List<BaseTrackHandler> baseTrackHandlerList = new ArrayList<>();

        // The lambda ignores its arguments and returns whether remote config allows sending ad
        // revenue to Firebase.
        FirebaseTrackHandler firebaseTrackHandler = new FirebaseTrackHandler(application, (trackRequest, adRevenue) -> MainRemoteConfigHelper.shouldSendFirebaseAdRevenue());
        // Each incoming string is looked up in the Facebook event-id-to-name map from remote
        // config.
        FacebookTrackHandler facebookTrackHandler = new FacebookTrackHandler(application, string -> MainRemoteConfigHelper.getEventIdToEventNameMap(MainRemoteConfigHelper.TrackerName.Facebook).get(string));
        baseTrackHandlerList.add(firebaseTrackHandler);
        baseTrackHandlerList.add(facebookTrackHandler);
        return baseTrackHandlerList;
    }
}
