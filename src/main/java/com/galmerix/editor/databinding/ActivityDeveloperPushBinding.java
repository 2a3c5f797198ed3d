/*
 * Wires the views of the activity_developer_push layout to typed fields. inflate builds the view
 * tree from the layout and passes its root to bind, which looks up each required child by id and
 * hands them to the private constructor. Because a binding can only come from inflate or bind,
 * every field is non-null once an instance exists, and a missing child makes bind throw instead of
 * returning.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityDeveloperPushBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSettingsBack;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final ThinkList tlvPush;

    @NonNull
    public final TextView tvTitle;

    private ActivityDeveloperPushBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSettingsBack, @NonNull RelativeLayout title,
            @NonNull ThinkList tlvPush, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivSettingsBack = ivSettingsBack;
        this.title = title;
        this.tlvPush = tlvPush;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeveloperPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeveloperPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the root gets layout params generated
        // for that parent but is not added to it. Adding happens below only when attachToParent is
        // true, and then parent must be non-null because it is dereferenced.
        View root = inflater.inflate(R.layout.activity_developer_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeveloperPushBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before searching, so breaking out of this block leaves
        // id holding the first child that was not found. For example, if tlv_push is absent, id is
        // R.id.tlv_push when control reaches the throw.
        missingId: {
            id = R.id.iv_settings_back;
            ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsBack == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tlv_push;
            ThinkList tlvPush = ViewBindings.findChildViewById(rootView, id);
            if (tlvPush == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so bind also fails, with ClassCastException,
            // if the given view is not a LinearLayout.
            return new ActivityDeveloperPushBinding((LinearLayout) rootView, ivSettingsBack, title,
                    tlvPush, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
