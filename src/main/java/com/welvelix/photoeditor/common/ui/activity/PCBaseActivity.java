package com.welvelix.photoeditor.common.ui.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The base of the editor's own screens: the themed, presentable activity of the framework.
 */
public abstract class PCBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getAppStatusBarColor());
    }

    /**
     * The status bar colour of the screen; by default the one its theme gives.
     */
    protected int getAppStatusBarColor() {
        return getWindow().getStatusBarColor();
    }

    /**
     * Dark status bar icons on a light page, light ones otherwise.
     */
    public void setStatusBarLightMode(boolean isLight) {
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(isLight);
    }
}
