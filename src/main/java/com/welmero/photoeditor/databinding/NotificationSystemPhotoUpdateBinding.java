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
 * A view binding for the {@code notification_system_photo_update.xml} layout file,
 * which provides a more convenient way to access the views in the layout.
 *
 * This class implements the {@link ViewBinding} interface.
 */
public final class NotificationSystemPhotoUpdateBinding implements ViewBinding {

    /**
     * The root layout element of the notification.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The FrameLayout that contains the last photo preview.
     */
    @NonNull
    public final FrameLayout flLastPhoto;

    /**
     * The FrameLayout of the line container.
     */
    @NonNull
    public final FrameLayout flLineContainer;

    /**
     * The ImageView that displays the app icon.
     */
    @NonNull
    public final ImageView ivAppIcon;

    /**
     * The ImageView that displays the first photo preview.
     */
    @NonNull
    public final ImageView ivPhoto1;

    /**
     * The ImageView that displays the second photo preview.
     */
    @NonNull
    public final ImageView ivPhoto2;

    /**
     * The ImageView that displays the third photo preview.
     */
    @NonNull
    public final ImageView ivPhoto3;

    /**
     * The ImageView that displays the fourth photo preview.
     */
    @NonNull
    public final ImageView ivPhoto4;

    /**
     * The ImageView that displays the foreground of the photo preview.
     */
    @NonNull
    public final ImageView ivPhotoFg;

    /**
     * The TextView that displays the new-photo flag.
     */
    @NonNull
    public final TextView ivPhotoNewFlag;

    /**
     * The LinearLayout that contains the photo previews.
     */
    @NonNull
    public final LinearLayout llPhotos;

    /**
     * The LinearLayout that contains the text content.
     */
    @NonNull
    public final LinearLayout llTextContent;

    /**
     * The TextView used as a split line.
     */
    @NonNull
    public final TextView splitLine;

    /**
     * The TextView that displays the app name.
     */
    @NonNull
    public final TextView tvAppName;

    /**
     * The TextView that displays the button.
     */
    @NonNull
    public final TextView tvBtn;

    /**
     * The TextView that displays the other photo count.
     */
    @NonNull
    public final TextView tvOtherCount;

    /**
     * The TextView that displays the photo count.
     */
    @NonNull
    public final TextView tvPhotoCount;

    /**
     * The TextView that displays the photo tip.
     */
    @NonNull
    public final TextView tvPhotoTip;

