/*
 * Binds the dialog_fragment_poster_details layout to an object with a final, typed field for each
 * of its five required children under a LinearLayout root. inflate builds the tree and passes the
 * root to bind. bind looks up each child by id and throws, naming the first one it cannot find.
 * Otherwise it passes the views to the private constructor. bind may also be given a tree inflated
 * elsewhere.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

public final class DialogFragmentPosterDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPosterPreview;

    /**
     * A ProgressButton, so the view under progress_btn_download must be that class or a subclass
     * of it.
     */
    @NonNull
    public final ProgressButton progressBtnDownload;

    @NonNull
    public final TextView tvPosterTitle;

    /**
     * A second LinearLayout, separate from the root and found by its own id.
     */
    @NonNull
    public final LinearLayout viewUpdatePremiumContainer;

    /**
     * Called only from bind once all lookups have succeeded. The two ImageView parameters are
     * positional and must match the argument order in bind.
     */
    private DialogFragmentPosterDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivPosterPreview, @NonNull ProgressButton progressBtnDownload,
            @NonNull TextView tvPosterTitle, @NonNull LinearLayout viewUpdatePremiumContainer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivPosterPreview = ivPosterPreview;
        this.progressBtnDownload = progressBtnDownload;
        this.tvPosterTitle = tvPosterTitle;
        this.viewUpdatePremiumContainer = viewUpdatePremiumContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentPosterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPosterDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false for the inflater. A true attachToParent is carried out by addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_poster_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPosterDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The generic lookup casts each result to the declared local type, so a view of the wrong
        // class under an id throws ClassCastException instead of breaking out. Only a null result
        // breaks, leaving id on the missing view, for example tv_poster_title.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_poster_preview;
            ImageView ivPosterPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterPreview == null) {
                break missingId;
            }

            id = R.id.progress_btn_download;
            ProgressButton progressBtnDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressBtnDownload == null) {
                break missingId;
            }

            id = R.id.tv_poster_title;
            TextView tvPosterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPosterTitle == null) {
                break missingId;
            }

            id = R.id.view_update_premium_container;
            LinearLayout viewUpdatePremiumContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUpdatePremiumContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogFragmentPosterDetailsBinding((LinearLayout) rootView, ivBack, ivPosterPreview,
                    progressBtnDownload, tvPosterTitle, viewUpdatePremiumContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
