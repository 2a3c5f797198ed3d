/*
 * Binds the view_conversation_list_fast_scroller layout, whose views are inflated straight into a
 * parent supplied by the caller. That parent then serves as the binding's root and must contain
 * the fastscroller_handle view.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Unlike the other bindings here, the root is typed as plain View, because it is whatever parent
 * was passed in.
 */
public final class ViewConversationListFastScrollerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView fastscrollerHandle;

    private ViewConversationListFastScrollerBinding(@NonNull View rootView,
            @NonNull AppCompatImageView fastscrollerHandle) {
        this.rootView = rootView;
        this.fastscrollerHandle = fastscrollerHandle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConversationListFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check fails fast
        // with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this overload attaches the inflated views to parent.
        inflater.inflate(R.layout.view_conversation_list_fast_scroller, parent);
        // bind receives parent rather than the inflate result, so the handle is searched for among
        // parent's descendants.
        return bind(parent);
    }

    @NonNull
    public static ViewConversationListFastScrollerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fastscroller_handle;
            AppCompatImageView fastscrollerHandle = ViewBindings.findChildViewById(rootView, id);
            if (fastscrollerHandle == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a plain View.
            return new ViewConversationListFastScrollerBinding(rootView, fastscrollerHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
