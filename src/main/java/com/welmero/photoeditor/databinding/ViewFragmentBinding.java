/*
 * Binds a layout with a LinearLayout root holding two buttons, two image views, a RecyclerView and
 * a path TextView. Callers inflate through either overload, and both hand the new root to bind, or
 * they call bind on an existing root. bind resolves the six views by id in a fixed order. The
 * binding is created only when all six are found; the first id that is not found is turned into a
 * resource name and thrown as a NullPointerException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_fragment}.
 */
public final class ViewFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivAddFolder;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerViewFolderList;

    @NonNull
    public final TextView tvPath;

    /**
     * Private, so instances come only from bind, which passes every argument non-null and in this
     * parameter order.
     */
    private ViewFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
                                @NonNull Button btnConfirm, @NonNull ImageView ivAddFolder, @NonNull ImageView ivBack,
                                @NonNull RecyclerView recyclerViewFolderList, @NonNull TextView tvPath) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ivAddFolder = ivAddFolder;
        this.ivBack = ivBack;
        this.recyclerViewFolderList = recyclerViewFolderList;
        this.tvPath = tvPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent still supplies layout params. When
     * attachToParent is true, the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static ViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // Lookup order is cancel, confirm, add folder, back, folder list, path. That order decides
        // which id is reported when several are absent.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_add_folder;
            ImageView ivAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (ivAddFolder == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recycler_view_folder_list;
            // The lookup result is assigned to a typed local, so a view of another class under
            // this id fails with ClassCastException instead of breaking out.
            RecyclerView recyclerViewFolderList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFolderList == null) {
                break missingId;
            }

            id = R.id.tv_path;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws after all six lookups have
            // succeeded.
            return new ViewFragmentBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                    ivAddFolder, ivBack, recyclerViewFolderList, tvPath);
        }
        // Message reads like "Missing required view with ID:
        // com.welmero.photoeditor:id/btn_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
