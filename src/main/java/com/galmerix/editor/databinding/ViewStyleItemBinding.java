/*
 * Binds the view_style_item layout to typed view fields. The inflate overloads build the tree from
 * the layout resource and pass its root to bind. bind looks up the card container, the main image
 * and the two flag images by ID and wraps them together with the root. Callers read the views from
 * the public final fields and get the enclosing ConstraintLayout from getRoot. A layout lacking
 * any of the four IDs makes bind throw instead of returning a partial binding.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewStyleItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvContainer;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final AppCompatImageView ivUsedFlag;

    /**
     * Private, so an instance exists only after bind has found all four views.
     */
    private ViewStyleItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer,
            @NonNull AppCompatImageView ivImage, @NonNull ImageView ivProFlag,
            @NonNull AppCompatImageView ivUsedFlag) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.ivImage = ivImage;
        this.ivProFlag = ivProFlag;
        this.ivUsedFlag = ivUsedFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes go unused and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because with true the inflater returns the parent rather than the
        // layout root. The parent still supplies layout params, and the root is added by hand only
        // when asked.
        View root = inflater.inflate(R.layout.view_style_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStyleItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cv_container;
            CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) {
                break missingId;
            }

            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.iv_used_flag;
            AppCompatImageView ivUsedFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivUsedFlag == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a root of any other
            // type throws ClassCastException here.
            return new ViewStyleItemBinding((ConstraintLayout) rootView, cvContainer, ivImage,
                    ivProFlag, ivUsedFlag);
        }
        // Reached only through a break, so id holds the first ID whose lookup returned null. For
        // example, if the card and main image are found but the pro flag is not, the message names
        // iv_pro_flag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
