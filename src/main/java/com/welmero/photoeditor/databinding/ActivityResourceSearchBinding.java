/*
 * Declares the data-binding class for the activity_resource_search layout: view references plus
 * five bindable variables. These are a search State, the input text and three Boolean flags for
 * history, popular and recommended content. The class is abstract, so a concrete subclass must
 * supply the setters, while the getters here just return the stored fields. Instances are made
 * only through the static inflate and bind methods, which hand the layout id and a binding
 * component to ViewDataBinding. The overloads without a component use DataBindingUtil's default.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;

public abstract class ActivityResourceSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBeforeInput;

  public final RelativeLayout clSearchEmpty;

  public final ConstraintLayout clSearchEmptyNoRecommend;

  public final ConstraintLayout clSearchNetError;

  @NonNull
  public final AppCompatEditText etSearchInput;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivEmptyNoRecommend;

  @NonNull
  public final ImageView ivHistoryDelete;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivSearch;

  public final ImageView ivSearchNetError;

  @NonNull
  public final ImageView ivTextClear;

  @NonNull
  public final ClassicsFooter pfFooterCommentItem;

  @NonNull
  public final SmartRefreshLayout rlCommentItem;

  @NonNull
  public final LinearLayout rlOnlineImageCopyrightContainer;

  @NonNull
  public final RecyclerView rvCopyrights;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final RecyclerView rvImageKeyWord;

  @NonNull
  public final RecyclerView rvPopularList;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final RecyclerView rvSearchAssoc;

  @NonNull
  public final RecyclerView rvSearchContent;

  public final TextView tvEmptyTip;

  public final TextView tvEmptyTipNoRecommend;

  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvPopularTitle;

  @NonNull
  public final TextView tvPoweredBy;

  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRightNumber;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewInputBg;

  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Bindable variables start as null and change only through the setters. The Boolean flags are
   * boxed, so a getter can return null as well as true or false.
   */
  @Bindable
  protected ResourceSearchActivity.State mState;

  @Bindable
  protected String mInputText;

  @Bindable
  protected Boolean mHasHistory;

  @Bindable
  protected Boolean mHasPopular;

  @Bindable
  protected Boolean mHasRecommend;

  /**
   * Protected in an abstract class, so it runs only from a subclass. _bindingComponent and
   * _localFieldCount go straight to ViewDataBinding, and the view arguments are stored without
   * null checks.
   */
  protected ActivityResourceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ConstraintLayout clBeforeInput, RelativeLayout clSearchEmpty,
      ConstraintLayout clSearchEmptyNoRecommend, ConstraintLayout clSearchNetError,
      @NonNull AppCompatEditText etSearchInput, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty, @NonNull ImageView ivEmptyNoRecommend,
      @NonNull ImageView ivHistoryDelete, @NonNull ImageView ivProFlag, @NonNull ImageView ivSearch,
      ImageView ivSearchNetError, @NonNull ImageView ivTextClear,
      @NonNull ClassicsFooter pfFooterCommentItem, @NonNull SmartRefreshLayout rlCommentItem,
      @NonNull LinearLayout rlOnlineImageCopyrightContainer, @NonNull RecyclerView rvCopyrights,
      @NonNull RecyclerView rvHistoryList, @NonNull RecyclerView rvImageKeyWord,
      @NonNull RecyclerView rvPopularList, @NonNull RecyclerView rvRecommendList,
      @NonNull RecyclerView rvSearchAssoc, @NonNull RecyclerView rvSearchContent,
      TextView tvEmptyTip, TextView tvEmptyTipNoRecommend, TextView tvErrorTip,
      @NonNull TextView tvFeedback, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvPopularTitle, @NonNull TextView tvPoweredBy, TextView tvRecommend,
      @NonNull TextView tvRightNumber, @NonNull TextView tvRightSave, @NonNull TextView tvTitle,
      @NonNull View viewInputBg, @NonNull LinearLayout viewSaveContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBeforeInput = clBeforeInput;
    this.clSearchEmpty = clSearchEmpty;
    this.clSearchEmptyNoRecommend = clSearchEmptyNoRecommend;
    this.clSearchNetError = clSearchNetError;
    this.etSearchInput = etSearchInput;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivEmptyNoRecommend = ivEmptyNoRecommend;
    this.ivHistoryDelete = ivHistoryDelete;
    this.ivProFlag = ivProFlag;
    this.ivSearch = ivSearch;
    this.ivSearchNetError = ivSearchNetError;
    this.ivTextClear = ivTextClear;
    this.pfFooterCommentItem = pfFooterCommentItem;
    this.rlCommentItem = rlCommentItem;
    this.rlOnlineImageCopyrightContainer = rlOnlineImageCopyrightContainer;
    this.rvCopyrights = rvCopyrights;
    this.rvHistoryList = rvHistoryList;
    this.rvImageKeyWord = rvImageKeyWord;
    this.rvPopularList = rvPopularList;
    this.rvRecommendList = rvRecommendList;
    this.rvSearchAssoc = rvSearchAssoc;
    this.rvSearchContent = rvSearchContent;
    this.tvEmptyTip = tvEmptyTip;
    this.tvEmptyTipNoRecommend = tvEmptyTipNoRecommend;
    this.tvErrorTip = tvErrorTip;
    this.tvFeedback = tvFeedback;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvPopularTitle = tvPopularTitle;
    this.tvPoweredBy = tvPoweredBy;
    this.tvRecommend = tvRecommend;
    this.tvRightNumber = tvRightNumber;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.viewInputBg = viewInputBg;
    this.viewSaveContainer = viewSaveContainer;
  }

  /**
   * Abstract, so the concrete binding decides how a new State is handled; getState only returns
   * whatever mState holds.
   */
  public abstract void setState(@Nullable ResourceSearchActivity.State state);

  @Nullable
  public ResourceSearchActivity.State getState() {
    return mState;
  }

  public abstract void setInputText(@Nullable String inputText);

  @Nullable
  public String getInputText() {
    return mInputText;
  }

  /**
   * Takes a nullable Boolean, like the other two flag setters, so callers may clear the flag by
   * passing null.
   */
  public abstract void setHasHistory(@Nullable Boolean hasHistory);

  @Nullable
  public Boolean getHasHistory() {
    return mHasHistory;
  }

  public abstract void setHasPopular(@Nullable Boolean hasPopular);

  @Nullable
  public Boolean getHasPopular() {
    return mHasPopular;
  }

  public abstract void setHasRecommend(@Nullable Boolean hasRecommend);

  @Nullable
  public Boolean getHasRecommend() {
    return mHasRecommend;
  }

  @NonNull
  public static ActivityResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component. Unlike the ViewBinding classes, attachToParent is
    // passed through to inflation rather than handled here with addView.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_resource_search under the given parent and
    // component; the type argument makes its result this class.
    return ViewDataBinding.<ActivityResourceSearchBinding>inflateInternal(inflater, R.layout.activity_resource_search, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityResourceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and then takes the parentless path below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, whatever component is given.
    return ViewDataBinding.<ActivityResourceSearchBinding>inflateInternal(inflater, R.layout.activity_resource_search, null, false, component);
  }

  @NonNull
  public static ActivityResourceSearchBinding bind(@NonNull View view) {
    // Entry point for an already inflated view; it supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResourceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id, so the view is matched to
    // activity_resource_search, then casts the result to this class.
    return (ActivityResourceSearchBinding)bind(component, view, R.layout.activity_resource_search);
  }
}
