/*
 * Binds the dialog_fragment_main_page_plus_expand layout, a RelativeLayout root holding three
 * RecyclerViews, a close image and three titles, to final typed fields. Unlike the other bindings,
 * its view ids are camelCase, and the field names match them. inflate creates the tree, optionally
 * adds it to a parent, and calls bind. bind resolves the seven ids in order and either throws a
 * NullPointerException naming the first missing one or builds the binding, so a returned instance
 * never holds a null view.
 */
package com.galmerix.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmerix.editor.R;

public final class DialogFragmentMainPagePlusExpandBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aiCreateFunRecycleView;

  @NonNull
  public final TextView aiCreateTitle;

  @NonNull
  public final RecyclerView editFunRecycleView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView mainFunRecycleView;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentMainPagePlusExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aiCreateFunRecycleView, @NonNull TextView aiCreateTitle,
      @NonNull RecyclerView editFunRecycleView, @NonNull ImageView ivClose,
      @NonNull RecyclerView mainFunRecycleView, @NonNull TextView tvEditTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aiCreateFunRecycleView = aiCreateFunRecycleView;
    this.aiCreateTitle = aiCreateTitle;
    this.editFunRecycleView = editFunRecycleView;
    this.ivClose = ivClose;
    this.mainFunRecycleView = mainFunRecycleView;
    this.tvEditTitle = tvEditTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMainPagePlusExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is detached and takes layout params only from the layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMainPagePlusExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The explicit addView below does so, and bind then runs
    // on the same root either way.
    View root = inflater.inflate(R.layout.dialog_fragment_main_page_plus_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMainPagePlusExpandBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the error path. The constructor call at the
    // end is reached only when all seven views exist.
    missingId: {
      id = R.id.aiCreateFunRecycleView;
      // The result is cast to RecyclerView at this assignment, so a view with this id but of
      // another class throws ClassCastException before the null check.
      RecyclerView aiCreateFunRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateFunRecycleView == null) {
        break missingId;
      }

      id = R.id.aiCreateTitle;
      TextView aiCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateTitle == null) {
        break missingId;
      }

      id = R.id.editFunRecycleView;
      RecyclerView editFunRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (editFunRecycleView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mainFunRecycleView;
      RecyclerView mainFunRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mainFunRecycleView == null) {
        break missingId;
      }

      id = R.id.tvEditTitle;
      TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTitle == null) {
        break missingId;
      }

      // Final lookup. If only tvTitle is absent, the six earlier checks pass and the message names
      // tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven views were found by this point. The cast throws unless the layout's root element
      // is a RelativeLayout.
      return new DialogFragmentMainPagePlusExpandBinding((RelativeLayout) rootView,
          aiCreateFunRecycleView, aiCreateTitle, editFunRecycleView, ivClose, mainFunRecycleView,
          tvEditTitle, tvTitle);
    }
    // id keeps the value from the failed lookup, and getResourceName expands it to the
    // package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
