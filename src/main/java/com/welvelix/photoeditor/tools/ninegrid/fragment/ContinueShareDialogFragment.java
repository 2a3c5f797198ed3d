/*
 * Shows a dialog that offers to continue sharing to Instagram. The close button only dismisses it.
 * The continue button dismisses it, then either sends a fixed saved JPEG to the Instagram package
 * through ACTION_SEND, or shows NotInstallInsDialogFragment when that package is not found. The
 * dialog also dismisses itself whenever it is paused, for example when the share activity comes to
 * the front.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;

public class ContinueShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_continue_share, container, false);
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
        // The context is captured here because the package check runs after dismiss() in onClick.
        mContext = getContext();
    }

    @Override
    public void onPause() {
        // Any pause closes the dialog, so it never remains behind a launched activity.
        super.onPause();
        dismiss();
    }

    private void initView(View view) {
        AppCompatImageView close = view.findViewById(R.id.btn_dialog_fragment_continue_close);
        close.setOnClickListener(this);
        AppCompatImageView share = view.findViewById(R.id.btn_dialog_fragment_continue_share_continue);
        share.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but a view has one id, so at most one branch runs.
        if (v.getId() == R.id.btn_dialog_fragment_continue_close) {
            dismiss();
            onDestroyView();
            onDetach();
        }

        if (v.getId() == R.id.btn_dialog_fragment_continue_share_continue) {
            dismiss();
            onDestroyView();
            onDetach();

            // Uses mContext rather than getContext(), since the dialog has already been dismissed
            // at this point.
            if (checkAppInstalled(mContext)) {
                shareImage();
            } else {
                NotInstallInsDialogFragment notInstallInsDialogFragment = new NotInstallInsDialogFragment();
                notInstallInsDialogFragment.show(getParentFragmentManager(), null);
            }
        }
    }

    private void shareImage() {
        // The image is read from a fixed path, DCIM/MineBex/shareImage.jpeg, so the grid must
        // already be saved there.
        File mineBex = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photoPath = new File(mineBex + "/MineBex/shareImage.jpeg");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The file is wrapped as a Uri through AndroidUtils, and the read-grant flag lets the
        // receiving app open it.
        Uri uri = AndroidUtils.getFileUri(getContext(), photoPath);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Pinning the package restricts delivery to Instagram only. The tracking event is sent
        // right after startActivity returns.
        share.setPackage("com.instagram.android");
        startActivity(share);
        EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid",
                new EasyTracker.EventParamBuilder().add("success", "true").add("value2", "click_photo").build());

    }

    /**
     * Returns true only when getPackageInfo finds the package. NameNotFoundException is printed
     * and leaves packageInfo null, so the result is false.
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
