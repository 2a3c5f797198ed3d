/*
 * Binds the view_main_page_plus_ai_create_fun layout. The root is a ConstraintLayout holding a
 * CardView, an ImageView and two TextViews. inflate creates the tree and passes its root to bind.
 * bind finds each child by id in a set order and keeps them in public final fields. If any child
 * is absent, bind throws instead of returning a partly filled object.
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

public final class ViewMainPagePlusAiCreateFunBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView ivContainer;

    @NonNull
    public final ImageView ivFunIcon;

    @NonNull
    public final TextView tvFunTitle;

    @NonNull
    public final TextView tvHot;

    private ViewMainPagePlusAiCreateFunBinding(@NonNull ConstraintLayout rootView, @NonNull CardView ivContainer, @NonNull ImageView ivFunIcon, @NonNull TextView tvFunTitle, @NonNull TextView tvHot) {
        this.rootView = rootView;
        this.ivContainer = ivContainer;
        this.ivFunIcon = ivFunIcon;
        this.tvFunTitle = tvFunTitle;
        this.tvHot = tvHot;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainPagePlusAiCreateFunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainPagePlusAiCreateFunBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater returning the layout root. The parent contributes
        // only layout parameters here, and it must be non-null when attachToParent is true because
        // addView is called on it.
        View root = inflater.inflate(R.layout.view_main_page_plus_ai_create_fun, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainPagePlusAiCreateFunBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // The lookup order is ivContainer, iv_fun_icon, tv_fun_title, tv_hot. If only tv_hot is
        // missing, the first three succeed and the message names tv_hot.
        missingId: {
            id = R.id.ivContainer;
            CardView ivContainer = ViewBindings.findChildViewById(rootView, id);
            if (ivContainer == null) {
                break missingId;
            }

            id = R.id.iv_fun_icon;
            ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunIcon == null) {
                break missingId;
            }

            id = R.id.tv_fun_title;
            TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFunTitle == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            TextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            // The root is cast only once every child is found; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new ViewMainPagePlusAiCreateFunBinding((ConstraintLayout) rootView, ivContainer,
                    ivFunIcon, tvFunTitle, tvHot);
        }
        // The numeric id is turned into its resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
