/*
 * Builds the home screen's top feature row and its expanded feature list, each from a fixed layout
 * chosen by the recommend group that ConfigHost supplies and AdsGroupUtils resolves. Both public
 * methods take the same path: read the group, build a fresh list of MainFunData for it, then mark
 * the entries named in that group's hot array as hot until FeatureUsageConfigHost reports the
 * feature entry used. Only the top row gets an extra ACTIONS entry at the end. Nothing is cached,
 * so every call reflects the current group id and usage state.
 */
package com.welvelix.photoeditor.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.config.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.MainFunData;

import java.util.ArrayList;
import java.util.List;

public class MainTopFeatureConfigs {

    /**
     * Hot candidates per group, matched against whichever list is being marked, so a type only
     * takes effect in a list that contains it. For DEFAULT, REMOVE is found in the top row and
     * RESHAPE only in the expanded list, so each of the two lists has one possible hot entry.
     */
    private static final MainItemType[] DEFAULT = new MainItemType[]{
            MainItemType.REMOVE,
            MainItemType.RESHAPE
    };
    /**
     * Every BEAUTIFY type sits in the BEAUTIFY top row, so this array never marks anything in the
     * BEAUTIFY expanded list.
     */
    private static final MainItemType[] BEAUTIFY = new MainItemType[]{
            MainItemType.EDIT,
            MainItemType.RESHAPE,
            MainItemType.FILTERS
    };
    /**
     * For EDIT, EDIT, LAYOUT and CUT_OUT land in the top row and POSTER lands in the expanded
     * list.
     */
    private static final MainItemType[] EDIT = new MainItemType[]{
            MainItemType.EDIT,
            MainItemType.LAYOUT,
            MainItemType.CUT_OUT,
            MainItemType.POSTER,
    };
    /**
     * For REMOVE, EDIT, REMOVE and ENHANCE land in the top row and CUT_OUT lands in the expanded
     * list.
     */
    private static final MainItemType[] REMOVE = new MainItemType[]{
            MainItemType.EDIT,
            MainItemType.REMOVE,
            MainItemType.CUT_OUT,
            MainItemType.ENHANCE
    };

    /**
     * Returns the top row for the current group: four group-specific entries plus the ACTIONS
     * entry, five in all. A group with no case here, AGING for one, takes the default layout. The
     * switch needs a non-null group, since switching on a null enum throws NullPointerException.
     */
    public static List<MainFunData> getTopMainFunDataListByGroupType() {
        final AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(
                ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<MainFunData> topMainFunDataList;
        switch (adsGroupType) {
            case EDIT:
                topMainFunDataList = getTopMainFunDataListByEditConfig();
                setListHotState(topMainFunDataList, EDIT);
                break;
            case REMOVE:
                topMainFunDataList = getTopMainFunDataListByRemoveConfig();
                setListHotState(topMainFunDataList, REMOVE);
                break;
            case BEAUTIFY:
                topMainFunDataList = getTopMainFunDataListByBeautifyConfig();
                setListHotState(topMainFunDataList, BEAUTIFY);
                break;
            default:
                topMainFunDataList = getTopMainFunDataListByDefaultConfig();
                setListHotState(topMainFunDataList, DEFAULT);
        }
        // Every builder below returns four entries, so ACTIONS is always appended as the fifth
        // item; it is added after setListHotState has run, so it is never marked hot.
        if (!CollectionUtils.isEmpty(topMainFunDataList)) {
            topMainFunDataList.add(new MainFunData(MainItemType.ACTIONS, R.drawable.ic_vector_expand, R.string.text_expand,
                    false, false));
        }
        return topMainFunDataList;
    }

    /**
     * For each group, the top builder and the expanded builder split the same nine types between
     * them with no overlap: EDIT, ENHANCE, REMOVE, CUT_OUT, LAYOUT, RESHAPE, CAMERA, FILTERS and
     * POSTER. Moving a type into one list means taking it out of the matching other list to keep
     * that split. Each call creates new entry objects, so a hot flag set on one call does not
     * carry over to the next.
     */
    private static List<MainFunData> getTopMainFunDataListByDefaultConfig() {
        List<MainFunData> topMainFunDataList = new ArrayList<>();
        topMainFunDataList.add(new MainFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.text_main_page_edit,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.main_page_remove,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title,
                false, false));
        return topMainFunDataList;
    }

