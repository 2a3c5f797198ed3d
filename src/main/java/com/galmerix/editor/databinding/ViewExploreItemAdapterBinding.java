/*
 * Binds the view_explore_item_adapter layout, whose root is a LinearLayout, to fifteen typed
 * fields. One field is the root itself and fourteen are descendants found by id. Inflation goes
 * through inflate, which calls bind. bind runs the lookups in a fixed order and stops at the first
 * missing view, throwing with that view's resource name. The resulting object only holds
 * references. Every field is final and set once in the private constructor, so a binding always
 * reflects the tree it was built from.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.photoeditor.ai.enhance.view.SimpleImageComparedView;

public final class ViewExploreItemAdapterBinding implements ViewBinding {

    /**
     * Root LinearLayout returned by getRoot; the same object is also stored in
     * llExploreItemRootView.
     */
    private final LinearLayout rootView;

    // 内容卡片
    public final CardView cdExploreItemContainer;

    /**
     * Found by id flExploreItemHot; its declared RelativeLayout type must match the layout's view
     * class, or the assignment in bind throws ClassCastException.
     */
    public final RelativeLayout flExploreItemHot;

    /**
     * Found by id flExploreItemNew; non-null after bind, like every public field here.
     */
    public final RelativeLayout flExploreItemNew;

    // 内容对比视图
    public final SimpleImageComparedView ivExploreItemComparedView;

    // 功能附加tag
    public final ImageView ivExploreItemExtraFunction;

    // 功能内容tag
    public final ImageView ivExploreItemMainFunction;

    // 内容图片
    public final AppCompatImageView ivExploreItemPreview;

    // 是否PRO内容
    public final ImageView ivExploreItemPro;

    // 内容试用中指示tag
    public final ImageView ivTryIcon;

    // Icon内容容器
    public final RelativeLayout llExploreIconContainer;

    // 根容器
    public final LinearLayout llExploreItemRootView;

    // 试用中容器
    public final LinearLayout llTryBtnContainer;

    // 图片内容容器
    public final RelativeLayout rlImageContentContainer;

    // 内容功能标题
    public final TextView tvFunctionTitle;

    // 试用中
    public final TextView tvTryBtn;

    /**
     * Private, so bind is the only way in; every argument it receives has already been checked as
     * non-null.
     */
    private ViewExploreItemAdapterBinding(LinearLayout rootView, CardView cdExploreItemContainer,
            RelativeLayout flExploreItemHot, RelativeLayout flExploreItemNew,
            SimpleImageComparedView ivExploreItemComparedView, ImageView ivExploreItemExtraFunction,
            ImageView ivExploreItemMainFunction, AppCompatImageView ivExploreItemPreview,
            ImageView ivExploreItemPro, ImageView ivTryIcon, RelativeLayout llExploreIconContainer,
            LinearLayout llExploreItemRootView, LinearLayout llTryBtnContainer,
            RelativeLayout rlImageContentContainer, TextView tvFunctionTitle, TextView tvTryBtn) {
        this.rootView = rootView;
        this.cdExploreItemContainer = cdExploreItemContainer;
        this.flExploreItemHot = flExploreItemHot;
        this.flExploreItemNew = flExploreItemNew;
        this.ivExploreItemComparedView = ivExploreItemComparedView;
        this.ivExploreItemExtraFunction = ivExploreItemExtraFunction;
        this.ivExploreItemMainFunction = ivExploreItemMainFunction;
        this.ivExploreItemPreview = ivExploreItemPreview;
        this.ivExploreItemPro = ivExploreItemPro;
        this.ivTryIcon = ivTryIcon;
        this.llExploreIconContainer = llExploreIconContainer;
        this.llExploreItemRootView = llExploreItemRootView;
        this.llTryBtnContainer = llTryBtnContainer;
        this.rlImageContentContainer = rlImageContentContainer;
        this.tvFunctionTitle = tvFunctionTitle;
        this.tvTryBtn = tvTryBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root has no parent-derived layout params.
     */
    public static ViewExploreItemAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewExploreItemAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from it,
        // while attachment happens only through the explicit addView. That addView needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_explore_item_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewExploreItemAdapterBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks here to the error path with id still set. Example: if
        // cdExploreItemContainer and flExploreItemHot exist but flExploreItemNew does not, id is
        // R.id.flExploreItemNew, and none of the later eleven lookups run.
        missingId: {
            id = R.id.cdExploreItemContainer;
            CardView cdExploreItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (cdExploreItemContainer == null) {
                break missingId;
            }

            id = R.id.flExploreItemHot;
            RelativeLayout flExploreItemHot = ViewBindings.findChildViewById(rootView, id);
            if (flExploreItemHot == null) {
                break missingId;
            }

            id = R.id.flExploreItemNew;
            RelativeLayout flExploreItemNew = ViewBindings.findChildViewById(rootView, id);
            if (flExploreItemNew == null) {
                break missingId;
            }

            id = R.id.ivExploreItemComparedView;
            // The SimpleImageComparedView class must be the exact or a parent class of the view in
            // the layout, since the generic lookup result is cast on this assignment.
            SimpleImageComparedView ivExploreItemComparedView = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreItemComparedView == null) {
                break missingId;
            }

            id = R.id.ivExploreItemExtraFunction;
            ImageView ivExploreItemExtraFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreItemExtraFunction == null) {
                break missingId;
            }

            id = R.id.ivExploreItemMainFunction;
            ImageView ivExploreItemMainFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreItemMainFunction == null) {
                break missingId;
            }

            id = R.id.ivExploreItemPreview;
            // Declared as AppCompatImageView, so a plain ImageView at this id in the layout fails
            // the cast here.
            AppCompatImageView ivExploreItemPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreItemPreview == null) {
                break missingId;
            }

            id = R.id.ivExploreItemPro;
            ImageView ivExploreItemPro = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreItemPro == null) {
                break missingId;
            }

            id = R.id.ivTryIcon;
            ImageView ivTryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTryIcon == null) {
                break missingId;
            }

            id = R.id.llExploreIconContainer;
            RelativeLayout llExploreIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (llExploreIconContainer == null) {
                break missingId;
            }

            // Not looked up: this field is the root itself, taken by cast. It therefore always
            // equals rootView. The cast throws ClassCastException for a non-LinearLayout root
            // before llTryBtnContainer is searched.
            LinearLayout llExploreItemRootView = (LinearLayout) rootView;

            id = R.id.llTryBtnContainer;
            LinearLayout llTryBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTryBtnContainer == null) {
                break missingId;
            }

            id = R.id.rlImageContentContainer;
            RelativeLayout rlImageContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlImageContentContainer == null) {
                break missingId;
            }

            id = R.id.tvFunctionTitle;
            TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionTitle == null) {
                break missingId;
            }

            id = R.id.tvTryBtn;
            TextView tvTryBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTryBtn == null) {
                break missingId;
            }

            // The second cast repeats the root cast above on the same object, so it cannot fail
            // here once the first succeeded.
            return new ViewExploreItemAdapterBinding((LinearLayout) rootView, cdExploreItemContainer,
                    flExploreItemHot, flExploreItemNew, ivExploreItemComparedView,
                    ivExploreItemExtraFunction, ivExploreItemMainFunction, ivExploreItemPreview,
                    ivExploreItemPro, ivTryIcon, llExploreIconContainer, llExploreItemRootView,
                    llTryBtnContainer, rlImageContentContainer, tvFunctionTitle, tvTryBtn);
        }
        // getResourceName turns the stored id into its package:id/name string for the exception
        // message, so a crash log names the missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
