/*
 * Binds the view_search_image layout: a ConstraintLayout root, available both through getRoot and
 * as clContainer, plus two ImageViews and a RelativeLayout found by ID. Callers get the binding
 * from either inflate overload, or by passing an already inflated view to bind. bind checks the
 * children one after another and either returns a fully populated binding or throws, naming the
 * first ID it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewSearchImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root itself, assigned by a cast rather than by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final RelativeLayout rlSelectedContainer;

    private ViewSearchImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer,
            @NonNull ImageView ivImage,
            @NonNull ImageView ivProFlag,
            @NonNull RelativeLayout rlSelectedContainer) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivImage = ivImage;
        this.ivProFlag = ivProFlag;
        this.rlSelectedContainer = rlSelectedContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the call returns the inflated root, not
        // the parent. The parent is used only for layout parameters and receives the view by hand
        // below.
        View root = inflater.inflate(R.layout.view_search_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchImageBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup just attempted, so after a break it identifies the missing
        // view. For example, if iv_image and iv_pro_flag resolve but rl_selected_container does
        // not, the message names rl_selected_container.
        missingId:
        {
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.rl_selected_container;
            RelativeLayout rlSelectedContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlSelectedContainer == null) {
                break missingId;
            }

            return new ViewSearchImageBinding((ConstraintLayout) rootView, clContainer, ivImage,
                    ivProFlag, rlSelectedContainer);
        }
        // Reaching this line means one lookup returned null; getResourceName turns the numeric ID
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
