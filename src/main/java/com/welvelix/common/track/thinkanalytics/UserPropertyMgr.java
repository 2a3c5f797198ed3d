/*
 * Holds one shared CommonProperties object describing the app, device and user, exposed through
 * getCommonProperties for events to read. Most setters only update that object. setAdid and
 * setFuid also persist the value through AnalyticsConfigHost, which ThinkAnalytics.init reads back
 * to decide whether the ids still need polling. initCommonProperties fills in stored values,
 * package info, Build constants, region, locale and the DCID user id.
 */
package com.welvelix.common.track.thinkanalytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.track.thinkanalytics.model.CommonProperties;
import com.welvelix.common.util.AndroidUtils;

import java.util.Locale;

public class UserPropertyMgr {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThinkTrackerApi");
    private static volatile UserPropertyMgr gInstance;
    /**
     * One instance per process, shared by every caller through the singleton.
     */
    private final CommonProperties mCommonProperties = new CommonProperties();

    private UserPropertyMgr() {
    }

    public static UserPropertyMgr getInstance() {
        if (gInstance == null) {
            synchronized (UserPropertyMgr.class) {
                if (gInstance == null) {
                    gInstance = new UserPropertyMgr();
                }
            }
        }
        return gInstance;
    }

    public void setAppId(String appId) {
        mCommonProperties.setAppId(appId);
    }

    public void setAppVersion(String appVersion) {
        mCommonProperties.setAppVersion(appVersion);
    }

    public void setAppVersionCode(int appVersionCode) {
        mCommonProperties.setAppVersionCode(appVersionCode);
    }

    public void setFirstOpenTime(long firstOpenTime) {
        mCommonProperties.setFirstOpenTime(firstOpenTime);
    }

    public void setOsVersion(String osVersion) {
        mCommonProperties.setOsVersion(osVersion);
    }

    public void setDeviceType(String deviceType) {
        mCommonProperties.setDeviceType(deviceType);
    }

    public void setDeviceBrand(String deviceBrand) {
        mCommonProperties.setDeviceBrand(deviceBrand);
    }

    public void setDeviceModel(String deviceModel) {
        mCommonProperties.setDeviceModel(deviceModel);
    }

    public void setCountry(String country) {
        mCommonProperties.setCountry(country);
    }

    public void setLanguage(String language) {
        mCommonProperties.setLanguage(language);
    }

    /**
     * Persisting the id lets the next launch skip polling for it.
     */
    public void setAdid(Context context, String adid) {
        mCommonProperties.setAdid(adid);
        AnalyticsConfigHost.setSavedGaid(context, adid);
    }

    public void setFuid(Context context, String fuid) {
        mCommonProperties.setFuid(fuid);
        AnalyticsConfigHost.setSavedFirebaseUserId(context, fuid);
    }

    public void setUserId(String userId) {
        mCommonProperties.setUserId(userId);
    }

    public CommonProperties getCommonProperties() {
        return mCommonProperties;
    }

    /**
     * Initialize basic common properties for tracking
     *
     * @param context Application context
     */
    public void initCommonProperties(Context context) {
        // Initialize firstOpen time if not set
        long firstOpenTime = AnalyticsConfigHost.getFirstOpenTime(context);
        // 0 means no time was stored, so the first call records the current time and later
        // launches keep that original value.
        if (firstOpenTime == 0) {
            // Get current time in milliseconds since epoch
            firstOpenTime = System.currentTimeMillis();
            AnalyticsConfigHost.setFirstOpenTime(context, firstOpenTime);
        }
        setFirstOpenTime(firstOpenTime);
        // Only null is skipped, so a stored empty string would still be copied in.
        if(AnalyticsConfigHost.getSavedFirebaseUserId(context) != null){
            mCommonProperties.setFuid(AnalyticsConfigHost.getSavedFirebaseUserId(context));
        }
        if(AnalyticsConfigHost.getSavedGaid(context) != null){
            mCommonProperties.setAdid(AnalyticsConfigHost.getSavedGaid(context));
        }

        // All app, device, region and language fields share one try, so a failed package lookup
        // leaves every one of them unset, while the user id below is still set.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // App info
            setAppId(context.getPackageName());
            setAppVersion(packageInfo.versionName);
            setAppVersionCode(packageInfo.versionCode);

            // Device info
            setOsVersion(Build.VERSION.RELEASE);
            setDeviceBrand(Build.MANUFACTURER);
            setDeviceModel(Build.MODEL);
            setDeviceType(getDeviceType(context));

            // Location info
            setCountry(getCountryCode(context));

            // Language preference
            setLanguage(Locale.getDefault().getLanguage());
        } catch (Exception e) {
            gDebug.e("Error initializing common properties: " + e.getMessage());
        }
        
        // Use DCID as the sole user identifier
        setUserId(ThUserTrackManager.getDCID(context));
    }

    /**
     * Determine device type based on the smallest screen width
     */
    private String getDeviceType(Context context) {
        // 600 dp is the threshold: a smallest width of 411 dp gives "mobile", and 600 or more
        // gives "tablet".
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return "tablet";
        } else {
            return "mobile";
        }
    }

    /**
     * Get the country code of the device region
     */
    private String getCountryCode(Context context) {
        return AndroidUtils.getRegion(context);
    }
}
