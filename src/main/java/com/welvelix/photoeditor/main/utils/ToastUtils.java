/*
 * Shows short toasts and does nothing when no context is given. The two preset messages load their
 * text from string resources through the same context.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.widget.Toast;

import com.welmero.photoeditor.R;

/**
 * Short toasts the editor shows for common outcomes.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // A null context, for example from a screen that has already gone, is ignored rather than
        // crashing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void downloadFailed(Context context) {
        if (context == null) {
            return;
        }
        // The check above is needed before this line, because loading the string already needs the
        // context.
        showToast(context, context.getString(R.string.toast_download_failed));
    }

    public static void showSelectedPhotoFirst(Context context) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(R.string.toast_select_photo_first));
    }
}
