/*
 * Binds the views of the change-background activity layout to typed fields, so callers can reach
 * each child without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * finds each required child by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor. The resulting object holds final references only, so it reflects exactly the view
 * tree it was built from and has to be built again if that tree is inflated again.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.rootview.NormalEditRootView;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view.ChangeBackgroundCoordinatorLayout;
import com.warkiz.tickseekbar.TickSeekBar;

/**
 * Holds one final reference per required child plus the root. Later changes to the view tree, such
 * as removing or replacing a child, are not picked up, so a field can go on pointing at a view
 * that is no longer in the tree.
 */
public final class ActivityChangeBackgroundBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind stores the same object here and in viewRoot, so the two fields
     * always hold the same view.
     */
    @NonNull
    private final ChangeBackgroundCoordinatorLayout rootView;

    /**
     * Each field is declared with the exact class that bind assigns to it. Changing a view's class
     * in the layout means changing the type here, in the constructor and in bind, or binding fails
     * with ClassCastException.
     */
    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final ImageView cutLeftCancel;

    @NonNull
    public final RelativeLayout cutRlTopBar;

    @NonNull
    public final NormalEditRootView editRootView;

    @NonNull
    public final RelativeLayout flTipArea;

    @NonNull
    public final ImageView ivBackgroundChangeAgain;

    @NonNull
    public final ImageView ivBackgroundChangeRadio;

    @NonNull
    public final ImageView ivCategoryOriginal;

    @NonNull
    public final ImageView ivPaletteApply;

    @NonNull
    public final ImageView ivPaletteClose;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final ImageView ivRatioApply;

    @NonNull
    public final ImageView ivRatioClose;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final ImageView ivShapeTip;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivVipNext;

    /**
     * Typed as RelativeLayout, so LinearLayout-specific calls or casts on it fail.
     */
    @NonNull
    public final RelativeLayout llBottomLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PickerView pvPickView;

    @NonNull
    public final RelativeLayout rlBackgroundAdjust;

    @NonNull
    public final RelativeLayout rlBorderContainer;

    @NonNull
    public final RelativeLayout rlBorderSizeContainer;

    @NonNull
    public final RelativeLayout rlCategoryContainer;

    /**
     * Typed as FrameLayout, unlike the other rl-prefixed containers, which are RelativeLayout, so
     * children added here follow FrameLayout stacking and gravity.
     */
    @NonNull
    public final FrameLayout rlEditViewContainer;

    @NonNull
    public final RelativeLayout rlPaletteContainer;

    @NonNull
    public final RelativeLayout rlRadioBottomContainer;

    @NonNull
    public final RelativeLayout rlRatioContainer;

    @NonNull
    public final RelativeLayout rlVipTipContainer;

    @NonNull
    public final RecyclerView rvBorder;

    @NonNull
    public final RecyclerView rvBorderFunContainer;

    @NonNull
    public final RecyclerView rvRadio;

    @NonNull
    public final TickSeekBar seekBorderSize;

    @NonNull
    public final RecyclerTabLayout talBackgroundCategory;

    /**
     * Typed as ImageView, so it takes drawables, not text.
     */
    @NonNull
    public final ImageView tvBorderMask;

    @NonNull
    public final TextView tvBorderSize;

    @NonNull
    public final TextView tvRightSave;

    @NonNull
    public final TextView tvSizeTitle;

    @NonNull
    public final TextView tvVipControlTipContent;

    @NonNull
    public final RelativeLayout viewBackgroundPalette;

    /**
     * Plain View, so only View-level properties such as visibility and layout params are reachable
     * through it.
     */
    @NonNull
    public final View viewBorderFunPlaceholder;

    @NonNull
    public final View viewLine;

    @NonNull
    public final LinearLayout viewProgressContainer;

    @NonNull
    public final View viewRatioFunPlaceholder;

    /**
     * The same object as rootView, exposed as a public field under the concrete layout type.
     */
    @NonNull
    public final ChangeBackgroundCoordinatorLayout viewRoot;

    @NonNull
    public final LinearLayout viewSaveContainer;

    @NonNull
    public final ViewPager vpBackgroundItem;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every parameter
     * after its checks; no null checks are repeated here.
     */
    private ActivityChangeBackgroundBinding(@NonNull ChangeBackgroundCoordinatorLayout rootView,
            @NonNull ColorPickerView colorPickerView, @NonNull ImageView cutLeftCancel,
            @NonNull RelativeLayout cutRlTopBar, @NonNull NormalEditRootView editRootView,
            @NonNull RelativeLayout flTipArea, @NonNull ImageView ivBackgroundChangeAgain,
            @NonNull ImageView ivBackgroundChangeRadio, @NonNull ImageView ivCategoryOriginal,
            @NonNull ImageView ivPaletteApply, @NonNull ImageView ivPaletteClose,
            @NonNull ImageView ivProFlag, @NonNull ImageView ivRatioApply,
            @NonNull ImageView ivRatioClose, @NonNull ImageView ivSave,
            @NonNull ImageView ivShapeTip, @NonNull ImageView ivVip, @NonNull ImageView ivVipNext,
            @NonNull RelativeLayout llBottomLayout, @NonNull ProgressBar progressBar,
            @NonNull PickerView pvPickView, @NonNull RelativeLayout rlBackgroundAdjust,
            @NonNull RelativeLayout rlBorderContainer,
            @NonNull RelativeLayout rlBorderSizeContainer,
            @NonNull RelativeLayout rlCategoryContainer,
            @NonNull FrameLayout rlEditViewContainer,
            @NonNull RelativeLayout rlPaletteContainer,
            @NonNull RelativeLayout rlRadioBottomContainer,
            @NonNull RelativeLayout rlRatioContainer,
            @NonNull RelativeLayout rlVipTipContainer, @NonNull RecyclerView rvBorder,
            @NonNull RecyclerView rvBorderFunContainer, @NonNull RecyclerView rvRadio,
            @NonNull TickSeekBar seekBorderSize, @NonNull RecyclerTabLayout talBackgroundCategory,
            @NonNull ImageView tvBorderMask, @NonNull TextView tvBorderSize,
            @NonNull TextView tvRightSave, @NonNull TextView tvSizeTitle,
            @NonNull TextView tvVipControlTipContent,
            @NonNull RelativeLayout viewBackgroundPalette, @NonNull View viewBorderFunPlaceholder,
            @NonNull View viewLine, @NonNull LinearLayout viewProgressContainer,
            @NonNull View viewRatioFunPlaceholder, @NonNull ChangeBackgroundCoordinatorLayout viewRoot,
            @NonNull LinearLayout viewSaveContainer, @NonNull ViewPager vpBackgroundItem) {
        // The parameter order must match the argument order in bind exactly. Many adjacent
        // parameters share a type, such as the runs of ImageView and RelativeLayout, so a swap
        // would still compile but wire the wrong view to a field.
        this.rootView = rootView;
        this.colorPickerView = colorPickerView;
        this.cutLeftCancel = cutLeftCancel;
        this.cutRlTopBar = cutRlTopBar;
        this.editRootView = editRootView;
        this.flTipArea = flTipArea;
        this.ivBackgroundChangeAgain = ivBackgroundChangeAgain;
        this.ivBackgroundChangeRadio = ivBackgroundChangeRadio;
        this.ivCategoryOriginal = ivCategoryOriginal;
        this.ivPaletteApply = ivPaletteApply;
        this.ivPaletteClose = ivPaletteClose;
        this.ivProFlag = ivProFlag;
        this.ivRatioApply = ivRatioApply;
        this.ivRatioClose = ivRatioClose;
        this.ivSave = ivSave;
        this.ivShapeTip = ivShapeTip;
        this.ivVip = ivVip;
        this.ivVipNext = ivVipNext;
        this.llBottomLayout = llBottomLayout;
        this.progressBar = progressBar;
        this.pvPickView = pvPickView;
        this.rlBackgroundAdjust = rlBackgroundAdjust;
        this.rlBorderContainer = rlBorderContainer;
        this.rlBorderSizeContainer = rlBorderSizeContainer;
        this.rlCategoryContainer = rlCategoryContainer;
        this.rlEditViewContainer = rlEditViewContainer;
        this.rlPaletteContainer = rlPaletteContainer;
        this.rlRadioBottomContainer = rlRadioBottomContainer;
        this.rlRatioContainer = rlRatioContainer;
        this.rlVipTipContainer = rlVipTipContainer;
        this.rvBorder = rvBorder;
        this.rvBorderFunContainer = rvBorderFunContainer;
        this.rvRadio = rvRadio;
        this.seekBorderSize = seekBorderSize;
        this.talBackgroundCategory = talBackgroundCategory;
        this.tvBorderMask = tvBorderMask;
        this.tvBorderSize = tvBorderSize;
        this.tvRightSave = tvRightSave;
        this.tvSizeTitle = tvSizeTitle;
        this.tvVipControlTipContent = tvVipControlTipContent;
        this.viewBackgroundPalette = viewBackgroundPalette;
        this.viewBorderFunPlaceholder = viewBorderFunPlaceholder;
        this.viewLine = viewLine;
        this.viewProgressContainer = viewProgressContainer;
        this.viewRatioFunPlaceholder = viewRatioFunPlaceholder;
        this.viewRoot = viewRoot;
        this.viewSaveContainer = viewSaveContainer;
        this.vpBackgroundItem = vpBackgroundItem;
    }

    @Override
    @NonNull
    public ChangeBackgroundCoordinatorLayout getRoot() {
        // Returns the root that bind received, which is the same object held in viewRoot.
        return rootView;
    }

    @NonNull
    public static ActivityChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the attach branch is never
        // taken on this path. With no parent, LayoutInflater cannot build LayoutParams for the
        // root, so the root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, or parent.addView
     * throws NullPointerException.
     */
    @NonNull
    public static ActivityChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, even when attachToParent is true. A non-null parent
        // still lets the inflater build matching LayoutParams for the root, and with false the
        // call returns the inflated root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_change_background, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the LayoutParams produced above.
            parent.addView(root);
        }
        // Child lookups run after attaching, so a missing view throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any View, but the root must be a ChangeBackgroundCoordinatorLayout or the casts
     * below throw ClassCastException. A child that has the right id but an incompatible class also
     * throws ClassCastException at its assignment, not the missing-view error.
     */
    @NonNull
    public static ActivityChangeBackgroundBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        // A failed lookup breaks out of this labeled block to the code after it. Reaching the
        // return inside means every lookup succeeded, so the code after the block runs only after
        // a break.
        missingId: {
            // id is set before each lookup so that, at a break, it still names the view that was
            // not found. The lookup order decides which id is reported when several are missing:
            // if both iv_save and view_line are absent, only iv_save is named, because it is
            // checked first.
            id = R.id.color_picker_view;
            // findChildViewById returns null when no child carries the id, and that is the only
            // case that leaves the block early.
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerView == null) {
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

            id = R.id.editRootView;
            NormalEditRootView editRootView = ViewBindings.findChildViewById(rootView, id);
            if (editRootView == null) {
                break missingId;
            }

            id = R.id.fl_tip_area;
            RelativeLayout flTipArea = ViewBindings.findChildViewById(rootView, id);
            if (flTipArea == null) {
                break missingId;
            }

            id = R.id.iv_background_change_again;
            ImageView ivBackgroundChangeAgain = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundChangeAgain == null) {
                break missingId;
            }

            id = R.id.iv_background_change_radio;
            ImageView ivBackgroundChangeRadio = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundChangeRadio == null) {
                break missingId;
            }

            id = R.id.iv_category_original;
            ImageView ivCategoryOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryOriginal == null) {
                break missingId;
            }

            id = R.id.ivPaletteApply;
            ImageView ivPaletteApply = ViewBindings.findChildViewById(rootView, id);
            if (ivPaletteApply == null) {
                break missingId;
            }

            id = R.id.ivPaletteClose;
            ImageView ivPaletteClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPaletteClose == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.iv_ratio_apply;
            ImageView ivRatioApply = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioApply == null) {
                break missingId;
            }

            id = R.id.iv_ratio_close;
            ImageView ivRatioClose = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioClose == null) {
                break missingId;
            }

            id = R.id.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.iv_shape_tip;
            ImageView ivShapeTip = ViewBindings.findChildViewById(rootView, id);
            if (ivShapeTip == null) {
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

            id = R.id.ll_bottom_layout;
            RelativeLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBottomLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.pv_pick_view;
            PickerView pvPickView = ViewBindings.findChildViewById(rootView, id);
            if (pvPickView == null) {
                break missingId;
            }

            id = R.id.rl_background_adjust;
            RelativeLayout rlBackgroundAdjust = ViewBindings.findChildViewById(rootView, id);
            if (rlBackgroundAdjust == null) {
                break missingId;
            }

            id = R.id.rlBorderContainer;
            RelativeLayout rlBorderContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBorderContainer == null) {
                break missingId;
            }

            id = R.id.rlBorderSizeContainer;
            RelativeLayout rlBorderSizeContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBorderSizeContainer == null) {
                break missingId;
            }

            id = R.id.rl_category_container;
            RelativeLayout rlCategoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCategoryContainer == null) {
                break missingId;
            }

            // Assigned as FrameLayout; if the layout puts a different class under this id, the
            // assignment throws ClassCastException instead of the missing-view error.
            id = R.id.rlEditViewContainer;
            FrameLayout rlEditViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlEditViewContainer == null) {
                break missingId;
            }

            id = R.id.rlPaletteContainer;
            RelativeLayout rlPaletteContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPaletteContainer == null) {
                break missingId;
            }

            id = R.id.rl_radio_bottom_container;
            RelativeLayout rlRadioBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRadioBottomContainer == null) {
                break missingId;
            }

            id = R.id.rlRatioContainer;
            RelativeLayout rlRatioContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRatioContainer == null) {
                break missingId;
            }

            id = R.id.rl_vip_tip_container;
            RelativeLayout rlVipTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlVipTipContainer == null) {
                break missingId;
            }

            id = R.id.rvBorder;
            RecyclerView rvBorder = ViewBindings.findChildViewById(rootView, id);
            if (rvBorder == null) {
                break missingId;
            }

            id = R.id.rvBorderFunContainer;
            RecyclerView rvBorderFunContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvBorderFunContainer == null) {
                break missingId;
            }

            id = R.id.rv_radio;
            RecyclerView rvRadio = ViewBindings.findChildViewById(rootView, id);
            if (rvRadio == null) {
                break missingId;
            }

            id = R.id.seekBorderSize;
            TickSeekBar seekBorderSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBorderSize == null) {
                break missingId;
            }

            id = R.id.tal_background_category;
            RecyclerTabLayout talBackgroundCategory = ViewBindings.findChildViewById(rootView, id);
            if (talBackgroundCategory == null) {
                break missingId;
            }

            id = R.id.tvBorderMask;
            ImageView tvBorderMask = ViewBindings.findChildViewById(rootView, id);
            if (tvBorderMask == null) {
                break missingId;
            }

            id = R.id.tv_border_size;
            TextView tvBorderSize = ViewBindings.findChildViewById(rootView, id);
            if (tvBorderSize == null) {
                break missingId;
            }

            id = R.id.tv_right_save;
            TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
            if (tvRightSave == null) {
                break missingId;
            }

            id = R.id.tv_size_title;
            TextView tvSizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_control_tip_content;
            TextView tvVipControlTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVipControlTipContent == null) {
                break missingId;
            }

            id = R.id.view_background_palette;
            RelativeLayout viewBackgroundPalette = ViewBindings.findChildViewById(rootView, id);
            if (viewBackgroundPalette == null) {
                break missingId;
            }

            // Assigned as plain View, so any view class with this id is accepted.
            id = R.id.viewBorderFunPlaceholder;
            View viewBorderFunPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewBorderFunPlaceholder == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.viewProgressContainer;
            LinearLayout viewProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewProgressContainer == null) {
                break missingId;
            }

            id = R.id.viewRatioFunPlaceholder;
            View viewRatioFunPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewRatioFunPlaceholder == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup, because it is rootView itself and not one
            // of its children. This cast runs only after all earlier lookups succeed, and a wrong
            // root type throws ClassCastException before viewSaveContainer and vp_background_item
            // are checked.
            ChangeBackgroundCoordinatorLayout viewRoot = (ChangeBackgroundCoordinatorLayout) rootView;

            // Lookups resume after the cast. Any new lookup has to keep the pattern of setting id
            // first, or a failure would report the previous view's id.
            id = R.id.viewSaveContainer;
            LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewSaveContainer == null) {
                break missingId;
            }

            id = R.id.vp_background_item;
            ViewPager vpBackgroundItem = ViewBindings.findChildViewById(rootView, id);
            if (vpBackgroundItem == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, which meets the
            // constructor's NonNull contract. The root is cast again here, and that cannot fail
            // because the same cast already succeeded at the viewRoot line.
            return new ActivityChangeBackgroundBinding((ChangeBackgroundCoordinatorLayout) rootView,
                    colorPickerView, cutLeftCancel, cutRlTopBar, editRootView, flTipArea,
                    ivBackgroundChangeAgain, ivBackgroundChangeRadio, ivCategoryOriginal,
                    ivPaletteApply, ivPaletteClose, ivProFlag, ivRatioApply, ivRatioClose, ivSave,
                    ivShapeTip, ivVip, ivVipNext, llBottomLayout, progressBar, pvPickView,
                    rlBackgroundAdjust, rlBorderContainer, rlBorderSizeContainer,
                    rlCategoryContainer, rlEditViewContainer, rlPaletteContainer,
                    rlRadioBottomContainer, rlRatioContainer, rlVipTipContainer, rvBorder,
                    rvBorderFunContainer, rvRadio, seekBorderSize, talBackgroundCategory,
                    tvBorderMask, tvBorderSize, tvRightSave, tvSizeTitle, tvVipControlTipContent,
                    viewBackgroundPalette, viewBorderFunPlaceholder, viewLine, viewProgressContainer,
                    viewRatioFunPlaceholder, viewRoot, viewSaveContainer, vpBackgroundItem);
        }
        // getResourceName gives the full package:type/entry name, so a missing iv_save yields a
        // name ending in id/iv_save. It throws Resources.NotFoundException if the root's resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no throws clause; it surfaces when a layout lacking any of
        // these ids is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
