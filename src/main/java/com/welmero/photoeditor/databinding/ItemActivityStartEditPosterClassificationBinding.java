/*
 * Binds the item_activity_start_edit_poster_classification layout, a ConstraintLayout root, to
 * four children: an AppCompatTextView, a ThinkRecyclerView, an ImageView and a TextView. inflate
 * builds the tree and bind resolves the children in a fixed order. Only a complete set produces a
 * binding; the first absent ID ends the chain with an exception naming it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;

public final class ItemActivityStartEditPosterClassificationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * This field is typed AppCompatTextView although its name starts with iv, while tvAllTemplates
     * is an ImageView. Callers must use the declared types, not the names.
     */
    public final AppCompatTextView ivAllTemplates;
    public final ThinkRecyclerView recyclerViewPoster;
    public final ImageView tvAllTemplates;
    public final TextView tvTitle;

    private ItemActivityStartEditPosterClassificationBinding(ConstraintLayout rootView, AppCompatTextView ivAllTemplates, ThinkRecyclerView recyclerViewPoster, ImageView tvAllTemplates, TextView tvTitle) {
        this.rootView = rootView;
        this.ivAllTemplates = ivAllTemplates;
        this.recyclerViewPoster = recyclerViewPoster;
        this.tvAllTemplates = tvAllTemplates;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemActivityStartEditPosterClassificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActivityStartEditPosterClassificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so bind receives the layout root. Attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.item_activity_start_edit_poster_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActivityStartEditPosterClassificationBinding bind(View rootView) {
        // id tracks each lookup in the order iv_all_templates, recycler_view_poster,
        // tv_all_templates, tv_title. If the first two resolve but tv_all_templates does not, that
        // is the ID reported.
        int id = R.id.iv_all_templates;
        AppCompatTextView ivAllTemplates = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (ivAllTemplates != null) {
            id = R.id.recycler_view_poster;
            // The cast expects ThinkRecyclerView, so a plain RecyclerView at this ID throws
            // ClassCastException.
            ThinkRecyclerView recyclerViewPoster = (ThinkRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPoster != null) {
                id = R.id.tv_all_templates;
                ImageView tvAllTemplates = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (tvAllTemplates != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // Casting the root throws when the root is not a ConstraintLayout.
                        return new ItemActivityStartEditPosterClassificationBinding((ConstraintLayout) rootView, ivAllTemplates, recyclerViewPoster, tvAllTemplates, tvTitle);
                    }
                }
            }
        }
        // The resource name comes from the root's Resources, so it always names the ID that failed
        // last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
