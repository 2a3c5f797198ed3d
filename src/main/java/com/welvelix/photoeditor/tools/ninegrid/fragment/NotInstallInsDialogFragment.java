/*
 * Dialog for the nine-grid tool built from the not-install layout. It logs a "PGV_Go2InsGrid"
 * event with success "false" each time its view is set up. Its close icon reports "cancel" to an
 * optional listener before dismissing.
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
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridResultActivity;

public class NotInstallInsDialogFragment extends DialogFragment {

    /**
     * Optional; when it is not set before the close icon is tapped, the cancel report is skipped.
     */
    private NineGridResultActivity.ValueListener valueListener;

    public void setValueListener(NineGridResultActivity.ValueListener listener){
        valueListener = listener;
    }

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
        setStyle(STYLE_NO_TITLE, R.style.SaveDialogFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Runs from onViewCreated, so the tracking event fires on every view creation, not just the
     * first show.
     */
    private void initView(View view){
        EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid", new EasyTracker.EventParamBuilder()
                .add("success", "false")
                .add("value2", "click_photo")
                .build());
        AppCompatImageView appCompatImageView = view.findViewById(R.id.btn_dialog_fragment_cross_code);
        appCompatImageView.setOnClickListener(view1 -> {
            if ( valueListener != null ){
                valueListener.dialogIsCancel("cancel");
            }

            dismiss();
            onDestroyView();
            onDetach();
        });
    }
}
