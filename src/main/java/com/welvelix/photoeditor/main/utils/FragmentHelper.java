/*
 * Guards fragment transactions and dialog calls, skipping them when the host is gone or its state
 * is saved. The activity overloads return early if the activity is null, finishing or destroyed,
 * then hand off to the FragmentManager overloads. Those overloads return early if the manager is
 * destroyed or its state is saved, and otherwise do a plain commit(). A skipped call drops the
 * fragment silently.
 */
package com.welvelix.photoeditor.main.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public final class FragmentHelper {

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private FragmentHelper() {
    }

    public static void addFragment(FragmentActivity activity, int containerViewId,
                                   Fragment fragment, String fragmentDebugTag) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        addFragment(activity.getSupportFragmentManager(), containerViewId, fragment, fragmentDebugTag);
    }

    public static void addFragment(FragmentManager fragmentManager, int containerViewId,
                                   Fragment fragment, String fragmentDebugTag) {
        // commit() after the state is saved throws IllegalStateException, so the method returns
        // instead.
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }

        fragmentManager.beginTransaction().add(containerViewId, fragment, fragmentDebugTag).commit();
    }

    public static void replaceFragment(FragmentActivity activity, int containerViewId,
                                       Fragment fragment, String fragmentDebugTag) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        replaceFragment(activity.getSupportFragmentManager(), containerViewId, fragment, fragmentDebugTag);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId,
                                       Fragment fragment, String fragmentDebugTag) {
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }

        // replace removes the fragments already in the container before adding this one.
        fragmentManager.beginTransaction().replace(containerViewId, fragment, fragmentDebugTag).commit();
    }

    public static void showDialog(FragmentActivity activity, ThinkDialogFragment dialogFragment, String fragmentDebugTag) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The tag lookup stops a second dialog with the same tag from being shown.
            if (activity.getSupportFragmentManager().findFragmentByTag(fragmentDebugTag) == null) {
                // Also checks the dialog instance itself, so an instance that is already attached
                // is not shown twice.
                if (!dialogFragment.isAdded() && !dialogFragment.isStateSaved()) {
                    dialogFragment.showSafely(activity, fragmentDebugTag);
                }
            }
        }
    }

    public static void dismissDialog(FragmentActivity activity, ThinkDialogFragment dialogFragment) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Dismisses only when the dialog is attached; otherwise the call does nothing.
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissSafely(activity);
            }
        }
    }

}
