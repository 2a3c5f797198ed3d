/*
 * Binds the view_app_ads_native_photo_save_progress layout to typed fields for an ad card with
 * icon, title, body, media, options and a call-to-action button. inflate builds the tree and
 * passes its root to bind. bind casts the root to RelativeLayout, resolves nine required children
 * one after another and returns a holder only when each one exists. The first missing child ends
 * binding with a NullPointerException whose message carries that ID's resource name, so a returned
 * instance has no null fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;
import com.welvelix.common.ui.view.FlashButton;

public final class ViewAppAdsNativePhotoSaveProgressBinding implements ViewBinding {
    /**
     * The inflated root returned by getRoot; the same object is also stored in adRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled by bind with the cast root itself rather than a looked-up child, so it always equals
     * rootView.
     */
    @NonNull
    public final RelativeLayout adRootView;

    @NonNull
    public final LinearLayout appNameComment;

    @NonNull
    public final FlashButton btnCta;

    /**
     * Declared as CardView, so the layout's fl_icon element must be a CardView, or bind fails with
     * ClassCastException on assignment.
     */
    @NonNull
    public final CardView flIcon;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvBody;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain FrameLayout, while its wrapper below uses AspectRatioFrameLayout; bind
     * requires both IDs to be present.
     */
    @NonNull
    public final FrameLayout vMediaViewContainer;

    @NonNull
    public final AspectRatioFrameLayout vMediaViewContainerWrap;

    @NonNull
    public final FrameLayout vOptions;

    /**
     * Private constructor; bind is the only caller and passes only references it has checked for
     * null.
     */
    private ViewAppAdsNativePhotoSaveProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adRootView, @NonNull LinearLayout appNameComment,
            @NonNull FlashButton btnCta, @NonNull CardView flIcon, @NonNull ImageView ivIcon,
            @NonNull TextView tvBody, @NonNull TextView tvTitle,
            @NonNull FrameLayout vMediaViewContainer,
            @NonNull AspectRatioFrameLayout vMediaViewContainerWrap,
            @NonNull FrameLayout vOptions) {
        this.rootView = rootView;
        this.adRootView = adRootView;
        this.appNameComment = appNameComment;
        this.btnCta = btnCta;
        this.flIcon = flIcon;
        this.ivIcon = ivIcon;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
        this.vMediaViewContainer = vMediaViewContainer;
        this.vMediaViewContainerWrap = vMediaViewContainerWrap;
        this.vOptions = vOptions;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAppAdsNativePhotoSaveProgressBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppAdsNativePhotoSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, because attaching there would return parent rather
        // than the layout root that bind needs. parent still shapes the layout params. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_app_ads_native_photo_save_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppAdsNativePhotoSaveProgressBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        missingId: {
            // Any root that is not a RelativeLayout throws ClassCastException here, before any
            // child is looked up.
            RelativeLayout adRootView = (RelativeLayout) rootView;

            // id is reassigned before each lookup so that after a break it names the view that
            // failed. If iv_icon is missing, the fourth lookup breaks and id equals R.id.iv_icon.
            id = R.id.app_name_comment;
            // findChildViewById skips the root and searches only its descendants, returning null
            // when the ID is absent.
            LinearLayout appNameComment = ViewBindings.findChildViewById(rootView, id);
            if (appNameComment == null) {
                break missingId;
            }

            id = R.id.btn_cta;
            FlashButton btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            id = R.id.fl_icon;
            CardView flIcon = ViewBindings.findChildViewById(rootView, id);
            if (flIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_body;
            TextView tvBody = ViewBindings.findChildViewById(rootView, id);
            if (tvBody == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_mediaViewContainer;
            FrameLayout vMediaViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (vMediaViewContainer == null) {
                break missingId;
            }

            id = R.id.v_mediaViewContainerWrap;
            AspectRatioFrameLayout vMediaViewContainerWrap = ViewBindings.findChildViewById(rootView, id);
            if (vMediaViewContainerWrap == null) {
                break missingId;
            }

            id = R.id.v_options;
            FrameLayout vOptions = ViewBindings.findChildViewById(rootView, id);
            if (vOptions == null) {
                break missingId;
            }

            // Only reached when all nine lookups succeed; because the block always exits by return
            // or break, the exception code after it runs only for a missing view.
            return new ViewAppAdsNativePhotoSaveProgressBinding((RelativeLayout) rootView, adRootView,
                    appNameComment, btnCta, flIcon, ivIcon, tvBody, tvTitle, vMediaViewContainer,
                    vMediaViewContainerWrap, vOptions);
        }
        // Resolves the failing numeric ID to its package:type/entry name so the error identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
