/*
 * Wraps the activity_developer_online layout, exposing its LinearLayout root, a back ImageView, a
 * RelativeLayout named title, a ThinkList and a TextView. Both inflate overloads end in bind,
 * which resolves the four ids in order and throws naming the first one missing.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;
import com.welvelix.common.ui.thinklist.ThinkList;

public final class ActivityDeveloperOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingsBack;

  /**
   * A RelativeLayout, separate from the tvTitle TextView below.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ThinkList tlvOnline;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeveloperOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingsBack, @NonNull RelativeLayout title,
      @NonNull ThinkList tlvOnline, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSettingsBack = ivSettingsBack;
    this.title = title;
    this.tlvOnline = tlvOnline;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below attaches it and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_developer_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout built from this layout, since the return casts it.
   */
  @NonNull
  public static ActivityDeveloperOnlineBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_settings_back;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tlv_online;
      ThinkList tlvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tlvOnline == null) {
        break missingId;
      }

      // Last lookup: when it fails, the message names tv_title, because each earlier view was
      // found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed.
      return new ActivityDeveloperOnlineBinding((LinearLayout) rootView, ivSettingsBack, title,
          tlvOnline, tvTitle);
    }
    // Turns the failed id into its full resource name, so the exception identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
