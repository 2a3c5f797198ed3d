/*
 * Binds the view_main_page_plus_top_fun layout, whose ConstraintLayout root holds an ImageView and
 * three TextViews. inflate builds the tree and bind resolves each child by id in a fixed order. A
 * missing child stops bind with a NullPointerException that names its id. The root is kept both in
 * the private rootView_ behind getRoot and in the public rootView. Both refer to the same view.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewMainPagePlusTopFunBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView ivFunIcon;

    /**
     * Holds the bound root itself, the same object getRoot returns; no id lookup is involved.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFunContent;

    @NonNull
    public final TextView tvFunTitle;

    @NonNull
    public final TextView tvNew;

    private ViewMainPagePlusTopFunBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivFunIcon, @NonNull ConstraintLayout rootView, @NonNull TextView tvFunContent, @NonNull TextView tvFunTitle, @NonNull TextView tvNew) {
        this.rootView_ = rootView_;
        this.ivFunIcon = ivFunIcon;
        this.rootView = rootView;
        this.tvFunContent = tvFunContent;
        this.tvFunTitle = tvFunTitle;
        this.tvNew = tvNew;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ViewMainPagePlusTopFunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainPagePlusTopFunBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root rather than the
        // parent. Attaching is done by hand below and requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_main_page_plus_top_fun, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainPagePlusTopFunBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // Order is iv_fun_icon, tv_fun_content, tv_fun_title, tv_new. If tv_fun_content is
        // missing, id is left on it at the break, and the two later views are never searched.
        missingId: {
            id = R.id.iv_fun_icon;
            ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunIcon == null) {
                break missingId;
            }

            // This cast does not update id. A root that is not a ConstraintLayout throws
            // ClassCastException before tv_fun_content is looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_fun_content;
            TextView tvFunContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFunContent == null) {
                break missingId;
            }

            id = R.id.tv_fun_title;
            TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFunTitle == null) {
                break missingId;
            }

            id = R.id.tv_new;
            TextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            // The same root is passed as both rootView_ and rootView, which keeps the two fields
            // pointing at one view.
            return new ViewMainPagePlusTopFunBinding((ConstraintLayout) rootView, ivFunIcon, rootLayout,
                    tvFunContent, tvFunTitle, tvNew);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
