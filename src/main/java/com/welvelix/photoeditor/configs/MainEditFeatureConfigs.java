/*
 * Builds the ordered list of edit-feature tiles for the main page from the recommended ad group.
 * getEditListByGroupType resolves the group and picks that group's five feature types.
 * getEditListByMainItemTypes matches those types against the catalog from getAllEditDataList and
 * fills any gaps from the rest of the catalog. setListNewState then flags the group's listed types
 * as new, and a MORE tile is appended. Each call builds fresh AiEditFunData objects, so new flags
 * set on one result never carry into the next.
 */
package com.welvelix.photoeditor.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.AiEditFunData;

import java.util.ArrayList;
import java.util.List;

public class MainEditFeatureConfigs {

    /**
     * Each group has a five-type pick list in display order and a TAG_NEW list of types to flag as
     * new. A TAG_NEW type missing from the picks, such as AI_PORTRAITS here, flags nothing unless
     * fill-in happens to add it.
     */
    private static final MainItemType[] DEFAULT =
            new MainItemType[]{MainItemType.ENHANCE, MainItemType.REMOVE,
                    MainItemType.AI_FILTERS, MainItemType.CUT_OUT, MainItemType.HAIR_STYLE};
    public static final MainItemType[] DEFAULT_TAG_NEW =
            new MainItemType[]{MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] BEAUTIFY =
            new MainItemType[]{MainItemType.HAIR_STYLE, MainItemType.LIPSTICK,
                    MainItemType.AI_FILTERS, MainItemType.HAIR_COLOR, MainItemType.ENHANCE};
    public static final MainItemType[] BEAUTIFY_TAG_NEW =
            new MainItemType[]{MainItemType.HAIR_STYLE, MainItemType.LIPSTICK, MainItemType.HAIR_COLOR, MainItemType.CUT_OUT};

    private static final MainItemType[] EDIT =
            new MainItemType[]{MainItemType.REMOVE, MainItemType.CUT_OUT,
                    MainItemType.ENHANCE, MainItemType.AI_SKY, MainItemType.AI_FILTERS};
    public static final MainItemType[] EDIT_TAG_NEW =
            new MainItemType[]{MainItemType.REMOVE, MainItemType.AI_SKY, MainItemType.AI_PORTRAITS, MainItemType.ENHANCE};

    private static final MainItemType[] AGING =
            new MainItemType[]{MainItemType.AI_AGE, MainItemType.AI_FILTERS,
                    MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.REMOVE};
    public static final MainItemType[] AGING_TAG_NEW =
            new MainItemType[]{MainItemType.AI_AGE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] REMOVE =
            new MainItemType[]{MainItemType.REMOVE, MainItemType.ENHANCE,
                    MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS, MainItemType.AI_FILTERS};
    public static final MainItemType[] REMOVE_TAG_NEW =
            new MainItemType[]{MainItemType.REMOVE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.ENHANCE};

    public static List<AiEditFunData> getEditListByGroupType() {
        List<AiEditFunData> aiEditFunDataList = null;
        // There is no ENHANCE case, so that group would fall into the default branch;
        // AdsGroupUtils never returns it anyway.
        switch (AdsGroupUtils.getAdsGroupTypeById(ConfigHost.getRecommendAdsGroupId(AppContext.get()))) {
            case BEAUTIFY:
                aiEditFunDataList = getEditListByMainItemTypes(BEAUTIFY);
                setListNewState(aiEditFunDataList, BEAUTIFY_TAG_NEW);
                break;
            case AGING:
                aiEditFunDataList = getEditListByMainItemTypes(AGING);
                setListNewState(aiEditFunDataList, AGING_TAG_NEW);
                break;
            case EDIT:
                aiEditFunDataList = getEditListByMainItemTypes(EDIT);
                setListNewState(aiEditFunDataList, EDIT_TAG_NEW);
                break;
            case REMOVE:
                aiEditFunDataList = getEditListByMainItemTypes(REMOVE);
                setListNewState(aiEditFunDataList, REMOVE_TAG_NEW);
                break;
            case DEFAULT:
            default:
                aiEditFunDataList = getEditListByMainItemTypes(DEFAULT);
                setListNewState(aiEditFunDataList, DEFAULT_TAG_NEW);
                break;
        }
        // Guards against an empty pick result. The full catalog is then used as is, with no new
        // flags applied.
        if (CollectionUtils.isEmpty(aiEditFunDataList)) {
            aiEditFunDataList = getAllEditDataList();
        }
        // The catalog never contains MORE, so with the shown lists the More tools tile is always
        // appended last. A full group therefore yields six tiles.
        if (!aiEditFunDataList.stream().anyMatch(aiEditFunData -> aiEditFunData.getMainItemType() == MainItemType.MORE)) {
            aiEditFunDataList.add(new AiEditFunData(R.drawable.img_edit_more_ai_feature, 0, StringUtils.getString(R.string.tv_more_tools), MainItemType.MORE, false));
        }
        return aiEditFunDataList;
    }

