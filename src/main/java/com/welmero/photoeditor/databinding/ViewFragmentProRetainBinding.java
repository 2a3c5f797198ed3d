/*
 * Binds the pro retain layout: a RelativeLayout root with twenty-two referenced views, including
 * containers, images, a NestedScrollView, a ProgressBar and many text views. Both inflate
 * overloads end in bind, which looks up each view by id in a fixed order. bind passes every view
 * to the constructor only when all are found, so every public field is non-null once the binding
 * exists. On the first absent id, bind stops and throws a NullPointerException with that id's
 * resource name, and the remaining ids are left unchecked.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Define the binding class of {@link com.welmero.photoeditor.R.layout#view_fragment_pro_retain}.
 */
public final class ViewFragmentProRetainBinding implements ViewBinding {

    /**
     * getRoot returns this. bind requires the supplied root to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A RelativeLayout child with its own id, which is a separate object from the root.
     */
    @NonNull
    public final RelativeLayout btnContainer;

    @NonNull
    public final ImageView ivBack;

    /**
     * Declared as AppCompatImageView, unlike the other image fields, so the view under iv_icon
     * must be that class or a subclass.
     */
    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivProRetainFestivalImage;

    /**
     * Its id is the camelCase nestedScrollView, unlike most snake_case ids here. Renaming the id
     * in the layout requires changing the R.id reference in bind.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progress;

    /**
     * A second RelativeLayout child, typed like btnContainer.
     */
    @NonNull
    public final RelativeLayout timeContainer;

    @NonNull
    public final TextView tvCoupon;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvFestivalTitle;

    @NonNull
    public final TextView tvHours;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPrivacyPolicy;

    /**
     * The view under this id must be an AppCompatTextView or a subclass. A plain TextView there
     * fails with ClassCastException at the lookup instead of producing null.
     */
    @NonNull
    public final AppCompatTextView tvProPromotionSubscribe;

    @NonNull
    public final TextView tvRetainTip;

    @NonNull
    public final TextView tvRevertTip;

    @NonNull
    public final TextView tvSeconds;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTopTip;

    @NonNull
    public final TextView tvTopTitle;

    /**
     * Private, so bind is the only caller. Its twenty-three arguments are positional, so
     * reordering parameters must be mirrored in the single call at the end of bind.
     */
    private ViewFragmentProRetainBinding(@NonNull RelativeLayout rootView,
                                         @NonNull RelativeLayout btnContainer, @NonNull ImageView ivBack,
                                         @NonNull AppCompatImageView ivIcon, @NonNull ImageView ivNext,
                                         @NonNull ImageView ivProRetainFestivalImage,
                                         @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progress,
                                         @NonNull RelativeLayout timeContainer, @NonNull TextView tvCoupon,
                                         @NonNull TextView tvDiscount, @NonNull TextView tvFestivalTitle,
                                         @NonNull TextView tvHours, @NonNull TextView tvMin, @NonNull TextView tvPrice,
                                         @NonNull TextView tvPrivacyPolicy,
                                         @NonNull AppCompatTextView tvProPromotionSubscribe,
                                         @NonNull TextView tvRetainTip, @NonNull TextView tvRevertTip,
                                         @NonNull TextView tvSeconds, @NonNull TextView tvTitle,
                                         @NonNull TextView tvTopTip, @NonNull TextView tvTopTitle) {
        this.rootView = rootView;
        this.btnContainer = btnContainer;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.ivNext = ivNext;
        this.ivProRetainFestivalImage = ivProRetainFestivalImage;
        this.nestedScrollView = nestedScrollView;
        this.progress = progress;
        this.timeContainer = timeContainer;
        this.tvCoupon = tvCoupon;
        this.tvDiscount = tvDiscount;
        this.tvFestivalTitle = tvFestivalTitle;
        this.tvHours = tvHours;
        this.tvMin = tvMin;
        this.tvPrice = tvPrice;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvProPromotionSubscribe = tvProPromotionSubscribe;
        this.tvRetainTip = tvRetainTip;
        this.tvRevertTip = tvRevertTip;
        this.tvSeconds = tvSeconds;
        this.tvTitle = tvTitle;
        this.tvTopTip = tvTopTip;
        this.tvTopTitle = tvTopTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent or attaching, so the caller must place getRoot() in a container
     * itself.
     */
    @NonNull
    public static ViewFragmentProRetainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching so parent can supply layout params. The root is
     * added by hand when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static ViewFragmentProRetainBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View root = inflater.inflate(R.layout.view_fragment_pro_retain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentProRetainBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported below.
        int id;
        // The lookups run in field order, from btn_container through tv_top_title. If several
        // views are absent, the first in this order is the one reported.
        missingId: {
            id = R.id.btn_container;
            RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            // The lookup result is assigned to a typed local, so a view of a different class under
            // this id causes ClassCastException here instead of a null.
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pro_retain_festival_image;
            ImageView ivProRetainFestivalImage = ViewBindings.findChildViewById(rootView, id);
            if (ivProRetainFestivalImage == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.time_container;
            RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            // tvCoupon, tvDiscount and tvFestivalTitle use camelCase ids while their neighbours
            // use snake_case. Each R.id name must match the layout exactly.
            id = R.id.tvCoupon;
            TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvFestivalTitle;
            TextView tvFestivalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFestivalTitle == null) {
                break missingId;
            }

            // tv_hours, tv_min and tv_seconds are looked up separately, and each one must be
            // present for the binding to be created.
            id = R.id.tv_hours;
            TextView tvHours = ViewBindings.findChildViewById(rootView, id);
            if (tvHours == null) {
                break missingId;
            }

            id = R.id.tv_min;
            TextView tvMin = ViewBindings.findChildViewById(rootView, id);
            if (tvMin == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_pro_promotion_subscribe;
            AppCompatTextView tvProPromotionSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvProPromotionSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_retain_tip;
            TextView tvRetainTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRetainTip == null) {
                break missingId;
            }

            id = R.id.tv_revert_tip;
            TextView tvRevertTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRevertTip == null) {
                break missingId;
            }

            id = R.id.tv_seconds;
            TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
            if (tvSeconds == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_top_tip;
            TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTip == null) {
                break missingId;
            }

            id = R.id.tv_top_title;
            TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null views. The cast requires
            // the root to be a RelativeLayout.
            return new ViewFragmentProRetainBinding((RelativeLayout) rootView, btnContainer, ivBack,
                    ivIcon, ivNext, ivProRetainFestivalImage, nestedScrollView, progress,
                    timeContainer, tvCoupon, tvDiscount, tvFestivalTitle, tvHours, tvMin, tvPrice,
                    tvPrivacyPolicy, tvProPromotionSubscribe, tvRetainTip, tvRevertTip, tvSeconds,
                    tvTitle, tvTopTip, tvTopTitle);
        }
        // Message reads like "Missing required view with ID:
        // com.welmero.photoeditor:id/tv_hours".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent id is named, so a layout missing several views needs repeated runs
        // to reveal them all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
