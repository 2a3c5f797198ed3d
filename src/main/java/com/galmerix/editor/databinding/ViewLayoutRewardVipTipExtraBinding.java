/*
 * Binds the view_layout_reward_vip_tip_extra layout to typed fields. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up four child views by id and stores
 * them with the LinearLayout root. The lookups run in a fixed order, and the first one that
 * returns null stops binding with a NullPointerException naming that id. So a built object always
 * holds all four views.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class ViewLayoutRewardVipTipExtraBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRewardVideo;

    @NonNull
    public final TextView tvExtra;

    @NonNull
    public final LinearLayout viewVipBannerBtnContainer;

    @NonNull
    public final RelativeLayout viewVipBannerContainer;

    private ViewLayoutRewardVipTipExtraBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRewardVideo, @NonNull TextView tvExtra, @NonNull LinearLayout viewVipBannerBtnContainer, @NonNull RelativeLayout viewVipBannerContainer) {
        this.rootView = rootView;
        this.ivRewardVideo = ivRewardVideo;
        this.tvExtra = tvExtra;
        this.viewVipBannerBtnContainer = viewVipBannerBtnContainer;
        this.viewVipBannerContainer = viewVipBannerContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutRewardVipTipExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutRewardVipTipExtraBinding inflate(@NonNull LayoutInflater inflater, @SuppressWarnings("unused") @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which bind must
        // cast. The parent only lends layout parameters, and attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.view_layout_reward_vip_tip_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutRewardVipTipExtraBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing child view.
        int id;
        // Each step writes its id before searching, so a break leaves id on the view that was
        // absent. For example, if iv_reward_video is found but tv_extra is not, the second break
        // fires. The message then names tv_extra, and the two containers are never searched.
        missingId: {
            id = R.id.iv_reward_video;
            ImageView ivRewardVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivRewardVideo == null) {
                break missingId;
            }

            id = R.id.tv_extra;
            TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
            if (tvExtra == null) {
                break missingId;
            }

            id = R.id.view_vip_banner_btn_container;
            LinearLayout viewVipBannerBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewVipBannerBtnContainer == null) {
                break missingId;
            }

            id = R.id.view_vip_banner_container;
            RelativeLayout viewVipBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewVipBannerContainer == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other type throws
            // ClassCastException after all four children were found.
            return new ViewLayoutRewardVipTipExtraBinding((LinearLayout) rootView, ivRewardVideo,
                    tvExtra, viewVipBannerBtnContainer, viewVipBannerContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
