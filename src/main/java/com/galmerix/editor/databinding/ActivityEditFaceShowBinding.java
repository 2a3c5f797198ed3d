/*
 * Binds the activity_edit_face_show layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which resolves eighteen children by id in a fixed order and passes them
 * to the private constructor. One of them is an included layout: it is wrapped in its own
 * ViewAiFunctionFeedbackContainerBinding rather than stored as a plain view. An instance exists
 * only after every lookup succeeds, so all fields are non-null; the first missing id aborts bind
 * with an exception naming it.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galmerix.editor.R;
import com.welmero.photoeditor.databinding.ViewAiFunctionFeedbackContainerBinding;

public final class ActivityEditFaceShowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FragmentContainerView fcvEditFaceShowContainer;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCompared;

    @NonNull
    public final AppCompatImageView ivHome;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final LinearLayout llSaveBtn;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final RelativeLayout rlLoadingContainer;

    @NonNull
    public final RelativeLayout rlStyleContainer;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final TextView tvFreeCount;

    @NonNull
    public final TextView tvRightSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Unlike the other fields, this holds a nested binding for an included layout rather than a
     * view, so the included views are reached through the nested binding's fields.
     */
    @NonNull
    public final ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer;

    @NonNull
    public final RelativeLayout viewToolBar;

    /**
     * Private so that instances come only from bind, which passes an argument only after its
     * lookup has returned a non-null view.
     */
    private ActivityEditFaceShowBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull FragmentContainerView fcvEditFaceShowContainer,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCompared,
            @NonNull AppCompatImageView ivHome, @NonNull AppCompatImageView ivImage,
            @NonNull ImageView ivProFlag, @NonNull LinearLayout llSaveBtn,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull RelativeLayout rlLoadingContainer, @NonNull RelativeLayout rlStyleContainer,
            @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvStyle,
            @NonNull TextView tvFreeCount, @NonNull TextView tvRightSave,
            @NonNull TextView tvTitle,
            @NonNull ViewAiFunctionFeedbackContainerBinding viewFeedbackContainer,
            @NonNull RelativeLayout viewToolBar) {
        this.rootView = rootView;
        this.container = container;
        this.fcvEditFaceShowContainer = fcvEditFaceShowContainer;
        this.ivBack = ivBack;
        this.ivCompared = ivCompared;
        this.ivHome = ivHome;
        this.ivImage = ivImage;
        this.ivProFlag = ivProFlag;
        this.llSaveBtn = llSaveBtn;
        this.lottieAnimationView = lottieAnimationView;
        this.rlLoadingContainer = rlLoadingContainer;
        this.rlStyleContainer = rlStyleContainer;
        this.rvCategory = rvCategory;
        this.rvStyle = rvStyle;
        this.tvFreeCount = tvFreeCount;
        this.tvRightSave = tvRightSave;
        this.tvTitle = tvTitle;
        this.viewFeedbackContainer = viewFeedbackContainer;
        this.viewToolBar = viewToolBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditFaceShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-specific layout params and stays
        // detached; the caller is responsible for attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditFaceShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root gets layout params generated
        // for that parent without being added. The addView below attaches it only on request, and
        // it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_face_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditFaceShowBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup, so a break out of this labeled block leaves id
        // naming the first missing child. Later lookups are not attempted, so only one missing id
        // is ever reported per call.
        missingId: {
            id = R.id.container;
            // findChildViewById searches the root's children and their descendants, and the
            // assignment casts the result to the declared type. A view with this id but of another
            // class fails with ClassCastException rather than the missing-view exception.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.fcv_edit_face_show_container;
            FragmentContainerView fcvEditFaceShowContainer = ViewBindings.findChildViewById(rootView, id);
            if (fcvEditFaceShowContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_compared;
            AppCompatImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
            if (ivCompared == null) {
                break missingId;
            }

            id = R.id.iv_home;
            AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.ll_save_btn;
            LinearLayout llSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (llSaveBtn == null) {
                break missingId;
            }

            id = R.id.lottie_animation_view;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.rl_loading_container;
            RelativeLayout rlLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlLoadingContainer == null) {
                break missingId;
            }

            id = R.id.rl_style_container;
            RelativeLayout rlStyleContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlStyleContainer == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_style;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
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

            // Fetched as a plain View because its concrete type is left to the nested binding,
            // which receives it on the next step.
            id = R.id.viewFeedbackContainer;
            View viewFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewFeedbackContainer == null) {
                break missingId;
            }
            // The nested bind runs here, before view_tool_bar is checked, so any failure it raises
            // surfaces ahead of a missing view_tool_bar. Only the nested binding, not the raw
            // View, is kept for the constructor.
            ViewAiFunctionFeedbackContainerBinding binding_viewFeedbackContainer = ViewAiFunctionFeedbackContainerBinding.bind(viewFeedbackContainer);

            id = R.id.view_tool_bar;
            RelativeLayout viewToolBar = ViewBindings.findChildViewById(rootView, id);
            if (viewToolBar == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a RelativeLayout fails here
            // with ClassCastException. binding_viewFeedbackContainer takes the place of the raw
            // included view in the argument list.
            return new ActivityEditFaceShowBinding((RelativeLayout) rootView, container,
                    fcvEditFaceShowContainer, ivBack, ivCompared, ivHome, ivImage, ivProFlag,
                    llSaveBtn, lottieAnimationView, rlLoadingContainer, rlStyleContainer, rvCategory,
                    rvStyle, tvFreeCount, tvRightSave, tvTitle, binding_viewFeedbackContainer,
                    viewToolBar);
        }
        // getResourceName converts the id left by the failed step into its package:type/entry name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
