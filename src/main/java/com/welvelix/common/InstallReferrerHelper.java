/*
 * Connects to the Play install-referrer service, derives the install source from the referrer's
 * utm_medium, stores both values in the "install_referrer" preferences, and informs every
 * registered listener. Setup failures and read failures reach the listeners as error codes
 * instead. The getters read back the stored values, so they return their defaults until a
 * recordInstallSource call has succeeded. Listeners can only be added, and both notify paths walk
 * the list under its lock.
 */
package com.welvelix.common;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Play install referrer once and keeps it with the install source it names: "cpc" for a
 * paid click (utm_medium=cpc), "organic" otherwise; "unknown" until it has been read.
 */
public class InstallReferrerHelper {
    private static final ThLog gDebug = ThLog.createCommonLogger("InstallReferrerHelper");
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create("install_referrer");
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_INSTALL_SOURCE = "install_source";
    private static final String SOURCE_UNKNOWN = "unknown";

    /**
     * Shared between threads. Every access locks on the list itself, and callbacks run while that
     * lock is held.
     */
    private static final List<Listener> gListeners = new ArrayList<>();

    public interface Listener {
        void onInstallReferrerAvailable(String source, String referrerUrl);

        void onInstallReferrerError(int error);
    }

    private InstallReferrerHelper() {
    }

    public static void addListener(Listener listener) {
        synchronized (gListeners) {
            gListeners.add(listener);
        }
    }

    /**
     * Returns "unknown" until a referrer has been read and stored.
     */
    public static String getInstallSource(Context context) {
        return gConfigProxy.getValue(context, KEY_INSTALL_SOURCE, SOURCE_UNKNOWN);
    }

    /**
     * The referrer text, null until it has been read.
     */
    public static String getReferrer(Context context) {
        return gConfigProxy.getValue(context, KEY_REFERRER, null);
    }

    public static void recordInstallSource(Context context) {
        // The client and the stored values use the application context, which outlives the caller
        // passed in.
        Context appContext = context.getApplicationContext();
        InstallReferrerClient client = InstallReferrerClient.newBuilder(appContext).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // A non-OK setup code is passed to the listeners unchanged, and the connection is
                // closed with nothing stored.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                    notifyError(responseCode);
                    client.endConnection();
                    return;
                }
                try {
                    ReferrerDetails details = client.getInstallReferrer();
                    String referrer = details.getInstallReferrer();
                    // The referrer is a bare query string, so "?" is prepended for Uri to parse
                    // it. For example, "utm_source=ads&utm_medium=cpc" gives medium "cpc", while
                    // an empty referrer gives a null medium.
                    String medium = TextUtils.isEmpty(referrer) ? null
                            : Uri.parse("?" + referrer).getQueryParameter("utm_medium");
                    // equalsIgnoreCase means "CPC" also counts. Any other medium, or none, gives
                    // "organic".
                    String source = "cpc".equalsIgnoreCase(medium) ? "cpc" : "organic";
                    gConfigProxy.setValue(appContext, KEY_REFERRER, referrer);
                    gConfigProxy.setValue(appContext, KEY_INSTALL_SOURCE, source);
                    synchronized (gListeners) {
                        for (Listener listener : gListeners) {
                            listener.onInstallReferrerAvailable(source, referrer);
                        }
                    }
                } catch (RemoteException e) {
                    gDebug.e(e);
                    // A RemoteException is reported as SERVICE_UNAVAILABLE, so listeners cannot
                    // tell it apart from a setup failure with that same code.
                    notifyError(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
                } finally {
                    // Runs on both the success and the failure path, so every read ends with the
                    // client closed.
                    client.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only logged, with no retry, so this call stores nothing if the service drops
                // before setup finishes.
                gDebug.d("Install referrer service disconnected");
            }
        });
    }

    private static void notifyError(int error) {
        synchronized (gListeners) {
            for (Listener listener : gListeners) {
                listener.onInstallReferrerError(error);
            }
        }
    }
}
