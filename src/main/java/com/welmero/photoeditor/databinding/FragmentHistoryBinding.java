/*
 * Wraps the fragment_history layout in one object with a final field per view. The layout has a
 * RelativeLayout root, a top bar, a history RecyclerView, an empty-state container and a
 * create-new text view. inflate creates the tree from the layout resource and passes its root to
 * bind, which can also be called alone on an existing root. Construction succeeds only when all
 * seven IDs resolve, so code holding an instance can use every field without null checks.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentHistoryBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final ImageView ivBottomSettings;

  /**
   * Typed as AppCompatImageView, unlike ivBottomSettings. The view under this ID must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  public final AppCompatImageView ivHomePro;

  public final AppCompatImageView ivTitle;

  public final LinearLayout llTopBar;

  /**
   * The empty-state container and the list are both required. The layout must contain both,
   * whichever one callers later show.
   */
  public final RelativeLayout rlHistoryEmpty;

  public final RecyclerView rvHistoryList;

  public final TextView tvCreateNew;

  private FragmentHistoryBinding(RelativeLayout rootView, ImageView ivBottomSettings,
      AppCompatImageView ivHomePro, AppCompatImageView ivTitle, LinearLayout llTopBar,
      RelativeLayout rlHistoryEmpty, RecyclerView rvHistoryList, TextView tvCreateNew) {
    this.rootView = rootView;
    this.ivBottomSettings = ivBottomSettings;
    this.ivHomePro = ivHomePro;
    this.ivTitle = ivTitle;
    this.llTopBar = llTopBar;
    this.rlHistoryEmpty = rlHistoryEmpty;
    this.rvHistoryList = rvHistoryList;
    this.tvCreateNew = tvCreateNew;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, leaving the root unattached and without container
   * layout params.
   */
  public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Lookups run in field order and id is updated before each one, so the reported ID is always
    // the first absent view.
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

      id = R.id.rl_history_empty;
      RelativeLayout rlHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.rv_history_list;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.tv_create_new;
      TextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type throws ClassCastException here.
      return new FragmentHistoryBinding((RelativeLayout) rootView, ivBottomSettings, ivHomePro,
          ivTitle, llTopBar, rlHistoryEmpty, rvHistoryList, tvCreateNew);
    }
    // Reached only on a break. getResourceName resolves the remembered numeric id to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
