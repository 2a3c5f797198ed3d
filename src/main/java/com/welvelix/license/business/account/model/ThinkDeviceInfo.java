/*
 * Collects device identifiers and locale data into a flat JSON object with thirteen string fields.
 * constructDeviceInfo reads each value from Android settings, Build, telephony, the user-tracking
 * manager and the default locale and time zone. It then passes each value through getValue, so a
 * null or empty value is stored as "none". getImei is static and can also be called on its own.
 */
package com.welvelix.license.business.account.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class ThinkDeviceInfo {

    /**
     * Only getImei logs through this logger.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThinkDeviceInfo.class.getSimpleName());
    // 默认PURCHASE_DC_USER_ID_PREFIX 参数：dcid 默认前缀
    public static final String PURCHASE_DC_USER_ID_PREFIX = "dcid-";
    // 默认值
    private static final String DEFAULT_VALUE = "none";

    public ThinkDeviceInfo() {
    }

    /**
     *
     * 拼装设备信息
     * @param context 上下文
     * @return JSONObject
     */
    public JSONObject constructDeviceInfo(Context context) {
        // The object is created before the try block, so a failure still returns a non-null
        // object. Every value is read before the first put, so an exception while reading leaves
        // the object empty. An exception during the puts keeps the keys already added.
        JSONObject deviceInfo = new JSONObject();
        try {
            // deviceId 获取并且格式化处理
            String deviceId = StringUtils.nonNullString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

            // uuid
            String uuid = StringUtils.nonNullString(AndroidUtils.getAndroidId(context));

            // imei
            String imei = getImei(context);

            // dcid
            String dcid = ThUserTrackManager.getDCID(context);

            // device_name, device_model
            String deviceName = StringUtils.nonNullString(Build.MODEL);

            // device_name and device_model both take the same Build.MODEL value.
            String deviceModel = StringUtils.nonNullString(Build.MODEL);

            // os_version
            String osVersion = StringUtils.nonNullString(Build.VERSION.RELEASE);

            // channel
            String channel = "global";

            // manufactureString
            String manufactureString = StringUtils.nonNullString(Build.MANUFACTURER);

            // languageString
            String languageString = CustomLocaleUtils.getLocale().getLanguage() + "_" + CustomLocaleUtils.getLocale().getCountry();

            // regionString
            String regionString = StringUtils.nonNullString(Locale.getDefault().getCountry());

            // timeZone
            String timeZone = StringUtils.nonNullString(TimeZone.getDefault().getID());

            deviceInfo.put("device_id", getValue(deviceId));

            deviceInfo.put("uuid", getValue(uuid));

            // No source is read for oaid; getValue turns the empty literal into "none".
            deviceInfo.put("oaid", getValue(""));

            deviceInfo.put("imei", getValue(imei));

            deviceInfo.put("dcid", getValue(dcid));

            deviceInfo.put("device_name", getValue(deviceName));

            deviceInfo.put("device_model", getValue(deviceModel));

            deviceInfo.put("os_version", getValue(osVersion));

            deviceInfo.put("channel", getValue(channel));

            deviceInfo.put("manufacture",getValue(manufactureString));

            deviceInfo.put("language", getValue(languageString));

            deviceInfo.put("region", getValue(regionString));

            deviceInfo.put("time_zone", getValue(timeZone));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }


    /**
     * 设备参数如果为null，设置默认值none
     * @param s 字符串
     * @return 处理过的字符串
     */
    private String getValue(String s) {
        // TextUtils.isEmpty treats null and "" alike, so both become "none". A whitespace-only
        // string such as " " is kept as it is.
        return TextUtils.isEmpty(s) ? DEFAULT_VALUE : s;
    }


    /**
     * Returns the telephony device ID, or "" when the call throws. A null returned by getDeviceId
     * is passed through, and constructDeviceInfo then maps it to "none".
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (Exception e) {
            gDebug.e("create api device info imei failed");
            return "";
        }
    }


}
