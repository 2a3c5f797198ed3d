/*
 * Declares the data-binding class for the fragment_edit_motion layout: typed fields for its motion
 * view, count and opacity seek bars with their labels, loading and progress views, header buttons
 * and ad containers, plus one bindable Boolean, isSingleFunction. It extends ViewDataBinding and
 * is abstract, so a concrete subclass supplies setIsSingleFunction while this class stores the
 * value and exposes getIsSingleFunction. Every inflate and bind overload routes through
 * ViewDataBinding's static helpers with this layout's resource ID. The overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent.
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

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.motion.view.MotionRootView;
import com.warkiz.tickseekbar.TickSeekBar;

public abstract class FragmentEditMotionBinding extends ViewDataBinding {
    public final FrameLayout adsBottomCardContainer;
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;
    public final RelativeLayout flLoadingView;
    public final ImageView ivClose;
    public final ImageView ivCompared;
    public final ImageView ivNext;
    public final ImageView ivTutorial;
    public final LinearLayout llSaveContainer;
    /**
     * Boxed rather than primitive, so it stays null until a value is set, and getIsSingleFunction
     * then returns null.
     */
    @Bindable
    protected Boolean mIsSingleFunction;
    public final ProgressBar motionProgressBar;
    public final MotionRootView motionView;
    public final LinearLayout rlBottomFunContainer;
    public final RelativeLayout rlMotionTipContainer;
    public final RelativeLayout rlRootContainer;
    public final RelativeLayout seekbarContainer;
    public final RelativeLayout topTitleContainer;
    public final TickSeekBar tsbMotionCount;
    public final TickSeekBar tsbMotionOpacity;
    public final TextView tvFunTitle;
    public final TextView tvMotionCount;
    public final TextView tvMotionCountTitle;
    public final TextView tvMotionOpacity;
    public final TextView tvMotionOpacityTitle;
    public final TextView tvMotionProgress;
    public final TextView tvRightSave;
    public final ImageView tvSeekBarMask;
    public final LinearLayout viewAdBottomContainer;
    public final View viewBottom;
    public final ViewLayoutRewardVipTipExtraBinding viewExtra;
    public final View viewTop;

    /**
     * Abstract, so assigning mIsSingleFunction and notifying observers of the change is left to
     * the concrete subclass.
     */
    public abstract void setIsSingleFunction(Boolean isSingleFunction);

    /**
     * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, while every view
     * argument is stored unchanged in its matching field.
     */
    protected FragmentEditMotionBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, RelativeLayout flLoadingView, ImageView ivClose, ImageView ivCompared, ImageView ivNext, ImageView ivTutorial, LinearLayout llSaveContainer, ProgressBar motionProgressBar, MotionRootView motionView, LinearLayout rlBottomFunContainer, RelativeLayout rlMotionTipContainer, RelativeLayout rlRootContainer, RelativeLayout seekbarContainer, RelativeLayout topTitleContainer, TickSeekBar tsbMotionCount, TickSeekBar tsbMotionOpacity, TextView tvFunTitle, TextView tvMotionCount, TextView tvMotionCountTitle, TextView tvMotionOpacity, TextView tvMotionOpacityTitle, TextView tvMotionProgress, TextView tvRightSave, ImageView tvSeekBarMask, LinearLayout viewAdBottomContainer, View viewBottom, ViewLayoutRewardVipTipExtraBinding viewExtra, View viewTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.flLoadingView = flLoadingView;
        this.ivClose = ivClose;
        this.ivCompared = ivCompared;
        this.ivNext = ivNext;
        this.ivTutorial = ivTutorial;
        this.llSaveContainer = llSaveContainer;
        this.motionProgressBar = motionProgressBar;
        this.motionView = motionView;
        this.rlBottomFunContainer = rlBottomFunContainer;
        this.rlMotionTipContainer = rlMotionTipContainer;
        this.rlRootContainer = rlRootContainer;
        this.seekbarContainer = seekbarContainer;
        this.topTitleContainer = topTitleContainer;
        this.tsbMotionCount = tsbMotionCount;
        this.tsbMotionOpacity = tsbMotionOpacity;
        this.tvFunTitle = tvFunTitle;
        this.tvMotionCount = tvMotionCount;
        this.tvMotionCountTitle = tvMotionCountTitle;
        this.tvMotionOpacity = tvMotionOpacity;
        this.tvMotionOpacityTitle = tvMotionOpacityTitle;
        this.tvMotionProgress = tvMotionProgress;
        this.tvRightSave = tvRightSave;
        this.tvSeekBarMask = tvSeekBarMask;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewBottom = viewBottom;
        this.viewExtra = viewExtra;
        this.viewTop = viewTop;
    }

    public Boolean getIsSingleFunction() {
        return this.mIsSingleFunction;
    }

    /**
     * The usual entry point: it forwards to the component-taking overload with the default
     * component. Whether root is attached follows attachToRoot.
     */
    public static FragmentEditMotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditMotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates fragment_edit_motion and returns its binding. The cast to this
        // type holds only if that layout is set up for data binding.
        return (FragmentEditMotionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_motion, root, attachToRoot, component);
    }

    /**
     * For callers without a parent: it forwards with the default component, and the two-argument
     * overload inflates with a null parent and no attachment.
     */
    public static FragmentEditMotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditMotionBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the four-argument form with a null root and attachToRoot false, so layout_*
        // attributes on the layout's root are not resolved against a parent.
        return (FragmentEditMotionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_motion, null, false, component);
    }

    /**
     * Binds an already inflated view, which should be the root of fragment_edit_motion, using the
     * default component.
     */
    public static FragmentEditMotionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditMotionBinding bind(View view, Object component) {
        // Delegates to ViewDataBinding's static bind with this layout's ID, then casts the result
        // to this type.
        return (FragmentEditMotionBinding) bind(component, view, R.layout.fragment_edit_motion);
    }
}
