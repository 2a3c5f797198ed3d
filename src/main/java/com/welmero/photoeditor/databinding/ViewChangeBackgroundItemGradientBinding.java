/*
 * Binds the view_change_background_item_gradient layout, which has a ConstraintLayout root and
 * three required children: two ImageViews and a plain View. Callers inflate it, optionally
 * attached to a parent, or bind an existing view. They then read the children through final public
 * fields.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * 换背景渐变色
 */

public final class ViewChangeBackgroundItemGradientBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBackgroundPreview;

    @NonNull
    public final ImageView ivProTag;

    @NonNull
    public final View viewBorder;

    /**
     * Reached only from bind, so all four arguments are already known to be non-null.
     */
    private ViewChangeBackgroundItemGradientBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBackgroundPreview, @NonNull ImageView ivProTag,
            @NonNull View viewBorder) {
        this.rootView = rootView;
        this.ivBackgroundPreview = ivBackgroundPreview;
        this.ivProTag = ivProTag;
        this.viewBorder = viewBorder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeBackgroundItemGradientBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent; the caller must attach the view returned by
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeBackgroundItemGradientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from parent without
        // adding it; addView then adds it only when asked, and in that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_change_background_item_gradient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeBackgroundItemGradientBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is stored before its lookup so that, on a break, the exception below can name
        // the missing view; for example, it names view_border when the first two views were found.
        missingId: {
            id = R.id.iv_background_preview;
            ImageView ivBackgroundPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundPreview == null) {
                break missingId;
            }

            id = R.id.iv_pro_tag;
            ImageView ivProTag = ViewBindings.findChildViewById(rootView, id);
            if (ivProTag == null) {
                break missingId;
            }

            id = R.id.view_border;
            View viewBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder == null) {
                break missingId;
            }

            // Throws ClassCastException instead of returning if rootView is not a
            // ConstraintLayout.
            return new ViewChangeBackgroundItemGradientBinding((ConstraintLayout) rootView,
                    ivBackgroundPreview, ivProTag, viewBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
