/*
 * Binds the poster center layout: one RecyclerView under a RelativeLayout root. Both inflate
 * overloads finish in bind, which looks up that single view by id. bind either returns a binding
 * holding it or throws a NullPointerException naming its id.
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
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_fragment_poster_center}.
 */
public final class ViewFragmentPosterCenterBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView posterFragmentRecyclerView;

    private ViewFragmentPosterCenterBinding(@NonNull RelativeLayout rootView,
                                            @NonNull RecyclerView posterFragmentRecyclerView) {
        this.rootView = rootView;
        this.posterFragmentRecyclerView = posterFragmentRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFragmentPosterCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the root is added to it by hand
     * after inflating.
     */
    @NonNull
    public static ViewFragmentPosterCenterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_fragment_poster_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentPosterCenterBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // A single lookup. If it returns null, id still holds the RecyclerView's id when the block
        // is left.
        missingId: {
            id = R.id.poster_fragment_recycler_view;
            RecyclerView posterFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (posterFragmentRecyclerView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ViewFragmentPosterCenterBinding((RelativeLayout) rootView, posterFragmentRecyclerView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
