package com.welvelix.common.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welvelix.common.activity.DialogShowDismissHost;
import com.welvelix.common.activity.DialogShowDismissHostDelegate;

/**
 * The base fragment of the app. Dialogs it shows go into its child fragment manager and wait for
 * the next resume when the state is already saved.
 */
public class ThinkFragment extends Fragment implements DialogShowDismissHost {
    private DialogShowDismissHostDelegate mDialogShowDismissHostDelegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDialogShowDismissHostDelegate = new DialogShowDismissHostDelegate(getChildFragmentManager(), this, requireActivity());
    }

    @Override
    public void showDialogFragmentSafely(DialogFragment dialogFragment, String tag) {
        mDialogShowDismissHostDelegate.showDialogFragmentSafely(dialogFragment, tag);
    }

    @Override
    public boolean isDialogFragmentShowing(String tag) {
        return mDialogShowDismissHostDelegate.isDialogFragmentShowing(tag);
    }

    @Override
    public void dismissDialogFragmentSafely(String tag) {
        mDialogShowDismissHostDelegate.dismissDialogFragmentSafely(tag);
    }

    /**
     * Looks a view up in this fragment's view; null before the view is created.
     */
    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
