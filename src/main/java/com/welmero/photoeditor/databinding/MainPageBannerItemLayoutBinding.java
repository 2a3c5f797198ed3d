/*
 * Wraps an inflated main_page_banner_item_layout view, a ConstraintLayout, with typed fields for a
 * banner image, a LinearLayout container, a type label and a plain View named viewTouchBg.
 * Inflating goes through bind, which requires all four children and otherwise throws, so a binding
 * cannot exist with a missing field. The root field is private and is read through getRoot, which
 * returns the narrower ConstraintLayout type.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class MainPageBannerItemLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivBannerImage;
    public final LinearLayout llFotowebContainer;
    public final AppCompatTextView tvBannerType;
    public final View viewTouchBg;

    private MainPageBannerItemLayoutBinding(ConstraintLayout rootView, ImageView ivBannerImage, LinearLayout llFotowebContainer, AppCompatTextView tvBannerType, View viewTouchBg) {
        this.rootView = rootView;
        this.ivBannerImage = ivBannerImage;
        this.llFotowebContainer = llFotowebContainer;
        this.tvBannerType = tvBannerType;
        this.viewTouchBg = viewTouchBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainPageBannerItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When addToRoot is true, the new view is appended as the last child of viewGroup. By then
     * inflation has already used viewGroup to build the view's layout params.
     */
    public static MainPageBannerItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.main_page_banner_item_layout, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The four lookups are nested, so each runs only if the one before it succeeded. With
     * iv_banner_image and ll_fotoweb_container present but tv_banner_type absent, id still holds
     * tv_banner_type when the search falls through, and view_touch_bg is never checked.
     */
    public static MainPageBannerItemLayoutBinding bind(View rootView) {
        int id = R.id.iv_banner_image;
        ImageView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.ll_fotoweb_container;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.tv_banner_type;
                AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
                if (appCompatTextView != null) {
                    id = R.id.view_touch_bg;
                    View view1 = ViewBindings.findChildViewById(rootView, id);
                    if (view1 != null) {
                        return new MainPageBannerItemLayoutBinding((ConstraintLayout) rootView, view, linearLayout, appCompatTextView, view1);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
