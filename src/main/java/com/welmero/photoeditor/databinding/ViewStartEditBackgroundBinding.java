/*
 * Binds the view_start_edit_background layout, exposing its RelativeLayout root and two
 * AppCompatImageView children. The inflate overloads build the hierarchy and pass its root to
 * bind. bind finds both children by ID and throws if either is missing, so code holding an
 * instance can use both fields without null checks.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewStartEditBackgroundBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by iv_background_title; assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final AppCompatImageView ivBackgroundTitle;

    @NonNull
    public final AppCompatImageView ivBackgroundTitleProFlag;

    private ViewStartEditBackgroundBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivBackgroundTitle,
            @NonNull AppCompatImageView ivBackgroundTitleProFlag) {
        this.rootView = rootView;
        this.ivBackgroundTitle = ivBackgroundTitle;
        this.ivBackgroundTitleProFlag = ivBackgroundTitleProFlag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStartEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so no container supplies layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStartEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_start_edit_background, parent, false);
        if (attachToParent) {
            // Appends the root as the parent's last child, keeping the layout parameters the
            // parent generated during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStartEditBackgroundBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the code after it can still read which
        // lookup failed.
        int id;
        missingId:
        {
            id = R.id.iv_background_title;
            AppCompatImageView ivBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundTitle == null) {
                break missingId;
            }

            id = R.id.iv_background_title_pro_flag;
            AppCompatImageView ivBackgroundTitleProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundTitleProFlag == null) {
                break missingId;
            }

            return new ViewStartEditBackgroundBinding((RelativeLayout) rootView, ivBackgroundTitle,
                    ivBackgroundTitleProFlag);
        }
        // For example, a layout that has iv_background_title but lacks
        // iv_background_title_pro_flag leaves id at the second ID, and the message ends with that
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
