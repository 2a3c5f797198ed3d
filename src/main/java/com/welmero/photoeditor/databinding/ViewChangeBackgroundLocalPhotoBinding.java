/*
 * Binds the view_change_background_local_photo layout, whose root is an AspectRatioRelativeLayout
 * holding one required ImageView. bind checks for that ImageView and returns both references. The
 * inflate overloads build the tree and pass its root to bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioRelativeLayout;

/**
 * 本地图片
 */

public final class ViewChangeBackgroundLocalPhotoBinding implements ViewBinding {
    @NonNull
    private final AspectRatioRelativeLayout rootView;

    @NonNull
    public final ImageView ivPreviewImg;

    /**
     * Called only after bind's null check, so ivPreviewImg is always set.
     */
    private ViewChangeBackgroundLocalPhotoBinding(@NonNull AspectRatioRelativeLayout rootView,
            @NonNull ImageView ivPreviewImg) {
        this.rootView = rootView;
        this.ivPreviewImg = ivPreviewImg;
    }

    @Override
    @NonNull
    public AspectRatioRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeBackgroundLocalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeBackgroundLocalPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.view_change_background_local_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeBackgroundLocalPhotoBinding bind(@NonNull View rootView) {
        // With only one view, a failed lookup throws right away with the resource name of
        // iv_preview_img.
        int id = R.id.iv_preview_img;
        ImageView ivPreviewImg = ViewBindings.findChildViewById(rootView, id);
        if (ivPreviewImg == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast fails with ClassCastException if the root is of any type other than
        // AspectRatioRelativeLayout.
        return new ViewChangeBackgroundLocalPhotoBinding((AspectRatioRelativeLayout) rootView, ivPreviewImg);
    }
}
