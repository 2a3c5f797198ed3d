/*
 * Binds the view_start_edit_ratio layout, exposing its RelativeLayout root and one ImageView,
 * ivRatioImage. Both inflate overloads end in bind, which finds that image by ID and throws if it
 * is absent.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewStartEditRatioBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Non-null for the life of the binding, since the constructor runs only after a successful
     * lookup.
     */
    @NonNull
    public final ImageView ivRatioImage;

    private ViewStartEditRatioBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivRatioImage) {
        this.rootView = rootView;
        this.ivRatioImage = ivRatioImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStartEditRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStartEditRatioBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root; passing true would make
        // inflate return the parent instead.
        View root = inflater.inflate(R.layout.view_start_edit_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStartEditRatioBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit for the missing-view case; with only one lookup,
        // id at the throw is always iv_ratio_image.
        missingId:
        {
            id = R.id.iv_ratio_image;
            ImageView ivRatioImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioImage == null) {
                break missingId;
            }

            return new ViewStartEditRatioBinding((RelativeLayout) rootView, ivRatioImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks iv_ratio_image, using a NullPointerException with the
        // resource name appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
