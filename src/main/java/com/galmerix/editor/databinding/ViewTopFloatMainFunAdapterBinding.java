/*
 * Turns the view_top_float_main_fun_adapter layout into a binding of typed view references. Both
 * inflate overloads create the tree from that resource and send its root to bind. bind finds the
 * card container, icon, tip image and name text by ID and stores them with the root. The views are
 * then read from public final fields, and getRoot gives the ConstraintLayout holding them. If any
 * of the four IDs is absent, bind throws and no binding is made.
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

public final class ViewTopFloatMainFunAdapterBinding implements ViewBinding {
    /**
     * Private root of the layout; getRoot is the only way out.
     */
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

    /**
     * Only bind calls this, after every required view has been located.
     */
    private ViewTopFloatMainFunAdapterBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivTip,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.ivIcon = ivIcon;
        this.ivTip = ivTip;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTopFloatMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached, and its layout_ attributes unused since no
        // container exists to create params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTopFloatMainFunAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, not the parent, which
        // bind needs. The parent is still passed so the root gets matching layout params;
        // attaching happens below.
        View root = inflater.inflate(R.layout.view_top_float_main_fun_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTopFloatMainFunAdapterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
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

            // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ViewTopFloatMainFunAdapterBinding((ConstraintLayout) rootView, cvContainer,
                    ivIcon, ivTip, tvName);
        }
        // Only a break reaches here, leaving id at the first lookup that failed. For example, a
        // layout with the card and icon but no iv_tip reports iv_tip even if tv_name is missing
        // too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
