/*
 * Keeps typed references to a tutorial screen's views: a top background image, a back button, a
 * content list and a top title, all under a ConstraintLayout root. Both inflate forms end in bind.
 * bind looks up the four children in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. Only when all four are present does it build an instance through the
 * private constructor, and getRoot then returns the bound root.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityTutorialNewVersionBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout; bind casts to that type after its lookups, and any other root
     * type makes that cast fail.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivMainTutorialTopBackground;

    @NonNull
    public final AppCompatImageView ivTutorialBack;

    @NonNull
    public final RecyclerView rvTutorialContent;

    @NonNull
    public final AppCompatTextView tvMainTutorialTop;

    /**
     * Private, so every instance comes from bind with all four views already checked for null.
     */
    private ActivityTutorialNewVersionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivMainTutorialTopBackground, @NonNull AppCompatImageView ivTutorialBack,
            @NonNull RecyclerView rvTutorialContent, @NonNull AppCompatTextView tvMainTutorialTop) {
        this.rootView = rootView;
        this.ivMainTutorialTopBackground = ivMainTutorialTopBackground;
        this.ivTutorialBack = ivTutorialBack;
        this.rvTutorialContent = rvTutorialContent;
        this.tvMainTutorialTop = tvMainTutorialTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot( ) {
        return rootView;
    }

    /**
     * Creates the layout with no parent; it is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    public static ActivityTutorialNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialNewVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the view is added to the parent at
        // most once, and only by the check below.
        View root = inflater.inflate(R.layout.activity_tutorial_new_version, parent, false);
        // This needs a non-null parent whenever attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialNewVersionBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error path after the block reports the first view
        // not found.
        int id;
        missingId: {
            id = R.id.iv_main_tutorial_top_background;
            AppCompatImageView ivMainTutorialTopBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivMainTutorialTopBackground == null) {
                break missingId;
            }

            id = R.id.iv_tutorial_back;
            AppCompatImageView ivTutorialBack = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorialBack == null) {
                break missingId;
            }

            id = R.id.rv_tutorial_content;
            RecyclerView rvTutorialContent = ViewBindings.findChildViewById(rootView, id);
            if (rvTutorialContent == null) {
                break missingId;
            }

            // Last lookup; if it fails, the three views found before it are thrown away along with
            // the failed attempt.
            id = R.id.tv_main_tutorial_top;
            AppCompatTextView tvMainTutorialTop = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTutorialTop == null) {
                break missingId;
            }

            // Reached only after all four lookups have succeeded.
            return new ActivityTutorialNewVersionBinding((ConstraintLayout) rootView, ivMainTutorialTopBackground,
                    ivTutorialBack, rvTutorialContent, tvMainTutorialTop);
        }
        // Example: with rv_tutorial_content absent, the background and back-button lookups pass,
        // id stops at that list's ID, and the message ends with its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
