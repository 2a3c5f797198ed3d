/*
 * Wraps an inflated list_item_similar_photo_group view, a RelativeLayout, with typed fields for
 * its btnRemoveSelected and tvTitle children. Both inflate overloads end in bind, which looks up
 * each child by id and builds the binding only when all of them are found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ListItemSimilarPhotoGroupBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView btnRemoveSelected;
    public final TextView tvTitle;

    private ListItemSimilarPhotoGroupBinding(RelativeLayout rootView, TextView btnRemoveSelected, TextView tvTitle) {
        this.rootView = rootView;
        this.btnRemoveSelected = btnRemoveSelected;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListItemSimilarPhotoGroupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout params.
     * The view is added by hand when addToRoot is true, and in that case viewGroup must be
     * non-null or addView throws.
     */
    public static ListItemSimilarPhotoGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.list_item_similar_photo_group, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * id always holds the last id looked up. If btn_remove_selected is found but tv_title is not,
     * the exception names tv_title. A root that is not a RelativeLayout fails the cast instead.
     */
    public static ListItemSimilarPhotoGroupBinding bind(View rootView) {
        int id = R.id.btn_remove_selected;
        TextView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.tv_title;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new ListItemSimilarPhotoGroupBinding((RelativeLayout) rootView, view, textView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
