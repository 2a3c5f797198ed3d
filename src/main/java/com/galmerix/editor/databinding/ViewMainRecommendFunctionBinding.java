/*
 * Binds the view_main_recommend_function layout: a RelativeLayout root with one required TextView
 * child. inflate builds the tree and passes its root to bind. bind looks up that child and returns
 * an object holding both views, or throws naming the child's id when it is absent.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewMainRecommendFunctionBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView ivBottomText;

    private ViewMainRecommendFunctionBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivBottomText) {
        this.rootView = rootView;
        this.ivBottomText = ivBottomText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainRecommendFunctionBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater returning the layout root for the cast in bind. A
        // true attachToParent needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.view_main_recommend_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainRecommendFunctionBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the missing child view.
        int id;
        // With a single lookup, any break means iv_bottom_text was not found, and the message
        // names that id.
        missingId: {
            id = R.id.iv_bottom_text;
            TextView ivBottomText = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomText == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException once the child is found.
            return new ViewMainRecommendFunctionBinding((RelativeLayout) rootView, ivBottomText);
        }
        // getResourceName makes the message show the id's resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
