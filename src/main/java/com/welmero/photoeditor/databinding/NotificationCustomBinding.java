/*
 * Wraps an inflated notification_custom view, a RelativeLayout, with typed fields for four
 * ImageViews, a LinearLayout, a nested RelativeLayout and two TextViews. Inflate creates the view
 * and passes it to bind. Bind resolves all eight children by id one after another and calls the
 * private constructor only when every lookup has returned a view. On the first missing child it
 * throws a NullPointerException whose message carries that child's resource name, so a returned
 * binding never holds a null field.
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

public final class NotificationCustomBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView ivBackground;
    public final ImageView ivBannerBackground;
    public final ImageView ivDirector;
    public final ImageView ivLogo;
    public final LinearLayout llCustomer;
    public final RelativeLayout rlHighLayout;
    public final TextView tvContent;
    public final TextView tvTitle;

    /**
     * Takes the children in the same order that bind passes them. Swapping two arguments of the
     * same type, such as tvContent and tvTitle, would still compile but bind the wrong views.
     */
    private NotificationCustomBinding(RelativeLayout rootView, ImageView ivBackground, ImageView ivBannerBackground, ImageView ivDirector, ImageView ivLogo, LinearLayout llCustomer, RelativeLayout rlHighLayout, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivBannerBackground = ivBannerBackground;
        this.ivDirector = ivDirector;
        this.ivLogo = ivLogo;
        this.llCustomer = llCustomer;
        this.rlHighLayout = rlHighLayout;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NotificationCustomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is used only for layout params during inflation. It receives the view only when
     * addToRoot is true, and a null viewGroup with addToRoot true makes addView throw.
     */
    public static NotificationCustomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean addToRoot) {
        View view = layoutInflater.inflate(R.layout.notification_custom, viewGroup, false);
        if (addToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in the order iv_background, iv_banner_background, iv_director, iv_logo,
     * ll_customer, rl_high_layout, tv_content, tv_title, and id is overwritten just before each
     * one.
     */
    public static NotificationCustomBinding bind(View rootView) {
        int id = R.id.iv_background;
        ImageView view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            id = R.id.iv_banner_background;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.iv_director;
                ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                if (imageView1 != null) {
                    id = R.id.iv_logo;
                    ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = R.id.ll_customer;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            id = R.id.rl_high_layout;
                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout != null) {
                                id = R.id.tv_content;
                                TextView textView = ViewBindings.findChildViewById(rootView, id);
                                if (textView != null) {
                                    id = R.id.tv_title;
                                    TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView1 != null) {
                                        return new NotificationCustomBinding((RelativeLayout) rootView, view, imageView, imageView1, imageView2, linearLayout, relativeLayout, textView, textView1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. For example, if the first six children exist but
        // tv_content does not, id is tv_content and tv_title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
