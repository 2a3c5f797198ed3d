/*
 * Declares the factory that builds the list of tracking handlers for an Application.
 */
package com.welvelix.photoeditor.appmodules.easytracker;

import android.app.Application;

import com.welvelix.common.track.handler.BaseTrackHandler;

import java.util.List;

public interface AppModuleCreateEasyTrackerListener {

    List<BaseTrackHandler> createEasyTrackerHandlers(Application application);
}
