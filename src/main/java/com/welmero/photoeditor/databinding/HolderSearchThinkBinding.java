/*
 * Holds the holder_search_think layout root, a ConstraintLayout, together with its tv_keyword
 * TextView, so callers can set the keyword text directly. Inflation and binding follow one route:
 * inflate builds the view tree and bind resolves tv_keyword once.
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

public final class HolderSearchThinkBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvKeyword;

    private HolderSearchThinkBinding(ConstraintLayout rootView, TextView tvKeyword) {
        this.rootView = rootView;
        this.tvKeyword = tvKeyword;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderSearchThinkBinding inflate(LayoutInflater inflater) {
        // This form passes a null parent without attaching, so the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    public static HolderSearchThinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_search_think, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderSearchThinkBinding bind(View rootView) {
        int id = R.id.tv_keyword;
        // The lookup searches the root's children and their descendants, not the root itself. A
        // null result falls through to the exception below.
        TextView tvKeyword = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvKeyword != null) {
            return new HolderSearchThinkBinding((ConstraintLayout) rootView, tvKeyword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