    /**
     * Constructs a new {@link NotificationSystemPhotoUpdateBinding} object.
     *
     * @param rootView The root view of the binding.
     * @param flLastPhoto The FrameLayout that contains the last photo preview.
     * @param flLineContainer The FrameLayout of the line container.
     * @param ivAppIcon The ImageView that displays the app icon.
     * @param ivPhoto1 The ImageView that displays the first photo preview.
     * @param ivPhoto2 The ImageView that displays the second photo preview.
     * @param ivPhoto3 The ImageView that displays the third photo preview.
     * @param ivPhoto4 The ImageView that displays the fourth photo preview.
     * @param ivPhotoFg The ImageView that displays the foreground of the photo preview.
     * @param ivPhotoNewFlag The TextView that displays the new-photo flag.
     * @param llPhotos The LinearLayout that contains the photo previews.
     * @param llTextContent The LinearLayout that contains the text content.
     * @param splitLine The TextView used as a split line.
     * @param tvAppName The TextView that displays the app name.
     * @param tvBtn The TextView that displays the button.
     * @param tvOtherCount The TextView that displays the other photo count.
     * @param tvPhotoCount The TextView that displays the photo count.
     * @param tvPhotoTip The TextView that displays the photo tip.
     */
    private NotificationSystemPhotoUpdateBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull FrameLayout flLastPhoto, @NonNull FrameLayout flLineContainer,
                                                 @NonNull ImageView ivAppIcon, @NonNull ImageView ivPhoto1,
                                                 @NonNull ImageView ivPhoto2, @NonNull ImageView ivPhoto3,
                                                 @NonNull ImageView ivPhoto4, @NonNull ImageView ivPhotoFg,
                                                 @NonNull TextView ivPhotoNewFlag, @NonNull LinearLayout llPhotos,
                                                 @NonNull LinearLayout llTextContent, @NonNull TextView splitLine,
                                                 @NonNull TextView tvAppName, @NonNull TextView tvBtn,
                                                 @NonNull TextView tvOtherCount, @NonNull TextView tvPhotoCount,
                                                 @NonNull TextView tvPhotoTip) {
        // bind is the only caller and runs all seventeen lookups first, so every stored view is
        // non-null.
        this.rootView = rootView;
        this.flLastPhoto = flLastPhoto;
        this.flLineContainer = flLineContainer;
        this.ivAppIcon = ivAppIcon;
        this.ivPhoto1 = ivPhoto1;
        this.ivPhoto2 = ivPhoto2;
        this.ivPhoto3 = ivPhoto3;
        this.ivPhoto4 = ivPhoto4;
        this.ivPhotoFg = ivPhotoFg;
        this.ivPhotoNewFlag = ivPhotoNewFlag;
        this.llPhotos = llPhotos;
        this.llTextContent = llTextContent;
        this.splitLine = splitLine;
        this.tvAppName = tvAppName;
        this.tvBtn = tvBtn;
        this.tvOtherCount = tvOtherCount;
        this.tvPhotoCount = tvPhotoCount;
        this.tvPhotoTip = tvPhotoTip;
    }

    /**
     * Returns the root view of the notification.
     *
     * @return The root view of the notification.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This is the view passed to bind, cast to RelativeLayout.
        return rootView;
    }

    /**
     * Inflates the notification layout and returns a new {@link NotificationSystemPhotoUpdateBinding} object.
     *
     * @param inflater The layout inflater.
     * @return A new {@link NotificationSystemPhotoUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes yield no LayoutParams until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the notification layout and returns a new {@link NotificationSystemPhotoUpdateBinding} object.
     *
     * @param inflater The layout inflater.
     * @param parent The parent view group.
     * @param attachToParent Whether the inflated view should be attached to the parent view group.
     * @return A new {@link NotificationSystemPhotoUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemPhotoUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutParams can be built. If the inflater attached the
        // view, it would return parent, and bind would search and cast parent instead of this
        // layout's root.
        View root = inflater.inflate(R.layout.notification_system_photo_update, parent, false);
        // With attachToParent true, a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, the view stays in parent, because it was added first.
        return bind(root);
    }

    /**
     * Returns a new {@link NotificationSystemPhotoUpdateBinding} object bound to the given view.
     *
     * @param rootView The root view of the notification.
     * @return A new {@link NotificationSystemPhotoUpdateBinding} object.
     */
    @NonNull
    public static NotificationSystemPhotoUpdateBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error below.
        int id;
        // The seventeen lookups run in this fixed order, and the first absent id is the only one
        // reported.
        missingId: {
            id = R.id.fl_last_photo;
            // Each result is cast to its declared type on assignment. The element with each id
            // must be of that class or a subclass, or a ClassCastException is thrown instead of
            // the error below.
            FrameLayout flLastPhoto = ViewBindings.findChildViewById(rootView, id);
            if (flLastPhoto == null) {
                break missingId;
            }

            id = R.id.fl_line_container;
            FrameLayout flLineContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLineContainer == null) {
                break missingId;
            }

            id = R.id.iv_app_icon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            // The four photo views are each required. A layout with fewer than four of them fails
            // at the first one absent.
            id = R.id.iv_photo_1;
            ImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto1 == null) {
                break missingId;
            }

            id = R.id.iv_photo_2;
            ImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto2 == null) {
                break missingId;
            }

            id = R.id.iv_photo_3;
            ImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto3 == null) {
                break missingId;
            }

            id = R.id.iv_photo_4;
            ImageView ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto4 == null) {
                break missingId;
            }

            id = R.id.iv_photo_fg;
            ImageView ivPhotoFg = ViewBindings.findChildViewById(rootView, id);
            if (ivPhotoFg == null) {
                break missingId;
            }

            id = R.id.iv_photo_new_flag;
            // This field is a TextView, so the element with iv_photo_new_flag must be a TextView
            // or a subclass, not an ImageView.
            TextView ivPhotoNewFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivPhotoNewFlag == null) {
                break missingId;
            }

            id = R.id.ll_photos;
            LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
            if (llPhotos == null) {
                break missingId;
            }

            id = R.id.ll_text_content;
            LinearLayout llTextContent = ViewBindings.findChildViewById(rootView, id);
            if (llTextContent == null) {
                break missingId;
            }

            id = R.id.split_line;
            // split_line is also bound as a TextView, so its element must be a TextView or a
            // subclass.
            TextView splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_other_count;
            TextView tvOtherCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherCount == null) {
                break missingId;
            }

            id = R.id.tv_photo_count;
            TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoCount == null) {
                break missingId;
            }

            id = R.id.tv_photo_tip;
            TextView tvPhotoTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoTip == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded. A root that is not a
            // RelativeLayout throws a ClassCastException here.
            return new NotificationSystemPhotoUpdateBinding((RelativeLayout) rootView, flLastPhoto,
                    flLineContainer, ivAppIcon, ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhotoFg, ivPhotoNewFlag,
                    llPhotos, llTextContent, splitLine, tvAppName, tvBtn, tvOtherCount, tvPhotoCount,
                    tvPhotoTip);
        }
        // Every step assigns id before searching, so after a break it names the view that was not
        // found. getResourceName gives it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is always reported with this exception, so callers never get a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
