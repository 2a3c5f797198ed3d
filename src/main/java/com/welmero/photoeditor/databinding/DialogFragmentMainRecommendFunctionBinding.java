/*
 * Holds typed references to the nine children of the dialog_fragment_main_recommend_function
 * layout under its ConstraintLayout root, among them two custom view classes, RadiusCardView and
 * FixedTextureVideoView. inflate builds the tree and forwards it to bind, and bind may also be
 * called on a tree inflated elsewhere. bind finds each child by id in declaration order, stops at
 * the first one that is absent and throws, so a returned binding never holds a null field. Besides
 * these final references the object keeps no state.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.main.ui.view.RadiusCardView;

public final class DialogFragmentMainRecommendFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadiusCardView cardView;

    @NonNull
    public final HorizontalScrollView hsRecommendFunction;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRecommendFunctionShow;

    @NonNull
    public final RelativeLayout rlBottomContainer;

    @NonNull
    public final RecyclerView rvRecommendFunction;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTryBtn;

    @NonNull
    public final FixedTextureVideoView vvRecommendFunctionContext;

    /**
     * Only bind calls this, after confirming that all nine views exist.
     */
    private DialogFragmentMainRecommendFunctionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadiusCardView cardView, @NonNull HorizontalScrollView hsRecommendFunction,
            @NonNull ImageView ivClose, @NonNull ImageView ivRecommendFunctionShow,
            @NonNull RelativeLayout rlBottomContainer, @NonNull RecyclerView rvRecommendFunction,
            @NonNull TextView tvContent, @NonNull TextView tvTryBtn,
            @NonNull FixedTextureVideoView vvRecommendFunctionContext) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.hsRecommendFunction = hsRecommendFunction;
        this.ivClose = ivClose;
        this.ivRecommendFunctionShow = ivRecommendFunctionShow;
        this.rlBottomContainer = rlBottomContainer;
        this.rvRecommendFunction = rvRecommendFunction;
        this.tvContent = tvContent;
        this.tvTryBtn = tvTryBtn;
        this.vvRecommendFunctionContext = vvRecommendFunctionContext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast the root view to, the same object on every
        // call.
        return rootView;
    }

    @NonNull
    public static DialogFragmentMainRecommendFunctionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so it gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentMainRecommendFunctionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false because with true, inflate would return the parent instead of
        // the inflated root, which bind needs. Attaching is done by the addView below instead.
        View root = inflater.inflate(R.layout.dialog_fragment_main_recommend_function, parent,
                false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMainRecommendFunctionBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.card_view;
            // Each lookup casts the found view to the local's type. A view of another class under
            // this id therefore throws ClassCastException instead of breaking out.
            RadiusCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.hs_recommend_function;
            HorizontalScrollView hsRecommendFunction = ViewBindings.findChildViewById(rootView, id);
            if (hsRecommendFunction == null) {
                break missingId;
            }

            // If card_view is present but iv_close and tv_content are not, id holds R.id.iv_close
            // when the block exits and only that view is named.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_recommend_function_show;
            ImageView ivRecommendFunctionShow = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommendFunctionShow == null) {
                break missingId;
            }

            id = R.id.rl_bottom_container;
            RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomContainer == null) {
                break missingId;
            }

            id = R.id.rv_recommend_function;
            RecyclerView rvRecommendFunction = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendFunction == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_try_btn;
            TextView tvTryBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTryBtn == null) {
                break missingId;
            }

            id = R.id.vv_recommend_function_context;
            FixedTextureVideoView vvRecommendFunctionContext = ViewBindings.findChildViewById(rootView, id);
            if (vvRecommendFunctionContext == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, otherwise this cast throws
            // ClassCastException after every child lookup succeeded.
            return new DialogFragmentMainRecommendFunctionBinding((ConstraintLayout) rootView,
                    cardView, hsRecommendFunction, ivClose, ivRecommendFunctionShow,
                    rlBottomContainer, rvRecommendFunction, tvContent, tvTryBtn,
                    vvRecommendFunctionContext);
        }
        // Reached only via break. getResourceName gives the package:type/entry name of the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
