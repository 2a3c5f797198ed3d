/*
 * Builds the list of analytics track handlers for the application, each constructed with the
 * Application: Firebase, Facebook, ThinkingData and ThinkAnalytics. The list keeps that order. The
 * Facebook handler gets an event-name mapping through a method reference, and the ThinkAnalytics
 * handler gets an inline callback. Every call creates a new list and new handlers, so nothing is
 * shared between calls.
 */
package com.minebex.editor.common.easytracker;

import android.app.Application;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.handler.BaseTrackHandler;
import com.welvelix.common.track.handler.FacebookTrackHandler;
import com.welvelix.common.track.handler.FirebaseTrackHandler;
import com.welvelix.common.track.handler.ThinkAnalyticsTrackHandler;
import com.welvelix.common.track.handler.ThinkingDataTrackHandler;
import com.welvelix.photoeditor.appmodules.AppFacebookCallback;
import com.welvelix.photoeditor.appmodules.easytracker.AppModuleCreateEasyTrackerListener;
import com.welvelix.photoeditor.common.ConfigHost;

import java.util.ArrayList;
import java.util.List;

public class CreateCustomEasyTrackerHandler implements AppModuleCreateEasyTrackerListener {

    private static final ThLog gDebug = ThLog.fromClass(CreateCustomEasyTrackerHandler.class);

    @Override
    public List<BaseTrackHandler> createEasyTrackerHandlers(Application application) {
        gDebug.d("createEasyTrackerHandlers ==== " );
        List<BaseTrackHandler> mTrackHandlers = new ArrayList<>();

        FirebaseTrackHandler firebaseTrackHandler = new FirebaseTrackHandler(application);

        // The expression new AppFacebookCallback() is evaluated once here. The method reference
        // stays bound to that single instance for as long as the handler holds it.
        FacebookTrackHandler facebookTrackHandler = new FacebookTrackHandler(application, new AppFacebookCallback()::getEventName);

        ThinkingDataTrackHandler thinkingDataTrackHandler = new ThinkingDataTrackHandler(application,
                "YOUR_THINKINGDATA_APP_ID");


        ThinkAnalyticsTrackHandler thinkAnalyticsTrackHandler = new ThinkAnalyticsTrackHandler(application,
                new ThinkAnalyticsTrackHandler.TrackCallback() {
                    // The event id is never read, so every event gets the same false answer.
                    @Override
                    public boolean shouldSendEvent(String eventId) {
                        return false;
                    }

                    @Override
                    public boolean oldVersionUpgradeUser() {
                        // This value is computed anew each time the handler asks, using the
                        // captured application, rather than once at construction.
                        return ConfigHost.getCustomEasyTrackerForGalmeRixIsUpgrade(application);
                    }
                });
        // Insertion order here decides the order of handlers in the returned list.
        mTrackHandlers.add(firebaseTrackHandler);
        mTrackHandlers.add(facebookTrackHandler);
        mTrackHandlers.add(thinkingDataTrackHandler);
        mTrackHandlers.add(thinkAnalyticsTrackHandler);
        return mTrackHandlers;
    }
}
