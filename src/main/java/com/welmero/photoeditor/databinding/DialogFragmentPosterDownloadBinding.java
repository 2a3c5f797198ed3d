/*
 * Binds the dialog_fragment_poster_download layout to an object holding its LinearLayout root and
 * fourteen required children as final, typed fields. The children are card views, image views,
 * text views, nested LinearLayouts and a CircleDownloadProgress. inflate builds the tree and hands
 * its root to bind. bind looks up the fourteen ids one by one, stops at the first absent one and
 * throws with its name, and otherwise passes every view to the private constructor. The fields
 * never change afterward, so each one points at the same view for the life of the instance.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.CircleDownloadProgress;

public final class DialogFragmentPosterDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both this field and cvAd are CardViews, found under separate ids.
     */
    @NonNull
    public final CardView cdDownloadBg;

    @NonNull
    public final CardView cvAd;

    @NonNull
    public final ImageView ivAdPlaceholder;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPosterShow;

    @NonNull
    public final ImageView ivSuccess;

    /**
     * A TextView despite its iv prefix; callers must treat it as text, not as an image.
     */
    @NonNull
    public final TextView ivTryNow;

    /**
     * Also a TextView, like ivTryNow.
     */
    @NonNull
    public final TextView ivViewMore;

    @NonNull
    public final LinearLayout llAdContainer;

    /**
     * A nested LinearLayout with its own id. Like llAdContainer and llViewMore, it is a child
     * found beneath the root, not the root itself.
     */
    @NonNull
    public final LinearLayout llExitReminderRemoveAdsContainer;

    @NonNull
    public final LinearLayout llViewMore;

    /**
     * Must be a CircleDownloadProgress or a subclass, or the typed lookup in bind throws
     * ClassCastException.
     */
    @NonNull
    public final CircleDownloadProgress posterDownloadProgress;

    @NonNull
    public final TextView tvDownloading;

    @NonNull
    public final TextView tvProgress;

    /**
     * There are fourteen positional parameters with many repeated types: four ImageView, four
     * TextView, and three LinearLayout besides the LinearLayout root. Reordering here or in the
     * call in bind could still compile and silently bind the wrong views.
     */
    private DialogFragmentPosterDownloadBinding(@NonNull LinearLayout rootView, @NonNull CardView cdDownloadBg,
            @NonNull CardView cvAd, @NonNull ImageView ivAdPlaceholder, @NonNull ImageView ivClose,
            @NonNull ImageView ivPosterShow, @NonNull ImageView ivSuccess, @NonNull TextView ivTryNow,
            @NonNull TextView ivViewMore, @NonNull LinearLayout llAdContainer,
            @NonNull LinearLayout llExitReminderRemoveAdsContainer, @NonNull LinearLayout llViewMore,
            @NonNull CircleDownloadProgress posterDownloadProgress, @NonNull TextView tvDownloading,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.cdDownloadBg = cdDownloadBg;
        this.cvAd = cvAd;
        this.ivAdPlaceholder = ivAdPlaceholder;
        this.ivClose = ivClose;
        this.ivPosterShow = ivPosterShow;
        this.ivSuccess = ivSuccess;
        this.ivTryNow = ivTryNow;
        this.ivViewMore = ivViewMore;
        this.llAdContainer = llAdContainer;
        this.llExitReminderRemoveAdsContainer = llExitReminderRemoveAdsContainer;
        this.llViewMore = llViewMore;
        this.posterDownloadProgress = posterDownloadProgress;
        this.tvDownloading = tvDownloading;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentPosterDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPosterDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent only lends layout params. A true attachToParent
        // adds the root below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_poster_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPosterDownloadBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The lookups follow the alphabetical order of the ids, so when several are missing the
        // message names the earliest. For example, with both ll_view_more and tv_progress absent,
        // it reports ll_view_more, and nothing after that id is searched.
        missingId: {
            id = R.id.cd_download_bg;
            CardView cdDownloadBg = ViewBindings.findChildViewById(rootView, id);
            if (cdDownloadBg == null) {
                break missingId;
            }

            id = R.id.cv_ad;
            CardView cvAd = ViewBindings.findChildViewById(rootView, id);
            if (cvAd == null) {
                break missingId;
            }

            id = R.id.iv_ad_placeholder;
            ImageView ivAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivAdPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_poster_show;
            ImageView ivPosterShow = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterShow == null) {
                break missingId;
            }

            id = R.id.iv_success;
            ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivSuccess == null) {
                break missingId;
            }

            // Assigned to a TextView local, so the view under iv_try_now must be a TextView or a
            // subclass such as Button, or the cast fails.
            id = R.id.iv_try_now;
            TextView ivTryNow = ViewBindings.findChildViewById(rootView, id);
            if (ivTryNow == null) {
                break missingId;
            }

            id = R.id.iv_view_more;
            TextView ivViewMore = ViewBindings.findChildViewById(rootView, id);
            if (ivViewMore == null) {
                break missingId;
            }

            id = R.id.ll_ad_container;
            LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAdContainer == null) {
                break missingId;
            }

            id = R.id.ll_exit_reminder_remove_ads_container;
            LinearLayout llExitReminderRemoveAdsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llExitReminderRemoveAdsContainer == null) {
                break missingId;
            }

            id = R.id.ll_view_more;
            LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
            if (llViewMore == null) {
                break missingId;
            }

            id = R.id.poster_download_progress;
            CircleDownloadProgress posterDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (posterDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tv_downloading;
            TextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloading == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // Every lookup has returned non-null by this point, but the cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new DialogFragmentPosterDownloadBinding((LinearLayout) rootView, cdDownloadBg, cvAd,
                    ivAdPlaceholder, ivClose, ivPosterShow, ivSuccess, ivTryNow, ivViewMore, llAdContainer,
                    llExitReminderRemoveAdsContainer, llViewMore, posterDownloadProgress, tvDownloading,
                    tvProgress);
        }
        // Reached only by a break, so id holds the one missing view. getResourceName turns it into
        // a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
