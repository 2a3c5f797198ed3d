/*
 * Links the fragment_home layout, whose root is a RelativeLayout, to typed fields for its eight
 * required child views: four image views, a LinearLayout and three RecyclerViews. Both inflate
 * methods inflate the layout and pass the result to bind, which looks each child up by ID in field
 * order and constructs the binding only once all are found; the first missing one becomes a
 * NullPointerException naming its resource.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root given to bind and returned as is by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomSettings;

  @NonNull
  public final AppCompatImageView ivHomePro;

  @NonNull
  public final AppCompatImageView ivHomeStore;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final RecyclerView rvAiEditFun;

  @NonNull
  public final RecyclerView rvMainFun;

  @NonNull
  public final RecyclerView rvRecommendFun;

  /**
   * Private so that instances come only from bind, after all eight lookups have returned non-null
   * views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomSettings, @NonNull AppCompatImageView ivHomePro,
      @NonNull AppCompatImageView ivHomeStore, @NonNull AppCompatImageView ivTitle,
      @NonNull LinearLayout llTopBar, @NonNull RecyclerView rvAiEditFun,
      @NonNull RecyclerView rvMainFun, @NonNull RecyclerView rvRecommendFun) {
    this.rootView = rootView;
    this.ivBottomSettings = ivBottomSettings;
    this.ivHomePro = ivHomePro;
    this.ivHomeStore = ivHomeStore;
    this.ivTitle = ivTitle;
    this.llTopBar = llTopBar;
    this.rvAiEditFun = rvAiEditFun;
    this.rvMainFun = rvMainFun;
    this.rvRecommendFun = rvRecommendFun;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the XML root's layout_ attributes do not become
   * LayoutParams until the root is added somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for LayoutParams and attaches only through addView, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, but it must be a RelativeLayout containing all eight IDs below it; each call
   * returns a new binding over the existing views.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id keeps the ID being checked; if only rv_main_fun were absent, the break would leave id
    // equal to R.id.rv_main_fun and the message would name it.
    missingId: {
      id = R.id.iv_bottom_settings;
      ImageView ivBottomSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSettings == null) {
        break missingId;
      }

      id = R.id.iv_home_pro;
      AppCompatImageView ivHomePro = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePro == null) {
        break missingId;
      }

      id = R.id.iv_home_store;
      AppCompatImageView ivHomeStore = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeStore == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rv_ai_edit_fun;
      RecyclerView rvAiEditFun = ViewBindings.findChildViewById(rootView, id);
      if (rvAiEditFun == null) {
        break missingId;
      }

      id = R.id.rv_main_fun;
      RecyclerView rvMainFun = ViewBindings.findChildViewById(rootView, id);
      if (rvMainFun == null) {
        break missingId;
      }

      id = R.id.rv_recommend_fun;
      RecyclerView rvRecommendFun = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFun == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, ivBottomSettings, ivHomePro,
          ivHomeStore, ivTitle, llTopBar, rvAiEditFun, rvMainFun, rvRecommendFun);
    }
    // Reached only through a break; getResourceName turns the ID left in id into its full name,
    // and only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
