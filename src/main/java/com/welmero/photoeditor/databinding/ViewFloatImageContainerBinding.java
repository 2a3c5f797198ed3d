/*
 * Binds the floating image container layout, whose root RelativeLayout is also its only exposed
 * view. getRoot and viewPhotoContainer therefore return the same object. Both inflate overloads
 * end in bind, which checks only that the root is non-null and casts it.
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
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_float_image_container}.
 */
public final class ViewFloatImageContainerBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout viewPhotoContainer;

    private ViewFloatImageContainerBinding(@NonNull RelativeLayout rootView,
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
    public static ViewFloatImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFloatImageContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_float_image_container, parent, false);
        // attachToParent true needs a non-null parent, because the root is added to it by hand
        // after inflating.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFloatImageContainerBinding bind(@NonNull View rootView) {
        // A null root would pass the casts unchanged and leave null in both fields, so it is
        // rejected here with a named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class than RelativeLayout fails this cast with ClassCastException.
        RelativeLayout viewPhotoContainer = (RelativeLayout) rootView;
        return new ViewFloatImageContainerBinding((RelativeLayout) rootView, viewPhotoContainer);
    }
}
