/*
 * Gives typed access to the 27 child views of the fragment_image_search layout, whose root is a
 * RelativeLayout. Either inflate overload builds the layout and passes its root to bind. bind
 * finds each required child by id in a fixed order and hands all of them to the private
 * constructor, which only stores them. If any id has no match, bind throws before an object is
 * built, so a binding never has null fields. Besides platform widgets, it holds an AppCompat edit
 * text, three ConstraintLayouts, six RecyclerViews, and the SmartRefreshLayout library's refresh
 * container and classic footer.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Created only through bind; the private constructor prevents building one with unchecked views.
 */
public final class FragmentImageSearchBinding implements ViewBinding {
  /**
   * Read through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBeforeInput;

  @NonNull
  public final ConstraintLayout clHistoryContainer;

  @NonNull
  public final ConstraintLayout clSearchContainer;

  /**
   * AppCompat edit text under et_search_input; bind's assignment carries an implicit cast, so a
   * plain EditText in the layout would throw ClassCastException there.
   */
  @NonNull
  public final AppCompatEditText etSearchInput;

  @NonNull
  public final FrameLayout flTopContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHistoryDelete;

  @NonNull
  public final ImageView ivProFlag;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTextClear;

  /**
   * Footer widget from the SmartRefreshLayout library, found under pf_footer_comment_item.
   */
  @NonNull
  public final ClassicsFooter pfFooterCommentItem;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refresh container from the SmartRefreshLayout library; the binding only finds it and sets no
   * listeners on it.
   */
  @NonNull
  public final SmartRefreshLayout rlCommentItem;

  /**
   * This and the following four fields, together with rvImageContent, are the six RecyclerViews;
   * the binding sets no adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView rvCopyrights;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final RecyclerView rvImageContent;

  @NonNull
  public final RecyclerView rvImageKeyWord;

  @NonNull
  public final RecyclerView rvPopularList;

  @NonNull
  public final RecyclerView rvSearchAssoc;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvPopularTitle;

  @NonNull
  public final TextView tvPoweredBy;

  @NonNull
  public final TextView tvRightNumber;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are usable without a cast.
   */
  @NonNull
  public final View viewInputBg;

  /**
   * Declared as a LinearLayout, so LinearLayout methods are available directly.
   */
  @NonNull
  public final LinearLayout viewSaveContainer;

  /**
   * Takes the root plus 27 views in the exact order bind finds them; many arguments share a type,
   * so swapping two RecyclerViews or TextViews here would compile but bind the wrong view.
   */
  private FragmentImageSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBeforeInput, @NonNull ConstraintLayout clHistoryContainer,
      @NonNull ConstraintLayout clSearchContainer, @NonNull AppCompatEditText etSearchInput,
      @NonNull FrameLayout flTopContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivHistoryDelete, @NonNull ImageView ivProFlag, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTextClear, @NonNull ClassicsFooter pfFooterCommentItem,
      @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout rlCommentItem,
      @NonNull RecyclerView rvCopyrights, @NonNull RecyclerView rvHistoryList,
      @NonNull RecyclerView rvImageContent, @NonNull RecyclerView rvImageKeyWord,
      @NonNull RecyclerView rvPopularList, @NonNull RecyclerView rvSearchAssoc,
      @NonNull TextView tvHistoryTitle, @NonNull TextView tvPopularTitle,
      @NonNull TextView tvPoweredBy, @NonNull TextView tvRightNumber,
      @NonNull TextView tvRightSave, @NonNull TextView tvTitle, @NonNull View viewInputBg,
      @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.clBeforeInput = clBeforeInput;
    this.clHistoryContainer = clHistoryContainer;
    this.clSearchContainer = clSearchContainer;
    this.etSearchInput = etSearchInput;
    this.flTopContainer = flTopContainer;
    this.ivBack = ivBack;
    this.ivHistoryDelete = ivHistoryDelete;
    this.ivProFlag = ivProFlag;
    this.ivSearch = ivSearch;
    this.ivTextClear = ivTextClear;
    this.pfFooterCommentItem = pfFooterCommentItem;
    this.progressBar = progressBar;
    this.rlCommentItem = rlCommentItem;
    this.rvCopyrights = rvCopyrights;
    this.rvHistoryList = rvHistoryList;
    this.rvImageContent = rvImageContent;
    this.rvImageKeyWord = rvImageKeyWord;
    this.rvPopularList = rvPopularList;
    this.rvSearchAssoc = rvSearchAssoc;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvPopularTitle = tvPopularTitle;
    this.tvPoweredBy = tvPoweredBy;
    this.tvRightNumber = tvRightNumber;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.viewInputBg = viewInputBg;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a non-null parent still provides layout params for
    // the root, and the view is added below only if requested.
    View root = inflater.inflate(R.layout.fragment_image_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing child throws when the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentImageSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so after a break it holds the first missing id in this
    // order; if iv_back and tv_title are both absent, only iv_back is reported.
    missingId: {
      id = R.id.cl_before_input;
      // Searches only the children of rootView, not rootView itself, and returns null when no
      // child has this id.
      ConstraintLayout clBeforeInput = ViewBindings.findChildViewById(rootView, id);
      if (clBeforeInput == null) {
        break missingId;
      }

      id = R.id.cl_history_container;
      ConstraintLayout clHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHistoryContainer == null) {
        break missingId;
      }

      id = R.id.cl_search_container;
      ConstraintLayout clSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSearchContainer == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      // The generic lookup result is cast on assignment, so a mismatched view type fails here with
      // ClassCastException, not with the missing-view message.
      AppCompatEditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      FrameLayout flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_history_delete;
      ImageView ivHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDelete == null) {
        break missingId;
      }

