/*
 * Gives typed access to the image and text views of one view_tool_bar_ratio_item. inflate creates
 * the layout and passes its root to bind, which finds both ids and otherwise throws naming the
 * first one missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewToolBarRatioItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivRatioImage;

    /**
     * Declared as TextView, so the view under iv_ratio_text must be a TextView, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView ivRatioText;

    private ViewToolBarRatioItemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivRatioImage, @NonNull TextView ivRatioText) {
        this.rootView = rootView;
        this.ivRatioImage = ivRatioImage;
        this.ivRatioText = ivRatioText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolBarRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolBarRatioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the item root, not parent, is returned and passed to bind.
        View root = inflater.inflate(R.layout.view_tool_bar_ratio_item, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolBarRatioItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with id still set to the one not found.
        int id;
        // iv_ratio_image is checked first; if both ids are absent, only iv_ratio_image is named in
        // the error.
        missingId: {
            id = R.id.iv_ratio_image;
            ImageView ivRatioImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioImage == null) {
                break missingId;
            }

            id = R.id.iv_ratio_text;
            TextView ivRatioText = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioText == null) {
                break missingId;
            }

            // The cast requires this layout's root to be a FrameLayout.
            return new ViewToolBarRatioItemBinding((FrameLayout) rootView, ivRatioImage,
                ivRatioText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
