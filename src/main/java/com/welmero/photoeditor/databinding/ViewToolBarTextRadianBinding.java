package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;

/**
 * A view binding class for the layout {@code view_tool_bar_text_radian.xml}.
 */
public final class ViewToolBarTextRadianBinding implements ViewBinding {
  /**
   * The root view of this view binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the identifier <code>@+id/iv_reset</code> as {@link ImageView}.
   */
  @NonNull
  public final ImageView ivReset;

  /**
   * The view with the identifier <code>@+id/ll_reset</code> as {@link LinearLayout}.
   */
  @NonNull
  public final LinearLayout llReset;

  /**
   * The view with the identifier <code>@+id/radian_seekbar</code> as {@link SeekBarView}.
   */
  @NonNull
  public final SeekBarView radianSeekbar;

  /**
   * The view with the identifier <code>@+id/tv_reset</code> as {@link TextView}.
   */
  @NonNull
  public final TextView tvReset;

  /**
   * Private, so only bind creates instances, and all four view fields are non-null.
   */
  private ViewToolBarTextRadianBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivReset,
      @NonNull LinearLayout llReset, @NonNull SeekBarView radianSeekbar,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.ivReset = ivReset;
    this.llReset = llReset;
    this.radianSeekbar = radianSeekbar;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolBarTextRadianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolBarTextRadianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.view_tool_bar_text_radian, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all four ids. Lookups go in field order and stop at the
   * first missing one.
   */
  @NonNull
  public static ViewToolBarTextRadianBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.radian_seekbar;
      SeekBarView radianSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (radianSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a FrameLayout, even after all four
      // views were found.
      return new ViewToolBarTextRadianBinding((FrameLayout) rootView, ivReset, llReset,
          radianSeekbar, tvReset);
    }
    // id is the first lookup that returned null. For example, if only tv_reset is absent, the
    // message ends in id/tv_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