      id = R.id.iv_pro_flag;
      ImageView ivProFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivProFlag == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_text_clear;
      ImageView ivTextClear = ViewBindings.findChildViewById(rootView, id);
      if (ivTextClear == null) {
        break missingId;
      }

      id = R.id.pf_footer_comment_item;
      // Same lookup for a library view type; its class must match the layout's view under this id.
      ClassicsFooter pfFooterCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (pfFooterCommentItem == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_comment_item;
      // A null result here stops binding before the RecyclerView lookups below run.
      SmartRefreshLayout rlCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentItem == null) {
        break missingId;
      }

      id = R.id.rv_copyrights;
      // Six RecyclerView lookups follow in sequence; each is checked separately, so the error
      // names the exact missing list.
      RecyclerView rvCopyrights = ViewBindings.findChildViewById(rootView, id);
      if (rvCopyrights == null) {
        break missingId;
      }

      id = R.id.rv_history_list;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.rv_image_content;
      RecyclerView rvImageContent = ViewBindings.findChildViewById(rootView, id);
      if (rvImageContent == null) {
        break missingId;
      }

      id = R.id.rv_image_key_word;
      RecyclerView rvImageKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (rvImageKeyWord == null) {
        break missingId;
      }

      id = R.id.rv_popular_list;
      RecyclerView rvPopularList = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularList == null) {
        break missingId;
      }

      id = R.id.rv_search_assoc;
      RecyclerView rvSearchAssoc = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAssoc == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_popular_title;
      TextView tvPopularTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularTitle == null) {
        break missingId;
      }

      id = R.id.tv_powered_by;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      id = R.id.tv_right_number;
      TextView tvRightNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRightNumber == null) {
        break missingId;
      }

      id = R.id.tv_right_save;
      TextView tvRightSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_input_bg;
      View viewInputBg = ViewBindings.findChildViewById(rootView, id);
      if (viewInputBg == null) {
        break missingId;
      }

      id = R.id.view_save_container;
      // Last lookup; its success means all 27 children were found.
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentImageSearchBinding((RelativeLayout) rootView, clBeforeInput,
          clHistoryContainer, clSearchContainer, etSearchInput, flTopContainer, ivBack,
          ivHistoryDelete, ivProFlag, ivSearch, ivTextClear, pfFooterCommentItem, progressBar,
          rlCommentItem, rvCopyrights, rvHistoryList, rvImageContent, rvImageKeyWord, rvPopularList,
          rvSearchAssoc, tvHistoryTitle, tvPopularTitle, tvPoweredBy, tvRightNumber, tvRightSave,
          tvTitle, viewInputBg, viewSaveContainer);
    }
    // Maps the numeric id to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
