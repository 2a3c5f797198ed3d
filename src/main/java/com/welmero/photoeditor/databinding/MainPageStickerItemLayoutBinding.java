/*
 * Wraps an inflated main_page_sticker_item_layout view, a ConstraintLayout, with typed fields for
 * a CardView and two ImageViews. Callers get an instance from inflate or bind. Bind finds the
 * children by id in the order card_background, iv_background_image, iv_pro_flag and constructs the
 * binding only when all three exist.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class MainPageStickerItemLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final CardView cardBackground;
    public final ImageView ivBackgroundImage;
    public final ImageView ivProFlag;

    private MainPageStickerItemLayoutBinding(ConstraintLayout rootView, CardView cardBackground, ImageView ivBackgroundImage, ImageView ivProFlag) {
        this.rootView = rootView;
        this.cardBackground = cardBackground;
        this.ivBackgroundImage = ivBackgroundImage;
        this.ivProFlag = ivProFlag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. The returned root therefore
     * has no layout params from a container until it is added to one.
     */
    public static MainPageStickerItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MainPageStickerItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.main_page_sticker_item_layout, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Each failed lookup falls through to the shared throw below. For example, a missing
     * iv_background_image leaves id at that value, so the message ends with its resource name.
     */
    public static MainPageStickerItemLayoutBinding bind(View rootView) {
        int id = R.id.card_background;
        CardView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.iv_background_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.iv_pro_flag;
                ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                if (imageView1 != null) {
                    return new MainPageStickerItemLayoutBinding((ConstraintLayout) rootView, view, imageView, imageView1);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
