/*
 * Declares the typed view holder for the fragment_cutout_guide layout: one final reference for
 * each view the layout exposes, plus three nullable Boolean guide flags. Callers get an instance
 * through the static inflate or bind factories, which hand the layout id to ViewDataBinding and
 * return a concrete subclass. The constructor only stores the references that subclass passes in.
 * Flags are read through the getters and changed through the abstract setters, whose subclass
 * implementation records the change and schedules a rebind so the views follow the new values.
 */
package com.welmero.photoeditor.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.warkiz.tickseekbar.TickSeekBar;

@SuppressLint("RestrictedApi")
public abstract class FragmentCutoutGuideBinding extends ViewDataBinding {

    /**
     * Each public final view field is assigned once in the constructor and holds the view the
     * subclass found in the inflated layout; the fields carry no logic of their own.
     */
    @NonNull
    public final FrameLayout adsBottomCardContainer;

    /**
     * Holds a ViewEditBannerPlaceholderBinding wrapped around the view at this position rather
     * than the view itself, so the views inside it are reached through that binding's fields.
     */
    @NonNull
    public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;
    @NonNull
    public final RelativeLayout cutRlTopBar;
    @NonNull
    public final AppCompatImageView ivEraserPreview;
    @NonNull
    public final CardView ivListCard;
    @NonNull
    public final ImageView ivOffsetGuidLine;
    @NonNull
    public final AppCompatImageView ivRestorePreview;
    @NonNull
    public final AppCompatImageView ivVideoGuideClose;
    @NonNull
    public final AppCompatImageView ivVideoRestoreGuideClose;
    @NonNull
    public final RelativeLayout llBrushOffsetSeekbarContainer;
    @NonNull
    public final RelativeLayout llBrushWidthSeekbarContainer;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final RecyclerView recyclerViewBottom;
    @NonNull
    public final RelativeLayout rlRootView;
    @NonNull
    public final RelativeLayout rlVideoEraserGuideContainer;
    @NonNull
    public final RelativeLayout rlVideoRestoreGuideContainer;
    @NonNull
    public final TickSeekBar seekBarOffset;
    @NonNull
    public final AppCompatTextView tvDescription;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvOffsetGuideClose;
    @NonNull
    public final TextView tvOffsetGuideTipContent;
    @NonNull
    public final TextView tvOffsetTitle;
    @NonNull
    public final AppCompatTextView tvRestoreDescription;
    @NonNull
    public final AppCompatTextView tvRestoreTitle;
    @NonNull
    public final TextView tvSizeOffset;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final LinearLayout viewAdBottomContainer;
    @NonNull
    public final RelativeLayout viewDrawContainer;
    @NonNull
    public final View viewPlaceholder;
    @NonNull
    public final View viewRecycleMask;
    @NonNull
    public final View viewRestorePlaceholder;
    @NonNull
    public final VideoView vvEraser;
    @NonNull
    public final VideoView vvRestore;

