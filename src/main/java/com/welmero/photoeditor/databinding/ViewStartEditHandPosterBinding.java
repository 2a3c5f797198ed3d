/*
 * Binds the view_start_edit_hand_poster layout, holding its ConstraintLayout root and the single
 * AppCompatImageView ivPosterHeader found by ID. bind performs one lookup and either returns the
 * binding or throws naming iv_poster_header.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewStartEditHandPosterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child reference; bind refuses to build the binding without it.
     */
    @NonNull
    public final AppCompatImageView ivPosterHeader;

    private ViewStartEditHandPosterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPosterHeader) {
        this.rootView = rootView;
        this.ivPosterHeader = ivPosterHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStartEditHandPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStartEditHandPosterBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // after inflation.
        View root = inflater.inflate(R.layout.view_start_edit_hand_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStartEditHandPosterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_poster_header;
            // A null result sends control to the shared error path with id already set, so the
            // exception names iv_poster_header.
            AppCompatImageView ivPosterHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterHeader == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if bind receives a root of
            // any other class.
            return new ViewStartEditHandPosterBinding((ConstraintLayout) rootView, ivPosterHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
