/*
 * Once init has been called with the Application, it watches each activity that implements
 * IKeyboardHeightAware. On resume it adds a global-layout listener to the decor view, and on pause
 * or destroy it removes it. On each layout the listener takes the window height below the visible
 * display frame and subtracts a visible navigation bar. It calls onKeyboardHeightChanged with the
 * orientation and that height only when the height differs from the last one it reported. The
 * static map of attached listeners is the state shared by attach and detach.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;

import java.util.WeakHashMap;

/**
 * Reports the soft keyboard's height to every resumed activity that implements
 * IKeyboardHeightAware. The height is the part of the window the keyboard covers above the
 * navigation bar, so 0 while the keyboard is hidden; it is reported each time it changes.
 */
public final class EasyKeyBroadHeight {

    /**
     * Weak keys, so the map alone does not keep an activity alive. attach uses it to skip a second
     * attachment and detach uses it to find the listener to remove.
     */
    private static final WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> sListeners = new WeakHashMap<>();

    private EasyKeyBroadHeight() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity instanceof IKeyboardHeightAware) {
                    // Other activities get no listener; detach then finds nothing for them and
                    // does nothing.
                    attach(activity, (IKeyboardHeightAware) activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Heights are reported only while the activity is resumed. The next resume builds
                // a fresh listener whose first layout reports again.
                detach(activity);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Safe after a pause, because the first detach already removed the entry and
                // remove then returns null.
                detach(activity);
            }
        });
    }

    private static void attach(Activity activity, IKeyboardHeightAware aware) {
        // Stops a second listener from being added to an activity that is already watched.
        if (sListeners.containsKey(activity)) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        final Rect visibleFrame = new Rect();
        // Starts at MIN_VALUE so the first measured height, even 0, always differs and is
        // reported. It is an array so the lambda can update it.
        final int[] lastHeight = {Integer.MIN_VALUE};
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            int navBarHeight = BarUtils.isNavBarVisible(activity) ? BarUtils.getNavBarHeight() : 0;
            // Example: decor height 2400, visible bottom 2274 and nav bar 126 give 0 (keyboard
            // hidden); a visible bottom of 1500 gives 774.
            int height = decorView.getHeight() - visibleFrame.bottom - navBarHeight;
            if (height != lastHeight[0]) {
                lastHeight[0] = height;
                Logger.v("keyboard height: " + height);
                aware.onKeyboardHeightChanged(activity.getResources().getConfiguration().orientation, height);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        sListeners.put(activity, listener);
    }

    private static void detach(Activity activity) {
        // remove returns null when the activity was never attached, and then there is nothing to
        // unregister.
        ViewTreeObserver.OnGlobalLayoutListener listener = sListeners.remove(activity);
        if (listener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
