/*
 * Gives typed access to a ConstraintLayout layout holding an image view, a LinearLayout and a text
 * view. inflate inflates R.layout.view_developer_customer_back and passes the result to bind. bind
 * finds iv_customer, ll and tv_customer in that order and builds the binding, or throws
 * NullPointerException with the resource name of the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewDeveloperCustomerBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvCustomer;

  private ViewDeveloperCustomerBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCustomer, @NonNull LinearLayout ll, @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.ivCustomer = ivCustomer;
    this.ll = ll;
    this.tvCustomer = tvCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, which is the inflated layout root when the binding was
    // created by inflate.
    return rootView;
  }

  @NonNull
  public static ViewDeveloperCustomerBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeveloperCustomerBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment happens afterwards, and only when
    // attachToParent is true, so a null parent must come with false.
    View root = inflater.inflate(R.layout.view_developer_customer_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeveloperCustomerBackBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_customer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      // Reached only once iv_customer was found. The id variable is overwritten here so that the
      // error names this lookup if it fails.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewDeveloperCustomerBackBinding((ConstraintLayout) rootView, ivCustomer, ll,
          tvCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
