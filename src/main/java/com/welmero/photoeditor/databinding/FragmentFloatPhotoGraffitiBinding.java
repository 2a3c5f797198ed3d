/*
 * Holds references to every required child of the fragment_float_photo_graffiti layout in final
 * fields, built once from a view tree and then read by callers. inflate inflates that layout and
 * passes its root to bind, and bind can also be called directly on an existing tree. bind checks
 * 23 ids in a fixed order and either constructs the object or throws, naming the first id not
 * found. The object keeps no other state, and getRoot hands back the RelativeLayout at the top of
 * the tree.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.warkiz.tickseekbar.TickSeekBar;

public final class FragmentFloatPhotoGraffitiBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot. Its type is RelativeLayout because bind casts the
     * incoming root to that class before constructing.
     */
    private final RelativeLayout rootView;

    /**
     * The Fl container root view.
     */
    @NonNull
    public final FrameLayout flContainerRootView;

    /**
     * The Gesture view.
     */
    @NonNull
    public final GestureFrameLayout gestureView;

    /**
     * The Iv bg.
     */
    @NonNull
    public final ImageView ivBg;

    /**
     * The Iv close.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * The Iv compared.
     */
    @NonNull
    public final AppCompatImageView ivCompared;

    /**
     * The Iv eraser.
     */
    @NonNull
    public final AppCompatImageView ivEraser;

    /**
     * The Iv left back.
     */
    @NonNull
    public final AppCompatImageView ivLeftBack;

    /**
     * The Iv next.
     */
    @NonNull
    public final AppCompatImageView ivNext;

    /**
     * The Iv redo.
     */
    @NonNull
    public final AppCompatImageView ivRedo;

    /**
     * The Iv reset.
     */
    @NonNull
    public final AppCompatImageView ivReset;

    /**
     * The Iv restore.
     */
    @NonNull
    public final AppCompatImageView ivRestore;

    /**
     * The Iv undo.
     */
    @NonNull
    public final AppCompatImageView ivUndo;

    /**
     * The Ll eraser.
     */
    @NonNull
    public final LinearLayout llEraser;

    /**
     * The Ll menu container.
     */
    @NonNull
    public final LinearLayout llMenuContainer;

    /**
     * The Ll reset.
     */
    @NonNull
    public final LinearLayout llReset;

    /**
     * The Ll restore.
     */
    @NonNull
    public final LinearLayout llRestore;

    /**
     * The Rl adjust container.
     */
    @NonNull
    public final LinearLayout rlAdjustContainer;

    /**
     * The Rl bottom container.
     */
    @NonNull
    public final RelativeLayout rlBottomContainer;

    /**
     * The Seek progress.
     */
    @NonNull
    public final TickSeekBar seekProgress;

    /**
     * The Tv eraser.
     */
    @NonNull
    public final AppCompatTextView tvEraser;

    /**
     * The Tv number.
     */
    @NonNull
    public final AppCompatTextView tvNumber;

    /**
     * The Tv reset.
     */
    @NonNull
    public final AppCompatTextView tvReset;

    /**
     * The Tv restore.
     */
    @NonNull
    public final AppCompatTextView tvRestore;

    /**
     * Only bind calls this, and it passes each reference after that reference's null check
     * succeeded, so every public field is non-null for the life of the object.
     */
    private FragmentFloatPhotoGraffitiBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flContainerRootView, @NonNull GestureFrameLayout gestureView,
            @NonNull ImageView ivBg, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivCompared, @NonNull AppCompatImageView ivEraser,
            @NonNull AppCompatImageView ivLeftBack, @NonNull AppCompatImageView ivNext,
            @NonNull AppCompatImageView ivRedo, @NonNull AppCompatImageView ivReset,
            @NonNull AppCompatImageView ivRestore, @NonNull AppCompatImageView ivUndo,
            @NonNull LinearLayout llEraser, @NonNull LinearLayout llMenuContainer,
            @NonNull LinearLayout llReset, @NonNull LinearLayout llRestore,
            @NonNull LinearLayout rlAdjustContainer, @NonNull RelativeLayout rlBottomContainer,
            @NonNull TickSeekBar seekProgress, @NonNull AppCompatTextView tvEraser,
            @NonNull AppCompatTextView tvNumber, @NonNull AppCompatTextView tvReset,
            @NonNull AppCompatTextView tvRestore) {
        this.rootView = rootView;
        this.flContainerRootView = flContainerRootView;
        this.gestureView = gestureView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivCompared = ivCompared;
        this.ivEraser = ivEraser;
        this.ivLeftBack = ivLeftBack;
        this.ivNext = ivNext;
        this.ivRedo = ivRedo;
        this.ivReset = ivReset;
        this.ivRestore = ivRestore;
        this.ivUndo = ivUndo;
        this.llEraser = llEraser;
        this.llMenuContainer = llMenuContainer;
        this.llReset = llReset;
        this.llRestore = llRestore;
        // Despite its prefix, this field is a LinearLayout, as is the view bind finds under
        // rl_adjust_container. Code that treats it as a RelativeLayout will not compile.
        this.rlAdjustContainer = rlAdjustContainer;
        this.rlBottomContainer = rlBottomContainer;
        // TickSeekBar comes from an external library. The binding only stores the reference, and
        // any listener or range setup is left to callers.
        this.seekProgress = seekProgress;
        this.tvEraser = tvEraser;
        this.tvNumber = tvNumber;
        this.tvReset = tvReset;
        this.tvRestore = tvRestore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Always the view given to bind, so callers that inflated without attaching use this to
        // place the tree themselves.
        return rootView;
    }

    /**
     * Inflate fragment float photo graffiti binding.
     *
     * @param inflater the inflater
     * @return the fragment float photo graffiti binding
     */
    @NonNull
    public static FragmentFloatPhotoGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching. The root's layout parameters
        // from the XML are then not applied against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment float photo graffiti binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent boolean
     * @return the fragment float photo graffiti binding
     */
    @NonNull
    public static FragmentFloatPhotoGraffitiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot makes the inflater return the layout root itself. A
        // non-null parent is still used to build that root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_float_photo_graffiti, parent, false);
        // Only when requested is the root added to the parent, as its last child. In either case
        // the binding built below wraps the layout root, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment float photo graffiti binding.
     *
     * @param rootView the root view
     * @return the fragment float photo graffiti binding
     */
    @NonNull
    public static FragmentFloatPhotoGraffitiBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still names the id whose lookup
        // failed.
        int id;
        // Every step below sets id and then breaks out on null. Only when all 23 views are found
        // does control reach the return inside the block.
        missingId:
        {
            id = R.id.fl_container_root_view;
            FrameLayout flContainerRootView = ViewBindings.findChildViewById(rootView, id);
            if (flContainerRootView == null) {
                break missingId;
            }

            id = R.id.gesture_view;
            // gesture_view and several other ids here also exist in other layouts. Each lookup
            // searches only below this rootView, so ids shared with other bindings do not collide.
            GestureFrameLayout gestureView = ViewBindings.findChildViewById(rootView, id);
            if (gestureView == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            // ivBg is declared as ImageView while the other icon fields are AppCompatImageView.
            // Each lookup is assigned to its own field type, so a view of an incompatible class
            // fails with ClassCastException.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_compared;
            AppCompatImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
            if (ivCompared == null) {
                break missingId;
            }

            id = R.id.iv_eraser;
            AppCompatImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
            if (ivEraser == null) {
                break missingId;
            }

            id = R.id.iv_left_back;
            AppCompatImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftBack == null) {
                break missingId;
            }

            id = R.id.iv_next;
            AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_redo;
            AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivRedo == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.iv_restore;
            AppCompatImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
            if (ivRestore == null) {
                break missingId;
            }

            id = R.id.iv_undo;
            AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivUndo == null) {
                break missingId;
            }

            id = R.id.ll_eraser;
            LinearLayout llEraser = ViewBindings.findChildViewById(rootView, id);
            if (llEraser == null) {
                break missingId;
            }

            id = R.id.ll_menu_container;
            LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (llMenuContainer == null) {
                break missingId;
            }

            id = R.id.ll_reset;
            LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
            if (llReset == null) {
                break missingId;
            }

            id = R.id.ll_restore;
            LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
            if (llRestore == null) {
                break missingId;
            }

            id = R.id.rl_adjust_container;
            LinearLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlAdjustContainer == null) {
                break missingId;
            }

            id = R.id.rl_bottom_container;
            RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomContainer == null) {
                break missingId;
            }

            id = R.id.seek_progress;
            // Finding the seek bar checks only that it exists under this id; its progress value is
            // not read or changed here.
            TickSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekProgress == null) {
                break missingId;
            }

            id = R.id.tv_eraser;
            AppCompatTextView tvEraser = ViewBindings.findChildViewById(rootView, id);
            if (tvEraser == null) {
                break missingId;
            }

            id = R.id.tv_number;
            AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, and the found views are passed in the
            // constructor's parameter order, which is the same order as the lookups above.
            return new FragmentFloatPhotoGraffitiBinding((RelativeLayout) rootView, flContainerRootView,
                    gestureView, ivBg, ivClose, ivCompared, ivEraser, ivLeftBack, ivNext, ivRedo,
                    ivReset, ivRestore, ivUndo, llEraser, llMenuContainer, llReset, llRestore,
                    rlAdjustContainer, rlBottomContainer, seekProgress, tvEraser, tvNumber,
                    tvReset, tvRestore);
        }
        // Only a break leads here. getResourceName turns the failed numeric id into its full name,
        // such as one ending in id/seek_progress when the seek bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Because lookups stop at the first null, only one id is reported. If iv_bg and tv_reset
        // were both missing, the message names iv_bg, which is checked earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
