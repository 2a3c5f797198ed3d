/*
 * Binds the item_activity_editor_try layout, a ConstraintLayout root holding an
 * AppCompatImageView, a CardView and an AppCompatTextView, and exposes those three as public
 * fields. The inflate overloads build the view tree and hand its root to bind. bind looks the
 * children up in a fixed order and returns a binding only when every one is found; otherwise it
 * throws and no partial object escapes.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ItemActivityEditorTryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivActivityEditorTry;
    public final CardView ivActivityEditorTryBg;
    public final AppCompatTextView tvActivityEditorTryType;

    private ItemActivityEditorTryBinding(ConstraintLayout rootView, AppCompatImageView ivActivityEditorTry, CardView ivActivityEditorTryBg, AppCompatTextView tvActivityEditorTryType) {
        this.rootView = rootView;
        this.ivActivityEditorTry = ivActivityEditorTry;
        this.ivActivityEditorTryBg = ivActivityEditorTryBg;
        this.tvActivityEditorTryType = tvActivityEditorTryType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemActivityEditorTryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActivityEditorTryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so the layout root is returned to bind. With
        // attachToParent true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.item_activity_editor_try, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActivityEditorTryBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it holds the first missing ID. For
        // example, if the image and card are found but tv_activity_editor_try_type is not, that ID
        // is reported.
        int id = R.id.iv_activity_editor_try;
        AppCompatImageView ivActivityEditorTry = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivActivityEditorTry != null) {
            id = R.id.iv_activity_editor_try_bg;
            // This lookup expects a CardView even though the field name begins with iv; any other
            // view class at this ID throws ClassCastException.
            CardView ivActivityEditorTryBg = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (ivActivityEditorTryBg != null) {
                id = R.id.tv_activity_editor_try_type;
                AppCompatTextView tvActivityEditorTryType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvActivityEditorTryType != null) {
                    // Casting the root throws when the layout root is not a ConstraintLayout.
                    return new ItemActivityEditorTryBinding((ConstraintLayout) rootView, ivActivityEditorTry, ivActivityEditorTryBg, tvActivityEditorTryType);
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
