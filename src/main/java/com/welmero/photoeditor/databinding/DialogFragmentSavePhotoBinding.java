/*
 * Holds typed references to the seven children of the dialog_fragment_save_photo layout, such as
 * an ImageView, a SwitchCompat and a RecyclerView, under a LinearLayout root. inflate builds the
 * tree and passes it to bind, which looks up each child by id and throws on the first missing one;
 * bind may also wrap a tree inflated elsewhere. Every field of a returned instance is non-null,
 * and the object keeps no state besides them.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class DialogFragmentSavePhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LinearLayout llSave;

    /**
     * Typed as RelativeLayout, not LinearLayout like llSave and llShare; code using it must match
     * this type.
     */
    @NonNull
    public final RelativeLayout llSelected;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final SwitchCompat swRemoveWatermark;

    /**
     * A RecyclerView despite the name's prefix, which the TextView fields also use.
     */
    @NonNull
    public final RecyclerView tvListType;

    @NonNull
    public final TextView tvRemoveWatermark;

    /**
     * Private. Instances come only from bind once all seven lookups succeeded.
     */
    private DialogFragmentSavePhotoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivImage, @NonNull LinearLayout llSave,
            @NonNull RelativeLayout llSelected, @NonNull LinearLayout llShare,
            @NonNull SwitchCompat swRemoveWatermark, @NonNull RecyclerView tvListType,
            @NonNull TextView tvRemoveWatermark) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.llSave = llSave;
        this.llSelected = llSelected;
        this.llShare = llShare;
        this.swRemoveWatermark = swRemoveWatermark;
        this.tvListType = tvListType;
        this.tvRemoveWatermark = tvRemoveWatermark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentSavePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), leaving the root detached with no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return is the inflated root, not parent. Attaching is
        // handled by addView below.
        View root = inflater.inflate(R.layout.dialog_fragment_save_photo, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentSavePhotoBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_save;
            LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
            if (llSave == null) {
                break missingId;
            }

            // If ll_save exists but ll_selected is absent, the block exits with id equal to
            // R.id.ll_selected and later views are not checked.
            id = R.id.ll_selected;
            RelativeLayout llSelected = ViewBindings.findChildViewById(rootView, id);
            if (llSelected == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.sw_remove_watermark;
            SwitchCompat swRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (swRemoveWatermark == null) {
                break missingId;
            }

            id = R.id.tv_list_type;
            RecyclerView tvListType = ViewBindings.findChildViewById(rootView, id);
            if (tvListType == null) {
                break missingId;
            }

            id = R.id.tv_remove_watermark;
            TextView tvRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveWatermark == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with ClassCastException if the layout's root
            // element is another type.
            return new DialogFragmentSavePhotoBinding((LinearLayout) rootView, ivImage, llSave,
                    llSelected, llShare, swRemoveWatermark, tvListType, tvRemoveWatermark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
