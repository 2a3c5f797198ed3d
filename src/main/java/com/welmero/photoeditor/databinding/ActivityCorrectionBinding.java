/*
 * Binds the activity_correction layout to typed fields for its controls, including a UCropView, a
 * RulerView, a Lottie animation view and a nested binding for an included view. inflate inflates
 * the layout without attaching, optionally adds it to parent, and hands the root to bind. bind
 * resolves each child in order, wraps the included view in its own binding class and passes
 * everything to the private constructor. cropBox and the private root are the same RelativeLayout.
 * A missing child stops binding with a NullPointerException that names it.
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

import com.airbnb.lottie.LottieAnimationView;
import com.elvalia.croppylib.rotateview.RulerView;
import com.welmero.photoeditor.R;
import com.welvelix.ucrop.view.UCropView;

public final class ActivityCorrectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Holds the nested binding built over the included view, not the raw View found by id.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    /**
     * Same object as the root returned by getRoot, because bind assigns it by casting rootView.
     */
    @NonNull
    public final RelativeLayout cropBox;

    @NonNull
    public final ImageView cropLeftCancel;

    @NonNull
    public final LinearLayout cropRightSave;

    @NonNull
    public final FrameLayout flUcropLoadingContainer;

    @NonNull
    public final ImageView ivApply;

    @NonNull
    public final LottieAnimationView lavUcropLoading;

    @NonNull
    public final RelativeLayout rlBottomRotateContainer;

    @NonNull
    public final RelativeLayout rlRotateLeft;

    @NonNull
    public final RelativeLayout rlRotateRight;

    @NonNull
    public final RulerView rulerView;

    @NonNull
    public final RelativeLayout topToolBar;

    @NonNull
    public final TextView tvRotateRestore;

    @NonNull
    public final UCropView ucrop;

    @NonNull
    public final LinearLayout viewAdBottomContainer;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View viewCenter;

    /**
     * Reached only from bind, after every lookup has returned non-null.
     */
    private ActivityCorrectionBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
            @NonNull RelativeLayout cropBox, @NonNull ImageView cropLeftCancel,
            @NonNull LinearLayout cropRightSave, @NonNull FrameLayout flUcropLoadingContainer,
            @NonNull ImageView ivApply, @NonNull LottieAnimationView lavUcropLoading,
            @NonNull RelativeLayout rlBottomRotateContainer, @NonNull RelativeLayout rlRotateLeft,
            @NonNull RelativeLayout rlRotateRight, @NonNull RulerView rulerView,
            @NonNull RelativeLayout topToolBar, @NonNull TextView tvRotateRestore,
            @NonNull UCropView ucrop, @NonNull LinearLayout viewAdBottomContainer,
            @NonNull View viewCenter) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.cropBox = cropBox;
        this.cropLeftCancel = cropLeftCancel;
        this.cropRightSave = cropRightSave;
        this.flUcropLoadingContainer = flUcropLoadingContainer;
        this.ivApply = ivApply;
        this.lavUcropLoading = lavUcropLoading;
        this.rlBottomRotateContainer = rlBottomRotateContainer;
        this.rlRotateLeft = rlRotateLeft;
        this.rlRotateRight = rlRotateRight;
        this.rulerView = rulerView;
        this.topToolBar = topToolBar;
        this.tvRotateRestore = tvRotateRestore;
        this.ucrop = ucrop;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewCenter = viewCenter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; with true LayoutInflater returns
        // parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_correction, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCorrectionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; on the first missing one, breaks out with its id.
        int id;
        // The statements after this block can only be reached through a break, so they run exactly
        // when a lookup failed and id holds that lookup's resource id.
        missingId: {
            id = R.id.ads_bottom_card_container;
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            // The included view is found as a plain View first and is wrapped only after the null
            // check passes.
            id = R.id.bottom_banner_pro_place_view;
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            // Wrapping happens before the remaining lookups, so the nested bind runs even if a
            // later id of this layout turns out to be missing.
            ViewEditBannerPlaceholderBinding binding__bottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

            // cropBox is the root itself; findChildViewById skips the root, so a lookup by the
            // root's own id would return null.
            RelativeLayout cropBox = (RelativeLayout) rootView;

            id = R.id.crop_left_cancel;
            ImageView cropLeftCancel = ViewBindings.findChildViewById(rootView, id);
            if (cropLeftCancel == null) {
                break missingId;
            }

            id = R.id.crop_right_save;
            LinearLayout cropRightSave = ViewBindings.findChildViewById(rootView, id);
            if (cropRightSave == null) {
                break missingId;
            }

            id = R.id.fl_ucrop_loading_container;
            FrameLayout flUcropLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flUcropLoadingContainer == null) {
                break missingId;
            }

            id = R.id.iv_apply;
            ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }

            id = R.id.lav_ucrop_loading;
            LottieAnimationView lavUcropLoading = ViewBindings.findChildViewById(rootView, id);
            if (lavUcropLoading == null) {
                break missingId;
            }

            id = R.id.rl_bottom_rotate_container;
            RelativeLayout rlBottomRotateContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomRotateContainer == null) {
                break missingId;
            }

            id = R.id.rlRotateLeft;
            RelativeLayout rlRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (rlRotateLeft == null) {
                break missingId;
            }

            id = R.id.rlRotateRight;
            RelativeLayout rlRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (rlRotateRight == null) {
                break missingId;
            }

            id = R.id.ruler_view;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
                break missingId;
            }

            id = R.id.top_tool_bar;
            RelativeLayout topToolBar = ViewBindings.findChildViewById(rootView, id);
            if (topToolBar == null) {
                break missingId;
            }

            id = R.id.tvRotateRestore;
            TextView tvRotateRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRotateRestore == null) {
                break missingId;
            }

            // If the layout holds a different view class under this id, the assignment fails with
            // ClassCastException rather than the missing-view exception.
            id = R.id.ucrop;
            UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
            if (ucrop == null) {
                break missingId;
            }

            id = R.id.view_ad_bottom_container;
            LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBottomContainer == null) {
                break missingId;
            }

            id = R.id.view_center;
            // This is the last lookup, so viewCenter is reported only when every earlier child was
            // found.
            View viewCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewCenter == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout twice, once for cropBox and once here, and both
            // casts yield the same reference.
            return new ActivityCorrectionBinding((RelativeLayout) rootView, adsBottomCardContainer,
                    binding__bottomBannerProPlaceView, cropBox, cropLeftCancel, cropRightSave,
                    flUcropLoadingContainer, ivApply, lavUcropLoading, rlBottomRotateContainer,
                    rlRotateLeft, rlRotateRight, rulerView, topToolBar, tvRotateRestore, ucrop,
                    viewAdBottomContainer, viewCenter);
        }
        // getResourceName maps the int id back to a package:id/entry name, so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
