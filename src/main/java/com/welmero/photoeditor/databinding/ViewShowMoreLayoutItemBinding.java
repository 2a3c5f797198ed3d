/*
 * Binds the view_show_more_layout_item layout: a ConstraintLayout root holding an ImageView, a
 * SquareLayoutView and a CardView, each located by ID. SquareLayoutView comes from a separate
 * package, so the layout entry with ID layout_collage must inflate to that class for the
 * assignment in bind to succeed. Either inflate overload produces the view tree and then delegates
 * to bind, which is the only path into the private constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.SquareLayoutView;

@SuppressWarnings("DataFlowIssue")
public final class ViewShowMoreLayoutItemBinding implements ViewBinding {
    /**
     * The inflated top-level view, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCollageIsVipFlag;

    @NonNull
    public final SquareLayoutView layoutCollage;

    @NonNull
    public final CardView layoutCollageBackground;

    private ViewShowMoreLayoutItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCollageIsVipFlag,
            @NonNull SquareLayoutView layoutCollage,
            @NonNull CardView layoutCollageBackground) {
        this.rootView = rootView;
        this.ivCollageIsVipFlag = ivCollageIsVipFlag;
        this.layoutCollage = layoutCollage;
        this.layoutCollageBackground = layoutCollageBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewShowMoreLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShowMoreLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent generate layout parameters
        // from the root's layout attributes, while the returned value stays the root itself.
        View root = inflater.inflate(R.layout.view_show_more_layout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewShowMoreLayoutItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: vip flag, collage, background. The first one that returns
        // null decides which ID the exception reports, even if later ones are also absent.
        missingId:
        {
            id = R.id.iv_collage_is_vip_flag;
            ImageView ivCollageIsVipFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivCollageIsVipFlag == null) {
                break missingId;
            }

            id = R.id.layout_collage;
            // findChildViewById is generic, so a view with this ID but of a different class fails
            // here with ClassCastException rather than being reported as missing.
            SquareLayoutView layoutCollage = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollage == null) {
                break missingId;
            }

            id = R.id.layout_collage_background;
            CardView layoutCollageBackground = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollageBackground == null) {
                break missingId;
            }

            return new ViewShowMoreLayoutItemBinding((ConstraintLayout) rootView, ivCollageIsVipFlag,
                    layoutCollage, layoutCollageBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
