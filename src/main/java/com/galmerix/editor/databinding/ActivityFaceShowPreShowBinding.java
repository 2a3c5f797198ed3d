/*
 * Binds the activity_face_show_pre_show layout to typed fields. inflate builds the view tree from
 * the layout and passes its root to bind. bind resolves thirteen children by id, stopping at the
 * first one it cannot find, and hands them to the private constructor. As a result, every field of
 * an existing instance is non-null. The caller decides whether the root is attached to a parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galmerix.editor.R;

public final class ActivityFaceShowPreShowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout addFaceTitleContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivPro;

    /**
     * Typed as RelativeLayout despite its ll prefix. The assignment in bind casts to
     * RelativeLayout, so the view with this id must be one, or bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout llBottomContainer;

    @NonNull
    public final RelativeLayout rlBtn;

    @NonNull
    public final RecyclerView rvChooseFace;

    @NonNull
    public final TextView tvBtnStart;

    @NonNull
    public final TextView tvBubble;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RelativeLayout viewToolBar;

    /**
     * A ViewPager from androidx.viewpager, not ViewPager2, so it is driven through the older
     * adapter API.
     */
    @NonNull
    public final ViewPager vpPreImage;

    /**
     * Private so that instances come only from bind, which passes each view only after its lookup
     * returned non-null.
     */
    private ActivityFaceShowPreShowBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout addFaceTitleContainer, @NonNull ImageView ivBack,
            @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull ImageView ivPro,
            @NonNull RelativeLayout llBottomContainer, @NonNull RelativeLayout rlBtn,
            @NonNull RecyclerView rvChooseFace, @NonNull TextView tvBtnStart,
            @NonNull TextView tvBubble, @NonNull TextView tvTitle,
            @NonNull RelativeLayout viewToolBar, @NonNull ViewPager vpPreImage) {
        this.rootView = rootView;
        this.addFaceTitleContainer = addFaceTitleContainer;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.ivPro = ivPro;
        this.llBottomContainer = llBottomContainer;
        this.rlBtn = rlBtn;
        this.rvChooseFace = rvChooseFace;
        this.tvBtnStart = tvBtnStart;
        this.tvBubble = tvBubble;
        this.tvTitle = tvTitle;
        this.viewToolBar = viewToolBar;
        this.vpPreImage = vpPreImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaceShowPreShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and without parent-specific layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaceShowPreShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the root gets layout params generated
        // for that parent but is not added to it. The manual addView adds it only on request, and
        // needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.activity_face_show_pre_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaceShowPreShowBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out leaves id naming the first
        // missing child. For example, if iv_close is absent, the lookups for iv_image onward never
        // run and the message names iv_close.
        missingId: {
            id = R.id.add_face_title_container;
            RelativeLayout addFaceTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (addFaceTitleContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            // Id names such as iv_back map to one R.id value app-wide, so the search is confined
            // to this root's descendants to get this layout's view.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_pro;
            ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
            if (ivPro == null) {
                break missingId;
            }

            id = R.id.ll_bottom_container;
            RelativeLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBottomContainer == null) {
                break missingId;
            }

            id = R.id.rl_btn;
            RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlBtn == null) {
                break missingId;
            }

            id = R.id.rv_choose_face;
            RecyclerView rvChooseFace = ViewBindings.findChildViewById(rootView, id);
            if (rvChooseFace == null) {
                break missingId;
            }

            id = R.id.tv_btn_start;
            TextView tvBtnStart = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnStart == null) {
                break missingId;
            }

            id = R.id.tv_bubble;
            TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvBubble == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_tool_bar;
            RelativeLayout viewToolBar = ViewBindings.findChildViewById(rootView, id);
            if (viewToolBar == null) {
                break missingId;
            }

            id = R.id.vp_pre_image;
            // The assignment casts the found view to ViewPager; a ViewPager2 or other view with
            // this id would fail with ClassCastException, not the missing-view exception.
            ViewPager vpPreImage = ViewBindings.findChildViewById(rootView, id);
            if (vpPreImage == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new ActivityFaceShowPreShowBinding((LinearLayout) rootView, addFaceTitleContainer,
                    ivBack, ivClose, ivImage, ivPro, llBottomContainer, rlBtn, rvChooseFace,
                    tvBtnStart, tvBubble, tvTitle, viewToolBar, vpPreImage);
        }
        // getResourceName converts the numeric id left by the failed step into its
        // package:type/entry name, so the exception message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
