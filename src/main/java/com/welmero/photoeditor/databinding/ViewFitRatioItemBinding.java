/*
 * Binds the fit ratio item layout: an ImageView and a TextView under a RelativeLayout root. Both
 * inflate overloads route through bind, which finds the two views by id and throws a
 * NullPointerException naming the first absent id instead of returning a partial binding.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_fit_ratio_item}.
 */
public final class ViewFitRatioItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivRatioImage;

    @NonNull
    public final TextView tvRatio;

    private ViewFitRatioItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRatioImage,
                                    @NonNull TextView tvRatio) {
        this.rootView = rootView;
        this.ivRatioImage = ivRatioImage;
        this.tvRatio = tvRatio;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFitRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because the root is added to it here
     * rather than by the inflater.
     */
    @NonNull
    public static ViewFitRatioItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_fit_ratio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFitRatioItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // id is overwritten before each lookup, so at a break it holds exactly the id that
        // returned null.
        missingId: {
            id = R.id.iv_ratio_image;
            ImageView ivRatioImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioImage == null) {
                break missingId;
            }

            id = R.id.tv_ratio;
            TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvRatio == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The root must be a RelativeLayout or this
            // cast throws.
            return new ViewFitRatioItemBinding((RelativeLayout) rootView, ivRatioImage, tvRatio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If both views are absent, iv_ratio_image is the one named, because it is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
