/*
 * Serves the data binding runtime's lookups for this module: property ids to names, and tags or
 * layouts to bindings. Its layout table is empty, so neither getDataBinder overload can build a
 * binding, and getLayoutId returns 0 for every tag. Real layout bindings come from the four
 * mappers that collectDependencies returns. convertBrIdToString turns BR ids back into names
 * through InnerBrLookup.
 */
package com.galmerix.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so with the empty table localizedLayoutId is
    // 0 for any layoutId and the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so it cannot raise an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag not in the map yields 0 rather than unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id outside 0 to 20 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 fits the four mappers added below, one per library or module that supplies its
    // own bindings.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.welmero.photoeditor.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys mirror the constants in BR one for one; capacity 21 fits ids 0 to 20.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "hasHistory");
      sKeys.put(2, "hasPopular");
      sKeys.put(3, "hasRecommend");
      sKeys.put(4, "horizontalBias");
      sKeys.put(5, "inputText");
      sKeys.put(6, "isEmpty");
      sKeys.put(7, "isFirstGuide");
      sKeys.put(8, "isOthersSelected");
      sKeys.put(9, "isSecondGuide");
      sKeys.put(10, "isSingleFunction");
      sKeys.put(11, "isThirdGuide");
      sKeys.put(12, "manualBtnIsEnable");
      sKeys.put(13, "nextBtnIsEnabled");
      sKeys.put(14, "scaleDirectionIsUp");
      sKeys.put(15, "score");
      sKeys.put(16, "selected");
      sKeys.put(17, "showType");
      sKeys.put(18, "state");
      sKeys.put(19, "verticalBias");
      sKeys.put(20, "viewState");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
