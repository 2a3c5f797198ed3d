/*
 * Provides the RelativeLayout root of view_select_dir_item together with its ImageView ivFolder
 * and TextView tvText. Inflation and binding are separate steps: the inflate overloads create the
 * view hierarchy, and bind finds both children and hands them to the private constructor, so a
 * half-filled instance is never created.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewSelectDirItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view that was inflated or passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFolder;

    @NonNull
    public final TextView tvText;

    private ViewSelectDirItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivFolder,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivFolder = ivFolder;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSelectDirItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSelectDirItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_select_dir_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSelectDirItemBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump straight to the shared error path below,
        // skipping the constructor call.
        int id;
        missingId:
        {
            id = R.id.iv_folder;
            ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
            if (ivFolder == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout, even when both children were found.
            return new ViewSelectDirItemBinding((RelativeLayout) rootView, ivFolder, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name appended, for example when the
        // layout lacks tv_text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