    /**
     * BEAUTIFY is the only top row that shows RESHAPE and FILTERS; LAYOUT, CUT_OUT and REMOVE move
     * to its expanded list instead.
     */
    private static List<MainFunData> getTopMainFunDataListByBeautifyConfig() {
        List<MainFunData> topMainFunDataList = new ArrayList<>();
        topMainFunDataList.add(new MainFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.text_main_page_edit,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.RESHAPE, R.drawable.ic_vector_expand_reshape, R.string.text_beauty_reshape,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter,
                false, false));
        return topMainFunDataList;
    }

    /**
     * The EDIT and REMOVE top rows differ only in the last entry: CUT_OUT here, ENHANCE in the
     * REMOVE layout. EDIT leads every top row.
     */
    private static List<MainFunData> getTopMainFunDataListByEditConfig() {
        List<MainFunData> topMainFunDataList = new ArrayList<>();
        topMainFunDataList.add(new MainFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.text_main_page_edit,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.main_page_remove,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title,
                false, false));
        return topMainFunDataList;
    }

    private static List<MainFunData> getTopMainFunDataListByRemoveConfig() {
        List<MainFunData> topMainFunDataList = new ArrayList<>();
        topMainFunDataList.add(new MainFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.text_main_page_edit,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.main_page_remove,
                false, false));
        topMainFunDataList.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title,
                false, false));
        return topMainFunDataList;
    }

    // Marks the listed entries as hot while the user has not opened that feature yet
    private static void setListHotState(List<MainFunData> mainFunDataList, MainItemType[] mainItemTypes) {
        // The outer loop follows the hot array and the inner loop scans every entry, so each entry
        // of a matching type is checked. This method only ever sets the flag to true and never
        // clears it.
        for (MainItemType mainItemType : mainItemTypes) {
            for (MainFunData mainFunData : mainFunDataList) {
                if (mainItemType == mainFunData.getMainItemType()) {
                    // Usage is looked up by the type's item name, so the stored usage record must
                    // use the same name that getItemTypeName returns, or the hot mark never goes
                    // away.
                    String itemTypeName = mainItemType.getItemTypeName();
                    if (!FeatureUsageConfigHost.isMainFeatureEntryUsed(AppContext.get(), itemTypeName)) {
                        mainFunData.setHot(true);
                    }
                }
            }
        }
    }

    /**
     * Returns the five-entry expanded list for the current group, with no ACTIONS entry. It reads
     * the group id again instead of sharing the top row's lookup, so the two lists only split the
     * nine types cleanly when the id is unchanged between the two calls.
     */
    public static List<MainFunData> getMainFunExpandDataListByGroupType() {
        final AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(
                ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<MainFunData> mainFunExpandDataList;
        switch (adsGroupType) {
            case EDIT:
                mainFunExpandDataList = getMainFunExpandDataListByEditConfig();
                setListHotState(mainFunExpandDataList, EDIT);
                break;
            case REMOVE:
                mainFunExpandDataList = getMainFunExpandDataListByRemoveConfig();
                setListHotState(mainFunExpandDataList, REMOVE);
                break;
            case BEAUTIFY:
                mainFunExpandDataList = getMainFunExpandDataListByBeautifyConfig();
                setListHotState(mainFunExpandDataList, BEAUTIFY);
                break;
            default:
                mainFunExpandDataList = getMainFunExpandDataListByDefaultConfig();
                setListHotState(mainFunExpandDataList, DEFAULT);
        }
        return mainFunExpandDataList;
    }

    /**
     * CAMERA and POSTER appear in every expanded list and in no top row.
     */
    private static List<MainFunData> getMainFunExpandDataListByDefaultConfig() {
        List<MainFunData> mainFunExpandDataList = new ArrayList<>();
        mainFunExpandDataList.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.RESHAPE, R.drawable.ic_vector_expand_reshape, R.string.text_beauty_reshape,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster,
                false, false));
        return mainFunExpandDataList;
    }

    private static List<MainFunData> getMainFunExpandDataListByBeautifyConfig() {
        List<MainFunData> mainFunExpandDataList = new ArrayList<>();
        mainFunExpandDataList.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.main_page_remove,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster,
                false, false));
        return mainFunExpandDataList;
    }

    private static List<MainFunData> getMainFunExpandDataListByEditConfig() {
        List<MainFunData> mainFunExpandDataList = new ArrayList<>();
        mainFunExpandDataList.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.RESHAPE, R.drawable.ic_vector_expand_reshape, R.string.text_beauty_reshape,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter,
                false, false));
        return mainFunExpandDataList;
    }

    private static List<MainFunData> getMainFunExpandDataListByRemoveConfig() {
        List<MainFunData> mainFunExpandDataList = new ArrayList<>();
        mainFunExpandDataList.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.RESHAPE, R.drawable.ic_vector_expand_reshape, R.string.text_beauty_reshape,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter,
                false, false));
        mainFunExpandDataList.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster,
                false, false));
        return mainFunExpandDataList;
    }
}
