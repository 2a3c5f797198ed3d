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
 * Tells the user that the added photo takes a new cell of the layout; "got it" closes the tip and
 * lets the caller add the photo.
 */
public class AddPicToLayoutTipDialogFragment extends MessageCardDialogFragment {

    public interface OnClickClickListener {
        void onClick();
    }

    private OnClickClickListener mOnClickClickListener;

    public static AddPicToLayoutTipDialogFragment newInstance() {
        return new AddPicToLayoutTipDialogFragment();
    }

    public void setOnClickClickListener(OnClickClickListener listener) {
        mOnClickClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout card = createCard(inflater.getContext(), 0, R.string.add_photo_to_layout_tip);
        addButton(R.string.got_it, true, v -> {
            dismissAllowingStateLoss();
            if (mOnClickClickListener != null) {
                mOnClickClickListener.onClick();
            }
        });
        return card;
    }
}
