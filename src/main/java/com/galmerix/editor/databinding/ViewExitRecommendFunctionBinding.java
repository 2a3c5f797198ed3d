/*
 * Binds the view_exit_recommend_function layout to typed fields. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind finds each required child by id and
 * builds the binding through the private constructor. Because bind throws instead of returning a
 * partial result, every public view field is non-null once a binding exists.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewExitRecommendFunctionBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind casts the incoming root to
     * RelativeLayout to fill it.
     */
    private final RelativeLayout rootView;

    /**
     * Found under the root by id card_container; non-null after bind.
     */
    public final CardView cardContainer;

    /**
     * Found by id iv_bottom_text; its declared type must match the layout's view class, since the
     * generic lookup result is cast on assignment in bind.
     */
    public final TextView ivBottomText;

    /**
     * Found by id iv_fun_show; non-null after bind.
     */
    public final ImageView ivFunShow;

    // Root container for the recommended feature layout.
    public final RelativeLayout rlRecommendFunctionContainer;

    /**
     * Found by id view_selector_mask and kept as a plain View, so any view class in the layout
     * satisfies the assignment.
     */
    public final View viewSelectorMask;

    private ViewExitRecommendFunctionBinding(RelativeLayout rootView,
            CardView cardContainer,
            TextView ivBottomText,
            ImageView ivFunShow,
            RelativeLayout rlRecommendFunctionContainer,
            View viewSelectorMask) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.ivBottomText = ivBottomText;
        this.ivFunShow = ivFunShow;
        this.rlRecommendFunctionContainer = rlRecommendFunctionContainer;
        this.viewSelectorMask = viewSelectorMask;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment, so the root gets no layout params from a parent.
     */
    public static ViewExitRecommendFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewExitRecommendFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Giving the inflater the parent with attachToRoot false lets it build layout params for
        // the root, while attachment is left to the addView below. When attachToParent is true,
        // parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.view_exit_recommend_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewExitRecommendFunctionBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A missing view breaks out of this block to the error path below, skipping the return.
        // Lookups run in this order and stop at the first null, so id then holds the first failed
        // id.
        missingId: {
            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.iv_bottom_text;
            TextView ivBottomText = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomText == null) {
                break missingId;
            }

            id = R.id.iv_fun_show;
            ImageView ivFunShow = ViewBindings.findChildViewById(rootView, id);
            if (ivFunShow == null) {
                break missingId;
            }

            id = R.id.rl_recommend_function_container;
            RelativeLayout rlRecommendFunctionContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRecommendFunctionContainer == null) {
                break missingId;
            }

            id = R.id.view_selector_mask;
            View viewSelectorMask = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectorMask == null) {
                break missingId;
            }

            // Reached only when all five children were found; the cast throws ClassCastException
            // if the layout root is not a RelativeLayout.
            return new ViewExitRecommendFunctionBinding((RelativeLayout) rootView, cardContainer,
                    ivBottomText, ivFunShow, rlRecommendFunctionContainer, viewSelectorMask);
        }
        // Example: with card_container present but iv_bottom_text absent, id is
        // R.id.iv_bottom_text, and the message ends with that id's full name in getResourceName's
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
