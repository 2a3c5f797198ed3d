/*
 * Responds to connectivity broadcasts by calling refreshAdUnitIds whenever the active network is
 * connected or connecting. Any other action, a missing connectivity service, a SecurityException
 * from the lookup, or no active network ends the call after logging, with no refresh.
 */
package com.velvotra.director;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvelix.common.ThLog;

public class AdsNetworkChangeReceiver extends BroadcastReceiver {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdsNetworkChangeReceiver");

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            gDebug.e("Unknown action: " + action);
            return;
        }
    
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            // getActiveNetworkInfo needs the network-state permission; without it the exception is
            // logged and the network counts as unavailable.
            try {
                activeNetwork = cm.getActiveNetworkInfo();
            } catch (SecurityException e) {
                gDebug.e(e);
            }
        }
        if (activeNetwork == null) {
            gDebug.d("ActiveNetwork info is null, Network Is Not Available");
            return;
        }
    
        // A connecting network also counts, so a refresh can start before the link is usable, and
        // every matching broadcast triggers one, since nothing here filters repeats.
        if (activeNetwork.isConnectedOrConnecting()) {
            gDebug.d("Network Available");
            VelvoTraDirector.refreshAdUnitIds(context);
        } else {
            gDebug.d("Network Is Not Connected");
        }
    }
}
