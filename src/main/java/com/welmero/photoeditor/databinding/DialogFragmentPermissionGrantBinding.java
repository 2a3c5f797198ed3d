/*
 * Binds the dialog_fragment_permission_grant layout to an object holding its RelativeLayout root
 * and five required children as final fields: two image views and three text views. Calls flow
 * from inflate to bind to the private constructor. bind looks up each child by id in a fixed order
 * and throws on the first one missing, so a built instance always has every field set.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentPermissionGrantBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvAllow;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * The parameters are positional and their types repeat, two ImageView and three TextView, so
     * the argument order in bind must stay aligned with this list.
     */
    private DialogFragmentPermissionGrantBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCancel,
            @NonNull ImageView ivImage, @NonNull TextView tvAllow, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.ivImage = ivImage;
        this.tvAllow = tvAllow;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentPermissionGrantBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, which gives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPermissionGrantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. A true attachToParent is handled by addView below, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_permission_grant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPermissionGrantBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // For example, if tv_allow is missing, id is tv_allow when the block breaks, and
        // tv_content and tv_title are not looked up.
        missingId: {
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_allow;
            TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
            return new DialogFragmentPermissionGrantBinding((RelativeLayout) rootView, ivCancel, ivImage, tvAllow,
                    tvContent, tvTitle);
        }
        // Runs only after a break and converts the last id tried into its full resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
