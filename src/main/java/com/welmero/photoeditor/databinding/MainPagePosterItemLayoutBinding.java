/*
 * Wraps an inflated main_page_poster_item_layout view rooted at a ConstraintLayout, holding its
 * ivPosterImage and ivProFlag images. Both inflate overloads lead to bind, which builds the
 * binding only after finding both children.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class MainPagePosterItemLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivPosterImage;
    public final ImageView ivProFlag;

    private MainPagePosterItemLayoutBinding(ConstraintLayout rootView, ImageView ivPosterImage, ImageView ivProFlag) {
        this.rootView = rootView;
        this.ivPosterImage = ivPosterImage;
        this.ivProFlag = ivProFlag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainPagePosterItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against viewGroup without attaching lets the layout's own size attributes be
     * resolved for that parent. When addToRoot is true the view is then added, so viewGroup must
     * not be null.
     */
    public static MainPagePosterItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.main_page_poster_item_layout, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * iv_poster_image is looked up first. If it is missing, the method skips iv_pro_flag and
     * throws with iv_poster_image's resource name. A root that is not a ConstraintLayout throws
     * ClassCastException at the cast.
     */
    public static MainPagePosterItemLayoutBinding bind(View rootView) {
        int id = R.id.iv_poster_image;
        ImageView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.iv_pro_flag;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                return new MainPagePosterItemLayoutBinding((ConstraintLayout) rootView, view, imageView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
