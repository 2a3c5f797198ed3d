/*
 * Builds the fixed feature-entry lists (type, icon, label) for three home-screen areas: a top row,
 * an expandable row and a combined list for the floating top container. The top and expandable
 * lists are built fresh on each call and then passed through setListHotState. That step flags
 * entries whose type is in DEFAULT as hot until the feature usage store records the entry as used.
 * The combined list skips that step. Each call returns a new list of new objects, so a caller can
 * change one without touching later results.
 */
package com.galmerix.editor.main.configs;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainFunData;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.configs.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

public class MainTopFeatureConfigs {

    /**
     * 未使用过时标记为热门的功能
     */
    private static final MainItemType[] DEFAULT = {
            MainItemType.REMOVE,
            MainItemType.RESHAPE
    };

    /**
     * For example, on a device where the remove entry was never opened, the four returned items
     * keep their order and only REMOVE comes back hot.
     */
    public static List<MainFunData> getTopMainFunDataListByGroupType() {
        List<MainFunData> list = getTopMainFunDataListByDefaultConfig();
        setListHotState(list, DEFAULT);
        return list;
    }

    /**
     * Both trailing constructor flags start false; the hot state is decided afterwards by
     * setListHotState rather than here.
     */
    private static List<MainFunData> getTopMainFunDataListByDefaultConfig() {
        List<MainFunData> tmpList = new ArrayList<>();
        tmpList.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout, false, false));
        tmpList.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title, false, false));
        tmpList.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.text_tools_removal_title, false, false));
        tmpList.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title, false, false));
        return tmpList;
    }

    /**
     * For each type in arr the whole list is scanned, so every matching entry is flagged,
     * duplicates included. The flag is only ever set to true and never cleared, which is why
     * callers pass a freshly built list. The usage lookup goes through AppContext once per match.
     */
    private static void setListHotState(List<MainFunData> list, MainItemType[] arr) {
        for (MainItemType mType : arr) {
            for (MainFunData mMainFunData : list) {
                if (mType == mMainFunData.getMainItemType()) {
                    String featureName = mType.getItemTypeName();
                    if (!FeatureUsageConfigHost.isMainFeatureEntryUsed(AppContext.get(), featureName)) {
                        mMainFunData.setHot(true);
                    }
                }
            }
        }
    }
    
    /**
     * None of the four expand types is in DEFAULT, so with the current arrays every entry comes
     * back unflagged.
     */
    public static List<MainFunData> getMainFunExpandDataListByGroupType() {
        List<MainFunData> list = getMainFunExpandDataListByDefaultConfig();
        setListHotState(list, DEFAULT);
        return list;
    }

    private static List<MainFunData> getMainFunExpandDataListByDefaultConfig() {
        List<MainFunData> tmpList = new ArrayList<>();
        tmpList.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter, false, false));
        tmpList.add(new MainFunData(MainItemType.SCRAPBOOK, R.drawable.ic_vector_home_scrapbook, R.string.scrapbook, false, false));
        tmpList.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster, false, false));
        tmpList.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera, false, false));
        return tmpList;
    }
    
    /**
     * The capacity of 20 only preallocates; nine entries are added. This is EDIT followed by the
     * top list and then the expand list, in the same order, with no hot flags applied.
     */
    public static List<MainFunData> getMainFunUseTopFloatContainer() {
        List<MainFunData> list = new ArrayList<>(20);
        list.add(new MainFunData(MainItemType.EDIT, R.drawable.ic_main_new_tab_edit, R.string.edit, false, false));
        list.add(new MainFunData(MainItemType.LAYOUT, R.drawable.ic_main_tab_collage, R.string.text_start_editor_layout, false, false));
        list.add(new MainFunData(MainItemType.ENHANCE, R.drawable.ic_main_tab_enhancer, R.string.enhance_title, false, false));
        list.add(new MainFunData(MainItemType.REMOVE, R.drawable.ic_main_tab_eraser, R.string.text_tools_removal_title, false, false));
        list.add(new MainFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.change_bg_title, false, false));
        list.add(new MainFunData(MainItemType.FILTERS, R.drawable.ic_vector_ai_filters, R.string.filter, false, false));
        list.add(new MainFunData(MainItemType.SCRAPBOOK, R.drawable.ic_vector_home_scrapbook, R.string.scrapbook, false, false));
        list.add(new MainFunData(MainItemType.POSTER, R.drawable.ic_main_tab_templates, R.string.poster, false, false));
        list.add(new MainFunData(MainItemType.CAMERA, R.drawable.ic_vextor_expand_camera, R.string.camera, false, false));
        return list;
    }
}
