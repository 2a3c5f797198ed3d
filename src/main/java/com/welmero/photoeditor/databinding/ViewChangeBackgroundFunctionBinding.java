/*
 * Binds the view_change_background_function layout, a RelativeLayout root holding a LinearLayout,
 * a TextView and a plain View that bind finds in that order. The inflate overloads only create the
 * view tree and delegate to bind. bind either returns a binding with all three references set or
 * throws, naming the first id it could not find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Immutable holder; each public field points into the one tree whose root getRoot returns.
 */
public final class ViewChangeBackgroundFunctionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final TextView tvFunctionName;

    /**
     * Typed as plain View, so without a cast callers can use only the generic View methods on it.
     */
    @NonNull
    public final View tvTitleLayoutGroupBottomLine;

    private ViewChangeBackgroundFunctionBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llTitleContainer, @NonNull TextView tvFunctionName,
            @NonNull View tvTitleLayoutGroupBottomLine) {
        this.rootView = rootView;
        this.llTitleContainer = llTitleContainer;
        this.tvFunctionName = tvFunctionName;
        this.tvTitleLayoutGroupBottomLine = tvTitleLayoutGroupBottomLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChangeBackgroundFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChangeBackgroundFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but attaching is left to the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_change_background_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChangeBackgroundFunctionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookups run in the order ll_title_container, tvFunctionName,
        // tv_title_layout_group_bottom_line; if the second and third were both missing, the
        // message would name only tvFunctionName, because the first break ends the search.
        missingId: {
            id = R.id.ll_title_container;
            LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTitleContainer == null) {
                break missingId;
            }

            id = R.id.tvFunctionName;
            TextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionName == null) {
                break missingId;
            }

            id = R.id.tv_title_layout_group_bottom_line;
            View tvTitleLayoutGroupBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLayoutGroupBottomLine == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null; the cast fails if the root is
            // not a RelativeLayout.
            return new ViewChangeBackgroundFunctionBinding((RelativeLayout) rootView,
                    llTitleContainer, tvFunctionName, tvTitleLayoutGroupBottomLine);
        }
        // id still holds the value that was set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