    /**
     * The three guide flags are boxed Booleans, so each is null until its setter runs; the
     * subclass reads null as false when it chooses visibility.
     */
    @Bindable
    protected Boolean mIsFirstGuide;
    @Bindable
    protected Boolean mIsSecondGuide;
    @Bindable
    protected Boolean mIsThirdGuide;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track. The argument
     * order must match the order the subclass passes its found views, and many neighbouring
     * parameters share a type, so a swapped argument would still compile.
     */
    protected FragmentCutoutGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView, RelativeLayout cutRlTopBar, AppCompatImageView ivEraserPreview, CardView ivListCard, ImageView ivOffsetGuidLine, AppCompatImageView ivRestorePreview, AppCompatImageView ivVideoGuideClose, AppCompatImageView ivVideoRestoreGuideClose, RelativeLayout llBrushOffsetSeekbarContainer, RelativeLayout llBrushWidthSeekbarContainer, LinearLayout progressContainer, RecyclerView recyclerViewBottom, RelativeLayout rlRootView, RelativeLayout rlVideoEraserGuideContainer, RelativeLayout rlVideoRestoreGuideContainer, TickSeekBar seekBarOffset, AppCompatTextView tvDescription, TextView tvEmpty, TextView tvOffsetGuideClose, TextView tvOffsetGuideTipContent, TextView tvOffsetTitle, AppCompatTextView tvRestoreDescription, AppCompatTextView tvRestoreTitle, TextView tvSizeOffset, AppCompatTextView tvTitle, LinearLayout viewAdBottomContainer, RelativeLayout viewDrawContainer, View viewPlaceholder, View viewRecycleMask, View viewRestorePlaceholder, VideoView vvEraser, VideoView vvRestore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adsBottomCardContainer = adsBottomCardContainer;
        this.bottomBannerProPlaceView = bottomBannerProPlaceView;
        this.cutRlTopBar = cutRlTopBar;
        this.ivEraserPreview = ivEraserPreview;
        this.ivListCard = ivListCard;
        this.ivOffsetGuidLine = ivOffsetGuidLine;
        this.ivRestorePreview = ivRestorePreview;
        this.ivVideoGuideClose = ivVideoGuideClose;
        this.ivVideoRestoreGuideClose = ivVideoRestoreGuideClose;
        this.llBrushOffsetSeekbarContainer = llBrushOffsetSeekbarContainer;
        this.llBrushWidthSeekbarContainer = llBrushWidthSeekbarContainer;
        this.progressContainer = progressContainer;
        this.recyclerViewBottom = recyclerViewBottom;
        this.rlRootView = rlRootView;
        this.rlVideoEraserGuideContainer = rlVideoEraserGuideContainer;
        this.rlVideoRestoreGuideContainer = rlVideoRestoreGuideContainer;
        this.seekBarOffset = seekBarOffset;
        this.tvDescription = tvDescription;
        this.tvEmpty = tvEmpty;
        this.tvOffsetGuideClose = tvOffsetGuideClose;
        this.tvOffsetGuideTipContent = tvOffsetGuideTipContent;
        this.tvOffsetTitle = tvOffsetTitle;
        this.tvRestoreDescription = tvRestoreDescription;
        this.tvRestoreTitle = tvRestoreTitle;
        this.tvSizeOffset = tvSizeOffset;
        this.tvTitle = tvTitle;
        this.viewAdBottomContainer = viewAdBottomContainer;
        this.viewDrawContainer = viewDrawContainer;
        this.viewPlaceholder = viewPlaceholder;
        this.viewRecycleMask = viewRecycleMask;
        this.viewRestorePlaceholder = viewRestorePlaceholder;
        this.vvEraser = vvEraser;
        this.vvRestore = vvRestore;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public abstract void setIsThirdGuide(@Nullable Boolean isThirdGuide);

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public abstract void setIsSecondGuide(@Nullable Boolean isSecondGuide);

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public abstract void setIsFirstGuide(@Nullable Boolean isFirstGuide);

    /**
     * Returns the last value passed to setIsFirstGuide, or null if it was never set; the two
     * getters that follow behave the same way for their flags.
     */
    @Nullable
    public Boolean getIsFirstGuide() {
        return mIsFirstGuide;
    }

    @Nullable
    public Boolean getIsSecondGuide() {
        return mIsSecondGuide;
    }

    @Nullable
    public Boolean getIsThirdGuide() {
        return mIsThirdGuide;
    }

    /**
     * Uses the process-wide default binding component from DataBindingUtil and forwards to the
     * four-argument overload; attachToRoot has the usual LayoutInflater meaning of adding the
     * inflated tree to root.
     */
    @NonNull
    public static FragmentCutoutGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCutoutGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_cutout_guide and returns the binding typed to
        // this class.
        return ViewDataBinding.<FragmentCutoutGuideBinding>inflateInternal(inflater, R.layout.fragment_cutout_guide, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, through the two-argument overload and the
     * default component.
     */
    @NonNull
    public static FragmentCutoutGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCutoutGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCutoutGuideBinding>inflateInternal(inflater, R.layout.fragment_cutout_guide, null, false, component);
    }

    /**
     * Passes this layout's id so the base class can create this layout's binding for a view that
     * is already inflated.
     */
    public static FragmentCutoutGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCutoutGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns a general ViewDataBinding.
        return (FragmentCutoutGuideBinding)bind(component, view, R.layout.fragment_cutout_guide);
    }
}
