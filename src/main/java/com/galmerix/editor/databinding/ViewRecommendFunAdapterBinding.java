/*
 * Binds the view_recommend_fun_adapter layout, whose ConstraintLayout root holds an ImageView and
 * three TextViews. inflate creates the tree and hands the root to bind. bind fetches each child by
 * id in a fixed order and throws on the first one missing. The root is stored twice, in the
 * private rootView_ used by getRoot and in the public rootView, and both hold the same view.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewRecommendFunAdapterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView ivIcon;

    /**
     * The bound root itself, set from the cast in bind and identical to rootView_; it never comes
     * from an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFunTitle;

    @NonNull
    public final TextView tvIntroduce;

    @NonNull
    public final TextView tvName;

    private ViewRecommendFunAdapterBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivIcon, @NonNull ConstraintLayout rootView, @NonNull TextView tvFunTitle, @NonNull TextView tvIntroduce, @NonNull TextView tvName) {
        this.rootView_ = rootView_;
        this.ivIcon = ivIcon;
        this.rootView = rootView;
        this.tvFunTitle = tvFunTitle;
        this.tvIntroduce = tvIntroduce;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ViewRecommendFunAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecommendFunAdapterBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root rather than the parent. If
        // attachToParent is true, parent must not be null because it receives the addView call.
        View root = inflater.inflate(R.layout.view_recommend_fun_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecommendFunAdapterBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // Lookups go iv_icon, tv_fun_title, tv_introduce, tv_name. For example, if only
        // tv_introduce is absent, the first two succeed, the third breaks with id on tv_introduce,
        // and tv_name is not searched.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // The cast leaves id untouched. A root that is not a ConstraintLayout throws
            // ClassCastException here, after iv_icon was found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_fun_title;
            TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFunTitle == null) {
                break missingId;
            }

            id = R.id.tv_introduce;
            TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The same root fills both rootView_ and rootView, so getRoot and the public field
            // always agree.
            return new ViewRecommendFunAdapterBinding((ConstraintLayout) rootView, ivIcon, rootLayout,
                    tvFunTitle, tvIntroduce, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
