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
 * A view binding for the {@code notification_resource_small.xml} layout file,
 * which provides a more convenient way to access the views in the layout.
 *
 * This class implements the {@link ViewBinding} interface.
 */
public final class NotificationResourceSmallBinding implements ViewBinding {

    /**
     * The root layout element of the small notification.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The FrameLayout that holds the small action.
     */
    @NonNull
    public final FrameLayout flSmallActionContainer;

    /**
     * The animated background image view.
     */
    @NonNull
    public final ImageView ivAnimBg;

    /**
     * The small icon image view.
     */
    @NonNull
    public final ImageView ivSmallIcon;

    /**
     * The root layout element of the small notification.
     */
    @NonNull
    public final RelativeLayout layoutNotificationSmallRoot;

    /**
     * The LinearLayout of the small container.
     */
    @NonNull
    public final LinearLayout layoutSmallContainer;

    /**
     * The text view that displays the content of the small notification.
     */
    @NonNull
    public final TextView tvSmallContent;

    /**
     * The text view bound to {@code tv_view}.
     */
    @NonNull
    public final TextView tvView;

    /**
     * Constructs a new {@link NotificationResourceSmallBinding} object.
     *
     * @param rootView                 The root layout element of the small notification.
     * @param flSmallActionContainer   The FrameLayout that holds the small action.
     * @param ivAnimBg                 The animated background image view.
     * @param ivSmallIcon              The small icon image view.
     * @param layoutNotificationSmallRoot The root layout element of the small notification.
     * @param layoutSmallContainer     The LinearLayout of the small container.
     * @param tvSmallContent           The text view that displays the content of the small notification.
     * @param tvView                   The text view bound to {@code tv_view}.
     */
    private NotificationResourceSmallBinding(@NonNull RelativeLayout rootView,
                                             @NonNull FrameLayout flSmallActionContainer, @NonNull ImageView ivAnimBg,
                                             @NonNull ImageView ivSmallIcon, @NonNull RelativeLayout layoutNotificationSmallRoot,
                                             @NonNull LinearLayout layoutSmallContainer, @NonNull TextView tvSmallContent,
                                             @NonNull TextView tvView) {
        // Only bind calls this private constructor, and it does so after all six lookups succeed,
        // so no argument here is null.
        this.rootView = rootView;
        this.flSmallActionContainer = flSmallActionContainer;
        this.ivAnimBg = ivAnimBg;
        this.ivSmallIcon = ivSmallIcon;
        this.layoutNotificationSmallRoot = layoutNotificationSmallRoot;
        this.layoutSmallContainer = layoutSmallContainer;
        this.tvSmallContent = tvSmallContent;
        this.tvView = tvView;
    }

    /**
     * Returns the root view of the binding, which is the layout for the small notification.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This returns the view passed to bind, which is also held in layoutNotificationSmallRoot.
        return rootView;
    }

    /**
     * Inflates the layout for the small notification.
     *
     * @param inflater The layout inflater.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static NotificationResourceSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams at inflation
        // time.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout for the small notification.
     *
     * @param inflater  The layout inflater.
     * @param parent    The parent view group.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static NotificationResourceSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build LayoutParams and still
        // return this layout's own root. If the inflater attached the view itself, bind would
        // receive the parent instead.
        View root = inflater.inflate(R.layout.notification_resource_small, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true makes addView throw a
            // NullPointerException.
            parent.addView(root);
        }
        // The view is already in parent at this point, so it stays there if bind throws.
        return bind(root);
    }

    /**
     * Binds the {@link NotificationResourceSmallBinding} object to the given view.
     *
     * @param rootView The view to bind to.
     * @return The {@link NotificationResourceSmallBinding} object.
     */
    @NonNull
    public static NotificationResourceSmallBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error below.
        int id;
        // Each check stops at the first absent view, so the error names only that one id.
        missingId:
        {
            id = R.id.fl_small_action_container;
            // The found view is cast to the declared type on assignment. An element of another
            // class with this id causes a ClassCastException instead of the error below.
            FrameLayout flSmallActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (flSmallActionContainer == null) {
                break missingId;
            }

            id = R.id.iv_anim_bg;
            ImageView ivAnimBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimBg == null) {
                break missingId;
            }

            id = R.id.iv_small_icon;
            ImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallIcon == null) {
                break missingId;
            }

            // The root is cast without any id lookup. A root that is not a RelativeLayout fails
            // here, before tv_small_content and tv_view are checked.
            RelativeLayout layoutNotificationSmallRoot = (RelativeLayout) rootView;

            id = R.id.layout_small_container;
            LinearLayout layoutSmallContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutSmallContainer == null) {
                break missingId;
            }

            id = R.id.tv_small_content;
            TextView tvSmallContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSmallContent == null) {
                break missingId;
            }

            // tv_view is required like every other id, so a layout without it cannot be bound.
            id = R.id.tv_view;
            TextView tvView = ViewBindings.findChildViewById(rootView, id);
            if (tvView == null) {
                break missingId;
            }

            // The first and fifth arguments are the same object.
            return new NotificationResourceSmallBinding((RelativeLayout) rootView, flSmallActionContainer,
                    ivAnimBg, ivSmallIcon, layoutNotificationSmallRoot, layoutSmallContainer, tvSmallContent,
                    tvView);
        }
        // After a break, id is the id whose lookup returned null, and getResourceName gives its
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // The type is NullPointerException even though the cause is a layout that lacks a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
