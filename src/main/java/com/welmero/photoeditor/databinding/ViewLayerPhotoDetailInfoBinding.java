/*
 * Binds the view_layer_photo_detail_info layout, a RelativeLayout root holding one ListView, to
 * typed fields. inflate builds the view tree and hands its root to bind. bind looks up lv_infos
 * and either wraps both views or throws a NullPointerException naming the missing id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class ViewLayerPhotoDetailInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvInfos;

  private ViewLayerPhotoDetailInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvInfos) {
    this.rootView = rootView;
    this.lvInfos = lvInfos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayerPhotoDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayerPhotoDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_layer_photo_detail_info, parent, false);
    // Calling with attachToParent true requires a non-null parent, because the root is added to it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayerPhotoDetailInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lv_infos;
      ListView lvInfos = ViewBindings.findChildViewById(rootView, id);
      if (lvInfos == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. If bind is given a root of another
      // type, it fails here with a ClassCastException.
      return new ViewLayerPhotoDetailInfoBinding((RelativeLayout) rootView, lvInfos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
