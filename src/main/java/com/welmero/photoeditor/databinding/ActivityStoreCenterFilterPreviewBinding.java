/*
 * Keeps typed references to the views of the store-center filter preview layout, so callers look
 * each one up only once. Both inflate overloads build the layout and pass its root to bind. bind
 * searches for each required child by ID in a fixed order and stops at the first one it cannot
 * find, throwing with that ID's resource name. When every view is found, bind gives them all to
 * the private constructor. The fields are final, and getRoot returns the same view that bind was
 * given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

public final class ActivityStoreCenterFilterPreviewBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts its argument to RelativeLayout only after every lookup has
     * passed, so a root of another type fails there with ClassCastException instead of the
     * missing-ID message.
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
    public final LinearLayout llAdContainer;

    /**
     * Download control of the app's ProgressButton type. Like every public field here, it is
     * assigned once, from a lookup that bind has already checked for null.
     */
    @NonNull
    public final ProgressButton progressBtnDownload;

    @NonNull
    public final RelativeLayout rlStoreCenterToolBar;

    @NonNull
    public final RecyclerView rvStoreCenterPreviewImages;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvStoreCenterPreviewTitle;

    @NonNull
    public final TextView tvStoreCenterResourceTitle;

    @NonNull
    public final LinearLayout viewUpdatePremiumContainer;

    /**
     * Private, so an instance can only come from bind, after all eleven views have been found; the
     * arguments follow the field order one to one.
     */
    private ActivityStoreCenterFilterPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frAdContainer, @NonNull ImageView ivStoreCenterPreviewBack,
            @NonNull ImageView ivStoreCenterPreviewBanner, @NonNull LinearLayout llAdContainer,
            @NonNull ProgressButton progressBtnDownload, @NonNull RelativeLayout rlStoreCenterToolBar,
            @NonNull RecyclerView rvStoreCenterPreviewImages, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvStoreCenterPreviewTitle, @NonNull TextView tvStoreCenterResourceTitle,
            @NonNull LinearLayout viewUpdatePremiumContainer) {
        this.rootView = rootView;
        this.frAdContainer = frAdContainer;
        this.ivStoreCenterPreviewBack = ivStoreCenterPreviewBack;
        this.ivStoreCenterPreviewBanner = ivStoreCenterPreviewBanner;
        this.llAdContainer = llAdContainer;
        this.progressBtnDownload = progressBtnDownload;
        this.rlStoreCenterToolBar = rlStoreCenterToolBar;
        this.rvStoreCenterPreviewImages = rvStoreCenterPreviewImages;
        this.scrollView = scrollView;
        this.tvStoreCenterPreviewTitle = tvStoreCenterPreviewTitle;
        this.tvStoreCenterResourceTitle = tvStoreCenterResourceTitle;
        this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot( ) {
        return rootView;
    }

    /**
     * Form with no parent: the inflater has no container to take layout params from, and the view
     * is left unattached.
     */
    @NonNull
    public static ActivityStoreCenterFilterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreCenterFilterPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent but keeps the view detached, so any attaching is done below and only on
        // request.
        View root = inflater.inflate(R.layout.activity_store_center_filter_preview, parent, false);
        // A null parent together with attachToParent true throws NullPointerException at addView,
        // so callers must supply a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreCenterFilterPreviewBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a failure it still holds the ID of the first view that
        // was not found; IDs after it are never checked.
        int id;
        // Any break out of this labeled block skips the constructor and falls through to the error
        // path after the block.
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

            id = R.id.rv_store_center_preview_images;
            RecyclerView rvStoreCenterPreviewImages = ViewBindings.findChildViewById(rootView, id);
            if (rvStoreCenterPreviewImages == null) {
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

            id = R.id.tv_store_center_resource_title;
            TextView tvStoreCenterResourceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreCenterResourceTitle == null) {
                break missingId;
            }

            id = R.id.view_update_premium_container;
            LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUpdatePremiumContainer == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view.
            return new ActivityStoreCenterFilterPreviewBinding((RelativeLayout) rootView, frAdContainer,
                    ivStoreCenterPreviewBack, ivStoreCenterPreviewBanner, llAdContainer, progressBtnDownload,
                    rlStoreCenterToolBar, rvStoreCenterPreviewImages, scrollView, tvStoreCenterPreviewTitle,
                    tvStoreCenterResourceTitle, viewUpdatePremiumContainer);
        }
        // Example: if iv_store_center_preview_banner is absent, the container and back-button
        // lookups pass, id stops at the banner ID, and the exception message ends with that ID's
        // full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
