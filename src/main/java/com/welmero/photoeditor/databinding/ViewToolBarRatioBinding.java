/*
 * Gives typed access to the views of the view_tool_bar_ratio layout. The inflate overloads create
 * the layout and pass its root to bind, or bind is called on a root obtained elsewhere. bind
 * resolves seven ids in a fixed order and throws on the first one it cannot find. The view under
 * view_extra becomes a nested ViewLayoutRewardVipTipExtraBinding, so its contents are reached
 * through viewExtra rather than through this class's fields.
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

/**
 * Instances only come from bind, because the constructor is private.
 */
public final class ViewToolBarRatioBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivRatioCancel;

    @NonNull
    public final ImageView ivRatioConfirm;

    @NonNull
    public final RecyclerView recyclerviewRatio;

    @NonNull
    public final RelativeLayout rlTitleContainer;

    /**
     * Typed only as View, so any view kind under segment_border satisfies bind.
     */
    @NonNull
    public final View segmentBorder;

    @NonNull
    public final TextView tvSelectRatio;

    /**
     * Holds a nested binding made from the view under view_extra, not that view itself.
     */
    @NonNull
    public final ViewLayoutRewardVipTipExtraBinding viewExtra;

    private ViewToolBarRatioBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView ivRatioCancel,
        @NonNull ImageView ivRatioConfirm,
        @NonNull RecyclerView recyclerviewRatio,
        @NonNull RelativeLayout rlTitleContainer,
        @NonNull View segmentBorder,
        @NonNull TextView tvSelectRatio,
        @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra
    ) {
        this.rootView = rootView;
        this.ivRatioCancel = ivRatioCancel;
        this.ivRatioConfirm = ivRatioConfirm;
        this.recyclerviewRatio = recyclerviewRatio;
        this.rlTitleContainer = rlTitleContainer;
        this.segmentBorder = segmentBorder;
        this.tvSelectRatio = tvSelectRatio;
        this.viewExtra = viewExtra;
    }

    @Override
    @NonNull 
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolBarRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolBarRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root comes back; attaching, if asked for,
        // happens through addView instead.
        View root = inflater.inflate(R.layout.view_tool_bar_ratio, parent, false);
        // When attachToParent is true, parent has to be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolBarRatioBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with id still set to the one not found.
        int id;
        // Ids are checked in the order below, and the first null breaks out before the return is
        // reached. A found view must match its local's type, or the assignment throws
        // ClassCastException.
        missingId: {
            id = R.id.iv_ratio_cancel;
            ImageView ivRatioCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioCancel == null) {
                break missingId;
            }

            id = R.id.iv_ratio_confirm;
            ImageView ivRatioConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioConfirm == null) {
                break missingId;
            }

            id = R.id.recyclerview_ratio;
            RecyclerView recyclerviewRatio = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewRatio == null) {
                break missingId;
            }

            id = R.id.rl_title_container;
            RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleContainer == null) {
                break missingId;
            }

            id = R.id.segment_border;
            View segmentBorder = ViewBindings.findChildViewById(rootView, id);
            if (segmentBorder == null) {
                break missingId;
            }

            id = R.id.tv_select_ratio;
            TextView tvSelectRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectRatio == null) {
                break missingId;
            }

            id = R.id.view_extra;
            View viewExtra = ViewBindings.findChildViewById(rootView, id);
            if (viewExtra == null) {
                break missingId;
            }
            // The nested binding is created only after all the plain lookups have passed, as the
            // last step before construction.
            ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

            // The layout's root must be a RelativeLayout for this cast to succeed.
            return new ViewToolBarRatioBinding((RelativeLayout) rootView, ivRatioCancel,
                ivRatioConfirm, recyclerviewRatio, rlTitleContainer, segmentBorder, tvSelectRatio,
                binding_viewExtra);
        }
        // Resolves the failing int id to its resource name, which becomes part of the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
