package com.welvelix.common.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Small view and dialog helpers.
 */
public class ThinkUiUtils {
    private ThinkUiUtils() {
    }

    /**
     * Lets the view take touches up to the given pixels beyond each of its edges, through its
     * parent's TouchDelegate, once it is laid out.
     */
    public static void expandTouchArea(View view, int extraPx) {
        View parent = (View) view.getParent();
        if (parent == null) {
            view.post(() -> {
                if (view.getParent() instanceof View) {
                    expandTouchArea(view, extraPx);
                }
            });
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= extraPx;
            rect.top -= extraPx;
            rect.right += extraPx;
            rect.bottom += extraPx;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    /**
     * Dismisses the activity's dialog fragment with the tag, if it is there.
     */
    public static void dismissDialogFragment(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
