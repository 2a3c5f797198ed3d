/*
 * Turns each ILRD record with positive revenue into an "ad_impression" tracking event, gated by
 * the "aro" remote config object. The checks run in a fixed order: revenue, then config present,
 * then the "enabled" flag, then an optional skip for AdMob traffic. Only a record that passes all
 * of them has its event parameters built and sent. The method is synchronized, so calls from
 * different threads send their events one at a time.
 */
package com.velvotra.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvotra.core.model.ILRDInfo;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.StringUtils;

/**
 * 根据远程配置 aro 发送 ad_impression 事件
 */
public class AROEventDelegate implements ILRDReporter.Delegate {

    private static final ThLog sDebug = ThLog.fromClass(AROEventDelegate.class);

    @Override
    public synchronized void onILRDEvent(Context context, ILRDInfo ilrdInfo) {
        // A record with zero or negative revenue produces no event and never reads the remote
        // config.
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        AppRemoteConfigController remoteConfigController = AppRemoteConfigController.getInstance();
        ThJSONObject jsonObject = remoteConfigController.getJsonObject("aro", null);
        if (jsonObject == null) {
            sDebug.w("Not find aro remote config. Cancel send event");
            return;
        }

        if (!jsonObject.getBoolean("enabled", false)) {
            sDebug.w("Aro is not enabled. Cancel send event");
            return;
        }

        // With this flag set, records with mediation "admob" or network "admob_native"
        // (case-insensitive) are dropped; all other records still go on to be sent.
        if (jsonObject.getBoolean("firebase_linked_to_admob", false)) {
            if ("admob".equalsIgnoreCase(ilrdInfo.mediation)) {
                sDebug.d("Firebase already link to admob. Skip send ad_impression for admob mediation");
                return;
            }

            if ("admob_native".equalsIgnoreCase(ilrdInfo.networkName)) {
                sDebug.d("Firebase already link to admob. Skip send ad_impression for admob network ad");
                return;
            }
        }

        // Only "max" (any case) is renamed, to "appLovin"; any other mediation string passes
        // through unchanged, e.g. "admob" stays "admob".
        String adPlatform = "max".equalsIgnoreCase(ilrdInfo.mediation) ? "appLovin" : ilrdInfo.mediation;

        // The scene is preferred over the ad unit ID; if both are empty, ad_unit_name is sent as
        // null.
        String adUnitName = null;
        if (!TextUtils.isEmpty(ilrdInfo.scene)) {
            adUnitName = ilrdInfo.scene;
        } else if (!TextUtils.isEmpty(ilrdInfo.adUnitId)) {
            adUnitName = ilrdInfo.adUnitId;
        }

        // adType must be non-null here because getName is called on it.
        EasyTracker.getInstance().sendEvent("ad_impression", new EasyTracker.EventParamBuilder().add(
                        "ad_platform",
                        adPlatform).add("ad_source",
                        ilrdInfo.networkName)
                .add("ad_format", ilrdInfo.adType.getName())
                .add("ad_unit_name", adUnitName)
                .add("value", ilrdInfo.revenue)
                .add("currency", StringUtils.nonNullString(ilrdInfo.currency, "USD"))
                .build());
    }
}
