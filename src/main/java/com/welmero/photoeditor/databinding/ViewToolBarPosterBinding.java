/*
 * Gives typed access to the views of the view_tool_bar_poster layout. Both inflate overloads
 * create the layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required id in a fixed order and constructs the object only when
 * every lookup succeeds. The view under view_extra is wrapped in a nested
 * ViewLayoutRewardVipTipExtraBinding, so its inner views are reached through viewExtra.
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
 * The class is final and its constructor private, so bind is the only way to get an instance;
 * implementing ViewBinding lets interface-only code reach the root through getRoot.
 */
public final class ViewToolBarPosterBinding implements ViewBinding {
    /**
     * The same object passed to bind, cast to RelativeLayout; it is reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPosterCancel;

    @NonNull
    public final ImageView ivPosterConfirm;

    @NonNull
    public final ImageView ivPosterImage;

    @NonNull
    public final RecyclerView recyclerviewPoster;

    @NonNull
    public final RelativeLayout rlTitleContainer;

    @NonNull
    public final TextView tvSelectPoster;

    /**
     * A nested binding rather than a raw View, built by calling its own bind on the view found
     * under view_extra.
     */
    @NonNull
    public final ViewLayoutRewardVipTipExtraBinding viewExtra;

    @NonNull
    public final RelativeLayout viewHeader;

    private ViewToolBarPosterBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView ivPosterCancel,
        @NonNull ImageView ivPosterConfirm,
        @NonNull ImageView ivPosterImage,
        @NonNull RecyclerView recyclerviewPoster,
        @NonNull RelativeLayout rlTitleContainer,
        @NonNull TextView tvSelectPoster,
        @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra,
        @NonNull RelativeLayout viewHeader
    ) {
        this.rootView = rootView;
        this.ivPosterCancel = ivPosterCancel;
        this.ivPosterConfirm = ivPosterConfirm;
        this.ivPosterImage = ivPosterImage;
        this.recyclerviewPoster = recyclerviewPoster;
        this.rlTitleContainer = rlTitleContainer;
        this.tvSelectPoster = tvSelectPoster;
        this.viewExtra = viewExtra;
        this.viewHeader = viewHeader;
    }

    @Override
    @NonNull 
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolBarPosterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to build layout params from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolBarPosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attachToParent is true, so inflate returns the
        // layout's own root and parent only supplies layout params. Passing true would return
        // parent itself, which is not the root bind expects.
        View root = inflater.inflate(R.layout.view_tool_bar_poster, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolBarPosterBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with id still set to the one not found.
        int id;
        // Lookups run in the order written, and the first null breaks out and skips the return. If
        // both iv_poster_cancel and view_header are absent, only iv_poster_cancel is reported. A
        // found view of the wrong type throws ClassCastException when it is assigned to its typed
        // local.
        missingId: {
            id = R.id.iv_poster_cancel;
            ImageView ivPosterCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterCancel == null) {
                break missingId;
            }

            id = R.id.iv_poster_confirm;
            ImageView ivPosterConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterConfirm == null) {
                break missingId;
            }

            id = R.id.iv_poster_image;
            ImageView ivPosterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterImage == null) {
                break missingId;
            }

            id = R.id.recyclerview_poster;
            RecyclerView recyclerviewPoster = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewPoster == null) {
                break missingId;
            }

            id = R.id.rl_title_container;
            RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleContainer == null) {
                break missingId;
            }

            id = R.id.tv_select_poster;
            TextView tvSelectPoster = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPoster == null) {
                break missingId;
            }

            id = R.id.view_extra;
            View viewExtra = ViewBindings.findChildViewById(rootView, id);
            if (viewExtra == null) {
                break missingId;
            }
            // Built before view_header is looked up, so this nested binding exists even if that
            // last lookup then fails.
            ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

            id = R.id.view_header;
            RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException.
            return new ViewToolBarPosterBinding((RelativeLayout) rootView, ivPosterCancel,
                ivPosterConfirm, ivPosterImage, recyclerviewPoster, rlTitleContainer,
                tvSelectPoster, binding_viewExtra, viewHeader);
        }
        // getResourceName turns the numeric id back into its package:type/entry name, so the
        // message ends in id/view_header when that view is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
