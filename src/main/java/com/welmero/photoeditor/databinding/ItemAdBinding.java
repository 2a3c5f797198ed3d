/*
 * Binds item_ad, whose FrameLayout root is itself the exposed container adFrameEasyPhotos, so no
 * child lookup happens. Both inflate overloads lead to bind, which null-checks and casts the root.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class ItemAdBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout adFrameEasyPhotos;

    private ItemAdBinding(FrameLayout rootView, FrameLayout adFrameEasyPhotos) {
        this.rootView = rootView;
        this.adFrameEasyPhotos = adFrameEasyPhotos;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAdBinding bind(View rootView) {
        // Without this check, a null root would pass the cast and leave both fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frameLayout = (FrameLayout) rootView;
        // One FrameLayout instance fills both fields, so getRoot() and adFrameEasyPhotos are
        // always the same view.
        return new ItemAdBinding(frameLayout, frameLayout);
    }
}
