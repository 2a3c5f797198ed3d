/*
 * Holds typed references to the four children of the dialog_fragment_pro_note layout, one
 * ImageView and three TextViews, under a LinearLayout root. inflate creates the tree and passes it
 * to bind, which resolves each child by id and throws on the first absent one, so a returned
 * instance has all fields set.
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

public final class DialogFragmentProNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final TextView tvFreeTrial;

    @NonNull
    public final TextView tvFreeTrialContent;

    @NonNull
    public final TextView tvPopupLock;

    /**
     * Private. bind is the only path that creates a binding, and it does so only once all four
     * views were found.
     */
    private DialogFragmentProNoteBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCancel, @NonNull TextView tvFreeTrial,
            @NonNull TextView tvFreeTrialContent, @NonNull TextView tvPopupLock) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.tvFreeTrial = tvFreeTrial;
        this.tvFreeTrialContent = tvFreeTrialContent;
        this.tvPopupLock = tvPopupLock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentProNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is built without a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentProNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off keeps the return value the layout root rather than the parent,
        // which bind and getRoot rely on.
        View root = inflater.inflate(R.layout.dialog_fragment_pro_note, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentProNoteBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            // With iv_cancel present and tv_free_trial absent, the block exits holding
            // R.id.tv_free_trial, and tv_popup_lock is never looked up.
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.tv_free_trial;
            TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrial == null) {
                break missingId;
            }

            id = R.id.tv_free_trial_content;
            TextView tvFreeTrialContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrialContent == null) {
                break missingId;
            }

            id = R.id.tv_popup_lock;
            TextView tvPopupLock = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupLock == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A different root type throws ClassCastException.
            return new DialogFragmentProNoteBinding((LinearLayout) rootView, ivCancel, tvFreeTrial,
                    tvFreeTrialContent, tvPopupLock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
