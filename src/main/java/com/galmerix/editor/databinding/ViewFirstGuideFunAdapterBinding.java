/*
 * Binds the view_first_guide_fun_adapter layout to an icon, a content text and the root
 * RelativeLayout. inflate creates the tree and calls bind, which looks up the two children by id
 * and reuses the root by cast. The root is stored twice, as the private rootLayout returned by
 * getRoot and as the public rootView field, and both hold the same object.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewFirstGuideFunAdapterBinding implements ViewBinding {

    /**
     * Returned by getRoot; holds the same RelativeLayout as the public rootView field.
     */
    private final RelativeLayout rootLayout;

    // Icon image of function.
    public final ImageView ivFunIcon;

    // Root layout of this view.
    public final RelativeLayout rootView;

    // Content text of function.
    public final TextView tvFunContent;

    /**
     * The first and third arguments are the same object when called from bind.
     */
    private ViewFirstGuideFunAdapterBinding(RelativeLayout rootLayout, ImageView ivFunIcon,
            RelativeLayout rootView,
            TextView tvFunContent) {
        this.rootLayout = rootLayout;
        this.ivFunIcon = ivFunIcon;
        this.rootView = rootView;
        this.tvFunContent = tvFunContent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static ViewFirstGuideFunAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewFirstGuideFunAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; addView below attaches the root and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_first_guide_fun_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewFirstGuideFunAdapterBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A null lookup breaks here with id set to the missing view's id, for example
        // R.id.tv_fun_content when only the text view is absent.
        missingId: {
            id = R.id.iv_fun_icon;
            ImageView ivFunIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFunIcon == null) {
                break missingId;
            }

            // The root is reused by cast instead of a lookup. The cast throws ClassCastException
            // for a non-RelativeLayout root before tv_fun_content is searched.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;

            id = R.id.tv_fun_content;
            TextView tvFunContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFunContent == null) {
                break missingId;
            }

            return new ViewFirstGuideFunAdapterBinding((RelativeLayout) rootView, ivFunIcon,
                    relativeLayout, tvFunContent);
        }
        // Reports the failed id in getResourceName's package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
