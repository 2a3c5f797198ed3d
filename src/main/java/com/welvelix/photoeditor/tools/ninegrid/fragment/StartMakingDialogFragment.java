/*
 * Title-less intro dialog for the nine-grid tool that closes either when its start button is
 * tapped or when the host pauses.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.welmero.photoeditor.R;

public class StartMakingDialogFragment extends DialogFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.StartMakingDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_start_making, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    private void initView(View view){
        AppCompatImageView textView = view.findViewById(R.id.btn_dialog_fragment_start_making);
        // The button calls onPause directly to reuse its dismiss(), so the button and a real pause
        // close the dialog the same way.
        textView.setOnClickListener(view1 -> {
            onPause();
        });
    }

}
