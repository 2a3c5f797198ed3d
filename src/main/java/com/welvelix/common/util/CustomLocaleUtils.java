package com.welvelix.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.welvelix.common.activity.ThinkActivityManager;

import java.util.Locale;

/**
 * The language the user picked in the app, applied over the system one. Until one is set, the
 * system locale stands.
 */
public class CustomLocaleUtils {
    private static volatile Locale sLocale;

    private CustomLocaleUtils() {
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    public static Locale getLocale() {
        Locale locale = sLocale;
        if (locale != null) {
            return locale;
        }
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Sets the chosen locale on the resources of the context.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        if (sLocale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(sLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The base context an activity is to attach, carrying the chosen locale.
     */
    public static Context attachBaseContext(Context newBase) {
        if (sLocale == null) {
            return newBase;
        }
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(sLocale);
        return newBase.createConfigurationContext(configuration);
    }

    /**
     * Recreates the open activities, so that they show the new language.
     */
    public static void notifyLocaleChanged() {
        ThinkActivityManager.getInstance().recreateAllActivities();
    }
}
