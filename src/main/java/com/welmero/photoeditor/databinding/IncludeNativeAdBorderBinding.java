/*
 * Binds the include_native_ad_border layout, a RelativeLayout root holding one view with the ID
 * view_list_bottom_card_padding, and exposes that view as a field. Callers get the binding either
 * by inflating the layout or by passing an already inflated root to bind. Both paths run the same
 * single lookup.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class IncludeNativeAdBorderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * This field is typed as a plain View, so any view class at that ID satisfies the lookup. Only
     * the view's presence is checked.
     */
    public final View viewListBottomCardPadding;

    private IncludeNativeAdBorderBinding(RelativeLayout rootView, View viewListBottomCardPadding) {
        this.rootView = rootView;
        this.viewListBottomCardPadding = viewListBottomCardPadding;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static IncludeNativeAdBorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeNativeAdBorderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so bind receives the RelativeLayout root itself.
        // Attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.include_native_ad_border, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncludeNativeAdBorderBinding bind(View rootView) {
        int id = R.id.view_list_bottom_card_padding;
        View viewListBottomCardPadding = ViewBindings.findChildViewById(rootView, id);
        if (viewListBottomCardPadding != null) {
            // The root must be a RelativeLayout, or this cast throws.
            return new IncludeNativeAdBorderBinding((RelativeLayout) rootView, viewListBottomCardPadding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names view_list_bottom_card_padding by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
