/*
 * Builds a permission prompt whose body text depends on a type kept in the fragment arguments. The
 * allow button dismisses the dialog and, if an activity is still attached, asks EasyPermissions
 * for the permission set that PermissionUtils picks for the running Android version. The close
 * icon only dismisses the dialog.
 */
package com.welvelix.photoeditor.photopicker.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Explains why the photo library is needed and asks for it with request code 12, which the host
 * activity's EasyPermissions callbacks handle.
 */
public class PermissionGrantDialogFragment extends ThinkDialogFragment {

    /**
     * The type is stored in the arguments Bundle so that it survives re-creation of the fragment.
     */
    private static final String KEY_TYPE = "type";
    private static final int TYPE_PICK_PHOTOS = 1;
    /**
     * Code under which the permission result comes back to the activity.
     */
    private static final int REQUEST_CODE_STORAGE = 12;

    public static PermissionGrantDialogFragment newInstance() {
        return newInstance(TYPE_PICK_PHOTOS);
    }

    /**
     * type 1 asks for the photos to pick from, any other type for the folder to save to.
     */
    public static PermissionGrantDialogFragment newInstance(int type) {
        PermissionGrantDialogFragment fragment = new PermissionGrantDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_permission_grant, container, false);
        // Missing arguments or a missing key fall back to the pick-photos type, so newInstance()
        // and newInstance(1) show the same text.
        int type = getArguments() == null ? TYPE_PICK_PHOTOS : getArguments().getInt(KEY_TYPE, TYPE_PICK_PHOTOS);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.picker_permission_grant_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(type == TYPE_PICK_PHOTOS
                ? R.string.picker_permission_grant_content : R.string.picker_permission_grant_save_content);
        TextView allow = view.findViewById(R.id.tv_allow);
        allow.setText(R.string.grant);
        allow.setOnClickListener(v -> {
            // The activity is taken before dismissing and checked for null, since a fragment that
            // is no longer attached has none to request with.
            FragmentActivity activity = getActivity();
            dismissAllowingStateLoss();
            if (activity != null) {
                // On Android 13 and later this asks for READ_MEDIA_IMAGES; on 10 to 12 for read
                // storage; on older versions for read and write storage.
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.picker_permission_grant_content),
                        REQUEST_CODE_STORAGE, PermissionUtils.getStoragePermission());
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
