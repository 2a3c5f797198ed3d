/*
 * Wraps an inflated notification_custom_small view rooted at a RelativeLayout, exposing two
 * ImageViews, a LinearLayout and three TextViews as typed fields. Both inflate overloads produce a
 * view and delegate to bind, which checks the six children in sequence and constructs the binding
 * only when all are found. Any missing child stops the sequence and raises a NullPointerException
 * naming it.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationCustomSmallBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView ivBannerBackground;
    public final ImageView ivPushType;
    public final LinearLayout llSmallPushLayout;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final TextView tvView;

    /**
     * Argument order must match the order in which bind passes the children. The three TextViews
     * are tvContent, tvTitle and tvView, and mixing them up would compile silently.
     */
    private NotificationCustomSmallBinding(RelativeLayout rootView, ImageView ivBannerBackground, ImageView ivPushType, LinearLayout llSmallPushLayout, TextView tvContent, TextView tvTitle, TextView tvView) {
        this.rootView = rootView;
        this.ivBannerBackground = ivBannerBackground;
        this.ivPushType = ivPushType;
        this.llSmallPushLayout = llSmallPushLayout;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvView = tvView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NotificationCustomSmallBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly. Attaching is a separate addView step taken when addToRoot
     * is true, and that step needs a non-null viewGroup.
     */
    public static NotificationCustomSmallBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.notification_custom_small, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * id tracks the view being searched for. If iv_banner_background, iv_push_type and
     * ll_small_push_layout are found but tv_content is not, id stays tv_content and the later
     * tv_title and tv_view lookups are skipped.
     */
    public static NotificationCustomSmallBinding bind(View rootView) {
        int id = R.id.iv_banner_background;
        ImageView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.iv_push_type;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.ll_small_push_layout;
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = R.id.tv_content;
                    TextView textView = ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = R.id.tv_title;
                        TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                        if (textView1 != null) {
                            id = R.id.tv_view;
                            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                return new NotificationCustomSmallBinding((RelativeLayout) rootView, view, imageView, linearLayout, textView, textView1, textView2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
