package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;

/**
 * Tells the user that sharing the app earned the reward, which the next save takes in place of a
 * rewarded video.
 */
public class ShareAppSuccessDialogFragment extends MessageCardDialogFragment {

    public static ShareAppSuccessDialogFragment newInstance() {
        return new ShareAppSuccessDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout card = createCard(inflater.getContext(), 0, R.string.toast_rewarded_success);
        addButton(R.string.ok, true, v -> dismissAllowingStateLoss());
        return card;
    }
}
