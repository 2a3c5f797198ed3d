/*
 * Binds the view_crop_ratio_item layout, a FrameLayout root holding an ImageView and a TextView.
 * inflate builds the tree and calls bind. bind finds both children by id and returns a binding, or
 * throws naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewCropRatioItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvText;

    /**
     * Only bind constructs this, after both lookups have returned non-null.
     */
    private ViewCropRatioItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCropRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCropRatioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it;
        // otherwise the parent only supplies layout params.
        View root = inflater.inflate(R.layout.view_crop_ratio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCropRatioItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup; if tv_text is missing, ivImage is found first, the second
        // check breaks out, and the message names tv_text.
        missingId: {
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ViewCropRatioItemBinding((FrameLayout) rootView, ivImage, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
