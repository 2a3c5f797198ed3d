/*
 * Resolves this module's data-binding layouts. Given an inflated root view and its layout resource
 * id, it picks the generated binding class. It also turns binding tags into layout ids and BR ids
 * into property names. Layout ids go through INTERNAL_LAYOUT_ID_LOOKUP to a small local index, and
 * that index drives the switch in getDataBinder. InnerLayoutIdLookup maps tag strings back to
 * layout ids for getLayoutId. Layouts not listed here yield null or 0, and collectDependencies
 * names the library mappers returned alongside this one.
 */
package com.welmero.photoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmero.photoeditor.databinding.ActivityCutoutBindingImpl;
import com.welmero.photoeditor.databinding.ActivityResourceSearchBindingImpl;
import com.welmero.photoeditor.databinding.DialogFragmentAppRateBindingImpl;
import com.welmero.photoeditor.databinding.DialogGuideMessageBindingImpl;
import com.welmero.photoeditor.databinding.FragmentCustomStickerBindingImpl;
import com.welmero.photoeditor.databinding.FragmentCutoutGuideBindingImpl;
import com.welmero.photoeditor.databinding.FragmentEditMagicBgBindingImpl;
import com.welmero.photoeditor.databinding.FragmentEditMotionBindingImpl;
import com.welmero.photoeditor.databinding.FragmentEditNeonBindingImpl;
import com.welmero.photoeditor.databinding.FragmentRemoveGuideBindingImpl;
import com.welmero.photoeditor.databinding.ItemBgColorPickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes for the switch in getDataBinder. Each must stay above zero, because
     * SparseIntArray.get returns 0 for an absent key and getDataBinder treats 0 as an unknown
     * layout. A new layout needs a fresh constant here, an entry in both lookup tables and a
     * matching case.
     */
    private static final int LAYOUT_ACTIVITYCUTOUT = 1;

    private static final int LAYOUT_ACTIVITYRESOURCESEARCH = 2;

    private static final int LAYOUT_DIALOGFRAGMENTAPPRATE = 3;

    private static final int LAYOUT_DIALOGGUIDEMESSAGE = 4;

    private static final int LAYOUT_FRAGMENTCUSTOMSTICKER = 5;

    private static final int LAYOUT_FRAGMENTCUTOUTGUIDE = 6;

    private static final int LAYOUT_FRAGMENTEDITMAGICBG = 7;

    private static final int LAYOUT_FRAGMENTEDITMOTION = 8;

    private static final int LAYOUT_FRAGMENTEDITNEON = 9;

    private static final int LAYOUT_FRAGMENTREMOVEGUIDE = 10;

    private static final int LAYOUT_ITEMBGCOLORPICKER = 11;

    /**
     * Maps R.layout ids, which are large resource integers, to the local indexes above. The
     * initial capacity of 11 matches the entries put below, though adding more only grows the
     * array.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.activity_cutout, LAYOUT_ACTIVITYCUTOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.activity_resource_search, LAYOUT_ACTIVITYRESOURCESEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.dialog_fragment_app_rate, LAYOUT_DIALOGFRAGMENTAPPRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.dialog_guide_message, LAYOUT_DIALOGGUIDEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_custom_sticker, LAYOUT_FRAGMENTCUSTOMSTICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_cutout_guide, LAYOUT_FRAGMENTCUTOUTGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_edit_magic_bg, LAYOUT_FRAGMENTEDITMAGICBG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_edit_motion, LAYOUT_FRAGMENTEDITMOTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_edit_neon, LAYOUT_FRAGMENTEDITNEON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.fragment_remove_guide, LAYOUT_FRAGMENTREMOVEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmero.photoeditor.R.layout.item_bg_color_picker, LAYOUT_ITEMBGCOLORPICKER);
    }

    /**
     * Creates the binding for a single-root layout. The tag is compared with String.equals, so a
     * tag that is not a String never matches and throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_edit_neon yields 9, which selects the
        // FragmentEditNeonBindingImpl case. An id not put into the table yields 0 and falls
        // through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, the root view's tag must name the layout. A missing tag is
            // treated as an error rather than an unknown layout, so it throws instead of returning
            // null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCUTOUT: {
                    // Only the exact tag string is accepted. Any other tag reaches the
                    // IllegalArgumentException below, whose message includes the tag received.
                    if ("layout/activity_cutout_0".equals(tag)) {
                        return new ActivityCutoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cutout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRESOURCESEARCH: {
                    if ("layout/activity_resource_search_0".equals(tag)) {
                        return new ActivityResourceSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_resource_search is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFRAGMENTAPPRATE: {
                    if ("layout/dialog_fragment_app_rate_0".equals(tag)) {
                        return new DialogFragmentAppRateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_app_rate is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGGUIDEMESSAGE: {
                    if ("layout/dialog_guide_message_0".equals(tag)) {
                        return new DialogGuideMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guide_message is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCUSTOMSTICKER: {
                    if ("layout/fragment_custom_sticker_0".equals(tag)) {
                        return new FragmentCustomStickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_custom_sticker is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCUTOUTGUIDE: {
                    if ("layout/fragment_cutout_guide_0".equals(tag)) {
                        return new FragmentCutoutGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cutout_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITMAGICBG: {
                    if ("layout/fragment_edit_magic_bg_0".equals(tag)) {
                        return new FragmentEditMagicBgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_magic_bg is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITMOTION: {
                    if ("layout/fragment_edit_motion_0".equals(tag)) {
                        return new FragmentEditMotionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_motion is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITNEON: {
                    if ("layout/fragment_edit_neon_0".equals(tag)) {
                        return new FragmentEditNeonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_neon is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREMOVEGUIDE: {
                    if ("layout/fragment_remove_guide_0".equals(tag)) {
                        return new FragmentRemoveGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_remove_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBGCOLORPICKER: {
                    if ("layout/item_bg_color_picker_0".equals(tag)) {
                        return new ItemBgColorPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bg_color_picker is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every index 1
        // to 11 has a case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root variant: a null or empty array has no first view to inspect, so it returns
        // null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and there is no switch on the layout here. A
            // known layout with a tagged first view therefore still ends in null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from a binding tag such as "layout/activity_cutout_0" to
        // R.layout.activity_cutout. A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        // Touching InnerLayoutIdLookup here loads that holder class on first use, so its map is
        // built only when a tag is first resolved.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns the property name for a BR id; for example, 15 gives "score". Ids outside 0 to
        // 20 give null, which is what SparseArray.get returns for a missing key.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers of the data-binding base adapters and the two library modules, so
        // their layouts can be resolved alongside this module's. A new list is built on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
        result.add(new com.elvalia.croppylib.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Maps BR ids 0 to 20 to their bindable property names. Id 0, "_all", is the entry that
         * stands for every property at once.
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
        /**
         * Tag-to-layout map for getLayoutId. Its keys must equal the tag strings tested in
         * getDataBinder, or a tag would resolve here but fail there.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/activity_cutout_0", com.welmero.photoeditor.R.layout.activity_cutout);
            sKeys.put("layout/activity_resource_search_0", com.welmero.photoeditor.R.layout.activity_resource_search);
            sKeys.put("layout/dialog_fragment_app_rate_0", com.welmero.photoeditor.R.layout.dialog_fragment_app_rate);
            sKeys.put("layout/dialog_guide_message_0", com.welmero.photoeditor.R.layout.dialog_guide_message);
            sKeys.put("layout/fragment_custom_sticker_0", com.welmero.photoeditor.R.layout.fragment_custom_sticker);
            sKeys.put("layout/fragment_cutout_guide_0", com.welmero.photoeditor.R.layout.fragment_cutout_guide);
            sKeys.put("layout/fragment_edit_magic_bg_0", com.welmero.photoeditor.R.layout.fragment_edit_magic_bg);
            sKeys.put("layout/fragment_edit_motion_0", com.welmero.photoeditor.R.layout.fragment_edit_motion);
            sKeys.put("layout/fragment_edit_neon_0", com.welmero.photoeditor.R.layout.fragment_edit_neon);
            sKeys.put("layout/fragment_remove_guide_0", com.welmero.photoeditor.R.layout.fragment_remove_guide);
            sKeys.put("layout/item_bg_color_picker_0", com.welmero.photoeditor.R.layout.item_bg_color_picker);
        }
    }
}
