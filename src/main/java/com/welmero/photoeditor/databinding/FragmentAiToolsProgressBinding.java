/*
 * Binds the AI tools progress fragment layout: a RelativeLayout root with four TextViews and a
 * MyProgressBar from the app's own view package. inflate builds the view tree and passes its root
 * to bind. bind resolves the five children by id and either returns them together or throws a
 * NullPointerException naming the first missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.MyProgressBar;

public final class FragmentAiToolsProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivCreating;

  @NonNull
  public final MyProgressBar progress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProcessNumber;

  private FragmentAiToolsProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivCreating, @NonNull MyProgressBar progress, @NonNull TextView tvCancel,
      @NonNull TextView tvDescription, @NonNull TextView tvProcessNumber) {
    this.rootView = rootView;
    this.ivCreating = ivCreating;
    this.progress = progress;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvProcessNumber = tvProcessNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiToolsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its layout_ attributes and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiToolsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root params of the parent's layout type
    // while still returning the layout root. addView below attaches it only when asked, and that
    // step requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_tools_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiToolsProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in field order, so with progress and tv_cancel both missing, progress fails
    // first and is the only id reported.
    missingId: {
      id = R.id.iv_creating;
      TextView ivCreating = ViewBindings.findChildViewById(rootView, id);
      if (ivCreating == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup returns whatever view carries this id, and assigning it to
      // MyProgressBar casts it. A view of another type under that id fails with ClassCastException
      // instead of the missing-view error.
      MyProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_process_number;
      TextView tvProcessNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessNumber == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentAiToolsProgressBinding((RelativeLayout) rootView, ivCreating, progress,
          tvCancel, tvDescription, tvProcessNumber);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
