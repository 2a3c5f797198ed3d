/*
 * Binds the activity_inside_landing layout, giving typed access to six child views under a
 * RelativeLayout root. inflate inflates the layout detached, optionally adds it to a parent and
 * then calls bind. bind resolves the child ids in order and either returns a fully populated
 * binding or throws NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ActivityInsideLandingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivAppSlogan;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout layoutWaitLoading;

    @NonNull
    public final ProgressBar pbWaitReady;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private and reached only from bind once every lookup has succeeded, so no field set here is
     * null.
     */
    private ActivityInsideLandingBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivAppSlogan, @NonNull ImageView ivBg, @NonNull ImageView ivLogo,
            @NonNull RelativeLayout layoutWaitLoading, @NonNull ProgressBar pbWaitReady,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.ivAppSlogan = ivAppSlogan;
        this.ivBg = ivBg;
        this.ivLogo = ivLogo;
        this.layoutWaitLoading = layoutWaitLoading;
        this.pbWaitReady = pbWaitReady;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsideLandingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's XML layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInsideLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false regardless of attachToParent, so the return value is the
        // inflated root that bind expects rather than parent.
        View root = inflater.inflate(R.layout.activity_inside_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInsideLandingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each id is stored before its lookup, so a break leaves the failed one in id for the
        // error message. Order decides what gets reported: with both iv_logo and tv_message
        // absent, the message names iv_logo.
        missingId: {
            id = R.id.iv_app_slogan;
            AppCompatImageView ivAppSlogan = ViewBindings.findChildViewById(rootView, id);
            if (ivAppSlogan == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layout_wait_loading;
            RelativeLayout layoutWaitLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutWaitLoading == null) {
                break missingId;
            }

            id = R.id.pb_wait_ready;
            // Typed ProgressBar, so the view with this id must be a ProgressBar or a subclass,
            // else the assignment throws ClassCastException.
            ProgressBar pbWaitReady = ViewBindings.findChildViewById(rootView, id);
            if (pbWaitReady == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout because of the cast.
            return new ActivityInsideLandingBinding((RelativeLayout) rootView, ivAppSlogan, ivBg,
                    ivLogo, layoutWaitLoading, pbWaitReady, tvMessage);
        }
        // Reached only through break; resolves the saved numeric id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
