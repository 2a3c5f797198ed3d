/*
 * Binds the view_app_ads_native_5_placeholder layout, which requires only one child, the media
 * wrapper, to a typed holder. inflate builds the tree and hands its root to bind. bind looks up
 * v_mediaViewContainerWrap and then casts the root to RelativeLayout while constructing the
 * holder. If the wrapper is absent, it throws a NullPointerException naming that resource.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.view.AspectRatioFrameLayout;

public final class ViewAppAdsNative5PlaceholderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AspectRatioFrameLayout vMediaViewContainerWrap;

    private ViewAppAdsNative5PlaceholderBinding(@NonNull RelativeLayout rootView,
            @NonNull AspectRatioFrameLayout vMediaViewContainerWrap) {
        this.rootView = rootView;
        this.vMediaViewContainerWrap = vMediaViewContainerWrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAppAdsNative5PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppAdsNative5PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attaching is done separately so bind gets the
        // layout root, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_app_ads_native_5_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppAdsNative5PlaceholderBinding bind(@NonNull View rootView) {
        // On a missing child view, break out and report its resource name.
        int id;
        missingId: {
            id = R.id.v_mediaViewContainerWrap;
            // The lookup searches descendants of the root, so the root itself never matches this
            // ID.
            AspectRatioFrameLayout vMediaViewContainerWrap = ViewBindings.findChildViewById(rootView, id);
            if (vMediaViewContainerWrap == null) {
                break missingId;
            }

            // The root cast happens here, after the lookup, so a root that is not a RelativeLayout
            // fails with ClassCastException only once the wrapper has been found.
            return new ViewAppAdsNative5PlaceholderBinding((RelativeLayout) rootView,
                    vMediaViewContainerWrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
