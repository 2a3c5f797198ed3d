/*
 * Binds the fragment_explore_item layout: a ConstraintLayout root with a RelativeLayout, a
 * RecyclerView, a SmartRefreshLayout and a TextView. An inflate overload inflates the layout and
 * passes it to bind, which looks up the four children by id in order. The binding is built only if
 * all four exist; otherwise a NullPointerException names the first missing id.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentExploreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  @NonNull
  public final RecyclerView rvExploreItem;

  /**
   * Typed as the third-party SmartRefreshLayout; a view of another type under sfl_refresh fails
   * during bind with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout sflRefresh;

  @NonNull
  public final TextView tvEmptyFavoriteTip;

  private FragmentExploreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlEmptyContainer, @NonNull RecyclerView rvExploreItem,
      @NonNull SmartRefreshLayout sflRefresh, @NonNull TextView tvEmptyFavoriteTip) {
    this.rootView = rootView;
    this.rlEmptyContainer = rlEmptyContainer;
    this.rvExploreItem = rvExploreItem;
    this.sflRefresh = sflRefresh;
    this.tvEmptyFavoriteTip = tvEmptyFavoriteTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id holding that view's id; success returns from inside
    // the block.
    missingId: {
      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rvExploreItem;
      RecyclerView rvExploreItem = ViewBindings.findChildViewById(rootView, id);
      if (rvExploreItem == null) {
        break missingId;
      }

      // Ids mix snake_case and camelCase, so each lookup must name the id exactly as the layout
      // declares it.
      id = R.id.sfl_refresh;
      SmartRefreshLayout sflRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sflRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyFavoriteTip;
      TextView tvEmptyFavoriteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFavoriteTip == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a ConstraintLayout throws ClassCastException
      // once all four children were found.
      return new FragmentExploreItemBinding((ConstraintLayout) rootView, rlEmptyContainer,
          rvExploreItem, sflRefresh, tvEmptyFavoriteTip);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
