package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * A view binding for the {@code notification_system_draft_update_small.xml} layout file,
 * which provides a more convenient way to access the views in the layout.
 *
 * This class implements the {@link ViewBinding} interface.
 */
public final class NotificationSystemDraftUpdateSmallBinding implements ViewBinding {

    /**
     * The root view of the binding, which is a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * The button view in the notification.
     */
    public final Button btnAction;

    /**
     * The text view in the notification to display the title.
     */
    public final TextView tvTitle;

    /**
     * Constructs a new {@link NotificationSystemDraftUpdateSmallBinding} object.
     *
     * @param rootView The root view of the binding.
     * @param btnAction The button view in the notification.
     * @param tvTitle The text view in the notification to display the title.
     */
    private NotificationSystemDraftUpdateSmallBinding(LinearLayout rootView, Button btnAction, TextView tvTitle) {
        // Only bind calls this, after both views have been found.
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and creates a new {@link NotificationSystemDraftUpdateSmallBinding} object.
     *
     * @param inflater The layout inflater.
     * @return A new {@link NotificationSystemDraftUpdateSmallBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes without LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and creates a new {@link NotificationSystemDraftUpdateSmallBinding} object.
     *
     * @param inflater The layout inflater.
     * @param parent The parent view group.
     * @param attachToParent Whether the inflated view should be attached to the parent view group.
     * @return A new {@link NotificationSystemDraftUpdateSmallBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams. Attaching here would return parent, and bind would
        // search and cast that instead of the inflated root.
        View root = inflater.inflate(R.layout.notification_system_draft_update_small, parent, false);
        // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout to a new {@link NotificationSystemDraftUpdateSmallBinding} object.
     *
     * @param rootView The root view of the layout.
     * @return A new {@link NotificationSystemDraftUpdateSmallBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateSmallBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error below.
        int id;
        // btn_action is checked before tv_title, so it is the id reported if both are missing.
        missingId: {
            id = R.id.btn_action;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes after both lookups. A root that is not a LinearLayout throws a
            // ClassCastException here rather than the missing-view error.
            return new NotificationSystemDraftUpdateSmallBinding((LinearLayout) rootView, btnAction, tvTitle);
        }
        // id holds the id of the failed lookup, and getResourceName gives its full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
