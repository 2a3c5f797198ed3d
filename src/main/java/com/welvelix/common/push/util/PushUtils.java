/*
 * Static helpers that turn device and app state into plain values for push targeting and
 * reporting. They cover a whole-hour time zone tag, region and language codes filtered against the
 * lists from PushManager's init callback, and the start of a calendar day. They also give a
 * lowercase hex SHA-1 digest, the package's version code and name, and a normalised manufacturer
 * name. The class keeps no state besides its logger and cannot be instantiated.
 */
package com.welvelix.common.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.common.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class PushUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("PushUtils");

    private PushUtils() {
    }

    public static String getTimezoneByOffset() {
        // The offset includes any daylight saving in force now, and integer division truncates
        // toward zero. So +5:30 (19800000 ms) gives 5 and -3:30 (-12600000 ms) gives -3, never a
        // fraction.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("tz_gmt_");

        // 例如：+11, 表示成 plus_11 ; -2, 表示成 minus_2
        if (offset >= 0) {
            strBuilder.append("plus_").append(offset);
        } else {
            strBuilder.append("minus_").append(-offset);
        }

        return strBuilder.toString();
    }

    public static String getPushDefinedLocale(Context context, String regionCode) {
        String defaultLocale = "misc";
        
        // regionCode must not be null. It is trimmed and lowercased before the lookup, so " US"
        // matches a listed "us", and anything not listed falls back to "misc".
        regionCode = regionCode.trim().toLowerCase();
        if (!PushManager.getInstance(context).getPushInitCallback().getPushRegions().contains(regionCode)) {
            return defaultLocale;
        } else {
            return regionCode;
        }
    }

    public static String getPushDefinedLanguage(Context context) {
        String defaultLocale = "misc";
        String currentLanguage = Locale.getDefault().getLanguage().trim().toLowerCase();

        // Languages not in the configured list collapse to "misc", which never starts with "zh",
        // so the Chinese branch below runs only when a zh code is itself listed.
        if (!PushManager.getInstance(context).getPushInitCallback().getPushLanguages().contains(currentLanguage)) {
            currentLanguage = defaultLocale;
        }

        if (currentLanguage.startsWith("zh")) {
            // For Chinese the result is language and country joined by an underscore, read from
            // CustomLocaleUtils rather than Locale.getDefault(); for example, language zh and
            // country TW give "zh_TW".
            String currentLocale = CustomLocaleUtils.getLocale().getLanguage() + "_" + CustomLocaleUtils.getLocale().getCountry();
            return StringUtils.nonNullString(currentLocale);
        }

        return currentLanguage;
    }

    /**
     * Uses the default time zone, so the result is local midnight of the day holding dateTime, and
     * the same instant can map to different days in different zones.
     */
    public static long getInitialDateTimeOfDay(long dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        resetDayTime(calendar);
        return calendar.getTimeInMillis();
    }

    public static String getSHA1EncryptedString(String toEncrypt) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            gDebug.e("getSHA1EncryptedString: " + e.getMessage());
        }

        // When no SHA1 digest is available the result is an empty string rather than an exception.
        // Otherwise it is 40 lowercase hex characters for the UTF-8 bytes of toEncrypt, which must
        // not be null.
        if(md == null){
            return "";
        }

        byte[] digest = md.digest(toEncrypt.getBytes(StandardCharsets.UTF_8));
        return bytesToHex(digest);
    }
    //byte[] to hexString
    private static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            final String HEX_ARRAY = "0123456789abcdef";
            final char[] hexArray = HEX_ARRAY.toCharArray();
            char[] hexChars = new char[bytes.length * 2];
            for (int i = 0, bytesLen = bytes.length; i < bytesLen; i++) {
                byte b = bytes[i];
                // Masking undoes sign extension: byte -81 becomes 175 (0xAF), whose high nibble 10
                // and low nibble 15 map to 'a' and 'f'.
                int v = b & 0xFF;  //byte to int
                hexChars[i * 2] = hexArray[v >>> 4]; // Unsigned right shift
                hexChars[i * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        } else {
            // Null or empty input yields null, not an empty string.
            return null;
        }
    }

    private static void resetDayTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e("getAppVersionCode", e);
        }

        // 0 marks a failed package lookup.
        return 0;
    }

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e("getAppVersionName", e);
        }

        // An empty string marks a failed package lookup.
        return "";
    }

    /**
     * 有一部分手机的厂商名称带有额外的后缀，例如 infinix、tecno，
     * 这里会把它们统一为正式的厂商名称
     */
    public static String getFormalManufactureName(String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return null;
        }
        // Lowercasing before the prefix test makes the match case-insensitive, so "Infinix
        // Mobility Limited" becomes "infinix". Other names come back lowercased and trimmed, and
        // null or empty input gives null.
        manufacturer = manufacturer.toLowerCase().trim();
        if (manufacturer.startsWith("infinix")) {
            return "infinix";
        } else if (manufacturer.startsWith("tecno")){
            return "tecno";
        } else {
            return manufacturer;
        }
    }
}
