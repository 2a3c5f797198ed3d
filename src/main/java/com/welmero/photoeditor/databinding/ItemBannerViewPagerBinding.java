/*
 * Binds the item_banner_view_pager layout, a RelativeLayout root, to six children: two FrameLayout
 * containers, an ImageView and three TextViews for title, content and flag. The inflate overloads
 * inflate the tree and hand its root to bind. bind resolves the children one after another in a
 * fixed order, and only when all six are found does it build the binding. The first missing child
 * stops the chain and is reported in an exception.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemBannerViewPagerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout adsLayoutBannerCardContainer;
    public final TextView bannerContent;
    public final ImageView bannerImage;
    public final TextView bannerTitle;
    public final FrameLayout contentContainer;
    public final TextView tvFlag;

    private ItemBannerViewPagerBinding(RelativeLayout rootView, FrameLayout adsLayoutBannerCardContainer, TextView bannerContent, ImageView bannerImage, TextView bannerTitle, FrameLayout contentContainer, TextView tvFlag) {
        this.rootView = rootView;
        this.adsLayoutBannerCardContainer = adsLayoutBannerCardContainer;
        this.bannerContent = bannerContent;
        this.bannerImage = bannerImage;
        this.bannerTitle = bannerTitle;
        this.contentContainer = contentContainer;
        this.tvFlag = tvFlag;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemBannerViewPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBannerViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached so that bind gets the RelativeLayout root. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_banner_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBannerViewPagerBinding bind(View rootView) {
        // Lookups run in the order ads_layout_banner_card_container, banner_content, banner_image,
        // banner_title, content_container, tv_flag, and id is reassigned before each one. If the
        // first three succeed and banner_title is missing, id still holds banner_title and the
        // last two views are never searched.
        int id = R.id.ads_layout_banner_card_container;
        FrameLayout adsLayoutBannerCardContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (adsLayoutBannerCardContainer != null) {
            id = R.id.banner_content;
            TextView bannerContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bannerContent != null) {
                id = R.id.banner_image;
                ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (bannerImage != null) {
                    id = R.id.banner_title;
                    TextView bannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (bannerTitle != null) {
                        id = R.id.content_container;
                        // Both containers are typed FrameLayout, so another layout class at either
                        // ID makes the cast throw.
                        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentContainer != null) {
                            id = R.id.tv_flag;
                            TextView tvFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvFlag != null) {
                                // Casting the root throws ClassCastException when the root is not
                                // a RelativeLayout.
                                return new ItemBannerViewPagerBinding((RelativeLayout) rootView, adsLayoutBannerCardContainer, bannerContent, bannerImage, bannerTitle, contentContainer, tvFlag);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into its full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
