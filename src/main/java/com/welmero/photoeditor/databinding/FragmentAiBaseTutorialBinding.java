/*
 * Binds the AI tutorial fragment layout, rooted at a RelativeLayout, to thirteen typed child
 * references: a CardView, five ImageViews, a nested RelativeLayout, five TextViews and a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads, which
 * end in bind, or pass an already inflated root straight to bind. bind walks the children in a
 * fixed order, and one missing id aborts the whole binding with a NullPointerException naming it.
 * A returned instance therefore always has every field set, and callers read the views directly
 * from its final public fields.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class FragmentAiBaseTutorialBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, not one of the children looked up by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivTutorial;

  /**
   * Found by id beneath the root, so it is a nested container distinct from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout topTitleContainer;

  @NonNull
  public final TextView tvButtonOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFunTitle;

  @NonNull
  public final TextView tvRightSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewSaveContainer;

  private FragmentAiBaseTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLeftBack, @NonNull ImageView ivTutorial,
      @NonNull RelativeLayout topTitleContainer, @NonNull TextView tvButtonOk,
      @NonNull TextView tvContent, @NonNull TextView tvFunTitle, @NonNull TextView tvRightSave,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewSaveContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivIcon = ivIcon;
    this.ivLeftBack = ivLeftBack;
    this.ivTutorial = ivTutorial;
    this.topTitleContainer = topTitleContainer;
    this.tvButtonOk = tvButtonOk;
    this.tvContent = tvContent;
    this.tvFunTitle = tvFunTitle;
    this.tvRightSave = tvRightSave;
    this.tvTitle = tvTitle;
    this.viewSaveContainer = viewSaveContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiBaseTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a root that gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiBaseTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater turn the root's layout_ attributes into params of the parent's
    // type. Attaching is left to addView, so the returned view is always the layout root, which
    // bind and its RelativeLayout cast rely on.
    View root = inflater.inflate(R.layout.fragment_ai_base_tutorial, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiBaseTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The thirteen checks run in field order. For example, if iv_icon and tv_title are both
    // missing, the iv_icon check runs first and ends the block, so only iv_icon is reported.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.top_title_container;
      RelativeLayout topTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_button_ok;
      TextView tvButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_fun_title;
      TextView tvFunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunTitle == null) {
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

      id = R.id.view_save_container;
      LinearLayout viewSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentAiBaseTutorialBinding((RelativeLayout) rootView, cardView, ivClose,
          ivConfirm, ivIcon, ivLeftBack, ivTutorial, topTitleContainer, tvButtonOk, tvContent,
          tvFunTitle, tvRightSave, tvTitle, viewSaveContainer);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
