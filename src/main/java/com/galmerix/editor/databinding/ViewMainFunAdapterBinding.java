/*
 * Binds the view_main_fun_adapter layout. Its ConstraintLayout root holds a CardView, two
 * ImageViews and a TextView. inflate creates the tree and routes it through bind, which searches
 * for each child in a fixed order. bind either returns an object with every field set or throws on
 * the first absent id. The fields are public and final, so callers reach the views directly after
 * one bind.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewMainFunAdapterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvName;

    private ViewMainFunAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivTip, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.ivIcon = ivIcon;
        this.ivTip = ivTip;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent. Adding
        // to the parent is a separate step, and it needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_main_fun_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainFunAdapterBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // Example: if cv_container and iv_icon exist but iv_tip does not, id holds iv_tip at the
        // break. The exception names it, and tv_name is not looked up.
        missingId: {
            id = R.id.cv_container;
            CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups succeed; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ViewMainFunAdapterBinding((ConstraintLayout) rootView, cvContainer, ivIcon,
                    ivTip, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
