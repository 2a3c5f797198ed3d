/*
 * Wraps the dialog_fragment_notification_permission layout in an object whose final fields are its
 * five required child views, typed as image or text views. inflate builds the tree and hands its
 * root to bind. bind looks up each child by id, throws on the first one absent, and passes all of
 * them to the private constructor. bind also works on a tree inflated elsewhere, as long as its
 * root is a LinearLayout.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentNotificationPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final AppCompatTextView tvConfirm;

    @NonNull
    public final AppCompatTextView tvMsg;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, after all five lookups have succeeded. The three AppCompatTextView
     * parameters are positional, so their order must stay in step with the call in bind.
     */
    private DialogFragmentNotificationPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHeader,
            @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvMsg,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivHeader = ivHeader;
        this.tvConfirm = tvConfirm;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached and carries
        // no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; it is done below by addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentNotificationPermissionBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // Lookups run in a fixed order and stop at the first null. If tv_msg is absent, the
        // message names tv_msg and tv_title is never searched.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_header;
            AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root itself is a LinearLayout.
            return new DialogFragmentNotificationPermissionBinding((LinearLayout) rootView, ivClose, ivHeader,
                    tvConfirm, tvMsg, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
