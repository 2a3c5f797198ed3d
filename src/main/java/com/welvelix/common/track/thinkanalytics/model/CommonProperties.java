/*
 * Holds the app, device and user descriptors sent with every tracked event, and writes them as
 * flat JSON keys. Fields start as empty strings or zero, except os ("Android") and device type
 * ("mobile"); each string setter replaces null with that field's default, so no string property is
 * ever null. fillPropertiesIntoToJson adds the keys into an object the caller owns, which Event
 * uses when building an event record, while toJSON builds a new standalone object.
 */
package com.welvelix.common.track.thinkanalytics.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用属性。
 */
public class CommonProperties
{
    /**
     * 库版本。
     */
    private static final String LIB_VERSION = "1.1.0";

    private static CommonProperties sInstance;

    /**
     * 应用id。
     */
    private String mAppId = "";

    /**
     * 应用版本名称。
     */
    private String mAppVersion = "";

    /**
     * 应用版本号。
     */
    private int mAppVersionCode = 0;

    /**
     * 记录首次开启应用的时间。
     */
    private long mFirstOpenTime = 0;

    /**
     * 操作系统类型，默认使用Android。
     */
    private String mOs = "Android";

    /**
     * 操作系统版本。
     */
    private String mOsVersion = "";

    /**
     * 设备类型，默认mobile。
     */
    private String mDeviceType = "mobile";

    /**
     * 设备品牌。
     */
    private String mDeviceBrand = "";

    /**
     * 设备型号。
     */
    private String mDeviceModel = "";

    /**
     * 国家/地区。
     */
    private String mCountry = "";

    /**
     * 系统语言。
     */
    private String mLanguage = "";

    /**
     * 广告id。
     */
    private String mAdid = "";

    /**
     * 唯一id。
     */
    private String mFuid = "";

    /**
     * 用户id。
     */
    private String mUserId = "";

    /**
     * 将当前配置信息追加进Json对象。
     *
     * @param json Json数据对象。
     */
    public void fillPropertiesIntoToJson(JSONObject json) throws JSONException
    {
        // Each put replaces any value already under the same key, so keys the caller set earlier
        // are overwritten; in Event's output the lib_version written here is the one kept.
        json.put(Event.JSON_KEY_LIB_VERSION, LIB_VERSION);
        json.put("app_id", mAppId);
        json.put("app_version", mAppVersion);
        // Written as a number; only this method emits app_version_code, toJSON leaves it out.
        json.put("app_version_code", mAppVersionCode);
        // Stays 0 until setFirstOpenTime is called, so 0 marks an unset time in the output.
        json.put("first_open_time", mFirstOpenTime);
        json.put("os", mOs);
        json.put("os_version", mOsVersion);
        json.put("device_type", mDeviceType);
        json.put("device_brand", mDeviceBrand);
        json.put("device_model", mDeviceModel);
        json.put("country", mCountry);
        json.put("language", mLanguage);
        json.put("adid", mAdid);
        json.put("fuid", mFuid);
        json.put("user_id", mUserId);
    }

    /**
     * Same keys as fillPropertiesIntoToJson except app_version_code, put into a fresh object so no
     * caller object is touched.
     */
    public JSONObject toJSON() throws JSONException
    {
        JSONObject json = new JSONObject();

        json.put(Event.JSON_KEY_LIB_VERSION, LIB_VERSION);
        json.put("app_id", mAppId);
        json.put("app_version", mAppVersion);
        json.put("first_open_time", mFirstOpenTime);
        json.put("os", mOs);
        json.put("os_version", mOsVersion);
        json.put("device_type", mDeviceType);
        json.put("device_brand", mDeviceBrand);
        json.put("device_model", mDeviceModel);
        json.put("country", mCountry);
        json.put("language", mLanguage);
        json.put("adid", mAdid);
        json.put("fuid", mFuid);
        json.put("user_id", mUserId);

        return json;
    }

    public String getAppId()
    {
        return mAppId;
    }

    public void setAppId(String appId)
    {
        // Null becomes an empty string so the getter and the JSON output never carry null;
        // org.json's put with a null value would remove the key instead of writing it.
        this.mAppId = (null != appId) ? appId : "";
    }

    public String getAppVersion()
    {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion)
    {
        this.mAppVersion = (null != appVersion) ? appVersion : "";
    }

    public int getAppVersionCode()
    {
        return mAppVersionCode;
    }

    public void setAppVersionCode(int appVersionCode)
    {
        this.mAppVersionCode = appVersionCode;
    }

    public long getFirstOpenTime()
    {
        return mFirstOpenTime;
    }

    public void setFirstOpenTime(long firstOpenTime)
    {
        // Stored as given with no range check; any long, including negative, is accepted.
        mFirstOpenTime = firstOpenTime;
    }

    public String getOsVersion()
    {
        return mOsVersion;
    }

    public void setOsVersion(String osVersion)
    {
        this.mOsVersion = (null != osVersion) ? osVersion : "";
    }

    public String getDeviceType()
    {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType)
    {
        // Unlike the other string setters, null falls back to "mobile", the field's initial value,
        // rather than an empty string.
        this.mDeviceType = (null != deviceType) ? deviceType : "mobile";
    }

    public String getDeviceBrand()
    {
        return mDeviceBrand;
    }

    public void setDeviceBrand(String deviceBrand)
    {
        this.mDeviceBrand = (null != deviceBrand) ? deviceBrand : "";
    }

    public String getDeviceModel()
    {
        return mDeviceModel;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.mDeviceModel = (null != deviceModel) ? deviceModel : "";
    }

    public String getCountry()
    {
        return mCountry;
    }

    public void setCountry(String country)
    {
        this.mCountry = (null != country) ? country : "";
    }

    public String getLanguage()
    {
        return mLanguage;
    }

    public void setLanguage(String language)
    {
        this.mLanguage = (null != language) ? language : "";
    }

    public String getAdid()
    {
        return mAdid;
    }

    public void setAdid(String adid)
    {
        this.mAdid = (null != adid) ? adid : "";
    }

    public String getFuid()
    {
        return mFuid;
    }

    public void setFuid(String fuid)
    {
        this.mFuid = (null != fuid) ? fuid : "";
    }

    public String getUserId()
    {
        return mUserId;
    }

    public void setUserId(String pUserId)
    {
        // Same null-to-empty rule as the other setters, so a cleared user id is written as
        // "user_id": "".
        this.mUserId = (null != pUserId) ? pUserId : "";
    }

}
