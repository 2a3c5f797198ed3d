package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;

/**
 * Shown when no downloaded poster fits the number of picked photos: the user can open the poster
 * centre to pick and download one, or close the dialog.
 */
public class NoMatchPosterDialogFragment extends MessageCardDialogFragment {

    public static NoMatchPosterDialogFragment newInstance() {
        return new NoMatchPosterDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout card = createCard(inflater.getContext(), 0, R.string.toast_poster_photo_count_err);
        addButton(R.string.cancel, false, v -> dismissAllowingStateLoss());
        addButton(R.string.templates, true, v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                PosterCenterActivity.start(activity, false);
            }
            dismissAllowingStateLoss();
        });
        return card;
    }
}
