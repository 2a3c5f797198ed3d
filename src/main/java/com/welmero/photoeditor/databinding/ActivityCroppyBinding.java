/*
 * Binds the activity_croppy layout, a RelativeLayout root holding two FrameLayouts, a LinearLayout
 * and an included view with its own binding class, to typed fields. inflate inflates the layout
 * unattached, optionally adds it to parent and passes the root to bind. bind resolves the four
 * children in order and wraps the included view in its nested binding. It then builds the instance
 * through the private constructor, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityCroppyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Nested binding over the included view, not the raw View that bind first finds.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    @NonNull
    public final FrameLayout containerCroppy;

    @NonNull
    public final LinearLayout viewAdBottomContainer;

    private ActivityCroppyBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
            @NonNull FrameLayout containerCroppy, @NonNull LinearLayout viewAdBottomContainer) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.containerCroppy = containerCroppy;
        this.viewAdBottomContainer = viewAdBottomContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCroppyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCroppyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's root, since with true LayoutInflater returns
        // parent; the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_croppy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCroppyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; on the first missing one, breaks out with its id.
        int id;
        // Any break lands after the block with id set to the lookup that returned null; the return
        // inside is the only successful way out.
        missingId: {
            id = R.id.ads_bottom_card_container;
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.bottom_banner_pro_place_view;
            // Found as a plain View and null-checked before the nested bind, so a missing include
            // is reported under this id.
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            ViewEditBannerPlaceholderBinding binding__bottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(bottomBannerProPlaceView);

            id = R.id.containerCroppy;
            FrameLayout containerCroppy = ViewBindings.findChildViewById(rootView, id);
            if (containerCroppy == null) {
                break missingId;
            }

            id = R.id.view_ad_bottom_container;
            LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBottomContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, and the cast throws ClassCastException if it is not
            // a RelativeLayout.
            return new ActivityCroppyBinding((RelativeLayout) rootView, adsBottomCardContainer,
                    binding__bottomBannerProPlaceView, containerCroppy, viewAdBottomContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
