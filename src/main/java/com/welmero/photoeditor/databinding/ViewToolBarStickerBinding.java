/*
 * Binds the views of the view_tool_bar_sticker layout to typed fields, so callers avoid repeated
 * id lookups. Either inflate overload inflates the layout, optionally attaches it to a parent, and
 * hands the root to bind. bind can also be called directly on a root inflated elsewhere. bind
 * looks up twenty-three required ids in a fixed order, wraps the view_extra view in its own nested
 * binding, and passes everything to the private constructor. The first id not found stops the
 * process and raises an exception naming it, so a returned binding has every field set.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;

/**
 * Every public field is final and is assigned once in the private constructor, so instances come
 * only from bind, either directly or through inflate. The fields are non-null because bind refuses
 * to build the object if any lookup fails.
 */
public final class ViewToolBarStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given view to LinearLayout, so a root
   * of another class fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView flCustomStickerContainer;

  @NonNull
  public final ImageView ivStickerPreview;

  @NonNull
  public final ImageView ivStickerSearch;

  /**
   * Declared as AppCompatImageView, unlike the other image fields. The lookup result is cast to
   * the declared type on assignment, so a layout that uses a plain ImageView for this id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivStickerStore;

  @NonNull
  public final ImageView ivStickerTips;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llDownloadVipResource;

  @NonNull
  public final LinearLayout llRewardVideo;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView recyclerviewStickerEmojiAll;

  @NonNull
  public final RecyclerView recyclerviewStickerEmojiRecent;

  @NonNull
  public final RecyclerView recyclerviewStickerNormal;

  @NonNull
  public final RecyclerView recyclerviewStickerTitle;

  @NonNull
  public final RelativeLayout rlDownloadContainer;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View segmentBorder;

  @NonNull
  public final ProgressButton stickerProgressBtnDownload;

  @NonNull
  public final ImageView viewBorderLine;

  /**
   * Holds a nested binding rather than a view. bind finds the view_extra view and passes it to
   * ViewLayoutRewardVipTipExtraBinding.bind, and the included layout's children are reached
   * through this object.
   */
  @NonNull
  public final ViewLayoutRewardVipTipExtraBinding viewExtra;

  @NonNull
  public final RelativeLayout viewHeader;

  @NonNull
  public final NestedScrollView viewLocalEmojiContainer;

  @NonNull
  public final LinearLayout viewRecentContainer;

  @NonNull
  public final FrameLayout viewStickerClose;

  /**
   * Assigns each argument to its field without checks; bind calls it only after every lookup
   * returned non-null. Several parameters share a type, such as the four RecyclerViews, so
   * reordering the arguments at the call would still compile but store views under the wrong
   * names.
   */
  private ViewToolBarStickerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView flCustomStickerContainer,
      @NonNull ImageView ivStickerPreview, @NonNull ImageView ivStickerSearch,
      @NonNull AppCompatImageView ivStickerStore, @NonNull ImageView ivStickerTips,
      @NonNull LinearLayout llActionBar, @NonNull LinearLayout llDownloadVipResource,
      @NonNull LinearLayout llRewardVideo, @NonNull LinearLayout llUpgradeVip,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RecyclerView recyclerviewStickerEmojiAll,
      @NonNull RecyclerView recyclerviewStickerEmojiRecent,
      @NonNull RecyclerView recyclerviewStickerNormal,
      @NonNull RecyclerView recyclerviewStickerTitle,
      @NonNull RelativeLayout rlDownloadContainer, @NonNull View segmentBorder,
      @NonNull ProgressButton stickerProgressBtnDownload, @NonNull ImageView viewBorderLine,
      @NonNull ViewLayoutRewardVipTipExtraBinding viewExtra,
      @NonNull RelativeLayout viewHeader, @NonNull NestedScrollView viewLocalEmojiContainer,
      @NonNull LinearLayout viewRecentContainer, @NonNull FrameLayout viewStickerClose) {
    this.rootView = rootView;
    this.flCustomStickerContainer = flCustomStickerContainer;
    this.ivStickerPreview = ivStickerPreview;
    this.ivStickerSearch = ivStickerSearch;
    this.ivStickerStore = ivStickerStore;
    this.ivStickerTips = ivStickerTips;
    this.llActionBar = llActionBar;
    this.llDownloadVipResource = llDownloadVipResource;
    this.llRewardVideo = llRewardVideo;
    this.llUpgradeVip = llUpgradeVip;
    this.lottieAnimationView = lottieAnimationView;
    this.recyclerviewStickerEmojiAll = recyclerviewStickerEmojiAll;
    this.recyclerviewStickerEmojiRecent = recyclerviewStickerEmojiRecent;
    this.recyclerviewStickerNormal = recyclerviewStickerNormal;
    this.recyclerviewStickerTitle = recyclerviewStickerTitle;
    this.rlDownloadContainer = rlDownloadContainer;
    this.segmentBorder = segmentBorder;
    this.stickerProgressBtnDownload = stickerProgressBtnDownload;
    this.viewBorderLine = viewBorderLine;
    this.viewExtra = viewExtra;
    this.viewHeader = viewHeader;
    this.viewLocalEmojiContainer = viewLocalEmojiContainer;
    this.viewRecentContainer = viewRecentContainer;
    this.viewStickerClose = viewStickerClose;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root's class without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no parent
   * to build layout params from.
   */
  @NonNull
  public static ViewToolBarStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false keeps the view
    // unattached here so attaching is decided in the next step.
    View root = inflater.inflate(R.layout.view_tool_bar_sticker, parent, false);
    // When attachToParent is true the parent must be non-null; with a null parent, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run whether or not the root was attached, since bind sees the same view tree
    // either way.
    return bind(root);
  }

  /**
   * Checks the required ids one by one and builds the binding only if all are found. Otherwise it
   * throws instead of returning a partly filled object.
   */
  @NonNull
  public static ViewToolBarStickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup
    // failed, which the error path turns into a name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return at its end and falling
    // through to the throw.
    missingId: {
      // Each step assigns id before searching, so the value left in id belongs to the view being
      // looked up. The order of the steps decides which missing id is reported first.
      id = R.id.fl_custom_sticker_container;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches.
      FragmentContainerView flCustomStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCustomStickerContainer == null) {
        break missingId;
      }

      id = R.id.iv_sticker_preview;
      ImageView ivStickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerPreview == null) {
        break missingId;
      }

      id = R.id.iv_sticker_search;
      ImageView ivStickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerSearch == null) {
        break missingId;
      }

      id = R.id.iv_sticker_store;
      AppCompatImageView ivStickerStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerStore == null) {
        break missingId;
      }

      id = R.id.iv_sticker_tips;
      ImageView ivStickerTips = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerTips == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_download_vip_resource;
      LinearLayout llDownloadVipResource = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadVipResource == null) {
        break missingId;
      }

      id = R.id.ll_reward_video;
      LinearLayout llRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llRewardVideo == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_vip;
      LinearLayout llUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeVip == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.recyclerview_sticker_emoji_all;
      RecyclerView recyclerviewStickerEmojiAll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStickerEmojiAll == null) {
        break missingId;
      }

      id = R.id.recyclerview_sticker_emoji_recent;
      RecyclerView recyclerviewStickerEmojiRecent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStickerEmojiRecent == null) {
        break missingId;
      }

      id = R.id.recyclerview_sticker_normal;
      RecyclerView recyclerviewStickerNormal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStickerNormal == null) {
        break missingId;
      }

      id = R.id.recyclerview_sticker_title;
      RecyclerView recyclerviewStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStickerTitle == null) {
        break missingId;
      }

      id = R.id.rl_download_container;
      RelativeLayout rlDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDownloadContainer == null) {
        break missingId;
      }

      id = R.id.segment_border;
      View segmentBorder = ViewBindings.findChildViewById(rootView, id);
      if (segmentBorder == null) {
        break missingId;
      }

      id = R.id.sticker_progress_btn_download;
      ProgressButton stickerProgressBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (stickerProgressBtnDownload == null) {
        break missingId;
      }

      id = R.id.view_border_line;
      ImageView viewBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderLine == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Looked up as a plain View because its field type is a binding, not a view class.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind receives a real view.
      ViewLayoutRewardVipTipExtraBinding binding_viewExtra = ViewLayoutRewardVipTipExtraBinding.bind(viewExtra);

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_local_emoji_container;
      NestedScrollView viewLocalEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewLocalEmojiContainer == null) {
        break missingId;
      }

      id = R.id.view_recent_container;
      LinearLayout viewRecentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewRecentContainer == null) {
        break missingId;
      }

      id = R.id.view_sticker_close;
      FrameLayout viewStickerClose = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerClose == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The argument order must match the
      // constructor's parameter order.
      return new ViewToolBarStickerBinding((LinearLayout) rootView, flCustomStickerContainer,
          ivStickerPreview, ivStickerSearch, ivStickerStore, ivStickerTips, llActionBar,
          llDownloadVipResource, llRewardVideo, llUpgradeVip, lottieAnimationView,
          recyclerviewStickerEmojiAll, recyclerviewStickerEmojiRecent, recyclerviewStickerNormal,
          recyclerviewStickerTitle, rlDownloadContainer, segmentBorder,
          stickerProgressBtnDownload, viewBorderLine, binding_viewExtra, viewHeader,
          viewLocalEmojiContainer, viewRecentContainer, viewStickerClose);
    }
    // getResourceName gives the full name, e.g. "com.welmero.photoeditor:id/view_header" for
    // R.id.view_header.
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: if every view is present except view_sticker_close, all earlier checks pass and
    // id is left as R.id.view_sticker_close. The message is then the fixed prefix followed by that
    // id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
