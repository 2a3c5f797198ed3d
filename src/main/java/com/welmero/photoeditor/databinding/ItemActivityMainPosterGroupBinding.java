/*
 * Binds the item_activity_main_poster_group layout, whose root is a LinearLayout, to a header
 * image, a poster RecyclerView and a title TextView. Both inflate overloads inflate the tree and
 * pass its root to bind. bind checks the three children in turn and builds the binding only when
 * all are present, otherwise it throws.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemActivityMainPosterGroupBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivAllTemplates;
    public final RecyclerView recyclerViewPoster;
    public final TextView tvTitle;

    private ItemActivityMainPosterGroupBinding(LinearLayout rootView, ImageView ivAllTemplates, RecyclerView recyclerViewPoster, TextView tvTitle) {
        this.rootView = rootView;
        this.ivAllTemplates = ivAllTemplates;
        this.recyclerViewPoster = recyclerViewPoster;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemActivityMainPosterGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActivityMainPosterGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the returned root is the LinearLayout that bind
        // casts. Attaching is left to addView, which fails on a null parent.
        View root = inflater.inflate(R.layout.item_activity_main_poster_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActivityMainPosterGroupBinding bind(View rootView) {
        // The lookup order is iv_all_templates, then recycler_view_poster, then tv_title. The
        // first null stops the chain, leaving id on that missing view.
        int id = R.id.iv_all_templates;
        ImageView ivAllTemplates = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivAllTemplates != null) {
            id = R.id.recycler_view_poster;
            // The RecyclerView is only located here; no adapter or layout manager is set on it.
            RecyclerView recyclerViewPoster = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPoster != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    // Casting the root throws when the root is not a LinearLayout.
                    return new ItemActivityMainPosterGroupBinding((LinearLayout) rootView, ivAllTemplates, recyclerViewPoster, tvTitle);
                }
            }
        }
        // For example, a missing recycler_view_poster yields a message ending in that ID's
        // resource name, and tv_title is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
