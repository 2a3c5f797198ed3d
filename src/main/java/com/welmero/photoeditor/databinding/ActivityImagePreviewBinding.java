/*
 * Binds the activity_image_preview layout: inflate produces the root, and bind looks up two
 * children under it, a close ImageView and a ZoomImageView. bind returns a binding only when both
 * are present; otherwise it throws NullPointerException naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;

public final class ActivityImagePreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ZoomImageView zivBigImage;

    private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull ZoomImageView zivBigImage) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.zivBigImage = zivBigImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; parent is
        // attached by hand and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each lookup, so a break leaves it pointing at the missing view;
        // iv_close is checked before ziv_big_image, so iv_close is reported if both are absent.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ziv_big_image;
            ZoomImageView zivBigImage = ViewBindings.findChildViewById(rootView, id);
            if (zivBigImage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new ActivityImagePreviewBinding((RelativeLayout) rootView, ivClose, zivBigImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
