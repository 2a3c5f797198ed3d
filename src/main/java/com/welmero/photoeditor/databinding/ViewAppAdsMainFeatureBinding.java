/*
 * Binds the view_app_ads_main_feature layout to typed fields so callers can reach its ad widgets
 * without repeated lookups. Both inflate overloads end in bind. bind treats the inflated root as a
 * RelativeLayout, looks up each required child by ID in a fixed order, and builds the holder only
 * when every lookup succeeds. The first failed lookup stops with a NullPointerException naming
 * that ID's resource, so a constructed instance never holds a null view. Callers place the tree
 * through getRoot and fill the title, body, icon, media, options and call-to-action widgets
 * through the public fields.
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

public final class ViewAppAdsMainFeatureBinding implements ViewBinding {
    /**
     * The top-level view returned by getRoot; bind passes the same cast object here and to
     * adRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The root exposed under its layout ID, the same view object as rootView, so changes made
     * through either field affect one view.
     */
    @NonNull
    public final RelativeLayout adRootView;

    @NonNull
    public final LinearLayout appNameComment;

    @NonNull
    public final FlashButton btnCta;

    /**
     * Declared as CardView, so the layout's fl_icon element must be a CardView; otherwise the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final CardView flIcon;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvBody;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout vMediaViewContainer;

    @NonNull
    public final AspectRatioFrameLayout vMediaViewContainerWrap;

    @NonNull
    public final FrameLayout vOptions;

    /**
     * Private, so instances come only from bind, after every reference has been checked for null.
     */
    private ViewAppAdsMainFeatureBinding(@NonNull RelativeLayout rootView,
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
    public static ViewAppAdsMainFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is left
        // unattached; the caller must add it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppAdsMainFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent without
        // attaching the view. Attaching happens below, so bind receives the layout's own root and
        // not parent. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.view_app_ads_main_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppAdsMainFeatureBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        missingId: {
            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // here, before any child lookup runs.
            RelativeLayout adRootView = (RelativeLayout) rootView;

            // id is set before each lookup so that it still holds the ID that was not found when
            // the block is left. For example, if btn_cta is absent, id equals R.id.btn_cta at the
            // throw.
            id = R.id.app_name_comment;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no match exists.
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

            // Reached only when all nine lookups returned views. This return is the block's only
            // normal exit, so the code after the block runs only after a break.
            return new ViewAppAdsMainFeatureBinding((RelativeLayout) rootView, adRootView,
                    appNameComment, btnCta, flIcon, ivIcon, tvBody, tvTitle, vMediaViewContainer,
                    vMediaViewContainerWrap, vOptions);
        }
        // Converts the numeric ID into its package:type/entry resource name so the exception
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
