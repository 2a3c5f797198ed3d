/*
 * Swaps a placeholder theme for the user's chosen theme before the view is built. onCreate calls
 * setupTheme only when the theme manager is initialized and the theme last passed to setTheme is
 * one of the app's init themes, normal or transparent. setupTheme looks up the saved theme, falls
 * back to the default spec, and applies the variant that matches the placeholder's kind.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.business.ThThemeManager;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

public abstract class ThemedBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup theme before creating view
        ThThemeManager themeManager = ThThemeManager.getInstance();
        // Runs before super.onCreate so the chosen theme is set before BaseActivity's setup and
        // any content view.
        if (themeManager.isThemeInitialized()) {
            int configuredThemeResId = getConfiguredThemeResId();
            // Any other configured theme is left as it is.
            if (configuredThemeResId == themeManager.getAppInitTheme() || configuredThemeResId == themeManager.getAppInitTransparentTheme()) {
                setupTheme();
            }
        }
        super.onCreate(savedInstanceState);
    }

    protected void setupTheme() {
        ThThemeManager themeManager = ThThemeManager.getInstance();

        int themeId = themeManager.getAppThemeId(getApplicationContext());
        ThThemeManager.ThemeSpec themeSpec = themeManager.getTheme(themeId);

        // An unknown theme id falls back to the app default spec.
        if (themeSpec == null) {
            themeSpec = themeManager.getAppDefaultThemeSpec();
        }

        if (themeSpec != null) {
            // A transparent placeholder gets a transparent variant. Resource ids of 0 or less mean
            // none, so the default spec's variant is tried next. If that is also missing, the
            // theme stays unchanged. For example, a spec with transparentTheme 0 uses the
            // default's transparentTheme when that is positive.
            if (getConfiguredThemeResId() == themeManager.getAppInitTransparentTheme()) {
                if (themeSpec.transparentTheme > 0) {
                    setTheme(themeSpec.transparentTheme);
                } else {
                    ThThemeManager.ThemeSpec buildInTheme = themeManager.getAppDefaultThemeSpec();
                    if (buildInTheme != null && buildInTheme.transparentTheme > 0) {
                        setTheme(buildInTheme.transparentTheme);
                    }
                }
            } else {
                if (themeSpec.theme > 0) {
                    setTheme(themeSpec.theme);
                } else {
                    ThThemeManager.ThemeSpec buildInTheme = themeManager.getAppDefaultThemeSpec();
                    if (buildInTheme != null && buildInTheme.theme > 0) {
                        setTheme(buildInTheme.theme);
                    }
                }
            }
        }

    }

}
