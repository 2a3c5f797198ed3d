/*
 * Holds typed references to the children of the dialog_fragment_main_page_plus_expand layout:
 * three RecyclerViews, three TextViews and an ImageView under a RelativeLayout root. Both inflate
 * overloads build the view tree and pass it to bind. bind can also be called directly on a tree
 * inflated elsewhere. bind resolves each child by id in a fixed order and throws on the first
 * absent one, so any instance it returns has every field filled. The object keeps no state other
 * than these final references.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentMainPagePlusExpandBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView aiCreateFunRecycleView;

    @NonNull
    public final TextView aiCreateTitle;

    @NonNull
    public final RecyclerView editFunRecycleView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView mainFunRecycleView;

    @NonNull
    public final TextView tvEditTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after every view argument has been checked for
     * null.
     */
    private DialogFragmentMainPagePlusExpandBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView aiCreateFunRecycleView, @NonNull TextView aiCreateTitle,
            @NonNull RecyclerView editFunRecycleView, @NonNull ImageView ivClose,
            @NonNull RecyclerView mainFunRecycleView, @NonNull TextView tvEditTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.aiCreateFunRecycleView = aiCreateFunRecycleView;
        this.aiCreateTitle = aiCreateTitle;
        this.editFunRecycleView = editFunRecycleView;
        this.ivClose = ivClose;
        this.mainFunRecycleView = mainFunRecycleView;
        this.tvEditTitle = tvEditTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that bind cast the root view to, the same object on every
        // call.
        return rootView;
    }

    @NonNull
    public static DialogFragmentMainPagePlusExpandBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent with false means the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentMainPagePlusExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout root rather than the parent, which bind
        // needs. The parent still lets the inflater build the root's layout params, and attaching,
        // if asked for, is done by addView below.
        View root = inflater.inflate(R.layout.dialog_fragment_main_page_plus_expand, parent,
                false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMainPagePlusExpandBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            // Children are checked in this order. If both aiCreateTitle and tvTitle are absent, id
            // stops at R.id.aiCreateTitle and only that name is reported.
            id = R.id.aiCreateFunRecycleView;
            RecyclerView aiCreateFunRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateFunRecycleView == null) {
                break missingId;
            }

            id = R.id.aiCreateTitle;
            TextView aiCreateTitle = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateTitle == null) {
                break missingId;
            }

            id = R.id.editFunRecycleView;
            RecyclerView editFunRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (editFunRecycleView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.mainFunRecycleView;
            RecyclerView mainFunRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (mainFunRecycleView == null) {
                break missingId;
            }

            id = R.id.tvEditTitle;
            TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. Another root type throws
            // ClassCastException even when all seven children were found.
            return new DialogFragmentMainPagePlusExpandBinding((RelativeLayout) rootView,
                    aiCreateFunRecycleView, aiCreateTitle, editFunRecycleView, ivClose,
                    mainFunRecycleView, tvEditTitle, tvTitle);
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
