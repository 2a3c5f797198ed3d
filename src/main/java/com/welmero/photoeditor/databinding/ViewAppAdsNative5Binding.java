/*
 * Binds the view_app_ads_native_5 layout to typed fields for an ad card with an icon, title, body,
 * media area, options slot and call-to-action button. Both inflate methods build the view tree and
 * pass its root to bind. bind casts that root to RelativeLayout, resolves nine children in a fixed
 * order and constructs the holder only after each one is found. A missing child ends binding with
 * a NullPointerException carrying the resource name of the first absent ID, so every public field
 * of a returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;
import com.welvelix.common.ui.view.FlashButton;

public final class ViewAppAdsNative5Binding implements ViewBinding {
    /**
     * Holds the inflated root that getRoot hands out; adRootView is set to this same object by
     * bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a separate child: bind fills it with the cast root, so it and rootView always refer to
     * one view.
     */
    @NonNull
    public final RelativeLayout adRootView;

    @NonNull
    public final LinearLayout appNameComment;

    @NonNull
    public final FlashButton btnCta;

    /**
     * Declared as FrameLayout, so the layout's fl_icon element must be a FrameLayout or a subclass
     * of it, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final FrameLayout flIcon;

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
     * Private; only bind calls it, and it passes references it has already checked for null.
     */
    private ViewAppAdsNative5Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adRootView, @NonNull LinearLayout appNameComment,
            @NonNull FlashButton btnCta, @NonNull FrameLayout flIcon, @NonNull ImageView ivIcon,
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
    public static ViewAppAdsNative5Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that inflates without a parent; the returned root has no parent layout
        // params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppAdsNative5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled manually rather than passed to the inflater, because inflating
        // with true would return parent instead of the layout root that bind expects. parent still
        // supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_app_ads_native_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppAdsNative5Binding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        missingId: {
            // Casting first means a root of another type fails with ClassCastException before any
            // lookup.
            RelativeLayout adRootView = (RelativeLayout) rootView;

            // Each lookup first stores its ID in id, so a break leaves the missing view's ID
            // behind. For example, a layout without tv_body stops at the fifth lookup with id
            // equal to R.id.tv_body.
            id = R.id.app_name_comment;
            // findChildViewById looks only below the root and yields null when nothing matches.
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
            FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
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

            // Runs only when all nine lookups succeeded; the block never completes normally, so
            // the throw below follows only a break.
            return new ViewAppAdsNative5Binding((RelativeLayout) rootView, adRootView,
                    appNameComment, btnCta, flIcon, ivIcon, tvBody, tvTitle, vMediaViewContainer,
                    vMediaViewContainerWrap, vOptions);
        }
        // getResourceName gives the package:type/entry form of the failing ID for a readable error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
