/*
 * Binds the activity_explore_item_preview layout. inflate builds the view tree and passes its root
 * to bind, which finds five children by id and constructs the binding. The root is stored twice:
 * in the private rootView_ returned by getRoot and in the public rootView field. Both hold the
 * same object. An instance exists only after every lookup succeeds.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galmerix.editor.R;

public final class ActivityExploreItemPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final ImageView ivExplorePreviewClose;

    @NonNull
    public final ImageView ivExplorePreviewShare;

    @NonNull
    public final RelativeLayout rlSlidingPrompt;

    @NonNull
    public final RelativeLayout rlTopToolContainer;

    /**
     * Not looked up by id: bind fills it with the same root object that getRoot returns, so either
     * reference can be used.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ViewPager2 rpExploreItemPreview;

    private ActivityExploreItemPreviewBinding(@NonNull RelativeLayout rootView_,
            @NonNull ImageView ivExplorePreviewClose, @NonNull ImageView ivExplorePreviewShare,
            @NonNull RelativeLayout rlSlidingPrompt, @NonNull RelativeLayout rlTopToolContainer,
            @NonNull RelativeLayout rootView, @NonNull ViewPager2 rpExploreItemPreview) {
        this.rootView_ = rootView_;
        this.ivExplorePreviewClose = ivExplorePreviewClose;
        this.ivExplorePreviewShare = ivExplorePreviewShare;
        this.rlSlidingPrompt = rlSlidingPrompt;
        this.rlTopToolContainer = rlTopToolContainer;
        this.rootView = rootView;
        this.rpExploreItemPreview = rpExploreItemPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityExploreItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExploreItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root receives the parent's layout params without being
        // added; the explicit addView then needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_explore_item_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExploreItemPreviewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so a break out of this block leaves it naming the
        // first child that was not found.
        missingId: {
            id = R.id.ivExplorePreviewClose;
            ImageView ivExplorePreviewClose = ViewBindings.findChildViewById(rootView, id);
            if (ivExplorePreviewClose == null) {
                break missingId;
            }

            id = R.id.ivExplorePreviewShare;
            ImageView ivExplorePreviewShare = ViewBindings.findChildViewById(rootView, id);
            if (ivExplorePreviewShare == null) {
                break missingId;
            }

            id = R.id.rlSlidingPrompt;
            RelativeLayout rlSlidingPrompt = ViewBindings.findChildViewById(rootView, id);
            if (rlSlidingPrompt == null) {
                break missingId;
            }

            id = R.id.rlTopToolContainer;
            RelativeLayout rlTopToolContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTopToolContainer == null) {
                break missingId;
            }

            // This local is only a cast of the parameter, with no lookup and no null check. A root
            // of another type fails here with ClassCastException, before the ViewPager2 lookup is
            // reached.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.rpExploreItemPreview;
            ViewPager2 rpExploreItemPreview = ViewBindings.findChildViewById(rootView, id);
            if (rpExploreItemPreview == null) {
                break missingId;
            }

            // The first argument becomes the private rootView_, and the local rootView_ becomes
            // the public rootView. Both are the same object, so the crossed-looking names do not
            // change what is stored.
            return new ActivityExploreItemPreviewBinding((RelativeLayout) rootView,
                    ivExplorePreviewClose, ivExplorePreviewShare, rlSlidingPrompt, rlTopToolContainer,
                    rootView_, rpExploreItemPreview);
        }
        // getResourceName turns the id of the failed lookup into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
