package com.velvotra.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdsUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when the given elapsedRealtime lies less than the given hours back.
     */
    public static boolean isTimeLessThanNHoursAgo(int hours, long time) {
        return SystemClock.elapsedRealtime() - time < hours * 3600000L;
    }

    /**
     * The test device id the ad SDKs log for this device: the upper-case MD5 of ANDROID_ID, or null
     * when it is not known.
     */
    @SuppressLint("HardwareIds")
    public static String getAdmobTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
