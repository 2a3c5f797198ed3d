/*
 * Wraps the view_scrapbook_view layout, whose root RelativeLayout is exposed both through getRoot
 * and as viewPhotoContainer. bind performs no child lookups, so any RelativeLayout passed in
 * produces a binding, and a view of another type fails the cast with ClassCastException.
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

@SuppressWarnings("DataFlowIssue")
public final class ViewScrapbookViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout viewPhotoContainer;

    private ViewScrapbookViewBinding(
            @NonNull RelativeLayout rootView,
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
    public static ViewScrapbookViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater cannot build layout parameters for the root; a container
        // supplies them later when the view is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewScrapbookViewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_scrapbook_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewScrapbookViewBinding bind(@NonNull View rootView) {
        // An explicit check is needed because the @NonNull annotation is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RelativeLayout viewPhotoContainer = (RelativeLayout) rootView;

        return new ViewScrapbookViewBinding((RelativeLayout) rootView, viewPhotoContainer);
    }
}
