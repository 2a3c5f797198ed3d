/*
 * Gives callers typed references to the views of the activity_function_cutout layout, so they do
 * not repeat id lookups. An instance comes from inflate, which inflates the layout detached,
 * optionally adds it to a parent and then calls bind, or from bind directly on a root that is
 * already inflated. bind resolves each required child id in a fixed order. It stops with a
 * NullPointerException naming the first id it cannot find, and only when every lookup succeeds
 * does it call the private constructor. A returned binding therefore never holds a null child-view
 * field, and its root must be a RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.view.RemoveContainerView;
import com.welvelix.photoeditor.components.cutout.view.CircleImageView;
import com.welvelix.photoeditor.components.cutout.view.CutoutDrawView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ActivityFunctionCutoutBinding implements ViewBinding {
    /**
     * Layout root cast from the View handed to bind; it stays private and is reached only through
     * getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Holds a nested binding rather than a raw View: bind wraps the placeholder view with
     * ViewEditBannerPlaceholderBinding.bind, so that view's children are reached through this
     * object.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    @NonNull
    public final ImageView btnCutRedo;

    @NonNull
    public final ImageView btnCutUndo;

    @NonNull
    public final CardView cardviewChangeBgContainer;

    @NonNull
    public final ImageView cutLeftCancel;

    @NonNull
    public final RelativeLayout cutRlTopBar;

    @NonNull
    public final CutoutDrawView drawView;

    @NonNull
    public final RemoveContainerView drawViewContainer;

    @NonNull
    public final FrameLayout flLoadingModal;

    @NonNull
    public final FrameLayout flSaveLoading;

    @NonNull
    public final AppCompatImageView ivChangeBg;

    @NonNull
    public final ImageView ivCutoutHelp;

    @NonNull
    public final ImageView ivImagePosition;

    @NonNull
    public final CircleImageView ivImagePreviewLeft;

    @NonNull
    public final CircleImageView ivImagePreviewRight;

    @NonNull
    public final ImageView ivModeSwitch;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final ImageView ivTipIcon;

    @NonNull
    public final RelativeLayout llBrushOffsetSeekbarContainer;

    @NonNull
    public final RelativeLayout llBrushWidthSeekbarContainer;

    @NonNull
    public final LottieAnimationView lottieTutorial;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final RecyclerView recyclerViewBottom;

    @NonNull
    public final RelativeLayout rlShowCotentContainer;

    @NonNull
    public final RelativeLayout rlTwoDragTipContainer;

    @NonNull
    public final TickSeekBar seekBarOffset;

    @NonNull
    public final TickSeekBar seekBarProgress;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvSizeOffset;

    @NonNull
    public final TextView tvTopTipContent;

    @NonNull
    public final LinearLayout viewAdBottomContainer;

    @NonNull
    public final View viewCenterLine;

    @NonNull
    public final RelativeLayout viewDrawContainer;

    /**
     * Private so that bind is the only way to build an instance; bind passes arguments here only
     * after every lookup has returned non-null.
     */
    private ActivityFunctionCutoutBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
            @NonNull ImageView btnCutRedo, @NonNull ImageView btnCutUndo,
            @NonNull CardView cardviewChangeBgContainer, @NonNull ImageView cutLeftCancel,
            @NonNull RelativeLayout cutRlTopBar, @NonNull CutoutDrawView drawView,
            @NonNull RemoveContainerView drawViewContainer, @NonNull FrameLayout flLoadingModal,
            @NonNull FrameLayout flSaveLoading, @NonNull AppCompatImageView ivChangeBg,
            @NonNull ImageView ivCutoutHelp, @NonNull ImageView ivImagePosition,
            @NonNull CircleImageView ivImagePreviewLeft,
            @NonNull CircleImageView ivImagePreviewRight, @NonNull ImageView ivModeSwitch,
            @NonNull ImageView ivSave, @NonNull ImageView ivTipIcon,
            @NonNull RelativeLayout llBrushOffsetSeekbarContainer,
            @NonNull RelativeLayout llBrushWidthSeekbarContainer,
            @NonNull LottieAnimationView lottieTutorial, @NonNull LinearLayout progressContainer,
            @NonNull RecyclerView recyclerViewBottom,
            @NonNull RelativeLayout rlShowCotentContainer,
            @NonNull RelativeLayout rlTwoDragTipContainer, @NonNull TickSeekBar seekBarOffset,
            @NonNull TickSeekBar seekBarProgress, @NonNull TextView tvSize,
            @NonNull TextView tvSizeOffset, @NonNull TextView tvTopTipContent,
            @NonNull LinearLayout viewAdBottomContainer, @NonNull View viewCenterLine,
            @NonNull RelativeLayout viewDrawContainer) {
        // Every field is final and set once here, so the binding's view references cannot change
        // after construction.
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.btnCutRedo = btnCutRedo;
        this.btnCutUndo = btnCutUndo;
        this.cardviewChangeBgContainer = cardviewChangeBgContainer;
        this.cutLeftCancel = cutLeftCancel;
        this.cutRlTopBar = cutRlTopBar;
        this.drawView = drawView;
        this.drawViewContainer = drawViewContainer;
        this.flLoadingModal = flLoadingModal;
        this.flSaveLoading = flSaveLoading;
        this.ivChangeBg = ivChangeBg;
        this.ivCutoutHelp = ivCutoutHelp;
        this.ivImagePosition = ivImagePosition;
        this.ivImagePreviewLeft = ivImagePreviewLeft;
        this.ivImagePreviewRight = ivImagePreviewRight;
        this.ivModeSwitch = ivModeSwitch;
        this.ivSave = ivSave;
        this.ivTipIcon = ivTipIcon;
        this.llBrushOffsetSeekbarContainer = llBrushOffsetSeekbarContainer;
        this.llBrushWidthSeekbarContainer = llBrushWidthSeekbarContainer;
        this.lottieTutorial = lottieTutorial;
        this.progressContainer = progressContainer;
        this.recyclerViewBottom = recyclerViewBottom;
        this.rlShowCotentContainer = rlShowCotentContainer;
        this.rlTwoDragTipContainer = rlTwoDragTipContainer;
        this.seekBarOffset = seekBarOffset;
        this.seekBarProgress = seekBarProgress;
        this.tvSize = tvSize;
        this.tvSizeOffset = tvSizeOffset;
        this.tvTopTipContent = tvTopTipContent;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewCenterLine = viewCenterLine;
        this.viewDrawContainer = viewDrawContainer;
    }

    /**
     * Returns the same root that bind received, narrowed to RelativeLayout so callers get the
     * concrete layout type without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with a null parent and false, so the inflated tree is attached nowhere, and
     * the root's XML layout parameters are not resolved against any parent.
     */
    @NonNull
    public static ActivityFunctionCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFunctionCutoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; with true, LayoutInflater would return parent instead
        // of the inflated root, and bind would then look up ids and cast on the wrong view.
        // Passing parent still lets the root's layout parameters be generated.
        View root = inflater.inflate(R.layout.activity_function_cutout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly. Attaching happens before bind, so a missing id still throws after
            // the view has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required child of an inflated activity_function_cutout root and builds the
     * binding. rootView must be a RelativeLayout because the constructor call casts it; any other
     * root type fails with ClassCastException, and only after all lookups have succeeded.
     */
    @NonNull
    public static ActivityFunctionCutoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with break.
        // Because id is set before each lookup, after a break it still names the view that was not
        // found: if draw_view is absent, id equals R.id.draw_view when control reaches
        // getResourceName.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss, so if several ids are
            // absent only the earliest one in this sequence is reported.
            id = R.id.ads_bottom_card_container;
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            // A null result, meaning no matching view was found, is the only condition that routes
            // to the error path; a found view of the wrong class fails differently, as noted
            // below.
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.bottom_banner_pro_place_view;
            // Fetched as a plain View because only its presence is checked here; its inner
            // structure is left to the nested binding.
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            // The nested bind runs inline, before the remaining lookups, so any exception it
            // throws propagates ahead of the checks for later ids in this method.
            ViewEditBannerPlaceholderBinding bindingBottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

            id = R.id.btn_cut_redo;
            ImageView btnCutRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnCutRedo == null) {
                break missingId;
            }

            id = R.id.btn_cut_undo;
            ImageView btnCutUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnCutUndo == null) {
                break missingId;
            }

            id = R.id.cardview_change_bg_container;
            CardView cardviewChangeBgContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardviewChangeBgContainer == null) {
                break missingId;
            }

            id = R.id.cut_left_cancel;
            ImageView cutLeftCancel = ViewBindings.findChildViewById(rootView, id);
            if (cutLeftCancel == null) {
                break missingId;
            }

            id = R.id.cut_rl_top_bar;
            RelativeLayout cutRlTopBar = ViewBindings.findChildViewById(rootView, id);
            if (cutRlTopBar == null) {
                break missingId;
            }

            id = R.id.draw_view;
            // findChildViewById is generic, so the declared variable sets the result type. A view
            // with this id but of another class fails with ClassCastException at the assignment,
            // not with the missing-id error.
            CutoutDrawView drawView = ViewBindings.findChildViewById(rootView, id);
            if (drawView == null) {
                break missingId;
            }

            id = R.id.draw_view_container;
            RemoveContainerView drawViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (drawViewContainer == null) {
                break missingId;
            }

            id = R.id.fl_loading_modal;
            FrameLayout flLoadingModal = ViewBindings.findChildViewById(rootView, id);
            if (flLoadingModal == null) {
                break missingId;
            }

            id = R.id.fl_save_loading;
            FrameLayout flSaveLoading = ViewBindings.findChildViewById(rootView, id);
            if (flSaveLoading == null) {
                break missingId;
            }

            id = R.id.iv_change_bg;
            // Declared as AppCompatImageView, so the layout must supply that class or a subclass
            // for this id.
            AppCompatImageView ivChangeBg = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeBg == null) {
                break missingId;
            }

            id = R.id.iv_cutout_help;
            ImageView ivCutoutHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivCutoutHelp == null) {
                break missingId;
            }

            id = R.id.iv_image_position;
            ImageView ivImagePosition = ViewBindings.findChildViewById(rootView, id);
            if (ivImagePosition == null) {
                break missingId;
            }

            id = R.id.iv_image_preview_left;
            CircleImageView ivImagePreviewLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivImagePreviewLeft == null) {
                break missingId;
            }

            id = R.id.iv_image_preview_right;
            CircleImageView ivImagePreviewRight = ViewBindings.findChildViewById(rootView, id);
            if (ivImagePreviewRight == null) {
                break missingId;
            }

            id = R.id.iv_mode_switch;
            ImageView ivModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivModeSwitch == null) {
                break missingId;
            }

            id = R.id.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.iv_tip_icon;
            ImageView ivTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTipIcon == null) {
                break missingId;
            }

            id = R.id.ll_brush_offset_seekbar_container;
            RelativeLayout llBrushOffsetSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBrushOffsetSeekbarContainer == null) {
                break missingId;
            }

            id = R.id.ll_brush_width_seekbar_container;
            RelativeLayout llBrushWidthSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBrushWidthSeekbarContainer == null) {
                break missingId;
            }

            id = R.id.lottie_tutorial;
            LottieAnimationView lottieTutorial = ViewBindings.findChildViewById(rootView, id);
            if (lottieTutorial == null) {
                break missingId;
            }

            id = R.id.progress_container;
            LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view_bottom;
            RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBottom == null) {
                break missingId;
            }

            id = R.id.rl_show_cotent_container;
            RelativeLayout rlShowCotentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlShowCotentContainer == null) {
                break missingId;
            }

            id = R.id.rl_two_drag_tip_container;
            RelativeLayout rlTwoDragTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTwoDragTipContainer == null) {
                break missingId;
            }

            id = R.id.seek_bar_offset;
            TickSeekBar seekBarOffset = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOffset == null) {
                break missingId;
            }

            id = R.id.seek_bar_progress;
            // Both seek bars share the TickSeekBar type, so only their distinct ids and their
            // argument positions in the constructor call keep them apart.
            TickSeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_size_offset;
            TextView tvSizeOffset = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeOffset == null) {
                break missingId;
            }

            id = R.id.tv_top_tip_content;
            TextView tvTopTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTipContent == null) {
                break missingId;
            }

            id = R.id.view_ad_bottom_container;
            LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBottomContainer == null) {
                break missingId;
            }

            id = R.id.view_center_line;
            // Typed as plain View, so any view class carrying this id is accepted.
            View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
            if (viewCenterLine == null) {
                break missingId;
            }

            id = R.id.view_draw_container;
            // Last required lookup; reaching the return below means every id in the sequence
            // resolved.
            RelativeLayout viewDrawContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewDrawContainer == null) {
                break missingId;
            }

            // The only path that builds an instance. Argument order must match the constructor's
            // parameter order exactly: neighbours such as btnCutRedo and btnCutUndo share a type,
            // so swapping them would still compile but bind the wrong views.
            return new ActivityFunctionCutoutBinding((RelativeLayout) rootView, adsBottomCardContainer, bindingBottomBannerProPlaceView, btnCutRedo, btnCutUndo, cardviewChangeBgContainer, cutLeftCancel, cutRlTopBar, drawView, drawViewContainer, flLoadingModal, flSaveLoading, ivChangeBg, ivCutoutHelp, ivImagePosition, ivImagePreviewLeft, ivImagePreviewRight, ivModeSwitch, ivSave, ivTipIcon, llBrushOffsetSeekbarContainer, llBrushWidthSeekbarContainer, lottieTutorial, progressContainer, recyclerViewBottom, rlShowCotentContainer, rlTwoDragTipContainer, seekBarOffset, seekBarProgress, tvSize, tvSizeOffset, tvTopTipContent, viewAdBottomContainer, viewCenterLine, viewDrawContainer);
        }
        // Runs only after a break. getResourceName turns the saved numeric id into its full
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers catching it see the same type as a null
        // dereference; only the message tells which view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
