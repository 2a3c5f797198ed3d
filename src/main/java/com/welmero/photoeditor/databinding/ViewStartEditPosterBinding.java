/*
 * Binds the view_start_edit_poster layout: a ConstraintLayout root with a CardView and two
 * ImageViews located by ID. The inflate overloads create the hierarchy, optionally add it to a
 * parent, and hand the root to bind. bind checks the three IDs in sequence, and only a complete
 * set reaches the private constructor; a failure surfaces as a NullPointerException naming the
 * first missing ID.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewStartEditPosterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CardView, so the view with ID card_background must be a CardView or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final CardView cardBackground;

    @NonNull
    public final ImageView ivPosterImage;

    @NonNull
    public final ImageView ivPosterProFlag;

    private ViewStartEditPosterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardBackground,
            @NonNull ImageView ivPosterImage,
            @NonNull ImageView ivPosterProFlag) {
        this.rootView = rootView;
        this.cardBackground = cardBackground;
        this.ivPosterImage = ivPosterImage;
        this.ivPosterProFlag = ivPosterProFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStartEditPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate with a null parent and no attachment; the root's layout attributes
        // are not turned into parameters for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStartEditPosterBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_start_edit_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStartEditPosterBinding bind(@NonNull View rootView) {
        int id;
        // Checks run card_background, then iv_poster_image, then iv_poster_pro_flag. For a layout
        // missing both image views, the message names iv_poster_image, because the block exits at
        // the first null.
        missingId:
        {
            id = R.id.card_background;
            CardView cardBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardBackground == null) {
                break missingId;
            }

            id = R.id.iv_poster_image;
            ImageView ivPosterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterImage == null) {
                break missingId;
            }

            id = R.id.iv_poster_pro_flag;
            ImageView ivPosterProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterProFlag == null) {
                break missingId;
            }

            return new ViewStartEditPosterBinding((ConstraintLayout) rootView, cardBackground,
                    ivPosterImage, ivPosterProFlag);
        }
        // Converts the integer ID back into its resource name so the message shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
