/*
 * Ties the fragment_edit_mirror layout to typed fields for its MirrorView, tool list, header
 * buttons, save controls and ad containers. Callers get an instance either from inflate, which
 * inflates the layout and hands the new root to bind, or from bind directly on an already inflated
 * tree. bind looks up each required child by ID in a fixed order and builds the object only when
 * every lookup succeeds; otherwise it throws and names the first missing ID. The layout root is
 * held privately and returned through getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.mirror.view.MirrorView;

public final class FragmentEditMirrorBinding implements ViewBinding {
    public final FrameLayout adsBottomCardContainer;
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;
    public final ImageView ivClose;
    public final ImageView ivNext;
    public final ImageView ivSrcShow;
    public final ImageView ivTutorial;
    public final MirrorView mirrorView;
    /**
     * Kept private and exposed only through getRoot, whose RelativeLayout return type matches the
     * cast bind applies to the root it is given.
     */
    private final RelativeLayout rootView;
    public final RecyclerView rvTools;
    public final RelativeLayout topTitleContainer;
    public final TextView tvFunTitle;
    public final TextView tvRightSave;
    public final LinearLayout viewAdBottomContainer;
    public final View viewAdsBottomCardPadding;
    public final LinearLayout viewSaveContainer;

    /**
     * Private, so bind is the only path that builds an instance, and it calls this only after
     * every lookup has returned a view.
     */
    private FragmentEditMirrorBinding(RelativeLayout rootView, FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, ImageView ivClose, ImageView ivNext, ImageView ivSrcShow, ImageView ivTutorial, MirrorView mirrorView, RecyclerView rvTools, RelativeLayout topTitleContainer, TextView tvFunTitle, TextView tvRightSave, LinearLayout viewAdBottomContainer, View viewAdsBottomCardPadding, LinearLayout viewSaveContainer) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.ivClose = ivClose;
        this.ivNext = ivNext;
        this.ivSrcShow = ivSrcShow;
        this.ivTutorial = ivTutorial;
        this.mirrorView = mirrorView;
        this.rvTools = rvTools;
        this.topTitleContainer = topTitleContainer;
        this.tvFunTitle = tvFunTitle;
        this.tvRightSave = tvRightSave;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewAdsBottomCardPadding = viewAdsBottomCardPadding;
        this.viewSaveContainer = viewSaveContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the layout_* attributes on the layout's root are not resolved
     * against any parent, and the caller must attach the returned root itself.
     */
    public static FragmentEditMirrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEditMirrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the inflater returns the layout's own root rather than
        // the parent, which bind needs for its RelativeLayout cast; the parent still supplies
        // layout params. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.fragment_edit_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the RelativeLayout root of this layout, or the final cast throws
     * ClassCastException. Each lookup searches rootView's descendants, and the first one that
     * returns null ends the chain.
     */
    public static FragmentEditMirrorBinding bind(View rootView) {
        View findChildViewById;
        View findChildViewById2;
        // id always holds the ID of the view searched for last, so when a check fails it names the
        // view that was missing and feeds the error message at the end.
        int id = R.id.ads_bottom_card_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        // The assignment sits inside the condition. Because && short-circuits, a missing ads
        // container leaves id at ads_bottom_card_container. Otherwise id switches to
        // bottom_banner_pro_place_view before that view is looked up.
        if (frameLayout != null && (findChildViewById = ViewBindings.findChildViewById(rootView, (id = R.id.bottom_banner_pro_place_view))) != null) {
            // The banner placeholder is an included layout: it is found as a plain View and
            // wrapped in its own binding class rather than cast to a widget type.
            ViewEditBannerPlaceholderBinding bind = ViewEditBannerPlaceholderBinding.bind(findChildViewById);
            id = R.id.iv_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.iv_next;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView2 != null) {
                    id = R.id.iv_src_show;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView3 != null) {
                        id = R.id.iv_tutorial;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView4 != null) {
                            id = R.id.mirror_view;
                            MirrorView mirrorView = (MirrorView) ViewBindings.findChildViewById(rootView, id);
                            if (mirrorView != null) {
                                id = R.id.rv_tools;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.top_title_container;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (relativeLayout != null) {
                                        id = R.id.tv_fun_title;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView != null) {
                                            id = R.id.tv_right_save;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textView2 != null) {
                                                id = R.id.view_ad_bottom_container;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                // Same short-circuit pattern as the first check. The
                                                // padding view is kept as a plain View with no cast,
                                                // so any view type under that ID passes.
                                                if (linearLayout != null && (findChildViewById2 = ViewBindings.findChildViewById(rootView, (id = R.id.view_ads_bottom_card_padding))) != null) {
                                                    id = R.id.view_save_container;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (linearLayout2 != null) {
                                                        // Reached only when all 14 lookups returned
                                                        // non-null.
                                                        return new FragmentEditMirrorBinding((RelativeLayout) rootView, frameLayout, bind, imageView, imageView2, imageView3, imageView4, mirrorView, recyclerView, relativeLayout, textView, textView2, linearLayout, findChildViewById2, linearLayout2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full "package:id/name" form. For example,
        // if iv_tutorial is absent, id still holds R.id.iv_tutorial and the message ends in
        // ":id/iv_tutorial". Throwing here means callers never receive a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
