/*
 * Resolves the aspect-ratio item layout to its binding for the data-binding runtime. getDataBinder
 * turns the resource layout id into a local index, checks the root view's tag and builds
 * ItemAspectRatioBindingImpl, while getLayoutId maps a tag back to the layout id.
 * convertBrIdToString turns property ids into names through InnerBrLookup. collectDependencies
 * adds the base adapters mapper, so layouts outside this module are looked up there. The lookup
 * tables are filled once in static initializers and are only read after that.
 */
package com.elvalia.aspectratiorecyclerviewlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.aspectratiorecyclerviewlib.databinding.ItemAspectRatioBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the aspect-ratio item layout, by layout id and root tag, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local index starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not this module's layout".
     */
    private static final int LAYOUT_ITEMASPECTRATIO = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.aspectratiorecyclerviewlib.R.layout.item_aspect_ratio, LAYOUT_ITEMASPECTRATIO);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any layout id not in the table yields 0, skips the block and reaches the null return,
        // which leaves the layout to another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag written into the inflated root is what picks the binding class, so a matched
            // layout without one cannot be bound.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMASPECTRATIO: {
                    // Only the _0 tag is accepted. Because the layout id has already matched, any
                    // other tag throws instead of returning null.
                    if ("layout/item_aspect_ratio_0".equals(tag)) {
                        return new ItemAspectRatioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_aspect_ratio is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root, so no multi-view binding exists.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the "no layout" value.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for any id other than the two registered below, 0 and 20.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // This module's layouts are found here, and lookups for other layouts fall through to this
        // mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The ids of BR, by name.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewState, "viewState");
        }
    }

    /**
     * Root tags to layouts, the reverse of the tag check in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/item_aspect_ratio_0", com.elvalia.aspectratiorecyclerviewlib.R.layout.item_aspect_ratio);
        }
    }
}
