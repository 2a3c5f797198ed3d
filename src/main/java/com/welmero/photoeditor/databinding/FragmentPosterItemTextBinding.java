/*
 * Binds fragment_poster_item_text, giving typed access to an EditText and two ImageViews under a
 * RelativeLayout root. Callers either inflate the layout here or pass an already inflated root to
 * bind. Both paths run the same three lookups in the order edit_text, iv_fragment_close,
 * iv_fragment_finish. When one is missing, bind throws a NullPointerException naming it instead of
 * returning a binding with a null field.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentPosterItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivFragmentClose;

  @NonNull
  public final ImageView ivFragmentFinish;

  private FragmentPosterItemTextBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText, @NonNull ImageView ivFragmentClose,
      @NonNull ImageView ivFragmentFinish) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivFragmentClose = ivFragmentClose;
    this.ivFragmentFinish = ivFragmentFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPosterItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is created detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosterItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_poster_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPosterItemTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup. If edit_text and iv_fragment_close are found but
      // iv_fragment_finish is not, the exception message names R.id.iv_fragment_finish.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_fragment_close;
      ImageView ivFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentClose == null) {
        break missingId;
      }

      id = R.id.iv_fragment_finish;
      ImageView ivFragmentFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentFinish == null) {
        break missingId;
      }

      // Reached only after all three views were found; the root must be a RelativeLayout or the
      // cast throws a ClassCastException.
      return new FragmentPosterItemTextBinding((RelativeLayout) rootView, editText, ivFragmentClose,
          ivFragmentFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
