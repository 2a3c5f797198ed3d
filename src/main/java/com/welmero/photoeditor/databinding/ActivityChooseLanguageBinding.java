/*
 * Binds the activity_choose_language layout, whose root is a LinearLayout, to two typed fields: an
 * ImageView and a ThinkList. inflate inflates without attaching, optionally adds the root to
 * parent, and passes it to bind. bind looks up both children and throws if either is missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityChooseLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSettingsBack;

    @NonNull
    public final ThinkList tlvLanguage;

    private ActivityChooseLanguageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSettingsBack, @NonNull ThinkList tlvLanguage) {
        this.rootView = rootView;
        this.ivSettingsBack = ivSettingsBack;
        this.tlvLanguage = tlvLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; with true LayoutInflater would
        // return parent. The addView below attaches when asked.
        View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; on the first missing one, breaks out with its id.
        int id;
        // Both lookups share the one id variable, so after a failed lookup it names exactly that
        // view, such as iv_settings_back when that one is absent.
        missingId: {
            id = R.id.iv_settings_back;
            ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsBack == null) {
                break missingId;
            }

            id = R.id.tlv_language;
            ThinkList tlvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tlvLanguage == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if bind is given a tree
            // with another root type.
            return new ActivityChooseLanguageBinding((LinearLayout) rootView, ivSettingsBack,
                    tlvLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
