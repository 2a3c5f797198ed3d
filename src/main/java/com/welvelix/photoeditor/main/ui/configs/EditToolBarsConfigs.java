/*
 * Chooses which edit toolbar entries to show, and in what order, from the recommended ads group
 * that ConfigHost supplies and AdsGroupUtils maps to a type. Each group has a full order of
 * sixteen entries and a hot order of four. getCustomEditToolbarsOrder hands back the full array
 * itself. getCustomEditToolbarsHotOrder copies the hot array into a list and drops every type that
 * FeatureUsageConfigHost reports as used. Both methods look the group up on every call rather than
 * caching it.
 */
package com.welvelix.photoeditor.main.ui.configs;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.AdsGroupUtils;
import com.welvelix.photoeditor.main.config.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class EditToolBarsConfigs {

    /**
     * Fallback hot list, used only by getCustomEditToolbarsHotOrder when the group matches none of
     * its four cases; the full-order method has no such fallback.
     */
    public static final EditToolBarType[] DEFAULT_HOT_ORDER = {
            EditToolBarType.BEAUTIFY,
            EditToolBarType.ENHANCE,
            EditToolBarType.AI_FILTERS,
            EditToolBarType.CUTOUT,
    };

    /**
     * Holds the same sixteen types as the other full orders, but moves BEAUTIFY and TEXT ahead of
     * the AI and editing tools and puts CUTOUT last.
     */
    public static final EditToolBarType[] BEAUTIFY_ORDER = {
            EditToolBarType.ADJUST_CROP,
            EditToolBarType.AI_FILTERS,
            EditToolBarType.FILTER,
            EditToolBarType.ADJUST_FILTER,
            EditToolBarType.BEAUTIFY,
            EditToolBarType.TEXT,
            EditToolBarType.ADD,
            EditToolBarType.AI_TOOLS,
            EditToolBarType.EFFECTS,
            EditToolBarType.FIT,
            EditToolBarType.REMOVE,
            EditToolBarType.ENHANCE,
            EditToolBarType.STICKER,
            EditToolBarType.FRAME,
            EditToolBarType.GRAFFITI,
            EditToolBarType.CUTOUT,
    };

    /**
     * Every hot list holds four types, and each includes ENHANCE and CUTOUT; the other two vary by
     * group.
     */
    public static final EditToolBarType[] BEAUTIFY_HOT_ORDER = {
            EditToolBarType.AI_FILTERS,
            EditToolBarType.BEAUTIFY,
            EditToolBarType.ENHANCE,
            EditToolBarType.CUTOUT,
    };

    /**
     * AGING_ORDER is an identical copy of this array, and REMOVE_ORDER differs only by swapping
     * ADD and REMOVE, so each array must be edited on its own when one group's order changes.
     */
    public static final EditToolBarType[] EDIT_ORDER = {
            EditToolBarType.ADJUST_CROP,
            EditToolBarType.AI_FILTERS,
            EditToolBarType.FILTER,
            EditToolBarType.ADJUST_FILTER,
            EditToolBarType.AI_TOOLS,
            EditToolBarType.ADD,
            EditToolBarType.REMOVE,
            EditToolBarType.BEAUTIFY,
            EditToolBarType.ENHANCE,
            EditToolBarType.EFFECTS,
            EditToolBarType.TEXT,
            EditToolBarType.CUTOUT,
            EditToolBarType.FIT,
            EditToolBarType.STICKER,
            EditToolBarType.FRAME,
            EditToolBarType.GRAFFITI,
    };

    public static final EditToolBarType[] EDIT_HOT_ORDER = {
            EditToolBarType.AI_TOOLS,
            EditToolBarType.REMOVE,
            EditToolBarType.ENHANCE,
            EditToolBarType.CUTOUT,
    };

    public static final EditToolBarType[] AGING_ORDER = {
            EditToolBarType.ADJUST_CROP,
            EditToolBarType.AI_FILTERS,
            EditToolBarType.FILTER,
            EditToolBarType.ADJUST_FILTER,
            EditToolBarType.AI_TOOLS,
            EditToolBarType.ADD,
            EditToolBarType.REMOVE,
            EditToolBarType.BEAUTIFY,
            EditToolBarType.ENHANCE,
            EditToolBarType.EFFECTS,
            EditToolBarType.TEXT,
            EditToolBarType.CUTOUT,
            EditToolBarType.FIT,
            EditToolBarType.STICKER,
            EditToolBarType.FRAME,
            EditToolBarType.GRAFFITI,
    };

    public static final EditToolBarType[] AGING_HOT_ORDER = {
            EditToolBarType.AI_FILTERS,
            EditToolBarType.AI_TOOLS,
            EditToolBarType.ENHANCE,
            EditToolBarType.CUTOUT,
    };

    public static final EditToolBarType[] REMOVE_ORDER = {
            EditToolBarType.ADJUST_CROP,
            EditToolBarType.AI_FILTERS,
            EditToolBarType.FILTER,
            EditToolBarType.ADJUST_FILTER,
            EditToolBarType.AI_TOOLS,
            EditToolBarType.REMOVE,
            EditToolBarType.ADD,
            EditToolBarType.BEAUTIFY,
            EditToolBarType.ENHANCE,
            EditToolBarType.EFFECTS,
            EditToolBarType.TEXT,
            EditToolBarType.CUTOUT,
            EditToolBarType.FIT,
            EditToolBarType.STICKER,
            EditToolBarType.FRAME,
            EditToolBarType.GRAFFITI,
    };

    public static final EditToolBarType[] REMOVE_HOT_ORDER = {
            EditToolBarType.AI_FILTERS,
            EditToolBarType.CUTOUT,
            EditToolBarType.REMOVE,
            EditToolBarType.ENHANCE,
    };

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * the order for every later call. Only EDIT, AGING, REMOVE and BEAUTIFY are mapped; for any
     * other group value the variable keeps its null start and null is returned, so callers must
     * handle that case.
     */
    public static EditToolBarType[] getCustomEditToolbarsOrder() {

        AdsGroupType currentAdsGroupType = AdsGroupUtils.getAdsGroupTypeById(ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        EditToolBarType[] toolPageAdFeaturesList = null;
        // A null group from getAdsGroupTypeById would throw NullPointerException here, as every
        // Java switch on an enum does.
        switch (currentAdsGroupType) {
            case EDIT:
                toolPageAdFeaturesList = EDIT_ORDER;
                break;
            case AGING:
                toolPageAdFeaturesList = AGING_ORDER;
                break;
            case REMOVE:
                toolPageAdFeaturesList = REMOVE_ORDER;
                break;
            case BEAUTIFY:
                toolPageAdFeaturesList = BEAUTIFY_ORDER;
                break;
        }


        return toolPageAdFeaturesList;
    }

    /**
     * Returns a new, modifiable list on each call, holding zero to four entries. For example, in
     * the EDIT group with REMOVE marked used, [AI_TOOLS, REMOVE, ENHANCE, CUTOUT] becomes
     * [AI_TOOLS, ENHANCE, CUTOUT], and once all four are used the list is empty.
     */
    public static List<EditToolBarType> getCustomEditToolbarsHotOrder() {
        // The same context serves both the group lookup and each usage check in the filter below.
        Context context = AppContext.get();

        AdsGroupType currentAdsGroupType = AdsGroupUtils.getAdsGroupTypeById(ConfigHost.getRecommendAdsGroupId(context));
        // Starting from DEFAULT_HOT_ORDER means an unmapped group still gets a list instead of
        // null.
        EditToolBarType[] toolPageAdFeaturesList = DEFAULT_HOT_ORDER;
        switch (currentAdsGroupType) {
            case EDIT:
                toolPageAdFeaturesList = EDIT_HOT_ORDER;
                break;
            case AGING:
                toolPageAdFeaturesList = AGING_HOT_ORDER;
                break;
            case REMOVE:
                toolPageAdFeaturesList = REMOVE_HOT_ORDER;
                break;
            case BEAUTIFY:
                toolPageAdFeaturesList = BEAUTIFY_HOT_ORDER;
                break;
        }
        // The copy is needed because the list from Arrays.asList is fixed-size, so removeIf would
        // throw UnsupportedOperationException on the first removal; it also leaves the static
        // array untouched.
        List<EditToolBarType> editToolBarTypes = new ArrayList<>(Arrays.asList(toolPageAdFeaturesList));
        // The key passed to the usage check is the constant's name(), so renaming an
        // EditToolBarType constant changes that key.
        editToolBarTypes.removeIf((Predicate<EditToolBarType>) type -> FeatureUsageConfigHost.isToolBarTypeUsed(context, type.name()));
        return editToolBarTypes;
    }
}
