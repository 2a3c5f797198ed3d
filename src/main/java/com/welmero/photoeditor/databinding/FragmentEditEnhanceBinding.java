/*
 * Maps each id'd child of the fragment_edit_enhance layout to a typed field, so screen code can
 * reach its views without repeated lookups. The inflate methods build the view tree from that
 * layout and hand its root to bind. bind resolves every child in a fixed order, wraps two included
 * sub-layouts in their own binding classes and passes everything to the private constructor. Any
 * absent id stops bind with a NullPointerException naming that id, so an instance exists only when
 * every field was found. Fields are final and set once; the object holds no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.enhance.view.ImageComparedView;

/**
 * Instances come only from inflate or bind, because the constructor is private; callers can't
 * assemble one from arbitrary views.
 */
public final class FragmentEditEnhanceBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. bind casts the given view to ConstraintLayout only
     * after all lookups succeed, so a root of another type fails with ClassCastException, not the
     * missing-id error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Not a raw view: bind finds the view with this id, passes it to
     * ViewEditBannerPlaceholderBinding.bind and stores the nested binding it returns.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    @NonNull
    public final TextView faceDataTitle;

    @NonNull
    public final FrameLayout flRecycleViewContainer;

    @NonNull
    public final AppCompatImageView ivCancel;

    @NonNull
    public final ImageView ivClose;

    /**
     * Typed as ImageComparedView. The lookup result in bind is assigned to this type, so a view of
     * another class under that id fails there with ClassCastException.
     */
    @NonNull
    public final ImageComparedView ivCompared;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final ImageView ivLeftBack;

    @NonNull
    public final ImageView ivSrcShow;

    @NonNull
    public final ImageView ivTutorial;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivVipNext;

    @NonNull
    public final LinearLayout llBottomFaceListContainer;

    @NonNull
    public final RelativeLayout rlBottomFunContainer;

    @NonNull
    public final RelativeLayout rlProcessTopContainer;

    @NonNull
    public final RelativeLayout rlStartEnhanceButton;

    @NonNull
    public final RelativeLayout rlStartEnhanceContainer;

    @NonNull
    public final RelativeLayout rlVipTipContainer;

    @NonNull
    public final RecyclerView rvModelsText;

    @NonNull
    public final RecyclerView rvTools;

    @NonNull
    public final LinearLayout topParentContainer;

    @NonNull
    public final RelativeLayout topTitleContainer;

    @NonNull
    public final TextView tvBubble;

    @NonNull
    public final TextView tvButtonStartEnhance;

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
     * Like bottomBannerProPlaceView, this holds the nested binding made by
     * ViewAiFunctionFeedbackContainerBinding.bind from the view found under viewFeedbackContainer,
     * not the view itself.
     */
    @NonNull
    public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

    @NonNull
    public final View viewLine;

    @NonNull
    public final LinearLayout viewSaveContainer;

    private FragmentEditEnhanceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
            @NonNull TextView faceDataTitle,
            @NonNull FrameLayout flRecycleViewContainer,
            @NonNull AppCompatImageView ivCancel,
            @NonNull ImageView ivClose,
            @NonNull ImageComparedView ivCompared,
            @NonNull ImageView ivConfirm,
            @NonNull ImageView ivLeftBack,
            @NonNull ImageView ivSrcShow,
            @NonNull ImageView ivTutorial,
            @NonNull ImageView ivVip,
            @NonNull ImageView ivVipNext,
            @NonNull LinearLayout llBottomFaceListContainer,
            @NonNull RelativeLayout rlBottomFunContainer,
            @NonNull RelativeLayout rlProcessTopContainer,
            @NonNull RelativeLayout rlStartEnhanceButton,
            @NonNull RelativeLayout rlStartEnhanceContainer,
            @NonNull RelativeLayout rlVipTipContainer,
            @NonNull RecyclerView rvModelsText,
            @NonNull RecyclerView rvTools,
            @NonNull LinearLayout topParentContainer,
            @NonNull RelativeLayout topTitleContainer,
            @NonNull TextView tvBubble,
            @NonNull TextView tvButtonStartEnhance,
            @NonNull TextView tvFreeCount,
            @NonNull TextView tvRightSave,
            @NonNull TextView tvTitle,
            @NonNull TextView tvVipControlTipContent,
            @NonNull LinearLayout viewAdBottomContainer,
            @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer,
            @NonNull View viewLine,
            @NonNull LinearLayout viewSaveContainer
    ) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.faceDataTitle = faceDataTitle;
        this.flRecycleViewContainer = flRecycleViewContainer;
        this.ivCancel = ivCancel;
        this.ivClose = ivClose;
        this.ivCompared = ivCompared;
        this.ivConfirm = ivConfirm;
        this.ivLeftBack = ivLeftBack;
        this.ivSrcShow = ivSrcShow;
        this.ivTutorial = ivTutorial;
        this.ivVip = ivVip;
        this.ivVipNext = ivVipNext;
        this.llBottomFaceListContainer = llBottomFaceListContainer;
        this.rlBottomFunContainer = rlBottomFunContainer;
        this.rlProcessTopContainer = rlProcessTopContainer;
        this.rlStartEnhanceButton = rlStartEnhanceButton;
        this.rlStartEnhanceContainer = rlStartEnhanceContainer;
        this.rlVipTipContainer = rlVipTipContainer;
        this.rvModelsText = rvModelsText;
        this.rvTools = rvTools;
        this.topParentContainer = topParentContainer;
        this.topTitleContainer = topTitleContainer;
        this.tvBubble = tvBubble;
        this.tvButtonStartEnhance = tvButtonStartEnhance;
        this.tvFreeCount = tvFreeCount;
        this.tvRightSave = tvRightSave;
        this.tvTitle = tvTitle;
        this.tvVipControlTipContent = tvVipControlTipContent;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewFeedbackContainer = viewFeedbackContainer;
        this.viewLine = viewLine;
        this.viewSaveContainer = viewSaveContainer;
    }

    /**
     * Returns the same view that bind received, cast to ConstraintLayout; it is the top of the
     * whole bound tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. Without a parent the inflater
     * ignores the layout params declared on the layout's root element.
     */
    @NonNull
    public static FragmentEditEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentEditEnhanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent's type, while the attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_edit_enhance, parent, false);
        // Attaching here, rather than through the inflater's own attach flag, keeps root as the
        // inflated view. With attach set to true the inflater would return parent instead, and
        // bind would be handed the wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child of rootView in declaration order and returns a binding only if
     * all are present. Example: if the layout lacks tv_bubble, the lookups up to
     * top_title_container succeed, the tv_bubble check breaks out, and the exception names
     * tv_bubble; the later ids are never looked up.
     */
    @NonNull
    public static FragmentEditEnhanceBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the id that was not found.
        int id;
        // Labeled block used as the single exit for all failures. Every null check breaks here,
        // which skips the return and falls through to the error code after the block.
        missingId:
        {
            id = R.id.ads_bottom_card_container;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when none carries the id. Its generic result is cast to the variable's declared
            // type.
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.bottom_banner_pro_place_view;
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            // Wrapped right after its null check; from here on only the binding built from the
            // included view is kept, not the raw view.
            ViewEditBannerPlaceholderBinding viewEditBannerPlaceholderBinding = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

            id = R.id.face_data_title;
            TextView faceDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (faceDataTitle == null) {
                break missingId;
            }

            id = R.id.fl_recycle_view_container;
            FrameLayout flRecycleViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (flRecycleViewContainer == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_compared;
            ImageComparedView ivCompared = ViewBindings.findChildViewById(rootView, id);
            if (ivCompared == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.iv_left_back;
            ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftBack == null) {
                break missingId;
            }

            id = R.id.iv_src_show;
            ImageView ivSrcShow = ViewBindings.findChildViewById(rootView, id);
            if (ivSrcShow == null) {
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

            id = R.id.ll_bottom_face_list_container;
            LinearLayout llBottomFaceListContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBottomFaceListContainer == null) {
                break missingId;
            }

            id = R.id.rl_bottom_fun_container;
            RelativeLayout rlBottomFunContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomFunContainer == null) {
                break missingId;
            }

            id = R.id.rl_process_top_container;
            RelativeLayout rlProcessTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlProcessTopContainer == null) {
                break missingId;
            }

            id = R.id.rl_start_enhance_button;
            RelativeLayout rlStartEnhanceButton = ViewBindings.findChildViewById(rootView, id);
            if (rlStartEnhanceButton == null) {
                break missingId;
            }

            id = R.id.rl_start_enhance_container;
            RelativeLayout rlStartEnhanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlStartEnhanceContainer == null) {
                break missingId;
            }

            id = R.id.rl_vip_tip_container;
            RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlVipTipContainer == null) {
                break missingId;
            }

            id = R.id.rv_models_text;
            RecyclerView rvModelsText = ViewBindings.findChildViewById(rootView, id);
            if (rvModelsText == null) {
                break missingId;
            }

            id = R.id.rv_tools;
            RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
            if (rvTools == null) {
                break missingId;
            }

            id = R.id.top_parent_container;
            LinearLayout topParentContainer = ViewBindings.findChildViewById(rootView, id);
            if (topParentContainer == null) {
                break missingId;
            }

            id = R.id.top_title_container;
            RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (topTitleContainer == null) {
                break missingId;
            }

            id = R.id.tv_bubble;
            TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvBubble == null) {
                break missingId;
            }

            id = R.id.tv_button_start_enhance;
            TextView tvButtonStartEnhance = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonStartEnhance == null) {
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

            id = R.id.viewFeedbackContainer;
            View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewFeedbackContainer == null) {
                break missingId;
            }
            // Same pattern as the banner placeholder: the found view is replaced by the binding
            // built from it.
            ViewAiFunctionFeedbackContainerBinding viewAiFunctionFeedbackContainerBinding = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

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

            // Reached only when every check passed. The two nested bindings, not their raw views,
            // go into the included-layout slots.
            return new FragmentEditEnhanceBinding((ConstraintLayout) rootView, adsBottomCardContainer,
                    viewEditBannerPlaceholderBinding, faceDataTitle, flRecycleViewContainer, ivCancel,
                    ivClose, ivCompared, ivConfirm, ivLeftBack, ivSrcShow, ivTutorial, ivVip, ivVipNext,
                    llBottomFaceListContainer, rlBottomFunContainer, rlProcessTopContainer,
                    rlStartEnhanceButton, rlStartEnhanceContainer, rlVipTipContainer, rvModelsText,
                    rvTools, topParentContainer, topTitleContainer, tvBubble, tvButtonStartEnhance,
                    tvFreeCount, tvRightSave, tvTitle, tvVipControlTipContent, viewAdBottomContainer,
                    viewAiFunctionFeedbackContainerBinding, viewLine, viewSaveContainer);
        }
        // getResourceName turns the numeric id into its full resource name (package, type and
        // entry) for a readable message. It throws Resources.NotFoundException if the id has no
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that does not match this binding; a partial binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
