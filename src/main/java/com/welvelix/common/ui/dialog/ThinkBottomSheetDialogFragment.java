/*
 * A bottom sheet dialog fragment that can show or dismiss itself against a host activity or
 * fragment. It can also act as a host for its own child dialog fragments. Showing and dismissing
 * itself goes through a DialogShowDismissDelegate that is created with the instance, so it works
 * before attachment. Host duties go through a DialogShowDismissHostDelegate, which onAttach builds
 * from the child fragment manager, so the host methods need attachment first. The nested
 * InFragment and InActivity variants only show or dismiss themselves, and each is tied to one kind
 * of host.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.DialogShowDismissHost;
import com.welvelix.common.activity.DialogShowDismissHostDelegate;

/**
 * A {@link BaseThinkBottomSheetDialogFragment} that provides {@link DialogShowDismissDelegate} to help show or dismiss a dialog safely.
 */
public class ThinkBottomSheetDialogFragment extends BaseThinkBottomSheetDialogFragment implements DialogShowDismissHost {

    /**
     * Wraps this fragment at construction time, so the showSafely and dismissSafely overloads can
     * be called before the fragment is attached.
     */
    private final DialogShowDismissDelegate mDialogShowDismissDelegate = new DialogShowDismissDelegate(this);

    @SuppressWarnings("FieldCanBeLocal")
    private DialogShowDismissHostDelegate mDialogShowDismissHostDelegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rebuilt on each attach from the child fragment manager and the current activity. Until
        // onAttach runs this field is null, so the three host methods below would throw.
        mDialogShowDismissHostDelegate =
                new DialogShowDismissHostDelegate(getChildFragmentManager(), this, getActivity());
    }

    /**
     * Both overloads forward the tag unchanged, and the activity form and the fragment form share
     * one delegate.
     */
    public void showSafely(FragmentActivity activity, String tag) {
        mDialogShowDismissDelegate.showSafely(activity, tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        mDialogShowDismissDelegate.dismissSafely(activity);
    }

    public void showSafely(Fragment fragment, String tag) {
        mDialogShowDismissDelegate.showSafely(fragment, tag);
    }

    public void dismissSafely(Fragment fragment) {
        mDialogShowDismissDelegate.dismissSafely(fragment);
    }

    @Override
    public void showDialogFragmentSafely(DialogFragment dialogFragment, String tag) {
        // Dialogs shown here go through the delegate that holds getChildFragmentManager(), so they
        // become children of this bottom sheet.
        mDialogShowDismissHostDelegate.showDialogFragmentSafely(dialogFragment, tag);
    }

    @Override
    public void dismissDialogFragmentSafely(String tag) {
        mDialogShowDismissHostDelegate.dismissDialogFragmentSafely(tag);
    }

    @Override
    public boolean isDialogFragmentShowing(String tag) {
        return mDialogShowDismissHostDelegate.isDialogFragmentShowing(tag);
    }

    /**
     * A variant whose host is its parent fragment. It does not implement DialogShowDismissHost, so
     * it cannot host child dialogs itself.
     */
    public static class InFragment<HOST_FRAGMENT extends Fragment>
            extends BaseThinkBottomSheetDialogFragment {

        private final DialogShowDismissDelegate mDialogShowDismissDelegate =
                new DialogShowDismissDelegate(this);

        /**
         * The cast is unchecked, so a parent of the wrong type only fails where the caller uses
         * the result. It returns null when the fragment has no parent fragment.
         */
        public HOST_FRAGMENT getHostFragment() {
            //noinspection unchecked
            return (HOST_FRAGMENT) getParentFragment();
        }

        public void showSafely(Fragment fragment, String tag) {
            mDialogShowDismissDelegate.showSafely(fragment, tag);
        }

        public void dismissSafely(Fragment fragment) {
            mDialogShowDismissDelegate.dismissSafely(fragment);
        }

        /**
         * Dismisses against the parent fragment, and does nothing when there is no parent, for
         * example after detach.
         */
        public void dismissSafely() {
            HOST_FRAGMENT hostFragment = getHostFragment();
            if (hostFragment != null) {
                mDialogShowDismissDelegate.dismissSafely(hostFragment);
            }
        }
    }


    /**
     * A variant whose host is the activity it is attached to.
     */
    public static class InActivity<HOST_ACTIVITY extends FragmentActivity> extends BaseThinkBottomSheetDialogFragment {
        private final DialogShowDismissDelegate mDialogShowDismissDelegate =
                new DialogShowDismissDelegate(this);

        public HOST_ACTIVITY getHostActivity() {
            //noinspection unchecked
            return (HOST_ACTIVITY) getActivity();
        }

        public void showSafely(FragmentActivity activity, String tag) {
            mDialogShowDismissDelegate.showSafely(activity, tag);
        }

        public void dismissSafely(FragmentActivity activity) {
            mDialogShowDismissDelegate.dismissSafely(activity);
        }

        /**
         * Does nothing when getActivity() is null, that is, when the fragment is not attached.
         */
        public void dismissSafely() {
            HOST_ACTIVITY hostActivity = getHostActivity();
            if (hostActivity != null) {

                mDialogShowDismissDelegate.dismissSafely(hostActivity);
            }
        }
    }
}
