/*
 * Declares the abstract data-binding type for the fragment_remove_guide layout. It holds one final
 * reference per view that the layout exposes, plus a single bindable variable, showType, whose
 * value decides which guide container is shown. A concrete subclass supplies setShowType and does
 * the binding work, while this type only stores the references passed to its constructor. The
 * static inflate methods inflate the layout through ViewDataBinding.inflateInternal, and the bind
 * methods attach to a view that is already inflated. The overloads without a component fill in
 * DataBindingUtil's default component before delegating to the deprecated overloads that take one
 * explicitly.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.RemoveMode;

public abstract class FragmentRemoveGuideBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adsBottomCardContainer;

  /**
   * Binding object for an included layout rather than a plain view; the subclass builds it from
   * the view in slot 4 and passes null when no view filled that slot.
   */
  @NonNull
  public final ViewEditBannerPlaceholderBinding bottomBannerProPlaceView;

  @NonNull
  public final RelativeLayout editContent;

  @NonNull
  public final AppCompatImageView ivEraserPreview;

  @NonNull
  public final CardView ivListCard;

  @NonNull
  public final AppCompatImageView ivRestorePreview;

  @NonNull
  public final AppCompatImageView ivVideoGuideClose;

  @NonNull
  public final AppCompatImageView ivVideoRestoreGuideClose;

  @NonNull
  public final RecyclerView recyclerviewBottomFunction;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlVideoGuideLeftContainer;

  @NonNull
  public final RelativeLayout rlVideoGuideRightContainer;

  @NonNull
  public final RelativeLayout rlVipTipContainer;

  @NonNull
  public final RelativeLayout topToolBar;

  @NonNull
  public final AppCompatTextView tvLeftDescription;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  @NonNull
  public final AppCompatTextView tvRightDescription;

  @NonNull
  public final AppCompatTextView tvRightTitle;

  @NonNull
  public final LinearLayout viewAdBottomContainer;

  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final View viewRestorePlaceholder;

  @NonNull
  public final VideoView vvEraser;

  @NonNull
  public final VideoView vvRestore;

  /**
   * Current display mode, null until set; written only through setShowType in the subclass and
   * read back by getShowType.
   */
  @Bindable
  protected RemoveMode mShowType;

  /**
   * Receives every view reference already resolved by the subclass; _localFieldCount is the number
   * of observable fields the binding listens to, which the subclass gives as 0.
   */
  protected FragmentRemoveGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsBottomCardContainer, ViewEditBannerPlaceholderBinding bottomBannerProPlaceView,
      RelativeLayout editContent, AppCompatImageView ivEraserPreview, CardView ivListCard,
      AppCompatImageView ivRestorePreview, AppCompatImageView ivVideoGuideClose,
      AppCompatImageView ivVideoRestoreGuideClose, RecyclerView recyclerviewBottomFunction,
      RelativeLayout rlRootView, RelativeLayout rlVideoGuideLeftContainer,
      RelativeLayout rlVideoGuideRightContainer, RelativeLayout rlVipTipContainer,
      RelativeLayout topToolBar, AppCompatTextView tvLeftDescription,
      AppCompatTextView tvLeftTitle, AppCompatTextView tvRightDescription,
      AppCompatTextView tvRightTitle, LinearLayout viewAdBottomContainer, View viewPlaceholder,
      View viewRestorePlaceholder, VideoView vvEraser, VideoView vvRestore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsBottomCardContainer = adsBottomCardContainer;
    this.bottomBannerProPlaceView = bottomBannerProPlaceView;
    this.editContent = editContent;
    this.ivEraserPreview = ivEraserPreview;
    this.ivListCard = ivListCard;
    this.ivRestorePreview = ivRestorePreview;
    this.ivVideoGuideClose = ivVideoGuideClose;
    this.ivVideoRestoreGuideClose = ivVideoRestoreGuideClose;
    this.recyclerviewBottomFunction = recyclerviewBottomFunction;
    this.rlRootView = rlRootView;
    this.rlVideoGuideLeftContainer = rlVideoGuideLeftContainer;
    this.rlVideoGuideRightContainer = rlVideoGuideRightContainer;
    this.rlVipTipContainer = rlVipTipContainer;
    this.topToolBar = topToolBar;
    this.tvLeftDescription = tvLeftDescription;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightDescription = tvRightDescription;
    this.tvRightTitle = tvRightTitle;
    this.viewAdBottomContainer = viewAdBottomContainer;
    this.viewPlaceholder = viewPlaceholder;
    this.viewRestorePlaceholder = viewRestorePlaceholder;
    this.vvEraser = vvEraser;
    this.vvRestore = vvRestore;
  }

  /**
   * Implementations store the mode, mark the binding dirty and schedule a rebind, so the
   * visibility change reaches the views on the next binding pass rather than at once.
   */
  public abstract void setShowType(@Nullable RemoveMode showType);

  @Nullable
  public RemoveMode getShowType() {
    return mShowType;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentRemoveGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_remove_guide and creates the binding for the
    // result in one step.
    return ViewDataBinding.<FragmentRemoveGuideBinding>inflateInternal(inflater, R.layout.fragment_remove_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoveGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoveGuideBinding>inflateInternal(inflater, R.layout.fragment_remove_guide, null, false, component);
  }

  @NonNull
  public static FragmentRemoveGuideBinding bind(@NonNull View view) {
    // Binds a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoveGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_remove_guide, whose layout id
    // is passed alongside it.
    return (FragmentRemoveGuideBinding)bind(component, view, R.layout.fragment_remove_guide);
  }
}
