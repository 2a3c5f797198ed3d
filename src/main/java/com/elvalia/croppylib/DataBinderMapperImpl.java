/*
 * Resolves the crop library's two data-binding layouts to their bindings for the data-binding
 * runtime. getDataBinder maps the resource layout id to a local index, checks the root view's tag
 * against that layout's only accepted tag and builds the matching binding. getLayoutId does the
 * reverse lookup from a tag. convertBrIdToString names property ids through InnerBrLookup.
 * collectDependencies chains the base adapters mapper and the aspect-ratio module's mapper, so the
 * runtime can resolve layouts this mapper does not know. All tables are filled in static
 * initializers and are only read afterwards.
 */
package com.elvalia.croppylib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.croppylib.databinding.DialogFragmentCustomerRatioBindingImpl;
import com.elvalia.croppylib.databinding.FragmentImageCropBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the crop library's two data-binding layouts, by layout id and root tag, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is
     * taken to mean "not this module's layout".
     */
    private static final int LAYOUT_DIALOGFRAGMENTCUSTOMERRATIO = 1;

    private static final int LAYOUT_FRAGMENTIMAGECROP = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.croppylib.R.layout.dialog_fragment_customer_ratio, LAYOUT_DIALOGFRAGMENTCUSTOMERRATIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvalia.croppylib.R.layout.fragment_image_crop, LAYOUT_FRAGMENTIMAGECROP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module maps to 0, skips the switch and returns null, which
        // leaves it to a dependency mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root's tag is what selects the binding class, so a known layout inflated without
            // one cannot be bound.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DIALOGFRAGMENTCUSTOMERRATIO: {
                    // Each layout accepts only its _0 tag. A matched layout id with any other tag
                    // throws rather than returning null.
                    if ("layout/dialog_fragment_customer_ratio_0".equals(tag)) {
                        return new DialogFragmentCustomerRatioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_customer_ratio is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIMAGECROP: {
                    if ("layout/fragment_image_crop_0".equals(tag)) {
                        return new FragmentImageCropBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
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
        // Gives null for any id that is not registered below. Only 0 and 20 are registered.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Listed so that the aspect-ratio item layout, which is absent from this mapper's tables,
        // is resolved by that module's own mapper.
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        return result;
    }

    /**
     * The ids of BR, by name.
     */
    private static class InnerBrLookup {
        /**
         * Both modules' BR give viewState the id 20, so either mapper returns the same name for
         * it.
         */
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
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Keys must stay identical to the tags checked in getDataBinder, or getLayoutId and
            // binding would disagree.
            sKeys.put("layout/dialog_fragment_customer_ratio_0", com.elvalia.croppylib.R.layout.dialog_fragment_customer_ratio);
            sKeys.put("layout/fragment_image_crop_0", com.elvalia.croppylib.R.layout.fragment_image_crop);
        }
    }
}