    /**
     * Matches picks against a fresh catalog in pick order, so the output follows itemTypes, not
     * catalog order. A type present twice in the catalog would be added twice.
     */
    private static List<AiEditFunData> getEditListByMainItemTypes(MainItemType[] itemTypes) {
        List<AiEditFunData> tempList = new ArrayList<>();
        List<AiEditFunData> allEditListData = getAllEditDataList();
        for (MainItemType mainItemType : itemTypes) {
            for (AiEditFunData aiEditFunData : allEditListData) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    tempList.add(aiEditFunData);
                }
            }
        }
        // A shortfall is filled with the first remaining catalog entries in catalog order.
        // Example: EDIT with AI_SKY off finds 4 of 5 picks, so the shortfall is 1, and HAIR_COLOR,
        // the first entry not already chosen, is appended last.
        if (CollectionUtils.isEmpty(tempList) || tempList.size() < itemTypes.length) {
            int randomAdCount = itemTypes.length - tempList.size();
            if (randomAdCount > 0) {
                // Drops the entries already chosen so fill-in cannot repeat them. This changes
                // only the local catalog list.
                allEditListData.removeAll(tempList);
                // If fewer entries remain than the shortfall, nothing is added and the list stays
                // short.
                if (allEditListData.size() >= randomAdCount) {
                    tempList.addAll(allEditListData.subList(0, randomAdCount));
                }
            }
        }
        return tempList;
    }

    /**
     * Only ever sets the flag to true. Entries not named in newTags keep their current flag, and
     * tags with no matching entry are skipped. The entries in the given list are changed in place.
     */
    public static void setListNewState(List<AiEditFunData> tempList, MainItemType[] newTags) {
        for (MainItemType mainItemType : newTags) {
            for (AiEditFunData aiEditFunData : tempList) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    aiEditFunData.setNew(true);
                }
            }
        }
    }

    /**
     * The catalog of all feature tiles in a fixed order: ENHANCE, AI_FILTERS, HAIR_COLOR, CUT_OUT,
     * REMOVE, AI_PORTRAITS, LIPSTICK, AI_SKY when enabled, AI_AGE, HAIR_STYLE, AI_EYES. That makes
     * 11 or 10 entries, and this order decides what fill-in takes. Five entries use the longer
     * constructor with an android.resource URI built from the package name and a numeric resource
     * id.
     */
    public static List<AiEditFunData> getAllEditDataList() {
        List<AiEditFunData> allEditList = new ArrayList<>(20);
        //Ai enhance
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_enhance, R.drawable.ic_vector_enhance_enable,
                StringUtils.getString(R.string.text_main_page_bottom_ai_enhance), MainItemType.ENHANCE, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886154"));
        //Cartoon
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_cartoon, R.drawable.ic_vector_ai_filters_enable,
                StringUtils.getString(R.string.text_main_page_bottom_ai_filters), MainItemType.AI_FILTERS, false));
        //Hair color
        allEditList.add(new AiEditFunData(R.drawable.img_edit_hair_dyeing, R.drawable.ic_vector_hair_dyeing,
                StringUtils.getString(R.string.text_main_page_bottom_hair_dyeing), MainItemType.HAIR_COLOR, false));
        //Cutout
        allEditList.add(new AiEditFunData(R.drawable.img_edit_change_bg, R.drawable.ic_vector_home_cutout_enable,
                StringUtils.getString(R.string.text_main_page_bottom_change_bg), MainItemType.CUT_OUT, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886157"));
        //Ai Remove
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_remove, R.drawable.ic_vector_remove_enable,
                StringUtils.getString(R.string.text_main_page_bottom_ai_remove), MainItemType.REMOVE, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886156"));
        //Ai portrait
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_portrait, R.drawable.ic_vector_ai_portrait,
                StringUtils.getString(R.string.text_ai_portrait_title), MainItemType.AI_PORTRAITS, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886153"));
        //LipStick
        allEditList.add(new AiEditFunData(R.drawable.img_edit_make_up, R.drawable.ic_vector_make_up,
                StringUtils.getString(R.string.text_beauty_make_up), MainItemType.LIPSTICK, false));
        //AI Sky
        if (MainRemoteConfigHelper.needShowAISkyFeature()) {
            // Whether AI_SKY is present depends on remote config at call time. When it is absent,
            // EDIT's AI_SKY pick is filled from the catalog and EDIT_TAG_NEW's AI_SKY flag matches
            // nothing.
            allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_sky, R.drawable.ic_vector_sky,
                    StringUtils.getString(R.string.text_ai_sky), MainItemType.AI_SKY, false));
        }
        //Ai aging
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_older, R.drawable.ic_vector_aging,
                StringUtils.getString(R.string.text_main_page_bottom_ai_aging), MainItemType.AI_AGE, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886155"));
        //Curly hair
        allEditList.add(new AiEditFunData(R.drawable.img_edit_hair_style, R.drawable.ic_vector_hairstyle,
                StringUtils.getString(R.string.text_curly_hair_content), MainItemType.HAIR_STYLE, false));
        //Ai Eyes
        allEditList.add(new AiEditFunData(R.drawable.img_edit_ai_eyes, R.drawable.ic_vector_ai_eyes,
                StringUtils.getString(R.string.text_main_page_bottom_ai_eyes), MainItemType.AI_EYES, false));

        // Returns a new list of new entries on every call, so changes made by a caller do not
        // affect later calls.
        return allEditList;
    }
}
