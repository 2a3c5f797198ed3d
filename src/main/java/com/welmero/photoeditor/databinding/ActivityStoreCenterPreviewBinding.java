/*
 * Keeps typed references to the views of the store-center preview layout, which adds a thumbnail
 * image and a second title view to the top area. The inflate overloads build the layout and hand
 * the root to bind. bind fetches eleven children by ID in a fixed order; the first one that is
 * absent ends the search and raises a NullPointerException that names it. Otherwise every view
 * goes to the private constructor, and the resulting instance is fixed for its lifetime. getRoot
 * returns the view that bind received.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

public final class ActivityStoreCenterPreviewBinding implements ViewBinding {
    /**
     * bind casts the view it is given to RelativeLayout after its lookups, so this layout's root
     * must be of that type or binding ends in ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frAdContainer;

    @NonNull
    public final ImageView ivStoreCenterPreviewBack;

    @NonNull
    public final ImageView ivStoreCenterPreviewBanner;

    @NonNull
    public final ImageView ivStoreCenterPreviewThumb;

    /**
     * Declared as a TextView, and bind looks it up with that type; code that changes it must treat
     * it as text, whatever its name suggests.
     */
    @NonNull
    public final TextView ivStoreCenterPreviewTitle;

    @NonNull
    public final LinearLayout llAdContainer;

    @NonNull
    public final ProgressButton progressBtnDownload;

    @NonNull
    public final RelativeLayout rlStoreCenterToolBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvStoreCenterPreviewTitle;

    @NonNull
    public final LinearLayout viewUpdatePremiumContainer;

    /**
     * Only bind calls this, and only after checking that each argument is non-null; the parameters
     * follow the field order.
     */
    private ActivityStoreCenterPreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frAdContainer,
            @NonNull ImageView ivStoreCenterPreviewBack, @NonNull ImageView ivStoreCenterPreviewBanner,
            @NonNull ImageView ivStoreCenterPreviewThumb, @NonNull TextView ivStoreCenterPreviewTitle,
            @NonNull LinearLayout llAdContainer, @NonNull ProgressButton progressBtnDownload,
            @NonNull RelativeLayout rlStoreCenterToolBar, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvStoreCenterPreviewTitle, @NonNull LinearLayout viewUpdatePremiumContainer) {
        this.rootView = rootView;
        this.frAdContainer = frAdContainer;
        this.ivStoreCenterPreviewBack = ivStoreCenterPreviewBack;
        this.ivStoreCenterPreviewBanner = ivStoreCenterPreviewBanner;
        this.ivStoreCenterPreviewThumb = ivStoreCenterPreviewThumb;
        this.ivStoreCenterPreviewTitle = ivStoreCenterPreviewTitle;
        this.llAdContainer = llAdContainer;
        this.progressBtnDownload = progressBtnDownload;
        this.rlStoreCenterToolBar = rlStoreCenterToolBar;
        this.scrollView = scrollView;
        this.tvStoreCenterPreviewTitle = tvStoreCenterPreviewTitle;
        this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot( ) {
        return rootView;
    }

    /**
     * Inflates with no parent, so root layout params from the XML are not resolved against a
     * container and the view stays unattached.
     */
    @NonNull
    public static ActivityStoreCenterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreCenterPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; attachToRoot is false, so the inflater
        // never attaches the view itself.
        View root = inflater.inflate(R.layout.activity_store_center_preview, parent, false);
        // With attachToParent true the parent must not be null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreCenterPreviewBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, which the error path reads after a break, so
        // each assignment must come before its lookup.
        int id;
        // A break from this block means one required view was missing; falling out of it leads
        // straight to the exception.
        missingId: {
            id = R.id.fr_ad_container;
            FrameLayout frAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (frAdContainer == null) {
                break missingId;
            }

            id = R.id.iv_store_center_preview_back;
            ImageView ivStoreCenterPreviewBack = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreCenterPreviewBack == null) {
                break missingId;
            }

            id = R.id.iv_store_center_preview_banner;
            ImageView ivStoreCenterPreviewBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreCenterPreviewBanner == null) {
                break missingId;
            }

            id = R.id.iv_store_center_preview_thumb;
            ImageView ivStoreCenterPreviewThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreCenterPreviewThumb == null) {
                break missingId;
            }

            // Example: if only this title view is absent, the first four lookups succeed, id holds
            // this ID when the break happens, and the message names iv_store_center_preview_title.
            id = R.id.iv_store_center_preview_title;
            TextView ivStoreCenterPreviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreCenterPreviewTitle == null) {
                break missingId;
            }

            id = R.id.ll_ad_container;
            LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAdContainer == null) {
                break missingId;
            }

            id = R.id.progress_btn_download;
            ProgressButton progressBtnDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressBtnDownload == null) {
                break missingId;
            }

            id = R.id.rl_store_center_tool_bar;
            RelativeLayout rlStoreCenterToolBar = ViewBindings.findChildViewById(rootView, id);
            if (rlStoreCenterToolBar == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_store_center_preview_title;
            TextView tvStoreCenterPreviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreCenterPreviewTitle == null) {
                break missingId;
            }

            id = R.id.view_update_premium_container;
            LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUpdatePremiumContainer == null) {
                break missingId;
            }

            // Runs only after all eleven checks pass.
            return new ActivityStoreCenterPreviewBinding((RelativeLayout) rootView, frAdContainer,
                    ivStoreCenterPreviewBack, ivStoreCenterPreviewBanner, ivStoreCenterPreviewThumb,
                    ivStoreCenterPreviewTitle, llAdContainer, progressBtnDownload, rlStoreCenterToolBar, scrollView,
                    tvStoreCenterPreviewTitle, viewUpdatePremiumContainer);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
