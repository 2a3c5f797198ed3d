/*
 * Wraps the view_canvas_ratio layout, a RelativeLayout root with one required RecyclerView, and
 * exposes both once bind has confirmed that the RecyclerView exists.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * 画面比例
 */

public final class ViewCanvasRatioBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewRatio;

    /**
     * Only bind calls this, after its null check, so recyclerviewRatio is never null once an
     * instance exists.
     */
    private ViewCanvasRatioBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerviewRatio) {
        this.rootView = rootView;
        this.recyclerviewRatio = recyclerviewRatio;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCanvasRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and without layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCanvasRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_canvas_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCanvasRatioBinding bind(@NonNull View rootView) {
        // With a single view there is no labelled block: a failed lookup throws at once with the
        // resource name of recyclerview_ratio.
        int id = R.id.recyclerview_ratio;
        RecyclerView recyclerviewRatio = ViewBindings.findChildViewById(rootView, id);
        if (recyclerviewRatio == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if rootView is not a RelativeLayout.
        return new ViewCanvasRatioBinding((RelativeLayout) rootView, recyclerviewRatio);
    }
}
