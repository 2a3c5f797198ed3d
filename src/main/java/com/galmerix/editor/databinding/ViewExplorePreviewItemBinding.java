/*
 * Binds the view_explore_preview_item layout, a RelativeLayout root, to eighteen typed descendant
 * views found by id. The inflate overloads build the tree and pass its root to bind. bind performs
 * the eighteen lookups in declaration order. Each lookup's generic result is cast to the field's
 * declared type on assignment. A missing view aborts the whole bind with an exception naming its
 * id, so no binding ever has a null field.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.ai.enhance.view.SimpleImageComparedView;

public final class ViewExplorePreviewItemBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to RelativeLayout, and returned by getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Found by id cardViewPreviewOriginal; must be a CardView in the layout, or the assignment in
     * bind throws ClassCastException.
     */
    public final CardView cardViewPreviewOriginal;

    /**
     * Found by id ivComparedView as a SimpleImageComparedView; non-null after bind.
     */
    public final SimpleImageComparedView ivComparedView;

    public final ImageView ivExploreShow;

    public final ImageView ivExploreShowOriginal;

    /**
     * Found by id iv_shape_add_sticker_tip. This is the one lookup here whose resource name
     * differs from the field name, so a missing-view message for it shows that snake-case id.
     */
    public final ImageView ivShapeAddStickerTip;

    /**
     * Found by id ivTest; required like every other field, so removing that view from the layout
     * makes bind throw.
     */
    public final ImageView ivTest;

    public final RelativeLayout rlExploreItemUse;

    /**
     * Declared as LinearLayout, so the layout view at rlExplorePreviewBottomContainer must be a
     * LinearLayout or a subclass for bind to succeed.
     */
    public final LinearLayout rlExplorePreviewBottomContainer;

    public final RelativeLayout rlExplorePreviewContrastMode;

    public final RelativeLayout rlFavoriteTipContainer;

    public final RelativeLayout rlPreviewContentContainer;

    public final RelativeLayout rlTipContentContainer;

    /**
     * Declared as ImageView, so the view at tvExploreFavorite in the layout must be an ImageView
     * or a subclass.
     */
    public final ImageView tvExploreFavorite;

    public final TextView tvExploreFunctionDescription;

    public final TextView tvExploreFunctionTitle;

    public final TextView tvExplorePreviewUseBtn;

    /**
     * Declared as ImageView, like tvExploreFavorite, and found by id tvExplorePro.
     */
    public final ImageView tvExplorePro;

    /**
     * Found by id tvExploreUseNumber, the last lookup in bind, so it is reported only when all
     * seventeen earlier views exist.
     */
    public final TextView tvExploreUseNumber;

    /**
     * Private, so instances come only from bind, after every view has passed its null check.
     */
    private ViewExplorePreviewItemBinding(RelativeLayout rootView,
            CardView cardViewPreviewOriginal,
            SimpleImageComparedView ivComparedView,
            ImageView ivExploreShow,
            ImageView ivExploreShowOriginal,
            ImageView ivShapeAddStickerTip,
            ImageView ivTest,
            RelativeLayout rlExploreItemUse,
            LinearLayout rlExplorePreviewBottomContainer,
            RelativeLayout rlExplorePreviewContrastMode,
            RelativeLayout rlFavoriteTipContainer,
            RelativeLayout rlPreviewContentContainer,
            RelativeLayout rlTipContentContainer,
            ImageView tvExploreFavorite,
            TextView tvExploreFunctionDescription,
            TextView tvExploreFunctionTitle,
            TextView tvExplorePreviewUseBtn,
            ImageView tvExplorePro,
            TextView tvExploreUseNumber) {
        this.rootView = rootView;
        this.cardViewPreviewOriginal = cardViewPreviewOriginal;
        this.ivComparedView = ivComparedView;
        this.ivExploreShow = ivExploreShow;
        this.ivExploreShowOriginal = ivExploreShowOriginal;
        this.ivShapeAddStickerTip = ivShapeAddStickerTip;
        this.ivTest = ivTest;
        this.rlExploreItemUse = rlExploreItemUse;
        this.rlExplorePreviewBottomContainer = rlExplorePreviewBottomContainer;
        this.rlExplorePreviewContrastMode = rlExplorePreviewContrastMode;
        this.rlFavoriteTipContainer = rlFavoriteTipContainer;
        this.rlPreviewContentContainer = rlPreviewContentContainer;
        this.rlTipContentContainer = rlTipContentContainer;
        this.tvExploreFavorite = tvExploreFavorite;
        this.tvExploreFunctionDescription = tvExploreFunctionDescription;
        this.tvExploreFunctionTitle = tvExploreFunctionTitle;
        this.tvExplorePreviewUseBtn = tvExplorePreviewUseBtn;
        this.tvExplorePro = tvExplorePro;
        this.tvExploreUseNumber = tvExploreUseNumber;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root gets no parent-derived layout params and stays detached.
     */
    public static ViewExplorePreviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewExplorePreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params for the root here, while attachment is left to the
        // explicit addView below. That call requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_explore_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewExplorePreviewItemBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first null lookup breaks out of this block with id still set, skipping the
        // constructor. Example: if ivExploreShow is absent, id is R.id.ivExploreShow, and
        // ivExploreShowOriginal and later views are never searched.
        missingId: {
            id = R.id.cardViewPreviewOriginal;
            CardView cardViewPreviewOriginal = ViewBindings.findChildViewById(rootView, id);
            if (cardViewPreviewOriginal == null) {
                break missingId;
            }

            id = R.id.ivComparedView;
            SimpleImageComparedView ivComparedView = ViewBindings.findChildViewById(rootView, id);
            if (ivComparedView == null) {
                break missingId;
            }

            id = R.id.ivExploreShow;
            ImageView ivExploreShow = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreShow == null) {
                break missingId;
            }

            id = R.id.ivExploreShowOriginal;
            ImageView ivExploreShowOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreShowOriginal == null) {
                break missingId;
            }

            id = R.id.iv_shape_add_sticker_tip;
            ImageView ivShapeAddStickerTip = ViewBindings.findChildViewById(rootView, id);
            if (ivShapeAddStickerTip == null) {
                break missingId;
            }

            id = R.id.ivTest;
            ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
            if (ivTest == null) {
                break missingId;
            }

            id = R.id.rlExploreItemUse;
            RelativeLayout rlExploreItemUse = ViewBindings.findChildViewById(rootView, id);
            if (rlExploreItemUse == null) {
                break missingId;
            }

            id = R.id.rlExplorePreviewBottomContainer;
            LinearLayout rlExplorePreviewBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlExplorePreviewBottomContainer == null) {
                break missingId;
            }

            id = R.id.rlExplorePreviewContrastMode;
            RelativeLayout rlExplorePreviewContrastMode = ViewBindings.findChildViewById(rootView, id);
            if (rlExplorePreviewContrastMode == null) {
                break missingId;
            }

            id = R.id.rlFavoriteTipContainer;
            RelativeLayout rlFavoriteTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlFavoriteTipContainer == null) {
                break missingId;
            }

            id = R.id.rlPreviewContentContainer;
            RelativeLayout rlPreviewContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPreviewContentContainer == null) {
                break missingId;
            }

            id = R.id.rlTipContentContainer;
            RelativeLayout rlTipContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTipContentContainer == null) {
                break missingId;
            }

            id = R.id.tvExploreFavorite;
            ImageView tvExploreFavorite = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreFavorite == null) {
                break missingId;
            }

            id = R.id.tvExploreFunctionDescription;
            TextView tvExploreFunctionDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreFunctionDescription == null) {
                break missingId;
            }

            id = R.id.tvExploreFunctionTitle;
            TextView tvExploreFunctionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreFunctionTitle == null) {
                break missingId;
            }

            id = R.id.tvExplorePreviewUseBtn;
            TextView tvExplorePreviewUseBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvExplorePreviewUseBtn == null) {
                break missingId;
            }

            id = R.id.tvExplorePro;
            ImageView tvExplorePro = ViewBindings.findChildViewById(rootView, id);
            if (tvExplorePro == null) {
                break missingId;
            }

            id = R.id.tvExploreUseNumber;
            TextView tvExploreUseNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreUseNumber == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; the root cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new ViewExplorePreviewItemBinding((RelativeLayout) rootView, cardViewPreviewOriginal,
                    ivComparedView, ivExploreShow, ivExploreShowOriginal, ivShapeAddStickerTip,
                    ivTest, rlExploreItemUse, rlExplorePreviewBottomContainer,
                    rlExplorePreviewContrastMode, rlFavoriteTipContainer, rlPreviewContentContainer,
                    rlTipContentContainer, tvExploreFavorite, tvExploreFunctionDescription,
                    tvExploreFunctionTitle, tvExplorePreviewUseBtn, tvExplorePro,
                    tvExploreUseNumber);
        }
        // Converts the id left by the failed lookup into its package:id/name resource name, so the
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
