/*
 * Wraps an inflated main_bottom_menu_item_layout view, whose root is a FrameLayout, and exposes
 * its ivImage and tvText children as typed fields. Instances are built only through bind, either
 * directly on an existing view or after one of the inflate overloads creates the view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class MainBottomMenuItemLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView ivImage;
    public final TextView tvText;

    private MainBottomMenuItemLayoutBinding(FrameLayout rootView, ImageView ivImage, TextView tvText) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvText = tvText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MainBottomMenuItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so the root view gets no layout params from a container and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    public static MainBottomMenuItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.main_bottom_menu_item_layout, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks iv_image before tv_text and stops at the first one missing. Because id is reassigned
     * before each lookup, the thrown message names exactly the view that was not found.
     */
    public static MainBottomMenuItemLayoutBinding bind(View rootView) {
        int id = R.id.iv_image;
        ImageView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.tv_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new MainBottomMenuItemLayoutBinding((FrameLayout) rootView, view, textView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
