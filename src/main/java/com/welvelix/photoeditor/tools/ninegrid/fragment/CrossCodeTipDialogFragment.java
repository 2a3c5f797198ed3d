/*
 * Shows a non-cancellable tip dialog before an Instagram share and reports the choice to a
 * NineGridResultActivity.ValueListener. The share button reports dialogIsCancel("cancel"), then
 * either sends the saved DCIM/MineBex/shareImage.jpeg to Instagram or shows
 * NotInstallInsDialogFragment wired to the same listener. The close button reports
 * dialogIsContinue and dismisses. The back key and outside touches are ignored, and the dialog
 * dismisses itself on pause.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridResultActivity;

import java.io.File;

public class CrossCodeTipDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * Must be set through setValueListener before the share button is tapped, because that branch
     * calls it without a null check; only the close branch checks for null.
     */
    private NineGridResultActivity.ValueListener valueListener;

    public void setValueListener(NineGridResultActivity.ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_cross_code_tips, container, false);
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
        mContext = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own Dialog with the same style so that cancel and key handling can be set on
        // it directly.
        Dialog dialog = new Dialog(getActivity(), R.style.SaveDialogFragment);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so together with setCancelable(false) only
        // the two buttons can close the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    private void initView(View view) {
        AppCompatImageView share = view.findViewById(R.id.iv_dialog_fragment_cross_code_share_continue);
        share.setOnClickListener(this);
        AppCompatImageView close = view.findViewById(R.id.iv_dialog_fragment_continue_close);
        close.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Unlike the close branch, this branch does not call dismiss() itself.
        if (v.getId() == R.id.iv_dialog_fragment_cross_code_share_continue) {
            valueListener.dialogIsCancel("cancel");
            onDestroyView();
            onDetach();
            if (checkAppInstalled(mContext)) {
                shareImage();
            } else {
                NotInstallInsDialogFragment notInstallInsDialogFragment = new NotInstallInsDialogFragment();
                // Hands the same listener on, so the follow-up dialog reports to the result
                // activity too.
                notInstallInsDialogFragment.setValueListener(valueListener);
                notInstallInsDialogFragment.show(getParentFragmentManager(), null);
            }
        }

        if (v.getId() == R.id.iv_dialog_fragment_continue_close) {
            if (valueListener != null) {
                valueListener.dialogIsContinue();
            }
            dismiss();
            onDestroyView();
            onDetach();
        }
    }

    private void shareImage() {
        File mineBex = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photoPath = new File(mineBex + "/MineBex/shareImage.jpeg");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uri = AndroidUtils.getFileUri(getContext(), photoPath);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setPackage("com.instagram.android");

        // The activity is launched only while the host is alive and not finishing; otherwise
        // neither the intent nor the tracking event is sent.
        if (getActivity() != null && !getActivity().isFinishing()) {
            startActivity(share);
            EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid",
                    new EasyTracker.EventParamBuilder().add("success", "true").add("value2", "click_photo").build());
        }
    }

    /**
     * Returns true only when getPackageInfo finds the Instagram package. A NameNotFoundException
     * is printed and yields false.
     */
    private boolean checkAppInstalled(Context context) {
        boolean installed;
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.instagram.android", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }
}
