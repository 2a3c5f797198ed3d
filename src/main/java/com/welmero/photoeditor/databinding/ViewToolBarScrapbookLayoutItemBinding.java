/*
 * Gives typed access to the three views of one view_tool_bar_scrapbook_layout_item. The inflate
 * overloads create the layout and pass its root to bind. bind looks up iv_pro_flag, iv_style and
 * m_selector in that order, building the object only if all three are found.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarScrapbookLayoutItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final ImageView ivStyle;

    /**
     * Typed as plain View, so bind accepts any view kind under m_selector.
     */
    @NonNull
    public final View mSelector;

    private ViewToolBarScrapbookLayoutItemBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView ivProFlag,
        @NonNull ImageView ivStyle,
        @NonNull View mSelector
    ) {
        this.rootView = rootView;
        this.ivProFlag = ivProFlag;
        this.ivStyle = ivStyle;
        this.mSelector = mSelector;
    }

    @Override
    @NonNull 
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolBarScrapbookLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolBarScrapbookLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the item's own root; parent only shapes its layout
        // params.
        View root = inflater.inflate(R.layout.view_tool_bar_scrapbook_layout_item, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolBarScrapbookLayoutItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with id still set to the one not found.
        int id;
        // The first id that resolves to null ends the lookups and is the one reported, even if
        // later ids are also missing.
        missingId: {
            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.iv_style;
            ImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
            if (ivStyle == null) {
                break missingId;
            }

            id = R.id.m_selector;
            View mSelector = ViewBindings.findChildViewById(rootView, id);
            if (mSelector == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            return new ViewToolBarScrapbookLayoutItemBinding((FrameLayout) rootView, ivProFlag,
                ivStyle, mSelector);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
