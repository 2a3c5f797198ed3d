/*
 * Shows and dismisses DialogFragments through a FragmentManager without running a show transaction
 * after state has been saved. showDialogFragmentSafely shows at once when state is not saved;
 * otherwise it queues the show as a tagged DelayRunnable. A lifecycle observer registered in the
 * constructor runs and clears that queue on ON_RESUME. isDialogFragmentShowing counts a queued
 * show as showing. dismissDialogFragmentSafely dismisses an attached fragment and also drops any
 * queued work with the same tag, so a dialog dismissed while still pending never appears later.
 */
package com.welvelix.common.activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialogShowDismissHostDelegate implements DialogShowDismissHost {
    private static final ThLog gDebug = ThLog.createCommonLogger("DialogShowDismissHostDelegate");
    /**
     * Pending work kept in insertion order until the next ON_RESUME; the same tag may appear more
     * than once.
     */
    private final List<DelayRunnable> mDelayUntilResumeRunnableList = new ArrayList<>();
    private final FragmentManager mFragmentManager;
    private final LifecycleOwner mLifecycleOwner;
    private final FragmentActivity mActivity;

    public DialogShowDismissHostDelegate(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner,
                                         FragmentActivity activity) {
        mFragmentManager = fragmentManager;
        mLifecycleOwner = lifecycleOwner;
        mActivity = activity;
        // Attached once, at construction; only ON_RESUME and ON_PAUSE are handled, and the pause
        // handler only logs.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause();
            }
        });
    }

    private void onPause() {
        gDebug.d("onPause, StateSaved: " + mFragmentManager.isStateSaved()
                + ", mDelayUntilResumeRunnableList size:" + mDelayUntilResumeRunnableList.size()
                + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                + ", activity:" +  mActivity.getClass().getSimpleName()
        );
    }

    private void onResume() {
        if (!mDelayUntilResumeRunnableList.isEmpty()) {
            // Entries run in the order they were queued, the oldest first.
            for (DelayRunnable delayRunnable : mDelayUntilResumeRunnableList) {
                gDebug.d("--> onResume, delayRunnable run, tag: " + delayRunnable.tag);
                delayRunnable.runnable.run();
            }
            // The list is cleared once, after every entry has run, instead of removing each entry
            // inside the for-each loop.
            mDelayUntilResumeRunnableList.clear();
        }
        gDebug.d("onResume, StateSaved: " + mFragmentManager.isStateSaved()
                + ", mDelayUntilResumeRunnableList size:" + mDelayUntilResumeRunnableList.size()
                + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                + ", activity:" +  mActivity.getClass().getSimpleName()
        );
    }

    /**
     * Does no duplicate check: two calls with the same tag queue two entries, and both run. A null
     * tag is accepted.
     */
    public void delayExecuteUntilResume(Runnable runnable, String tag) {
        DelayRunnable delayRunnable = new DelayRunnable(runnable, tag);
        mDelayUntilResumeRunnableList.add(delayRunnable);
    }

    public void removeDelayRunnable(String tag) {
        // A null tag matches nothing, so untagged entries stay queued until the next resume.
        if (tag == null) {
            return;
        }
        // Iterator removal drops every entry carrying the tag in one pass while the list is being
        // walked.
        Iterator<DelayRunnable> iterator = mDelayUntilResumeRunnableList.iterator();
        while (iterator.hasNext()) {
            DelayRunnable delayRunnable = iterator.next();
            if (tag.equals(delayRunnable.tag)) {
                gDebug.d("--> dialog show delay runnable removed, tag: " + tag
                        + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                        + ", activity:" + mActivity.getClass().getSimpleName()
                );
                iterator.remove();
            }
        }
    }

    public void showDialogFragmentSafely(final DialogFragment dialogFragment, final String tag) {
        gDebug.d("--> showDialogFragmentSafely, tag:" + tag + ", StateSaved: " + mFragmentManager.isStateSaved()
                + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                + ", activity:" + mActivity.getClass().getSimpleName()
        );

        // After state is saved, DialogFragment.show commits a transaction that would throw
        // IllegalStateException, so the show waits for the next resume instead.
        if (!mFragmentManager.isStateSaved()) {
            dialogFragment.show(mFragmentManager, tag);
            // Runs the show transaction now, so a findFragmentByTag right afterwards, as in
            // isDialogFragmentShowing, already finds the dialog.
            executePendingTransactions();
        } else {
            // 若状态已保存, 就延迟到 onResume 时再 show
            gDebug.d("--> Delay show dialog, tag:" + tag + ", state saved: true"
                            + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                            + ", activity:" + mActivity.getClass().getSimpleName()
            );
            delayExecuteUntilResume(() -> {
                dialogFragment.show(mFragmentManager, tag);
                executePendingTransactions();
            }, tag);
        }
    }

        /**
         * Skipped once the activity is destroyed; an IllegalStateException from the
         * FragmentManager is logged instead of thrown.
         */
        private void executePendingTransactions() {
        if (!mActivity.isDestroyed()) {
            try{
                mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                gDebug.e(e);
            }
        }
    }

    public boolean isDialogFragmentShowing(String tag) {
        DialogFragment fragment = (DialogFragment) mFragmentManager.findFragmentByTag(tag);
        // Any fragment attached under the tag counts as showing, whether or not its dialog window
        // is visible.
        if (fragment != null) {
            return true;
        }
        // A show still queued for the next resume also counts, so a caller checking first will not
        // queue the same dialog twice.
        for (DelayRunnable delayRunnable : mDelayUntilResumeRunnableList) {
            if (delayRunnable.tag != null && delayRunnable.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public void dismissDialogFragmentSafely(String tag) {
        DialogFragment fragment = (DialogFragment) mFragmentManager.findFragmentByTag(tag);
        gDebug.d("--> dismissDialogFragmentSafely, tag:" + tag + ", StateSaved: " + mFragmentManager.isStateSaved()
                + ", dialog exist:" + (fragment != null)
                + ", Owner:" + mLifecycleOwner.getClass().getSimpleName()
                + ", activity:" + mActivity.getClass().getSimpleName()
        );
        if (fragment != null) {
            // The state-loss variant can dismiss even after state has been saved.
            fragment.dismissAllowingStateLoss();
        }
        // Also drops a queued show with this tag, so a dialog dismissed while pending is never
        // shown on resume.
        removeDelayRunnable(tag);
    }

    /**
     * Pairs queued work with the tag that removeDelayRunnable and isDialogFragmentShowing match
     * on.
     */
    public static class DelayRunnable {
        Runnable runnable;
        public String tag;

        public DelayRunnable(Runnable runnable, String tag) {
            this.runnable = runnable;
            this.tag = tag;
        }
    };
}
