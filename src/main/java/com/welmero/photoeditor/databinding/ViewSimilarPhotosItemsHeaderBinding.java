/*
 * Gives typed access to the LinearLayout root of view_similar_photos_items_header and to its three
 * TextViews, tvSize, tvSizeUnit and tvStatus. bind finds the three children by ID in declaration
 * order and builds the binding only when all are present; otherwise it throws with the missing
 * resource name. The two inflate overloads differ only in whether a parent is supplied and whether
 * the view is added to it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

@SuppressWarnings("DataFlowIssue")
public final class ViewSimilarPhotosItemsHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvSizeUnit;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so instances come only from bind, which ensures every argument is non-null.
     */
    private ViewSimilarPhotosItemsHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvSize,
            @NonNull TextView tvSizeUnit,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.tvSize = tvSize;
        this.tvSizeUnit = tvSizeUnit;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSimilarPhotosItemsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSimilarPhotosItemsHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false. Attaching here would make inflate return the parent, and
        // bind would then cast and search the parent instead of the layout root.
        View root = inflater.inflate(R.layout.view_similar_photos_items_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSimilarPhotosItemsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // If tv_size is absent, the very first check breaks out with id still set to tv_size, and
        // tv_size_unit and tv_status are never looked up.
        missingId:
        {
            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_size_unit;
            TextView tvSizeUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeUnit == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; a root of any other type throws
            // ClassCastException.
            return new ViewSimilarPhotosItemsHeaderBinding((LinearLayout) rootView, tvSize, tvSizeUnit,
                    tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
