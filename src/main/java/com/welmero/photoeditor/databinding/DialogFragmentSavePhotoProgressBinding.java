/*
 * Holds typed references to the seven children of the dialog_fragment_save_photo_progress layout
 * under a LinearLayout root. Among them are AppCompat image and text views, a CardView and a
 * custom ProgressFrameLayout. inflate builds the view tree and forwards it to bind, which can also
 * be given a tree inflated elsewhere. bind looks up each child by id in declaration order, breaks
 * out at the first missing one and throws with that view's resource name, so a returned binding
 * has all fields non-null. The binding holds nothing but these final references.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.widget.ProgressFrameLayout;

public final class DialogFragmentSavePhotoProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CardView despite its fl prefix; callers must use CardView methods on it.
     */
    @NonNull
    public final CardView flPhotoSaveProgressAdContainer;

    @NonNull
    public final AppCompatImageView ivPhotoSaveProgressPhoto;

    @NonNull
    public final LinearLayout llAdContainer;

    @NonNull
    public final LinearLayout llPhotoSaveProgressPro;

    /**
     * ProgressFrameLayout is a custom class. bind casts the found view to it, so the layout must
     * use that class for this id.
     */
    @NonNull
    public final ProgressFrameLayout pflPhotoSaveProgress;

    @NonNull
    public final AppCompatTextView tvPhotoSaveProgress;

    @NonNull
    public final AppCompatTextView tvPhotoSaveProgressTitle;

    /**
     * Private. Only bind constructs this, after all seven views were found.
     */
    private DialogFragmentSavePhotoProgressBinding(@NonNull LinearLayout rootView,
            @NonNull CardView flPhotoSaveProgressAdContainer,
            @NonNull AppCompatImageView ivPhotoSaveProgressPhoto,
            @NonNull LinearLayout llAdContainer, @NonNull LinearLayout llPhotoSaveProgressPro,
            @NonNull ProgressFrameLayout pflPhotoSaveProgress,
            @NonNull AppCompatTextView tvPhotoSaveProgress,
            @NonNull AppCompatTextView tvPhotoSaveProgressTitle) {
        this.rootView = rootView;
        this.flPhotoSaveProgressAdContainer = flPhotoSaveProgressAdContainer;
        this.ivPhotoSaveProgressPhoto = ivPhotoSaveProgressPhoto;
        this.llAdContainer = llAdContainer;
        this.llPhotoSaveProgressPro = llPhotoSaveProgressPro;
        this.pflPhotoSaveProgress = pflPhotoSaveProgress;
        this.tvPhotoSaveProgress = tvPhotoSaveProgress;
        this.tvPhotoSaveProgressTitle = tvPhotoSaveProgressTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentSavePhotoProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and false, so the root is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentSavePhotoProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is off so inflate returns the layout root itself. Passing parent still lets it
        // supply layout params for that root.
        View root = inflater.inflate(R.layout.dialog_fragment_save_photo_progress, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentSavePhotoProgressBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if both ll_ad_container and
            // tv_photo_save_progress are absent, the message names ll_ad_container.
            id = R.id.fl_photo_save_progress_ad_container;
            CardView flPhotoSaveProgressAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPhotoSaveProgressAdContainer == null) {
                break missingId;
            }

            id = R.id.iv_photo_save_progress_photo;
            AppCompatImageView ivPhotoSaveProgressPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhotoSaveProgressPhoto == null) {
                break missingId;
            }

            id = R.id.ll_ad_container;
            LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAdContainer == null) {
                break missingId;
            }

            id = R.id.ll_photo_save_progress_pro;
            LinearLayout llPhotoSaveProgressPro = ViewBindings.findChildViewById(rootView, id);
            if (llPhotoSaveProgressPro == null) {
                break missingId;
            }

            id = R.id.pfl_photo_save_progress;
            ProgressFrameLayout pflPhotoSaveProgress = ViewBindings.findChildViewById(rootView, id);
            if (pflPhotoSaveProgress == null) {
                break missingId;
            }

            id = R.id.tv_photo_save_progress;
            AppCompatTextView tvPhotoSaveProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoSaveProgress == null) {
                break missingId;
            }

            id = R.id.tv_photo_save_progress_title;
            AppCompatTextView tvPhotoSaveProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoSaveProgressTitle == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root element. Another type throws
            // ClassCastException here.
            return new DialogFragmentSavePhotoProgressBinding((LinearLayout) rootView,
                    flPhotoSaveProgressAdContainer, ivPhotoSaveProgressPhoto, llAdContainer,
                    llPhotoSaveProgressPro, pflPhotoSaveProgress, tvPhotoSaveProgress,
                    tvPhotoSaveProgressTitle);
        }
        // getResourceName maps the failing integer id back to its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
