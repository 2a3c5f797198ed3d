package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Binding for R.layout.fragment_frame_content, whose one referenced child is the RecyclerView.
 * bind throws if it is missing, so rvFrameContent is never null.
 */
public final class FragmentFrameContentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * The Rv frame content.
     */
    @NonNull
    public final RecyclerView rvFrameContent;

    private FragmentFrameContentBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvFrameContent) {
        this.rootView = rootView;
        this.rvFrameContent = rvFrameContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment frame content binding.
     *
     * @param inflater the inflater
     * @return the fragment frame content binding
     */
    @NonNull
    public static FragmentFrameContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment frame content binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent boolean
     * @return the fragment frame content binding
     */
    @NonNull
    public static FragmentFrameContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added by hand when attachToParent is true. True with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_frame_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment frame content binding.
     *
     * @param rootView the root view
     * @return the fragment frame content binding
     */
    @NonNull
    public static FragmentFrameContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rv_frame_content;
            RecyclerView rvFrameContent = ViewBindings.findChildViewById(rootView, id);
            if (rvFrameContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new FragmentFrameContentBinding((FrameLayout) rootView, rvFrameContent);
        }
        // There is only one lookup, so the name reported here is always that of rv_frame_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
