/*
 * Shows the dialog_fragment_transition layout as a full-screen dialog with no title, themed with
 * CutDialogFragment.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welmero.photoeditor.R;

public class TransitionDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_transition, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate; calling it
        // here lets the no-title style and the theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CutDialogFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();

        if (getActivity() != null && getDialog() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window exists only after the dialog is created, so the full-screen size is
            // applied in onStart. Without a host activity or a dialog, the default size stays.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
