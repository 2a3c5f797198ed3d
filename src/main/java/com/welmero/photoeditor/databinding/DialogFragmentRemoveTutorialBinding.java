/*
 * Holds typed references to the five children of the dialog_fragment_remove_tutorial layout,
 * including a FixedTextureVideoView, under a ConstraintLayout root. Both inflate overloads produce
 * the tree and hand it to bind, which can also wrap a tree inflated elsewhere. bind checks each id
 * in turn and throws naming the first missing view, so a binding it returns holds no null field.
 */
package com.welmero.photoeditor.databinding;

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

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;

public final class DialogFragmentRemoveTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlaceholder;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FixedTextureVideoView vvContext;

    /**
     * Reached only from bind after all five lookups returned non-null views.
     */
    private DialogFragmentRemoveTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPlaceholder, @NonNull TextView tvContent, @NonNull TextView tvExit,
            @NonNull TextView tvTitle, @NonNull FixedTextureVideoView vvContext) {
        this.rootView = rootView;
        this.ivPlaceholder = ivPlaceholder;
        this.tvContent = tvContent;
        this.tvExit = tvExit;
        this.tvTitle = tvTitle;
        this.vvContext = vvContext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, the same object on each call.
        return rootView;
    }

    @NonNull
    public static DialogFragmentRemoveTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller is responsible for adding the
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentRemoveTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left off so inflate returns the layout root itself, not the parent, before it
        // is optionally added below.
        View root = inflater.inflate(R.layout.dialog_fragment_remove_tutorial, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentRemoveTutorialBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            // Order matters only for the message: the first missing id in this sequence is the one
            // reported.
            id = R.id.iv_placeholder;
            ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceholder == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_exit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vv_context;
            // The found view is cast to FixedTextureVideoView. A view of another class under
            // vv_context throws ClassCastException instead of breaking out.
            FixedTextureVideoView vvContext = ViewBindings.findChildViewById(rootView, id);
            if (vvContext == null) {
                break missingId;
            }

            return new DialogFragmentRemoveTutorialBinding((ConstraintLayout) rootView,
                    ivPlaceholder, tvContent, tvExit, tvTitle, vvContext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
