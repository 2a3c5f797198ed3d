package com.welvelix.photoeditor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welmero.photoeditor.R;

import java.util.Locale;

/**
 * Turns the language codes the app stores ("en", "zh_TW") into locales and their names.
 */
public class AppLocalUtil {

    /**
     * "zh_TW" gives the locale zh-TW; a code without a region gives the language alone.
     */
    public static Locale parseLocale(String code) {
        String[] parts = code.split("_");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    /**
     * The language's own name for itself, e.g. "Deutsch" for "de"; a null code means the system's
     * language is followed.
     */
    public static String getLocaleDisplayName(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return context.getString(R.string.follow_system);
        }
        Locale locale = parseLocale(code);
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            return code;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
