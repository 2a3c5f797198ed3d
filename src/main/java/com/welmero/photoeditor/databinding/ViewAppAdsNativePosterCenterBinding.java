/*
 * Binds the view_app_ads_native_poster_center layout to typed fields for an ad card's icon, title,
 * body, media area, options slot and call-to-action button. The inflate overloads create the tree
 * and hand its root to bind. bind casts the root to RelativeLayout and resolves nine children by
 * ID in a fixed sequence, building the immutable holder only when all are present. If one is
 * absent, binding stops at that lookup and throws a NullPointerException naming the resource, so a
 * holder with null views is never returned.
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

public final class ViewAppAdsNativePosterCenterBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; bind stores the same object in adRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set from the cast root rather than from a child lookup, so it always refers to the same view
     * as rootView.
     */
    @NonNull
    public final RelativeLayout adRootView;

    @NonNull
    public final LinearLayout appNameComment;

    @NonNull
    public final FlashButton btnCta;

    /**
     * Declared as CardView, so fl_icon in this layout must be a CardView, or the assignment in
     * bind throws ClassCastException.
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
     * Private, so instances come only from bind, which has already rejected missing children.
     */
    private ViewAppAdsNativePosterCenterBinding(@NonNull RelativeLayout rootView,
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
    public static ViewAppAdsNativePosterCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the root gets no parent layout params and is not added to any
        // view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppAdsNativePosterCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done below so the inflater returns
        // the layout's own root for bind. attachToParent may be true only with a non-null parent,
        // since addView is then called on it.
        View root = inflater.inflate(R.layout.view_app_ads_native_poster_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppAdsNativePosterCenterBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails at once with
            // ClassCastException.
            RelativeLayout adRootView = (RelativeLayout) rootView;

            // id is written before each lookup so that a break leaves the failing ID in it. With
            // v_options missing, all eight earlier lookups pass and id ends as R.id.v_options.
            id = R.id.app_name_comment;
            // findChildViewById searches beneath the root, not the root itself, and returns null
            // on no match.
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

            // Reached only when all nine views were found. The block is left either by this return
            // or by a break, so the exception code below runs only for a missing view.
            return new ViewAppAdsNativePosterCenterBinding((RelativeLayout) rootView, adRootView,
                    appNameComment, btnCta, flIcon, ivIcon, tvBody, tvTitle, vMediaViewContainer,
                    vMediaViewContainerWrap, vOptions);
        }
        // Gives the package:type/entry name of the missing ID so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
