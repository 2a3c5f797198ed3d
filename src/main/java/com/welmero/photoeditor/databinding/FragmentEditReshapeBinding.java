/*
 * Wraps the views of the fragment_edit_reshape layout in one object whose final fields hold each
 * required child, so callers reach them without repeated lookups. Callers either use inflate,
 * which inflates the layout and passes its root to bind, or call bind directly on a view tree they
 * already hold. bind looks up the ids in a fixed order. It then either builds the object through
 * the private constructor or throws, naming the first id it could not find. Once built, the object
 * keeps no other state, and getRoot returns the top RelativeLayout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.ai.remove.view.RoundRectImageView;
import com.welvelix.photoeditor.effect.beauty.view.SmallFaceView;

public final class FragmentEditReshapeBinding implements ViewBinding {

    /**
     * Top view of the tree, exposed only through getRoot. It is typed as RelativeLayout because
     * bind casts the root it receives to that class.
     */
    private final RelativeLayout rootView;

    /**
     * The Ads bottom card container.
     */
    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * The Bottom banner pro place view.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

    /**
     * The Fl container.
     */
    @NonNull
    public final FrameLayout flContainer;

    /**
     * The Gesture view.
     */
    @NonNull
    public final GestureFrameLayout gestureView;

    /**
     * The Iv close.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * The Iv compared.
     */
    @NonNull
    public final ImageView ivCompared;

    /**
     * The Iv confirm.
     */
    @NonNull
    public final AppCompatImageView ivConfirm;

    /**
     * The Iv heavy.
     */
    @NonNull
    public final ImageView ivHeavy;

    /**
     * The Iv left.
     */
    @NonNull
    public final RoundRectImageView ivLeft;

    /**
     * The Iv light.
     */
    @NonNull
    public final ImageView ivLight;

    /**
     * The Iv redo.
     */
    @NonNull
    public final ImageView ivRedo;

    /**
     * The Iv undo.
     */
    @NonNull
    public final ImageView ivUndo;

    /**
     * The Ll feature.
     */
    @NonNull
    public final LinearLayout llFeature;

    /**
     * The Ll heavy.
     */
    @NonNull
    public final LinearLayout llHeavy;

    /**
     * The Ll light.
     */
    @NonNull
    public final LinearLayout llLight;

    /**
     * The Ll tutorial.
     */
    @NonNull
    public final LinearLayout llTutorial;

    /**
     * The Rl adjust container.
     */
    @NonNull
    public final RelativeLayout rlAdjustContainer;

    /**
     * The Rl bottom container.
     */
    @NonNull
    public final RelativeLayout rlBottomContainer;

    /**
     * The Small face view.
     */
    @NonNull
    public final SmallFaceView smallFaceView;

    /**
     * The Tv heavy.
     */
    @NonNull
    public final TextView tvHeavy;

    /**
     * The Tv light.
     */
    @NonNull
    public final TextView tvLight;

    /**
     * The View ad bottom container.
     */
    @NonNull
    public final LinearLayout viewAdBottomContainer;

    /**
     * Private, so an instance can only come from inflate or bind, and these pass every argument
     * only after its null check succeeded. The constructor only stores references and does no
     * lookups of its own.
     */
    private FragmentEditReshapeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adsBottomCardContainer,
            @NonNull ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, @NonNull FrameLayout flContainer,
            @NonNull GestureFrameLayout gestureView, @NonNull AppCompatImageView ivClose,
            @NonNull ImageView ivCompared, @NonNull AppCompatImageView ivConfirm, @NonNull ImageView ivHeavy,
            @NonNull RoundRectImageView ivLeft, @NonNull ImageView ivLight, @NonNull ImageView ivRedo,
            @NonNull ImageView ivUndo, @NonNull LinearLayout llFeature, @NonNull LinearLayout llHeavy,
            @NonNull LinearLayout llLight, @NonNull LinearLayout llTutorial,
            @NonNull RelativeLayout rlAdjustContainer, @NonNull RelativeLayout rlBottomContainer,
            @NonNull SmallFaceView smallFaceView, @NonNull TextView tvHeavy, @NonNull TextView tvLight,
            @NonNull LinearLayout viewAdBottomContainer) {
        this.rootView = rootView;
        this.adsBottomCardContainer = adsBottomCardContainer;
        // Stores the nested binding object rather than the raw view, so the included placeholder's
        // own children are reached through it.
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.flContainer = flContainer;
        this.gestureView = gestureView;
        this.ivClose = ivClose;
        this.ivCompared = ivCompared;
        this.ivConfirm = ivConfirm;
        this.ivHeavy = ivHeavy;
        this.ivLeft = ivLeft;
        this.ivLight = ivLight;
        this.ivRedo = ivRedo;
        this.ivUndo = ivUndo;
        this.llFeature = llFeature;
        this.llHeavy = llHeavy;
        this.llLight = llLight;
        this.llTutorial = llTutorial;
        this.rlAdjustContainer = rlAdjustContainer;
        this.rlBottomContainer = rlBottomContainer;
        this.smallFaceView = smallFaceView;
        this.tvHeavy = tvHeavy;
        this.tvLight = tvLight;
        this.viewAdBottomContainer = viewAdBottomContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received. On the inflate paths this is the
        // layout's own root, whether or not it was also added to a parent.
        return rootView;
    }

    /**
     * Inflate fragment edit reshape binding.
     *
     * @param inflater the inflater
     * @return the fragment edit reshape binding
     */
    @NonNull
    public static FragmentEditReshapeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's XML layout parameters are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment edit reshape binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent boolean
     * @return the fragment edit reshape binding
     */
    @NonNull
    public static FragmentEditReshapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the layout's own root
        // rather than the parent. The parent, when given, still supplies matching layout
        // parameters for that root.
        View root = inflater.inflate(R.layout.fragment_edit_reshape, parent, false);
        // Attaching is done by hand after inflating, so the value handed to bind stays the
        // layout's root. When attachToParent is true, the root is added as the parent's last
        // child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated tree, so a layout that lacks any required id fails
        // here with the exception described in bind.
        return bind(root);
    }

    /**
     * Bind fragment edit reshape binding.
     *
     * @param rootView the root view
     * @return the fragment edit reshape binding
     */
    @NonNull
    public static FragmentEditReshapeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the id whose
        // lookup failed, which is then turned into a readable name.
        int id;
        // Each lookup below assigns id first and breaks out of this block on null. Reaching the
        // return at the end means all 22 lookups succeeded.
        missingId:
        {
            id = R.id.ads_bottom_card_container;
            // The result is assigned to the declared type, so a view with this id but an
            // incompatible class fails with ClassCastException instead of the missing-view error.
            FrameLayout adsBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsBottomCardContainer == null) {
                break missingId;
            }

            id = R.id.bottom_banner_pro_place_view;
            // Found as a plain View and handed to ViewEditBannerPlaceholderBinding.bind, which
            // builds the nested binding from it. The null check comes first, so that bind is never
            // given null.
            View bottomBannerProPlaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerProPlaceView == null) {
                break missingId;
            }
            ViewEditBannerPlaceholderBinding binding_bottomBannerProPlaceView = ViewEditBannerPlaceholderBinding.bind(
                    bottomBannerProPlaceView);

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.gesture_view;
            GestureFrameLayout gestureView = ViewBindings.findChildViewById(rootView, id);
            if (gestureView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_compared;
            ImageView ivCompared = ViewBindings.findChildViewById(rootView, id);
            if (ivCompared == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.iv_heavy;
            ImageView ivHeavy = ViewBindings.findChildViewById(rootView, id);
            if (ivHeavy == null) {
                break missingId;
            }

            id = R.id.iv_left;
            // This field requires a RoundRectImageView, a narrower type than the neighbouring
            // ImageView fields, so the layout must declare that class under this id.
            RoundRectImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_light;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            id = R.id.iv_redo;
            ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivRedo == null) {
                break missingId;
            }

            id = R.id.iv_undo;
            ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivUndo == null) {
                break missingId;
            }

            id = R.id.ll_feature;
            LinearLayout llFeature = ViewBindings.findChildViewById(rootView, id);
            if (llFeature == null) {
                break missingId;
            }

            id = R.id.ll_heavy;
            LinearLayout llHeavy = ViewBindings.findChildViewById(rootView, id);
            if (llHeavy == null) {
                break missingId;
            }

            id = R.id.ll_light;
            LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
            if (llLight == null) {
                break missingId;
            }

            id = R.id.ll_tutorial;
            LinearLayout llTutorial = ViewBindings.findChildViewById(rootView, id);
            if (llTutorial == null) {
                break missingId;
            }

            id = R.id.rl_adjust_container;
            RelativeLayout rlAdjustContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlAdjustContainer == null) {
                break missingId;
            }

            id = R.id.rl_bottom_container;
            RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomContainer == null) {
                break missingId;
            }

            id = R.id.small_face_view;
            // The lookup checks only that a SmallFaceView with this id exists; it does not
            // configure the view.
            SmallFaceView smallFaceView = ViewBindings.findChildViewById(rootView, id);
            if (smallFaceView == null) {
                break missingId;
            }

            id = R.id.tv_heavy;
            TextView tvHeavy = ViewBindings.findChildViewById(rootView, id);
            if (tvHeavy == null) {
                break missingId;
            }

            id = R.id.tv_light;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }

            id = R.id.view_ad_bottom_container;
            LinearLayout viewAdBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewAdBottomContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a RelativeLayout. The arguments follow
            // the constructor's parameter order, which matches the lookup order above.
            return new FragmentEditReshapeBinding((RelativeLayout) rootView, adsBottomCardContainer,
                    binding_bottomBannerProPlaceView, flContainer, gestureView, ivClose, ivCompared, ivConfirm,
                    ivHeavy, ivLeft, ivLight, ivRedo, ivUndo, llFeature, llHeavy, llLight, llTutorial, rlAdjustContainer,
                    rlBottomContainer, smallFaceView, tvHeavy, tvLight, viewAdBottomContainer);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so a missing close button is reported with a name ending in id/iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first missing view. If both iv_close and tv_light were absent, only
        // iv_close is named, because its check runs earlier and the checks after it are never
        // tried.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
