/*
 * Holds typed references to the RelativeLayout root of the view_scan_animation layout and to its
 * two ImageView children, so callers avoid repeated findViewById lookups. Both inflate overloads
 * end in bind. bind finds the children in a fixed order and builds the instance through the
 * private constructor, so a binding exists only when every child was found.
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

/**
 * Silences the IDE's null-flow warnings, such as the one raised by calling addView on a parameter
 * marked nullable.
 */
@SuppressWarnings("DataFlowIssue")
public final class ViewScanAnimationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivFg;

    private ViewScanAnimationBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivBg,
            @NonNull ImageView ivFg) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivFg = ivFg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewScanAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewScanAnimationBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent still supplies layout parameters, while
        // the returned view is the layout root itself rather than the parent, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.view_scan_animation, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewScanAnimationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_fg;
            ImageView ivFg = ViewBindings.findChildViewById(rootView, id);
            if (ivFg == null) {
                break missingId;
            }

            return new ViewScanAnimationBinding((RelativeLayout) rootView, ivBg, ivFg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
