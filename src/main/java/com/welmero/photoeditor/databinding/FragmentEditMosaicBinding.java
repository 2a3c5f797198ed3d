/*
 * Ties the fragment_edit_mosaic layout to typed fields for its mosaic drawing view, brush-size
 * controls, undo and redo buttons, mosaic-type and brush lists, progress indicator and an included
 * tip layout. inflate always inflates without attaching, optionally adds the root to the parent,
 * and then calls bind. bind resolves 21 children by ID one after another and constructs the
 * binding only when every one is found. Any gap ends in a NullPointerException that names the
 * first missing ID. The layout root itself is held privately and returned by getRoot.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.graffiti.view.CenterSizeView;
import com.welvelix.photoeditor.components.graffiti.view.GraffitiContainerView;
import com.welvelix.photoeditor.components.mosaic.view.MosaicView;
import com.warkiz.tickseekbar.TickSeekBar;

public final class FragmentEditMosaicBinding implements ViewBinding {
    /**
     * Brush-size preview found under the ID centerBrushSize. This ID is camelCase in the layout
     * while others such as iv_next_mean are snake_case, and each field name is the camelCase form
     * of its ID.
     */
    public final CenterSizeView centerBrushSize;
    public final RelativeLayout flMeanArea;
    public final RelativeLayout flOperateArea;
    public final FrameLayout flProgressContainer;
    /**
     * Typed as MosaicView although its ID is gGraffitiView, so the cast in bind succeeds only when
     * the layout places a MosaicView under that ID.
     */
    public final MosaicView gGraffitiView;
    public final ImageView ivCompared;
    public final ImageView ivImageBgView;
    public final ImageView ivImageOriginalView;
    public final ImageView ivNextMean;
    public final ImageView ivRedo;
    public final ImageView ivShutMean;
    public final ImageView ivUndo;
    public final LinearLayout llTipContainer;
    public final ProgressBar nextProgressBar;
    /**
     * The layout root, distinct from rlShowRootView and rootContainerView, which are children
     * found by ID inside it.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rlShowRootView;
    /**
     * Container found under the ID rootContainerView. It is a child lookup, not the binding's
     * root, which getRoot returns.
     */
    public final GraffitiContainerView rootContainerView;
    public final RecyclerView rvBranchRubber;
    public final RecyclerView rvMosaicType;
    public final TickSeekBar seekGraffitiProgress;
    public final TextView tvBrushSize;
    /**
     * Binding of an included layout, created in bind only after every other lookup has passed.
     */
    public final ViewLayoutRewardVipTipExtraBinding viewExtra;

    /**
     * Private, so instances come only from bind, after each argument has been checked for null.
     */
    private FragmentEditMosaicBinding(RelativeLayout rootView, CenterSizeView centerBrushSize, RelativeLayout flMeanArea, RelativeLayout flOperateArea, FrameLayout flProgressContainer, MosaicView gGraffitiView, ImageView ivCompared, ImageView ivImageBgView, ImageView ivImageOriginalView, ImageView ivNextMean, ImageView ivRedo, ImageView ivShutMean, ImageView ivUndo, LinearLayout llTipContainer, ProgressBar nextProgressBar, RelativeLayout rlShowRootView, GraffitiContainerView rootContainerView, RecyclerView rvBranchRubber, RecyclerView rvMosaicType, TickSeekBar seekGraffitiProgress, TextView tvBrushSize, ViewLayoutRewardVipTipExtraBinding viewExtra) {
        this.rootView = rootView;
        this.centerBrushSize = centerBrushSize;
        this.flMeanArea = flMeanArea;
        this.flOperateArea = flOperateArea;
        this.flProgressContainer = flProgressContainer;
        this.gGraffitiView = gGraffitiView;
        this.ivCompared = ivCompared;
        this.ivImageBgView = ivImageBgView;
        this.ivImageOriginalView = ivImageOriginalView;
        this.ivNextMean = ivNextMean;
        this.ivRedo = ivRedo;
        this.ivShutMean = ivShutMean;
        this.ivUndo = ivUndo;
        this.llTipContainer = llTipContainer;
        this.nextProgressBar = nextProgressBar;
        this.rlShowRootView = rlShowRootView;
        this.rootContainerView = rootContainerView;
        this.rvBranchRubber = rvBranchRubber;
        this.rvMosaicType = rvMosaicType;
        this.seekGraffitiProgress = seekGraffitiProgress;
        this.tvBrushSize = tvBrushSize;
        this.viewExtra = viewExtra;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment. The caller adds the returned root to a container,
     * and root layout_* attributes are not resolved against a parent.
     */
    public static FragmentEditMosaicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the return value as the layout's own root, which bind
     * casts to RelativeLayout. The parent is still used for layout params. attachToParent true
     * requires a non-null parent, since addView is called on it.
     */
    public static FragmentEditMosaicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_mosaic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the RelativeLayout root of fragment_edit_mosaic, or the final cast throws
     * ClassCastException. Each cast after a lookup throws ClassCastException if a view of another
     * type carries that ID. Only a completely absent view reaches the missing-ID error.
     */
    public static FragmentEditMosaicBinding bind(View rootView) {
        View findChildViewById;
        // id tracks the ID most recently searched for. Each branch updates it just before its
        // lookup, so after a failed check it names the first view that was not found.
        int id = R.id.centerBrushSize;
        CenterSizeView centerSizeView = (CenterSizeView) ViewBindings.findChildViewById(rootView, id);
        if (centerSizeView != null) {
            id = R.id.fl_mean_area;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout != null) {
                id = R.id.fl_operate_area;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout2 != null) {
                    id = R.id.flProgressContainer;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = R.id.gGraffitiView;
                        // gGraffitiView is the fifth lookup. If it is missing, the four earlier
                        // views were found and id holds R.id.gGraffitiView when control falls
                        // through to the error.
                        MosaicView mosaicView = (MosaicView) ViewBindings.findChildViewById(rootView, id);
                        if (mosaicView != null) {
                            id = R.id.ivCompared;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = R.id.ivImageBgView;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageView2 != null) {
                                    id = R.id.ivImageOriginalView;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView3 != null) {
                                        id = R.id.iv_next_mean;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageView4 != null) {
                                            id = R.id.iv_redo;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageView5 != null) {
                                                id = R.id.iv_shut_mean;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView6 != null) {
                                                    id = R.id.iv_undo;
                                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageView7 != null) {
                                                        // The seven ImageView lookups above are independent,
                                                        // and their order only decides which missing ID is
                                                        // reported first when several are absent.
                                                        id = R.id.llTipContainer;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (linearLayout != null) {
                                                            id = R.id.nextProgressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = R.id.rlShowRootView;
                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (relativeLayout3 != null) {
                                                                    id = R.id.rootContainerView;
                                                                    GraffitiContainerView graffitiContainerView = (GraffitiContainerView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (graffitiContainerView != null) {
                                                                        id = R.id.rv_branch_rubber;
                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (recyclerView != null) {
                                                                            id = R.id.rvMosaicType;
                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (recyclerView2 != null) {
                                                                                id = R.id.seek_graffiti_progress;
                                                                                TickSeekBar tickSeekBar = (TickSeekBar) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tickSeekBar != null) {
                                                                                    id = R.id.tv_brush_size;
                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    // The assignment of R.id.view_extra runs only when
                                                                                    // the brush-size text view was found, because &&
                                                                                    // short-circuits. A missing tv_brush_size therefore
                                                                                    // leaves id at R.id.tv_brush_size. view_extra is
                                                                                    // found as a plain View and wrapped by its own
                                                                                    // binding class.
                                                                                    if (textView != null && (findChildViewById = ViewBindings.findChildViewById(rootView, (id = R.id.view_extra))) != null) {
                                                                                        // Reached only when all 21 lookups returned
                                                                                        // non-null. The include's binding is built inline
                                                                                        // here, so it is never created for a tree that then
                                                                                        // fails.
                                                                                        return new FragmentEditMosaicBinding((RelativeLayout) rootView, centerSizeView, relativeLayout, relativeLayout2, frameLayout, mosaicView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, progressBar, relativeLayout3, graffitiContainerView, recyclerView, recyclerView2, tickSeekBar, textView, ViewLayoutRewardVipTipExtraBinding.bind(findChildViewById));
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:id/name" form of the ID. For example, a layout
        // lacking rv_branch_rubber yields a message ending ":id/rv_branch_rubber". Throwing here
        // means callers never receive a binding with null fields.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
