/*
 * Gives typed access to the seven id'd views of the fragment_edit_face_crop layout, which sit
 * under a RelativeLayout root and include a CropView. It follows the same path as the other
 * bindings: inflate builds the tree and calls bind. bind looks up each id in order and throws a
 * NullPointerException naming the first absent one, so only a full set reaches the private
 * constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ucrop.CropView;

public final class FragmentEditFaceCropBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CropView cropView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayout llBottomContainer;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final LinearLayout llRetake;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RelativeLayout viewToolBar;

    /**
     * Fields are set once here; bind has null-checked every argument beforehand.
     */
    private FragmentEditFaceCropBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CropView cropView,
            @NonNull AppCompatImageView ivBack,
            @NonNull LinearLayout llBottomContainer,
            @NonNull LinearLayout llConfirm,
            @NonNull LinearLayout llRetake,
            @NonNull TextView tvTitle,
            @NonNull RelativeLayout viewToolBar
    ) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.ivBack = ivBack;
        this.llBottomContainer = llBottomContainer;
        this.llConfirm = llConfirm;
        this.llRetake = llRetake;
        this.tvTitle = tvTitle;
        this.viewToolBar = viewToolBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditFaceCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. When it is false, parent only supplies
     * layout params for the root.
     */
    @NonNull
    public static FragmentEditFaceCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_face_crop, parent, false);
        // Attaching by hand keeps the binding rooted at the inflated view; the inflater's own
        // attach would return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up crop_view, iv_back, ll_bottom_container, ll_confirm, ll_retake, tv_title and
     * view_tool_bar in that order, and the first one missing is the one reported. The root must be
     * a RelativeLayout, checked by the cast only after all seven are found.
     */
    @NonNull
    public static FragmentEditFaceCropBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.crop_view;
            // A view under crop_view that is not a CropView fails with ClassCastException at this
            // assignment.
            CropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_bottom_container;
            LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBottomContainer == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.ll_retake;
            LinearLayout llRetake = ViewBindings.findChildViewById(rootView, id);
            if (llRetake == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_tool_bar;
            RelativeLayout viewToolBar = ViewBindings.findChildViewById(rootView, id);
            if (viewToolBar == null) {
                break missingId;
            }

            return new FragmentEditFaceCropBinding((RelativeLayout) rootView, cropView, ivBack,
                    llBottomContainer, llConfirm, llRetake, tvTitle, viewToolBar);
        }
        // id still holds the last id tried, which is the missing one, because each lookup sets it
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
