/*
 * Keeps typed references to the crop screen's views: cancel and save buttons, a loading overlay
 * with a Lottie animation, an aspect-ratio list, a toolbar and a UCropView. inflate builds the
 * layout and passes the root to bind. bind casts the root first, reuses it as the crop box and
 * then finds seven children by ID. It throws, naming the first one missing, or builds an instance
 * in which cropBox and the root are the same object.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.ucrop.view.UCropView;

public final class ActivityUcropBinding implements ViewBinding {
    /**
     * Same object as cropBox; getRoot and cropBox both give back the view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Taken from the root instead of being found by ID, so it has no missing-ID check, and
     * changing it changes the root.
     */
    @NonNull
    public final RelativeLayout cropBox;

    @NonNull
    public final ImageView cropLeftCancel;

    @NonNull
    public final ImageView cropRightSave;

    @NonNull
    public final FrameLayout flUcropLoadingContainer;

    /**
     * Lottie animation view inside the loading container; both are required, so the loading
     * overlay always has an animation view to work with.
     */
    @NonNull
    public final LottieAnimationView lavUcropLoading;

    @NonNull
    public final RecyclerView recyclerViewRatio;

    @NonNull
    public final RelativeLayout rlToolBar;

    @NonNull
    public final UCropView ucrop;

    /**
     * Only bind calls this; it passes the root twice, once as rootView and once as cropBox.
     */
    private ActivityUcropBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cropBox,
            @NonNull ImageView cropLeftCancel, @NonNull ImageView cropRightSave,
            @NonNull FrameLayout flUcropLoadingContainer, @NonNull LottieAnimationView lavUcropLoading,
            @NonNull RecyclerView recyclerViewRatio, @NonNull RelativeLayout rlToolBar, @NonNull UCropView ucrop) {
        this.rootView = rootView;
        this.cropBox = cropBox;
        this.cropLeftCancel = cropLeftCancel;
        this.cropRightSave = cropRightSave;
        this.flUcropLoadingContainer = flUcropLoadingContainer;
        this.lavUcropLoading = lavUcropLoading;
        this.recyclerViewRatio = recyclerViewRatio;
        this.rlToolBar = rlToolBar;
        this.ucrop = ucrop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot( ) {
        return rootView;
    }

    /**
     * Inflates without a parent, so the view is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params here; attachToRoot is false, so attaching happens
        // only below.
        View root = inflater.inflate(R.layout.activity_ucrop, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUcropBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so a break leaves it on the first missing child's ID.
        int id;
        missingId: {
            // The root view itself is the crop box
            RelativeLayout cropBox = (RelativeLayout) rootView;

            // The root has already been cast above, so a root that is not a RelativeLayout throws
            // ClassCastException before any lookup and never reaches the missing-ID message.
            id = R.id.crop_left_cancel;
            ImageView cropLeftCancel = ViewBindings.findChildViewById(rootView, id);
            if (cropLeftCancel == null) {
                break missingId;
            }

            id = R.id.crop_right_save;
            ImageView cropRightSave = ViewBindings.findChildViewById(rootView, id);
            if (cropRightSave == null) {
                break missingId;
            }

            id = R.id.fl_ucrop_loading_container;
            FrameLayout flUcropLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flUcropLoadingContainer == null) {
                break missingId;
            }

            id = R.id.lav_ucrop_loading;
            LottieAnimationView lavUcropLoading = ViewBindings.findChildViewById(rootView, id);
            if (lavUcropLoading == null) {
                break missingId;
            }

            id = R.id.recycler_view_ratio;
            RecyclerView recyclerViewRatio = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewRatio == null) {
                break missingId;
            }

            id = R.id.rl_tool_bar;
            RelativeLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
            if (rlToolBar == null) {
                break missingId;
            }

            // Crop view from the ucrop package; its lookup comes last, so its absence is reported
            // only when all the views before it were found.
            id = R.id.ucrop;
            UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
            if (ucrop == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the same root is passed for both
            // rootView and cropBox.
            return new ActivityUcropBinding((RelativeLayout) rootView, cropBox, cropLeftCancel, cropRightSave,
                    flUcropLoadingContainer, lavUcropLoading, recyclerViewRatio, rlToolBar, ucrop);
        }
        // Example: if crop_right_save is missing, crop_left_cancel passes, id stops at
        // crop_right_save, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
