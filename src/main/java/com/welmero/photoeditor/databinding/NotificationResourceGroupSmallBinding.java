package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * A view binding for the {@code notification_resource_group_small.xml} layout file,
 * which provides a more convenient way to access the views in the layout.
 *
 * This class implements the {@link ViewBinding} interface.
 */
public final class NotificationResourceGroupSmallBinding implements ViewBinding {

    /**
     * The root layout element of the group small notification.
     */
    private final RelativeLayout rootView;

    /**
     * The FrameLayout that holds the small action.
     */
    public final FrameLayout flSmallActionContainer;

    /**
     * The animated background image view.
     */
    public final ImageView ivAnimBg;

    /**
     * The small icon image view.
     */
    public final ImageView ivSmallIcon;

    /**
     * The root layout element of the small notification.
     */
    public final RelativeLayout layoutNotificationSmallRoot;

    /**
     * The LinearLayout of the small container.
     */
    public final LinearLayout layoutSmallContainer;

    /**
     * The text view that displays the content of the small notification.
     */
    public final TextView tvSmallContent;

    /**
     * The text view that displays the title of the small notification.
     */
    public final TextView tvSmallTitle;

    /**
     * Constructs a new {@link NotificationResourceGroupSmallBinding} object.
     *
     * @param rootView                  The root layout element of the group small notification.
     * @param flSmallActionContainer    The FrameLayout that holds the small action.
     * @param ivAnimBg                  The animated background image view.
     * @param ivSmallIcon               The small icon image view.
     * @param layoutNotificationSmallRoot The root layout element of the small notification.
     * @param layoutSmallContainer      The LinearLayout of the small container.
     * @param tvSmallContent            The text view that displays the content of the small notification.
     * @param tvSmallTitle              The text view that displays the title of the small notification.
     */
    private NotificationResourceGroupSmallBinding(RelativeLayout rootView, FrameLayout flSmallActionContainer,
                                                 ImageView ivAnimBg, ImageView ivSmallIcon, RelativeLayout layoutNotificationSmallRoot,
                                                 LinearLayout layoutSmallContainer, TextView tvSmallContent,
                                                 TextView tvSmallTitle) {
        // The constructor is private and bind is its only caller, so every reference stored here
        // has already been found non-null.
        this.rootView = rootView;
        this.flSmallActionContainer = flSmallActionContainer;
        this.ivAnimBg = ivAnimBg;
        this.ivSmallIcon = ivSmallIcon;
        this.layoutNotificationSmallRoot = layoutNotificationSmallRoot;
        this.layoutSmallContainer = layoutSmallContainer;
        this.tvSmallContent = tvSmallContent;
        this.tvSmallTitle = tvSmallTitle;
    }

    /**
     * Returns the root layout element of the group small notification.
     *
     * @return The root layout element of the group small notification.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // This is the same view that bind received, so it and layoutNotificationSmallRoot are one
        // object.
        return rootView;
    }

    /**
     * Creates a new {@link NotificationResourceGroupSmallBinding} object.
     *
     * @param inflater The layout inflater.
     * @return A new {@link NotificationResourceGroupSmallBinding} object.
     */
    @NonNull
    public static NotificationResourceGroupSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into
        // LayoutParams. Whoever adds the view later has to supply them.
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new {@link NotificationResourceGroupSmallBinding} object.
     *
     * @param inflater  The layout inflater.
     * @param parent    The parent layout element.
     * @param attachToParent Whether to attach the view to the parent layout element.
     * @return A new {@link NotificationResourceGroupSmallBinding} object.
     */
    @NonNull
    public static NotificationResourceGroupSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching inside inflate would return the
        // parent, and bind would then search and cast the parent instead of this layout's root.
        View root = inflater.inflate(R.layout.notification_resource_group_small, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws after addView has run, the inflated view stays attached to parent.
        return bind(root);
    }

    /**
     * Binds the {@link NotificationResourceGroupSmallBinding} object to the given view.
     *
     * @param view The view to bind to.
     * @return The {@link NotificationResourceGroupSmallBinding} object.
     */
    @NonNull
    public static NotificationResourceGroupSmallBinding bind(@NonNull View view) {
        // Any missing view leaves the block with its id for the error below.
        int id;
        // Lookups run in this fixed order, so only the first missing id is reported, even when
        // several are absent.
        missingId: {
            id = R.id.fl_small_action_container;
            // findChildViewById searches the descendants of view, and its result is cast to the
            // declared type. The element with each id must therefore be that class or a subclass,
            // or a ClassCastException follows.
            FrameLayout flSmallActionContainer = ViewBindings.findChildViewById(view, id);
            if (flSmallActionContainer == null) {
                break missingId;
            }

            id = R.id.iv_anim_bg;
            ImageView ivAnimBg = ViewBindings.findChildViewById(view, id);
            if (ivAnimBg == null) {
                break missingId;
            }

            id = R.id.iv_small_icon;
            ImageView ivSmallIcon = ViewBindings.findChildViewById(view, id);
            if (ivSmallIcon == null) {
                break missingId;
            }

            // The root itself is taken rather than looked up by id. For any root that is not a
            // RelativeLayout, this cast throws a ClassCastException before the remaining ids are
            // checked.
            RelativeLayout layoutNotificationSmallRoot = (RelativeLayout) view;

            id = R.id.layout_small_container;
            LinearLayout layoutSmallContainer = ViewBindings.findChildViewById(view, id);
            if (layoutSmallContainer == null) {
                break missingId;
            }

            id = R.id.tv_small_content;
            TextView tvSmallContent = ViewBindings.findChildViewById(view, id);
            if (tvSmallContent == null) {
                break missingId;
            }

            id = R.id.tv_small_title;
            TextView tvSmallTitle = ViewBindings.findChildViewById(view, id);
            if (tvSmallTitle == null) {
                break missingId;
            }

            // rootView and layoutNotificationSmallRoot both receive view.
            return new NotificationResourceGroupSmallBinding((RelativeLayout) view, flSmallActionContainer,
                    ivAnimBg, ivSmallIcon, layoutNotificationSmallRoot, layoutSmallContainer, tvSmallContent,
                    tvSmallTitle);
        }
        // id still holds the last id tried, which is the missing one. getResourceName turns it
        // into a package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        // A missing view always ends in this exception, so no caller ever receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
