/*
 * Wraps the holder_search_image_poster layout, whose root is a ConstraintLayout, and holds typed
 * references to its main image, its flag image and its background view. Both inflate overloads end
 * in bind. bind resolves each child once, so callers can then use the public fields without their
 * own lookups. If any child is absent, construction fails with an exception instead of returning a
 * partial binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class HolderSearchImagePosterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivImage;
    public final ImageView ivProFlag;
    public final View viewProBg;

    private HolderSearchImagePosterBinding(ConstraintLayout rootView, ImageView ivImage, ImageView ivProFlag, View viewProBg) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.ivProFlag = ivProFlag;
        this.viewProBg = viewProBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderSearchImagePosterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HolderSearchImagePosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so it returns the layout root that bind needs,
        // while parent can still supply layout params. With attachToParent true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.holder_search_image_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderSearchImagePosterBinding bind(View rootView) {
        // id always holds the last ID tried, so a failed lookup names that view. For example, if
        // iv_image is found but iv_pro_flag is not, the exception names iv_pro_flag and
        // view_pro_bg is never searched.
        int id = R.id.iv_image;
        ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivImage != null) {
            id = R.id.iv_pro_flag;
            ImageView ivProFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag != null) {
                id = R.id.view_pro_bg;
                View viewProBg = ViewBindings.findChildViewById(rootView, id);
                if (viewProBg != null) {
                    // Casting the root throws ClassCastException when the root is not a
                    // ConstraintLayout.
                    return new HolderSearchImagePosterBinding((ConstraintLayout) rootView, ivImage, ivProFlag, viewProBg);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
