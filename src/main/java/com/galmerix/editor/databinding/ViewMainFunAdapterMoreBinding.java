/*
 * Binds the view_main_fun_adapter_more layout, whose RelativeLayout root holds a card, an icon, a
 * Lottie animation view, a tip container and two texts. inflate builds the tree and bind resolves
 * six children by id in a fixed order, throwing on the first one missing. The root is stored
 * twice, in the private rootView_ and the public rootView. Both refer to the same view, which
 * getRoot also returns.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galmerix.editor.R;

public final class ViewMainFunAdapterMoreBinding implements ViewBinding {

    /**
     * Backs getRoot; it is the same object as the public rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final CardView cvContainer;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final RelativeLayout rlTipContainer;

    /**
     * This field is the bound root itself, not a child found by id, so it is never absent once
     * bind gets past the cast.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTipContent;

    private ViewMainFunAdapterMoreBinding(@NonNull RelativeLayout rootView_, @NonNull CardView cvContainer, @NonNull ImageView ivIcon, @NonNull LottieAnimationView lottieAnimationView, @NonNull RelativeLayout rlTipContainer, @NonNull RelativeLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTipContent) {
        this.rootView_ = rootView_;
        this.cvContainer = cvContainer;
        this.ivIcon = ivIcon;
        this.lottieAnimationView = lottieAnimationView;
        this.rlTipContainer = rlTipContainer;
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvTipContent = tvTipContent;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ViewMainFunAdapterMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainFunAdapterMoreBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root that bind casts. The parent only
        // provides layout parameters, and addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_main_fun_adapter_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainFunAdapterMoreBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // Each id is assigned before its lookup so a break reports it. For example, if
        // lottie_animation_view is absent after cv_container and iv_icon were found, the message
        // names lottie_animation_view. rl_tip_container, tv_name and tv_tip_content are then never
        // searched.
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

            id = R.id.lottie_animation_view;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.rl_tip_container;
            RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTipContainer == null) {
                break missingId;
            }

            // This cast is not a lookup and leaves id unchanged. A root that is not a
            // RelativeLayout throws ClassCastException here, before tv_name is searched.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tip_content;
            TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipContent == null) {
                break missingId;
            }

            // rootView and rootLayout are the same view under two casts, so the constructor stores
            // one object in both root fields.
            return new ViewMainFunAdapterMoreBinding((RelativeLayout) rootView, cvContainer, ivIcon,
                    lottieAnimationView, rlTipContainer, rootLayout, tvName, tvTipContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
