/*
 * Gives typed access to the views of one view_tool_bar_poster_item_normal row. Either inflate
 * overload creates the layout and hands its root to bind, which checks six ids in a fixed order.
 * bind builds the object only when all six ids resolve, and otherwise throws naming the first
 * missing id. Nothing is stored beyond the view references set once in the constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

import www.linwg.org.lib.LCardView;

/**
 * The constructor is private, so every instance comes from bind after all its lookups have passed.
 */
public final class ViewToolBarPosterItemNormalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LCardView cardviewPoster;

    /**
     * Declared as DownloadProgressBar, so the view under cpb_poster_downloading must be that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DownloadProgressBar cpbPosterDownloading;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivPosterImage;

    @NonNull
    public final ImageView ivPosterProFlag;

    /**
     * Typed only as View, so bind accepts any kind of view under view_poster_selected.
     */
    @NonNull
    public final View viewPosterSelected;

    private ViewToolBarPosterItemNormalBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LCardView cardviewPoster,
        @NonNull DownloadProgressBar cpbPosterDownloading,
        @NonNull ImageView ivDownload,
        @NonNull ImageView ivPosterImage,
        @NonNull ImageView ivPosterProFlag,
        @NonNull View viewPosterSelected
    ) {
        this.rootView = rootView;
        this.cardviewPoster = cardviewPoster;
        this.cpbPosterDownloading = cpbPosterDownloading;
        this.ivDownload = ivDownload;
        this.ivPosterImage = ivPosterImage;
        this.ivPosterProFlag = ivPosterProFlag;
        this.viewPosterSelected = viewPosterSelected;
    }

    @Override
    @NonNull 
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolBarPosterItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolBarPosterItemNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's root rather than
        // parent. The parent, when given, is used only for layout params.
        View root = inflater.inflate(R.layout.view_tool_bar_poster_item_normal, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolBarPosterItemNormalBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with id still set to the one not found.
        int id;
        // Checks run from cardview_poster to view_poster_selected, and the first null leaves the
        // block. With only iv_download missing, the error names iv_download even though the later
        // views exist.
        missingId: {
            id = R.id.cardview_poster;
            LCardView cardviewPoster = ViewBindings.findChildViewById(rootView, id);
            if (cardviewPoster == null) {
                break missingId;
            }

            id = R.id.cpb_poster_downloading;
            DownloadProgressBar cpbPosterDownloading = ViewBindings.findChildViewById(rootView, id);
            if (cpbPosterDownloading == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_poster_image;
            ImageView ivPosterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterImage == null) {
                break missingId;
            }

            id = R.id.iv_poster_pro_flag;
            ImageView ivPosterProFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivPosterProFlag == null) {
                break missingId;
            }

            id = R.id.view_poster_selected;
            View viewPosterSelected = ViewBindings.findChildViewById(rootView, id);
            if (viewPosterSelected == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new ViewToolBarPosterItemNormalBinding((RelativeLayout) rootView, cardviewPoster,
                cpbPosterDownloading, ivDownload, ivPosterImage, ivPosterProFlag,
                viewPosterSelected);
        }
        // Converts the int id to its full resource name so the NullPointerException message shows
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
