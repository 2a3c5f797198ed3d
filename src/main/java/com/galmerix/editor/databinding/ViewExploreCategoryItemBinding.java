/*
 * Binds the view_explore_category_item layout, a RelativeLayout root holding a title and an
 * indicator view, to typed fields. The inflate overloads create the tree and hand it to bind. bind
 * looks up both children by id and either returns a complete binding or throws naming the first
 * missing id.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewExploreCategoryItemBinding implements ViewBinding {

    /**
     * Same object as the root passed to bind, after a cast to RelativeLayout; returned by getRoot.
     */
    private final RelativeLayout rootView;

    // 分类标题
    public final TextView tvCategoryTitle;

    // 分类指示View
    public final View viewCategoryIndicator;

    private ViewExploreCategoryItemBinding(RelativeLayout rootView, TextView tvCategoryTitle,
            View viewCategoryIndicator) {
        this.rootView = rootView;
        this.tvCategoryTitle = tvCategoryTitle;
        this.viewCategoryIndicator = viewCategoryIndicator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewExploreCategoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewExploreCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; it is attached by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_explore_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewExploreCategoryItemBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Exits to the error path on the first null lookup; if tvCategoryTitle is missing,
        // viewCategoryIndicator is never searched and only the title's id is reported.
        missingId: {
            id = R.id.tvCategoryTitle;
            TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryTitle == null) {
                break missingId;
            }

            id = R.id.viewCategoryIndicator;
            View viewCategoryIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewCategoryIndicator == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout, even with
            // both children present.
            return new ViewExploreCategoryItemBinding((RelativeLayout) rootView, tvCategoryTitle,
                    viewCategoryIndicator);
        }
        // The message carries the resource name of the id held at the break, for example the
        // tvCategoryTitle id's package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
