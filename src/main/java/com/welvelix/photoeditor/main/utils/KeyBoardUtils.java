/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager and logs
 * each call.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard tools
 */
public class KeyBoardUtils {

    /**
     * Opens the keyboard.
     */
    public static void showKeyboard(View view) {
        Log.e("TAG", "showKeyboard: ");
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the keyboard.
     */
    public static void hideKeyboard(View view) {
        Log.e("TAG", "hideKeyboard: ");
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Uses the view's window token, so the view must be attached to a window; flags 0
            // means no extra hide conditions.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
