/*
 * Binds the views of the activity_change_bg_border layout to typed fields, so callers reach them
 * without their own findViewById calls. Either inflate overload inflates the layout and passes the
 * root to bind. bind resolves each required child by id and feeds them all to the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. An instance holds
 * only final references, so it maps one inflated tree. If a required child is absent, no binding
 * is built and bind throws.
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

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.rootview.NormalEditRootView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class ActivityChangeBgBorderBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; the same object is also exposed as viewRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView cutLeftCancel;

    @NonNull
    public final RelativeLayout cutRlTopBar;

    @NonNull
    public final NormalEditRootView editRootView;

    @NonNull
    public final ImageView ivBackgroundChangeAgain;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final RelativeLayout llBottomLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlBorderSizeContainer;

    @NonNull
    public final FrameLayout rlEditViewContainer;

    @NonNull
    public final RecyclerView rvBorder;

    @NonNull
    public final TickSeekBar seekBorderSize;

    @NonNull
    public final ImageView tvBorderMask;

    @NonNull
    public final TextView tvBorderSize;

    @NonNull
    public final TextView tvRightSave;

    @NonNull
    public final TextView tvSizeTitle;

    @NonNull
    public final LinearLayout viewProgressContainer;

    /**
     * Not looked up by id: bind fills it by casting the root view itself, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final RelativeLayout viewRoot;

    @NonNull
    public final LinearLayout viewSaveContainer;

    /**
     * Private, so the only caller is bind, and bind calls it only after every lookup has returned
     * non-null.
     */
    private ActivityChangeBgBorderBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView cutLeftCancel, @NonNull RelativeLayout cutRlTopBar,
            @NonNull NormalEditRootView editRootView, @NonNull ImageView ivBackgroundChangeAgain,
            @NonNull ImageView ivSave, @NonNull RelativeLayout llBottomLayout,
            @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlBorderSizeContainer,
            @NonNull FrameLayout rlEditViewContainer, @NonNull RecyclerView rvBorder,
            @NonNull TickSeekBar seekBorderSize, @NonNull ImageView tvBorderMask,
            @NonNull TextView tvBorderSize, @NonNull TextView tvRightSave,
            @NonNull TextView tvSizeTitle, @NonNull LinearLayout viewProgressContainer,
            @NonNull RelativeLayout viewRoot, @NonNull LinearLayout viewSaveContainer) {
        this.rootView = rootView;
        this.cutLeftCancel = cutLeftCancel;
        this.cutRlTopBar = cutRlTopBar;
        this.editRootView = editRootView;
        this.ivBackgroundChangeAgain = ivBackgroundChangeAgain;
        this.ivSave = ivSave;
        this.llBottomLayout = llBottomLayout;
        this.progressBar = progressBar;
        this.rlBorderSizeContainer = rlBorderSizeContainer;
        this.rlEditViewContainer = rlEditViewContainer;
        this.rvBorder = rvBorder;
        this.seekBorderSize = seekBorderSize;
        this.tvBorderMask = tvBorderMask;
        this.tvBorderSize = tvBorderSize;
        this.tvRightSave = tvRightSave;
        this.tvSizeTitle = tvSizeTitle;
        this.viewProgressContainer = viewProgressContainer;
        this.viewRoot = viewRoot;
        this.viewSaveContainer = viewSaveContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's own
     * layout attributes are not turned into layout params.
     */
    @NonNull
    public static ActivityChangeBgBorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true needs a non-null parent, because parent.addView is then called
     * on it directly.
     */
    @NonNull
    public static ActivityChangeBgBorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed because with true LayoutInflater returns parent instead of the
        // layout's root, and bind needs the root. Passing parent still lets the inflater build the
        // root's layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_change_bg_border, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing child throws only after the
        // root may already have been added to parent.
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static ActivityChangeBgBorderBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; on the first missing one, breaks out with its id.
        int id;
        // Every failed lookup leaves the block by break with id still holding the failing resource
        // id. The return at the end is the only normal exit, so the code after the block runs
        // exactly when a view was missing.
        missingId: {
            // Lookups run in this order, so when several views are missing only the first is
            // reported; with both cut_left_cancel and iv_save absent, the message names
            // cut_left_cancel.
            id = R.id.cut_left_cancel;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself, and it returns null when nothing matches. A view with the right id but
            // another class fails with ClassCastException at the assignment.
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

            id = R.id.iv_background_change_again;
            ImageView ivBackgroundChangeAgain = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundChangeAgain == null) {
                break missingId;
            }

            id = R.id.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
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

            id = R.id.rlBorderSizeContainer;
            RelativeLayout rlBorderSizeContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBorderSizeContainer == null) {
                break missingId;
            }

            id = R.id.rlEditViewContainer;
            FrameLayout rlEditViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlEditViewContainer == null) {
                break missingId;
            }

            id = R.id.rvBorder;
            RecyclerView rvBorder = ViewBindings.findChildViewById(rootView, id);
            if (rvBorder == null) {
                break missingId;
            }

            id = R.id.seekBorderSize;
            TickSeekBar seekBorderSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBorderSize == null) {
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

            id = R.id.viewProgressContainer;
            LinearLayout viewProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewProgressContainer == null) {
                break missingId;
            }

            // Cast rather than looked up, since findChildViewById would not match the root's own
            // id.
            RelativeLayout viewRoot = (RelativeLayout) rootView;

            id = R.id.viewSaveContainer;
            LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewSaveContainer == null) {
                break missingId;
            }

            return new ActivityChangeBgBorderBinding((RelativeLayout) rootView, cutLeftCancel,
                    cutRlTopBar, editRootView, ivBackgroundChangeAgain, ivSave, llBottomLayout,
                    progressBar, rlBorderSizeContainer, rlEditViewContainer, rvBorder,
                    seekBorderSize, tvBorderMask, tvBorderSize, tvRightSave, tvSizeTitle,
                    viewProgressContainer, viewRoot, viewSaveContainer);
        }
        // getResourceName turns the int id into its full name, in package:id/entry form, so the
        // message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind and both inflate overloads never return null, as their @NonNull
        // annotations state.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
