/*
 * Binds the edit view layout, whose only referenced view is its own RelativeLayout root. The
 * binding therefore exposes that one object twice, as getRoot and as viewPhotoContainer. Both
 * inflate overloads end in bind, which does no id lookups and so cannot report an absent child
 * view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_edit_view}.
 */
public final class ViewEditViewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout viewPhotoContainer;

    private ViewEditViewBinding(@NonNull RelativeLayout rootView,
                                @NonNull RelativeLayout viewPhotoContainer) {
        this.rootView = rootView;
        this.viewPhotoContainer = viewPhotoContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEditViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEditViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_edit_view, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditViewBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would produce a binding
        // that holds null instead of failing here with a named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as the root. A root that is not a RelativeLayout fails here with
        // ClassCastException.
        RelativeLayout viewPhotoContainer = (RelativeLayout) rootView;
        return new ViewEditViewBinding((RelativeLayout) rootView, viewPhotoContainer);
    }
}
