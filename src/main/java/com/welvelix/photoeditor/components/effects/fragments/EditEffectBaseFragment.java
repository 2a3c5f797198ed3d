/*
 * Serves as a base dialog fragment for effect-editing screens. onStart makes the dialog window
 * fill the screen with bottom gravity. How it styles the system bars depends on the app type in
 * the build config. It registers itself as the dialog's key listener but returns false, so keys
 * keep their default handling unless a subclass overrides onKey, and onClick is left empty for
 * subclasses.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.apptype.AppType;

public class EditEffectBaseFragment extends ThinkDialogFragment.InActivity<androidx.fragment.app.FragmentActivity> implements View.OnClickListener,DialogInterface.OnKeyListener {
    private static final ThLog gDebug = ThLog.fromClass(EditEffectBaseFragment.class);
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();

        final AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();

        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            final FragmentActivity activity = getHostActivity();
            final Dialog dialog = getDialog();

            // If either the dialog or the host activity is missing, it returns before the key
            // listener or any window setting is applied.
            if (dialog == null || activity == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) return;
            dialog.setOnKeyListener(this);

            // The window fills the parent and is pinned to the bottom. LAYOUT_STABLE together with
            // LAYOUT_FULLSCREEN lets content draw behind the status bar.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }else {
            final Dialog dialog = getDialog();

            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    dialog.setOnKeyListener(this);
                    // The light status bar styling runs only below API 33, so on newer versions
                    // this branch only sets gravity, size and dim.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        gDebug.d("==> apply light status bar");
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // A dim of 0 keeps the screen behind the dialog from being darkened.
                    window.setDimAmount(0f);
                }
            }

        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so the dialog's own handling, such as
        // dismissing on back, still runs.
        return false;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
