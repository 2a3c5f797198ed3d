/*
 * Maps data-binding layout ids and variable ids to bindings and names for this module, and lists
 * four library mappers as dependencies. Layout ids pass through INTERNAL_LAYOUT_ID_LOOKUP first.
 * With that table and the tag-to-layout table both empty, both getDataBinder overloads return null
 * and getLayoutId returns 0 for every tag. Variable names come from a table filled once, when its
 * holder class loads.
 */
package com.minebex.editor;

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
  /**
   * Starts empty. SparseIntArray.get yields 0 for an absent key, which the getDataBinder methods
   * read as a layout not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array is answered with null before views[0] is read, so it cannot throw an
    // index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag of the first view stands for the whole set; an untagged first view throws once the
      // layout id is known.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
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
    // Unboxes to 0 when the tag is not in the table, so callers get 0 rather than null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0 to 20, since SparseArray.get is called without a default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
    result.add(new com.welmero.photoeditor.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 21 entries: id 0 is "_all" and ids 1 to 20 are variable names in alphabetical order.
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

    static {
    }
  }
}
