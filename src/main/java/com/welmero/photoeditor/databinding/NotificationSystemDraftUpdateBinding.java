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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * A view binding for the {@code notification_system_draft_update.xml} layout file,
 * which provides a more convenient way to access the views in the layout.
 *
 * This class implements the {@link ViewBinding} interface.
 */
public final class NotificationSystemDraftUpdateBinding implements ViewBinding {

    /**
     * The root view of the binding is the LinearLayout that contains the views for the notification.
     */
    private final LinearLayout rootView;

    /**
     * The Button view that displays the action button for the notification.
     */
    public final Button btnAction;

    /**
     * The ImageView that displays the logo for the notification.
     */
    public final ImageView ivLogo;

    /**
     * The TextView view that displays the content for the notification.
     */
    public final TextView tvContent;

    /**
     * The TextView view that displays the title for the notification.
     */
    public final TextView tvTitle;

    /**
     * Constructs a new {@link NotificationSystemDraftUpdateBinding} object.
     *
     * @param rootView The root view of the binding.
     * @param btnAction The Button view that displays the action button for the notification.
     * @param ivLogo The ImageView that displays the logo for the notification.
     * @param tvContent The TextView view that displays the content for the notification.
     * @param tvTitle The TextView view that displays the title for the notification.
     */
    private NotificationSystemDraftUpdateBinding(LinearLayout rootView, Button btnAction, ImageView ivLogo,
                                                TextView tvContent, TextView tvTitle) {
        // bind is the only caller, so all four views are non-null by the time they are stored.
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivLogo = ivLogo;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root view of the binding.
     *
     * @return The root view of the binding.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link NotificationSystemDraftUpdateBinding} object.
     *
     * @param inflater The layout inflater.
     * @return The new {@link NotificationSystemDraftUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no LayoutParams are built from the root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link NotificationSystemDraftUpdateBinding} object.
     *
     * @param inflater The layout inflater.
     * @param parent The parent view group.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return The new {@link NotificationSystemDraftUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is kept out of inflate so that the returned view, and so the view given to
        // bind, is this layout's root and never parent.
        View root = inflater.inflate(R.layout.notification_system_draft_update, parent, false);
        // A null parent with attachToParent true throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the {@link NotificationSystemDraftUpdateBinding} object to the given view.
     *
     * @param rootView The root view of the layout.
     * @return The new {@link NotificationSystemDraftUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemDraftUpdateBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error below.
        int id;
        // The order of the four checks decides which id is reported when more than one is missing.
        missingId: {
            id = R.id.btn_action;
            // The lookup result is cast to Button on assignment. A btn_action element of another
            // class throws a ClassCastException here.
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all four lookups have succeeded. A root that is not a
            // LinearLayout therefore fails with a ClassCastException, and only when every id was
            // found.
            return new NotificationSystemDraftUpdateBinding((LinearLayout) rootView, btnAction, ivLogo,
                    tvContent, tvTitle);
        }
        // id is the one that failed, because every step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
