/*
 * Binds the item_actvity_start_edit_layout_top_key_words layout, a FrameLayout root wrapping one
 * AppCompatTextView exposed as tvGraffitiTypeTag. Inflating and binding both end in bind, which
 * performs the single lookup and throws if it fails.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemActvityStartEditLayoutTopKeyWordsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatTextView tvGraffitiTypeTag;

    private ItemActvityStartEditLayoutTopKeyWordsBinding(FrameLayout rootView, AppCompatTextView tvGraffitiTypeTag) {
        this.rootView = rootView;
        this.tvGraffitiTypeTag = tvGraffitiTypeTag;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemActvityStartEditLayoutTopKeyWordsBinding inflate(LayoutInflater inflater) {
        // This form passes a null parent without attaching, so the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    public static ItemActvityStartEditLayoutTopKeyWordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the FrameLayout root is returned for bind to cast.
        View root = inflater.inflate(R.layout.item_actvity_start_edit_layout_top_key_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActvityStartEditLayoutTopKeyWordsBinding bind(View rootView) {
        int id = R.id.tv_graffiti_type_tag;
        // A plain TextView at this ID that is not an AppCompatTextView would make this cast throw.
        AppCompatTextView tvGraffitiTypeTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvGraffitiTypeTag != null) {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemActvityStartEditLayoutTopKeyWordsBinding((FrameLayout) rootView, tvGraffitiTypeTag);
        }
        // This line is reached only when tv_graffiti_type_tag is absent, and its full resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
