/*
 * Dialog with the same not-install layout, whose close icon launches the main activity class read
 * from ApplicationDelegateManager's module build config. The click handler does not dismiss the
 * dialog itself: starting the activity pauses this fragment, and onPause dismisses it.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;

public class SavedNotInstallInsDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_not_install_ins, container, false);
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
        // No title bar; the look comes from the SaveDialogFragment style.
        setStyle(STYLE_NO_TITLE, R.style.SaveDialogFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    private void initView(View view){
        AppCompatImageView appCompatImageView = view.findViewById(R.id.btn_dialog_fragment_cross_code);
        appCompatImageView.setOnClickListener(view1 -> {
            FragmentActivity activity = getActivity();
            if (activity != null){
                Class<?> mainActivityClass = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass;
                // When no main activity class is configured or the fragment has no activity, the
                // tap has no effect.
                if (mainActivityClass != null){
                    Intent intent = new Intent();
                    intent.setClass(activity, mainActivityClass);
                    startActivity(intent);
                }
            }

        });
    }
}
