/*
 * Holds direct references to the views of the template item layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up five views by id in a fixed order. If every one is found, it wraps them with the
 * ConstraintLayout root in a binding whose fields never change. The first id that is not found
 * stops the process with a NullPointerException that names that id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_edit_template_item}.
 */
public final class ViewEditTemplateItemBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts whatever root it receives to ConstraintLayout, so any other
     * root type fails with ClassCastException before this field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvContainer;

    @NonNull
    public final DownloadProgressBar dpbItemDownload;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final ImageView ivProFlag;

    @NonNull
    public final TextView tvStyleText;

    private ViewEditTemplateItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvContainer,
                                        @NonNull DownloadProgressBar dpbItemDownload, @NonNull AppCompatImageView ivImage, @NonNull ImageView ivProFlag,
                                        @NonNull TextView tvStyleText) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.dpbItemDownload = dpbItemDownload;
        this.ivImage = ivImage;
        this.ivProFlag = ivProFlag;
        this.tvStyleText = tvStyleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
     * itself.
     */
    @NonNull
    public static ViewEditTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent can still supply layout params. The
     * root is added by hand only when attachToParent is true, and that case needs a non-null
     * parent because addView is called on it.
     */
    @NonNull
    public static ViewEditTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_edit_template_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditTemplateItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id that was not
        // found, which skips the constructor call.
        missingId: {
            id = R.id.cv_container;
            CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) {
                break missingId;
            }

            id = R.id.dpb_item_download;
            DownloadProgressBar dpbItemDownload = ViewBindings.findChildViewById(rootView, id);
            if (dpbItemDownload == null) {
                break missingId;
            }

            id = R.id.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_pro_flag;
            ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivProFlag == null) {
                break missingId;
            }

            id = R.id.tv_style_text;
            TextView tvStyleText = ViewBindings.findChildViewById(rootView, id);
            if (tvStyleText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null.
            return new ViewEditTemplateItemBinding((ConstraintLayout) rootView, cvContainer,
                    dpbItemDownload, ivImage, ivProFlag, tvStyleText);
        }
        // getResourceName gives package:type/entry, e.g.
        // "com.welmero.photoeditor:id/cv_container".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent id in lookup order is named, because later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
