package com.welvelix.common.business;

import android.content.Context;
import android.util.SparseArray;

/**
 * The app's themes by id and the one in use. Until the app sets up its themes, activities keep
 * the theme of their manifest entry.
 */
public class ThThemeManager {
    private static final ThThemeManager gInstance = new ThThemeManager();

    private final SparseArray<ThemeSpec> mThemes = new SparseArray<>();
    private int mAppInitTheme;
    private int mAppInitTransparentTheme;
    private int mAppThemeId;
    private int mDefaultThemeId;
    private boolean mThemeInitialized;

    public static class ThemeSpec {
        public int theme;
        public int transparentTheme;
    }

    private ThThemeManager() {
    }

    public static ThThemeManager getInstance() {
        return gInstance;
    }

    public boolean isThemeInitialized() {
        return mThemeInitialized;
    }

    public int getAppInitTheme() {
        return mAppInitTheme;
    }

    public int getAppInitTransparentTheme() {
        return mAppInitTransparentTheme;
    }

    public int getAppThemeId(Context context) {
        return mAppThemeId;
    }

    public ThemeSpec getTheme(int themeId) {
        return mThemes.get(themeId);
    }

    public ThemeSpec getAppDefaultThemeSpec() {
        return mThemes.get(mDefaultThemeId);
    }
}
