/*
 * Binds the holder_search_popular layout, a ConstraintLayout root that holds one keyword TextView,
 * and exposes that view as tvKeyword. Both inflate overloads pass the inflated root to bind, which
 * performs the single lookup.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class HolderSearchPopularBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvKeyword;

    private HolderSearchPopularBinding(ConstraintLayout rootView, TextView tvKeyword) {
        this.rootView = rootView;
        this.tvKeyword = tvKeyword;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderSearchPopularBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HolderSearchPopularBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so the layout root comes back rather than the
        // parent. Any attaching happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.holder_search_popular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderSearchPopularBinding bind(View rootView) {
        int id = R.id.tv_keyword;
        // The lookup searches the root's descendants, not the root itself.
        TextView tvKeyword = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvKeyword != null) {
            // Casting the root throws ClassCastException when the root is not a ConstraintLayout.
            return new HolderSearchPopularBinding((ConstraintLayout) rootView, tvKeyword);
        }
        // This line runs only when tv_keyword is absent, and the message carries that ID's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
