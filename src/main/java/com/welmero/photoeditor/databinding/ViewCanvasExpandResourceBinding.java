/*
 * Holds typed references to the five required views of the view_canvas_expand_resource layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind, which looks up each child by
 * id in a fixed order and passes all of them to the private constructor. A binding object
 * therefore only exists once every view has been found. A lookup that fails ends the sequence and
 * throws with the resource name of that id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * 扩图模式，可替换的扩图素材
 */

public final class ViewCanvasExpandResourceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout bottomTitleContainer;

    @NonNull
    public final ImageView ivBottomApply;

    @NonNull
    public final ImageView ivBottomCancel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvBottomTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ViewCanvasExpandResourceBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout bottomTitleContainer, @NonNull ImageView ivBottomApply,
            @NonNull ImageView ivBottomCancel, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvBottomTitle) {
        this.rootView = rootView;
        this.bottomTitleContainer = bottomTitleContainer;
        this.ivBottomApply = ivBottomApply;
        this.ivBottomCancel = ivBottomCancel;
        this.recyclerView = recyclerView;
        this.tvBottomTitle = tvBottomTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that was passed to bind, typed narrower than View so
        // callers need no cast.
        return rootView;
    }

    @NonNull
    public static ViewCanvasExpandResourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCanvasExpandResourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout params
        // for the root's size attributes, while the addView below does the attaching; when
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_canvas_expand_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so getRoot returns the layout's own
        // LinearLayout.
        return bind(root);
    }

    @NonNull
    public static ViewCanvasExpandResourceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before every lookup, so after a break it still holds the id that failed;
        // for example, if only tv_bottom_title is absent, the first four lookups succeed and the
        // message names tv_bottom_title.
        missingId: {
            id = R.id.bottom_title_container;
            RelativeLayout bottomTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitleContainer == null) {
                break missingId;
            }

            id = R.id.iv_bottom_apply;
            ImageView ivBottomApply = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomApply == null) {
                break missingId;
            }

            id = R.id.iv_bottom_cancel;
            ImageView ivBottomCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomCancel == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_bottom_title;
            TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new ViewCanvasExpandResourceBinding((LinearLayout) rootView,
                    bottomTitleContainer, ivBottomApply, ivBottomCancel, recyclerView,
                    tvBottomTitle);
        }
        // getResourceName returns the full name in the form package:id/entry, so the message
        // identifies the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
