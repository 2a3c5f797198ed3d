/*
 * Holds typed references to the views of the fragment_edit_ai_eyes layout so callers need not look
 * each one up by id. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds thirty views by resource id in a fixed order and wraps three included sub-layouts in their
 * own binding classes, then hands everything to the private constructor. If an id is absent, bind
 * stops at the first gap and throws a NullPointerException naming it, so every returned instance
 * was built from a layout where all thirty lookups succeeded. The object holds nothing but these
 * final references.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.FaceDetectionView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot(). Instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentEditAiEyesBinding implements ViewBinding {
    /**
     * The layout's top-level view, which is the same object passed to bind, cast to
     * RelativeLayout. It stays private and is exposed through getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Binding object for an included sub-layout, built by ViewEditBannerPlaceholderBinding.bind
     * from the view with id bottom_banner_pro_place_view. It is not that view itself.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    @NonNull
    public final FrameLayout flCover;

    /**
     * Binding object built by ViewLayoutRewardVipTipExtraBinding.bind from the view with id
     * i_mode_item_vip, not the view itself.
     */
    @NonNull
    public final ViewLayoutRewardVipTipExtraBinding iModeItemVip;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivCompared;

    /**
     * Declared as FaceDetectionView, so the view with id iv_image in the layout must be of that
     * class for bind to succeed.
     */
    @NonNull
    public final FaceDetectionView ivImage;

    @NonNull
    public final ImageView ivLeftBack;

    @NonNull
    public final AppCompatImageView ivNext;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final ImageView ivTutorial;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivVipNext;

    @NonNull
    public final LinearLayout llNoFace;

    @NonNull
    public final LinearLayout llVipFunContainer;

    @NonNull
    public final LottieAnimationView lottieScanning;

    @NonNull
    public final RelativeLayout rlBottomBtn;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlRestoreBtn;

    @NonNull
    public final RelativeLayout rlRvContainer;

    @NonNull
    public final RelativeLayout rlTopContainer;

    @NonNull
    public final RelativeLayout rlVipTipContainer;

    @NonNull
    public final TextView tvFreeCount;

    @NonNull
    public final TextView tvRightSave;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVipControlTipContent;

    @NonNull
    public final LinearLayout viewAdBottomContainer;

    /**
     * Binding object built by ViewAiFunctionFeedbackContainerBinding.bind from the view with id
     * viewFeedbackContainer, not the view itself.
     */
    @NonNull
    public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

    @NonNull
    public final View viewLine;

    @NonNull
    public final LinearLayout viewSaveContainer;

    /**
     * Only stores its arguments. All lookup and checking happen in bind, its sole caller, and the
     * argument order there must match this parameter list exactly.
     */
    private FragmentEditAiEyesBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
            @NonNull FrameLayout flCover, @NonNull ViewLayoutRewardVipTipExtraBinding iModeItemVip,
            @NonNull AppCompatImageView ivClose, @NonNull ImageView ivCompared,
            @NonNull FaceDetectionView ivImage, @NonNull ImageView ivLeftBack,
            @NonNull AppCompatImageView ivNext, @NonNull ImageView ivProFlag,
            @NonNull ImageView ivTutorial, @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
            @NonNull LinearLayout llNoFace, @NonNull LinearLayout llVipFunContainer,
            @NonNull LottieAnimationView lottieScanning, @NonNull RelativeLayout rlBottomBtn,
            @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlRestoreBtn,
            @NonNull RelativeLayout rlRvContainer, @NonNull RelativeLayout rlTopContainer,
            @NonNull RelativeLayout rlVipTipContainer, @NonNull TextView tvFreeCount,
            @NonNull TextView tvRightSave, @NonNull TextView tvTitle,
            @NonNull TextView tvVipControlTipContent, @NonNull LinearLayout viewAdBottomContainer,
            @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer,
            @NonNull View viewLine, @NonNull LinearLayout viewSaveContainer) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.flCover = flCover;
        this.iModeItemVip = iModeItemVip;
        this.ivClose = ivClose;
        this.ivCompared = ivCompared;
        this.ivImage = ivImage;
        this.ivLeftBack = ivLeftBack;
        this.ivNext = ivNext;
        this.ivProFlag = ivProFlag;
        this.ivTutorial = ivTutorial;
        this.ivVip = ivVip;
        this.ivVipNext = ivVipNext;
        this.llNoFace = llNoFace;
        this.llVipFunContainer = llVipFunContainer;
        this.lottieScanning = lottieScanning;
        this.rlBottomBtn = rlBottomBtn;
        this.rlContainer = rlContainer;
        this.rlRestoreBtn = rlRestoreBtn;
        this.rlRvContainer = rlRvContainer;
        this.rlTopContainer = rlTopContainer;
        this.rlVipTipContainer = rlVipTipContainer;
        this.tvFreeCount = tvFreeCount;
        this.tvRightSave = tvRightSave;
        this.tvTitle = tvTitle;
        this.tvVipControlTipContent = tvVipControlTipContent;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewFeedbackContainer = viewFeedbackContainer;
        this.viewLine = viewLine;
        this.viewSaveContainer = viewSaveContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root's layout_* attributes are not turned into layout params
     * until the caller adds it to a container itself.
     */
    @NonNull
    public static FragmentEditAiEyesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditAiEyesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout's own root instead of the
        // parent, and bind needs that root. A non-null parent still supplies matching layout
        // params. Attaching, when asked for, is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_edit_ai_eyes, parent, false);
        // When attachToParent is true, the caller must pass a non-null parent, since addView is
        // invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditAiEyesBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and set before each lookup. After a break it
        // still holds the id that was not found, which the message at the end reports.
        int id;
        // A labeled block: any break jumps straight to the throw after it. Reaching the return at
        // its end is the only way to get a result.
        missingId: {
            id = R.id.ads_bottom_card_container;
            // findChildViewById looks among rootView's children and their subtrees and returns
            // null when no view carries the id.
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.bottom_banner_pro_place_view;
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            // Wrapped right after its null check. Any exception raised inside
            // ViewEditBannerPlaceholderBinding.bind propagates from this call, not from the throw
            // at the end of this method.
            ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

            id = R.id.fl_cover;
            FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
            if (flCover == null) {
                break missingId;
            }

            id = R.id.i_mode_item_vip;
            View iModeItemVip = ViewBindings.findChildViewById(rootView, id);
            if (iModeItemVip == null) {
                break missingId;
            }
            // Same pattern as the banner placeholder: the found view becomes a nested binding
            // before the next lookup runs.
            ViewLayoutRewardVipTipExtraBinding bindingIModeItemVip = ViewLayoutRewardVipTipExtraBinding.bind(iModeItemVip);

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_compared;
            ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
            if (ivCompared == null) {
                break missingId;
            }

            id = R.id.iv_image;
            // The generic result is cast to the declared type on assignment, so a view with this
            // id of another class throws ClassCastException here instead of breaking to the
            // missing-id message.
            FaceDetectionView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_left_back;
            ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftBack == null) {
                break missingId;
            }

            id = R.id.iv_next;
            AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.iv_tutorial;
            ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorial == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.iv_vip_next;
            ImageView ivVipNext = ViewBindings.findChildViewById(rootView, id);
            if (ivVipNext == null) {
                break missingId;
            }

            id = R.id.ll_no_face;
            LinearLayout llNoFace = ViewBindings.findChildViewById(rootView, id);
            if (llNoFace == null) {
                break missingId;
            }

            id = R.id.ll_vip_fun_container;
            LinearLayout llVipFunContainer = ViewBindings.findChildViewById(rootView, id);
            if (llVipFunContainer == null) {
                break missingId;
            }

            id = R.id.lottie_scanning;
            LottieAnimationView lottieScanning = ViewBindings.findChildViewById(rootView, id);
            if (lottieScanning == null) {
                break missingId;
            }

            id = R.id.rl_bottom_btn;
            RelativeLayout rlBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomBtn == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rl_restore_btn;
            RelativeLayout rlRestoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlRestoreBtn == null) {
                break missingId;
            }

            id = R.id.rl_rv_container;
            RelativeLayout rlRvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRvContainer == null) {
                break missingId;
            }

            id = R.id.rl_top_container;
            RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTopContainer == null) {
                break missingId;
            }

            id = R.id.rl_vip_tip_container;
            RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlVipTipContainer == null) {
                break missingId;
            }

            id = R.id.tv_free_count;
            TextView tvFreeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeCount == null) {
                break missingId;
            }

            id = R.id.tv_right_save;
            TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
            if (tvRightSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_control_tip_content;
            TextView tvVipControlTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVipControlTipContent == null) {
                break missingId;
            }

            id = R.id.view_ad_bottom_container;
            LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBottomContainer == null) {
                break missingId;
            }

            // This resource id is camel-case, unlike the snake-case ids around it. Renaming it in
            // the layout changes this constant and the lookup with it.
            id = R.id.viewFeedbackContainer;
            View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewFeedbackContainer == null) {
                break missingId;
            }
            // Third and last nested binding. As with the other two, a failure inside its bind call
            // escapes directly from here.
            ViewAiFunctionFeedbackContainerBinding bindingViewFeedbackContainer = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_save_container;
            LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewSaveContainer == null) {
                break missingId;
            }

            // Reached only after all thirty lookups returned non-null. The cast assumes the layout
            // root is a RelativeLayout, so any other root view throws ClassCastException here,
            // after every lookup has already run.
            return new FragmentEditAiEyesBinding((RelativeLayout) rootView, adsBottomCardContainer,
                    bindingBottomBannerProPlaceView, flCover, bindingIModeItemVip, ivClose,
                    ivCompared, ivImage, ivLeftBack, ivNext, ivProFlag, ivTutorial, ivVip,
                    ivVipNext, llNoFace, llVipFunContainer, lottieScanning, rlBottomBtn, rlContainer,
                    rlRestoreBtn, rlRvContainer, rlTopContainer, rlVipTipContainer, tvFreeCount,
                    tvRightSave, tvTitle, tvVipControlTipContent, viewAdBottomContainer,
                    bindingViewFeedbackContainer, viewLine, viewSaveContainer);
        }
        // getResourceName turns the stored numeric id into its full package:type/entry name, for
        // example a name ending in id/iv_close when that lookup failed. This keeps the message
        // readable instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported. If both fl_cover and iv_close
        // were absent, the block breaks at fl_cover and iv_close is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
