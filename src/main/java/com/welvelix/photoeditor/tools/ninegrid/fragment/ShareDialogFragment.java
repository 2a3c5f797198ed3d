/*
 * Bottom-anchored share dialog. onCreateDialog builds a Dialog with the ShareDialogFragment style
 * and bottom gravity, and onStart stretches it to full width and 45% of screen height. Its three
 * share icons send their taps to this fragment's onClick.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.welmero.photoeditor.R;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built here, not by the default path, so the window can be anchored to the bottom edge
        // before it is shown.
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialogFragment);
        //底部弹出
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Skipped when there is no activity or dialog; e.g. a 2000 px tall display gives
        // (int)(2000 * 0.45) = 900 px.
        if (getActivity() != null && getDialog() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 宽度充满屏幕，高度为屏幕高度的45%
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.45));
        }
    }

    /**
     * The three icons share one listener, this fragment, so any tap handling belongs in onClick.
     */
    private void initView(View view){
        AppCompatImageView appCompatImageViewFacebook = view.findViewById(R.id.iv_dialog_fragment_share_one);
        AppCompatImageView appCompatImageViewWhatsapp = view.findViewById(R.id.iv_dialog_fragment_share_two);
        AppCompatImageView appCompatImageViewInstagram = view.findViewById(R.id.iv_dialog_fragment_share_three);

        appCompatImageViewFacebook.setOnClickListener(this);
        appCompatImageViewWhatsapp.setOnClickListener(this);
        appCompatImageViewInstagram.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
