/*
 * Keeps progress-dialog listeners keyed by id, so a ProgressDialogFragment can find its callbacks
 * through the host activity by id. buildProgressDialogListener wraps a ProgressDialogListenerImpl
 * in a listener that reports the id and forwards each callback, then registers it. An id cannot be
 * reused until removeProgressDialogListener drops it. isTaskPerforming defers to the TaskManager
 * singleton.
 */
package com.welvelix.common.ui.activity;

import com.welvelix.common.business.TaskManager;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class WithProgressDialogActivity extends BaseActivity implements ProgressDialogFragment.ProgressDialogBinder {

    /**
     * One listener per id, held only by this activity instance; a recreated activity starts with
     * an empty map until the listeners are built again.
     */
    private final Map<String, ProgressDialogFragment.ProgressDialogListener>
            mProgressDialogListeners = new HashMap<>();

    @Override
    public ProgressDialogFragment.ProgressDialogListener getProgressDialogListener(String id) {
        // Returns null for an id that was never registered or has been removed.
        return mProgressDialogListeners.get(id);
    }

    @Override
    public boolean isTaskPerforming(String id) {
        return TaskManager.getInstance().isTaskPerforming(id);
    }

    public ProgressDialogFragment.ProgressDialogListener buildProgressDialogListener(final String id, final ProgressDialogListenerImpl listenerImpl) {
        // A duplicate id throws IllegalArgumentException. Stored values are never null, so this
        // check catches every registered id.
        if (mProgressDialogListeners.get(id) != null) {
            throw new IllegalArgumentException("ProgressDialogListener should not use the same id: " + id);
        }

        ProgressDialogFragment.ProgressDialogListener listener = new ProgressDialogFragment.ProgressDialogListener() {

            @Override
            public String getId() {
                return id;
            }

            @Override
            public void onProgressCancelButtonClick(ProgressDialogFragment dialog) {
                listenerImpl.onProgressCancelButtonClick(dialog);
            }

            @Override
            public void onProgressDoneButtonClick(ProgressDialogFragment dialog) {
                listenerImpl.onProgressDoneButtonClick(dialog);
            }

            @Override
            public void onProgressLinkButtonClick(ProgressDialogFragment dialog, String url) {
                listenerImpl.onProgressLinkButtonClick(dialog, url);
            }

            @Override
            public void onProgressDismiss(ProgressDialogFragment dialog) {
                listenerImpl.onProgressDismiss(dialog);
            }
        };

        // Registered before returning, so getProgressDialogListener(id) finds it right away.
        mProgressDialogListeners.put(id, listener);

        return listener;
    }

    /**
     * Removing an unknown id does nothing.
     */
    public void removeProgressDialogListener(String id) {
        mProgressDialogListeners.remove(id);
    }

    public interface ProgressDialogListenerImpl {

        void onProgressCancelButtonClick(ProgressDialogFragment dialog);

        void onProgressDoneButtonClick(ProgressDialogFragment dialog);

        void onProgressLinkButtonClick(ProgressDialogFragment dialog, String url);

        void onProgressDismiss(ProgressDialogFragment dialog);
    }

    /**
     * Every callback is empty; subclass it and override only the callbacks you need.
     */
    public static class ProgressDialogListenerImplAdapter implements ProgressDialogListenerImpl {

        @Override
        public void onProgressCancelButtonClick(ProgressDialogFragment dialog) {
        }

        @Override
        public void onProgressDoneButtonClick(ProgressDialogFragment dialog) {
        }

        @Override
        public void onProgressLinkButtonClick(ProgressDialogFragment dialog, String link) {
        }

        @Override
        public void onProgressDismiss(ProgressDialogFragment dialog) {
        }
    }
}
