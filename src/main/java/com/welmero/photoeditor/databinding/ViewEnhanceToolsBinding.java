/*
 * Binds the enhance tools layout: an icon ImageView, a name TextView and a border View under a
 * RelativeLayout root. Both inflate overloads end in bind. bind looks up the three views by id in
 * that order and builds the binding only when all three exist; otherwise it throws a
 * NullPointerException that names the first id it could not find.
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

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_enhance_tools}.
 */
public final class ViewEnhanceToolsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivToolsIcon;

    @NonNull
    public final TextView tvToolsName;

    /**
     * Typed as plain View, so bind accepts any view class found under this id.
     */
    @NonNull
    public final View viewSelectedBorder;

    private ViewEnhanceToolsBinding(@NonNull RelativeLayout rootView,
                                    @NonNull ImageView ivToolsIcon, @NonNull TextView tvToolsName,
                                    @NonNull View viewSelectedBorder) {
        this.rootView = rootView;
        this.ivToolsIcon = ivToolsIcon;
        this.tvToolsName = tvToolsName;
        this.viewSelectedBorder = viewSelectedBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEnhanceToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so parent can still supply layout params, then adds the root when
     * attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static ViewEnhanceToolsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_enhance_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEnhanceToolsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // Lookup order is icon, then name, then border. If both the name and the border are
        // absent, only the name's id is reported, because the block is left at the first null.
        missingId: {
            id = R.id.iv_tools_icon;
            ImageView ivToolsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolsIcon == null) {
                break missingId;
            }

            id = R.id.tv_tools_name;
            TextView tvToolsName = ViewBindings.findChildViewById(rootView, id);
            if (tvToolsName == null) {
                break missingId;
            }

            id = R.id.view_selected_border;
            View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectedBorder == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout.
            return new ViewEnhanceToolsBinding((RelativeLayout) rootView, ivToolsIcon, tvToolsName,
                    viewSelectedBorder);
        }
        // Message reads like "Missing required view with ID:
        // com.welmero.photoeditor:id/tv_tools_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
