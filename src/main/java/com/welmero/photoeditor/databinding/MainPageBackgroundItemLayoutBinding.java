/*
 * Wraps an inflated main_page_background_item_layout view rooted at a ConstraintLayout, exposing a
 * CardView, an AppCompatImageView and an ImageView by id. The inflate overloads create the view
 * and hand it to bind. Bind resolves the three children in order and only then calls the private
 * constructor, so every field of a returned binding is non-null.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class MainPageBackgroundItemLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final CardView ivActivityEditorTryBg;
    public final AppCompatImageView ivBackground;
    public final ImageView ivProFlag;

    private MainPageBackgroundItemLayoutBinding(ConstraintLayout rootView, CardView ivActivityEditorTryBg, AppCompatImageView ivBackground, ImageView ivProFlag) {
        this.rootView = rootView;
        this.ivActivityEditorTryBg = ivActivityEditorTryBg;
        this.ivBackground = ivBackground;
        this.ivProFlag = ivProFlag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainPageBackgroundItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is allowed when addToRoot is false. The parent is never given to the
     * inflater as the attach target, only as the source of layout params.
     */
    public static MainPageBackgroundItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.main_page_background_item_layout, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in the order iv_activity_editor_try_bg, iv_background, iv_pro_flag. If the first
     * two exist but iv_pro_flag does not, id is left at iv_pro_flag and getResourceName turns it
     * into the name shown in the exception.
     */
    public static MainPageBackgroundItemLayoutBinding bind(View rootView) {
        int id = R.id.iv_activity_editor_try_bg;
        CardView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.iv_background;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.iv_pro_flag;
                ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                if (imageView1 != null) {
                    return new MainPageBackgroundItemLayoutBinding((ConstraintLayout) rootView, view, imageView, imageView1);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
