/*
 * Gives typed, final access to the four required children of the
 * dialog_fragment_online_image_download layout, under a RelativeLayout root. inflate builds the
 * view tree and passes its root to bind. bind finds each child by id in a fixed order and throws,
 * naming the first id it cannot find. Otherwise it hands the views to the private constructor,
 * which just stores them.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentOnlineImageDownloadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A FrameLayout, and so a ViewGroup to which callers can add child views or remove them.
     */
    @NonNull
    public final FrameLayout adsBottomCardContainer;

    @NonNull
    public final ImageView ivProgress;

    @NonNull
    public final TextView tvErrorMsgContent;

    @NonNull
    public final TextView tvImageDownloadCancel;

    private DialogFragmentOnlineImageDownloadBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer, @NonNull ImageView ivProgress,
            @NonNull TextView tvErrorMsgContent, @NonNull TextView tvImageDownloadCancel) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.ivProgress = ivProgress;
        this.tvErrorMsgContent = tvErrorMsgContent;
        this.tvImageDownloadCancel = tvImageDownloadCancel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentOnlineImageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentOnlineImageDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets it shape the root's layout params without
        // adding the root. When attachToParent is true, the addView below needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_online_image_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentOnlineImageDownloadBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // If iv_progress is missing, the block breaks with id set to iv_progress. The container
        // found just before is dropped, and the two text views are never looked up.
        missingId: {
            id = R.id.ads_bottom_card_container;
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.tv_error_msg_content;
            TextView tvErrorMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsgContent == null) {
                break missingId;
            }

            id = R.id.tv_image_download_cancel;
            TextView tvImageDownloadCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvImageDownloadCancel == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
            return new DialogFragmentOnlineImageDownloadBinding((RelativeLayout) rootView, adsBottomCardContainer,
                    ivProgress, tvErrorMsgContent, tvImageDownloadCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the full resource name from the line above, not the bare integer
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
