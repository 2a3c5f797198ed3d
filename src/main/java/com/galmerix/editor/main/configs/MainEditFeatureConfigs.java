/*
 * Builds the list of AI edit feature cards shown for the user's recommended ads group.
 * getEditListByGroupType reads the group and picks one of five ordered type arrays together with
 * its new-tag array. It then has getEditListByMainItemTypes pull those cards from a fresh
 * getAllEditDataList catalogue, padding with leftover cards when types are missing.
 * setListNewState flags new cards in place, and a MORE entry is appended last; every call rebuilds
 * all cards, so flags never leak between results.
 */
package com.galmerix.editor.main.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.ads.AdsGroupUtils;
import com.welvelix.photoeditor.configs.ads.userattribution.UserAttributionConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

public class MainEditFeatureConfigs {

    //****************** 以下为静态配置 ****************//
    private static final MainItemType[] DEFAULT = new MainItemType[]{MainItemType.ENHANCE, MainItemType.REMOVE, MainItemType.AI_FILTERS, MainItemType.CUT_OUT, MainItemType.HAIR_STYLE};
    /**
     * Each tag array lists the types whose cards get the new flag when the matching list is
     * chosen; order inside it does not matter.
     */
    public static final MainItemType[] DEFAULT_TAG_NEW = new MainItemType[]{MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] BEAUTIFY = new MainItemType[]{MainItemType.HAIR_STYLE, MainItemType.LIPSTICK, MainItemType.AI_FILTERS, MainItemType.HAIR_COLOR, MainItemType.ENHANCE};
    public static final MainItemType[] BEAUTIFY_TAG_NEW = new MainItemType[]{MainItemType.HAIR_STYLE, MainItemType.LIPSTICK, MainItemType.HAIR_COLOR, MainItemType.CUT_OUT};

    /**
     * EDIT is the only array that names AI_SKY, which the catalogue omits when remote config hides
     * it; the list then gets one padding card, HAIR_COLOR, as traced at
     * getEditListByMainItemTypes.
     */
    private static final MainItemType[] EDIT = new MainItemType[]{MainItemType.REMOVE, MainItemType.CUT_OUT, MainItemType.ENHANCE, MainItemType.AI_SKY, MainItemType.AI_FILTERS};
    public static final MainItemType[] EDIT_TAG_NEW = new MainItemType[]{MainItemType.REMOVE, MainItemType.AI_SKY, MainItemType.AI_PORTRAITS, MainItemType.ENHANCE};

    private static final MainItemType[] AGING = new MainItemType[]{MainItemType.AI_AGE, MainItemType.AI_FILTERS, MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.REMOVE};
    public static final MainItemType[] AGING_TAG_NEW = new MainItemType[]{MainItemType.AI_AGE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] REMOVE = new MainItemType[]{MainItemType.REMOVE, MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS, MainItemType.AI_FILTERS};
    public static final MainItemType[] REMOVE_TAG_NEW = new MainItemType[]{MainItemType.REMOVE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.ENHANCE};

    /***
     * 根据推荐广告组选择编辑功能列表并标记New，末尾补上“更多”入口
     */
    public static List<AiEditFunData> getEditListByGroupType(){
        List<AiEditFunData> editFunDataList = null;
        AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(UserAttributionConfigHost.getRecommendAdsGroupId(AppContext.get()));
        // Each case pairs a type array with its tag array; any other group type falls back to
        // DEFAULT.
        switch (adsGroupType) {
            case EDIT:
                editFunDataList = getEditListByMainItemTypes(EDIT);
                setListNewState(editFunDataList, EDIT_TAG_NEW);
                break;
            case REMOVE:
                editFunDataList = getEditListByMainItemTypes(REMOVE);
                setListNewState(editFunDataList, REMOVE_TAG_NEW);
                break;
            case BEAUTIFY:
                editFunDataList = getEditListByMainItemTypes(BEAUTIFY);
                setListNewState(editFunDataList, BEAUTIFY_TAG_NEW);
                break;
            case AGING:
                editFunDataList = getEditListByMainItemTypes(AGING);
                setListNewState(editFunDataList, AGING_TAG_NEW);
                break;
            default:
                editFunDataList = getEditListByMainItemTypes(DEFAULT);
                setListNewState(editFunDataList, DEFAULT_TAG_NEW);
        }

        // Falls back to the full catalogue when selection yields nothing; setListNewState already
        // ran on the empty list, so these cards carry no new flag.
        if (CollectionUtils.isEmpty(editFunDataList)) {
            editFunDataList = getAllEditDataList();
        }
        // No catalogue card has type MORE, so the More tools card is appended on every call,
        // giving five feature cards followed by MORE; it has icon id 0 and is never marked new.
        if (!editFunDataList.stream().anyMatch(data -> data.getMainItemType() == MainItemType.MORE)) {
            AiEditFunData moreData = new AiEditFunData(R.drawable.img_edit_more_ai_feature, 0, StringUtils.getString(R.string.tv_more_tools), MainItemType.MORE, false);
            editFunDataList.add(moreData);
        }

        return editFunDataList;
    }

    /**
     * Returns catalogue cards in the order of mainItemTypes, then pads with leftover cards, in
     * catalogue order, up to the array length. Example with AI_SKY hidden and EDIT: REMOVE,
     * CUT_OUT, ENHANCE and AI_FILTERS match, so needAddCount is 1; removing them leaves HAIR_COLOR
     * first, and subList(0, 1) adds it as the fifth card.
     */
    private static List<AiEditFunData> getEditListByMainItemTypes(MainItemType[] mainItemTypes) {

        List<AiEditFunData> cachedList = new ArrayList<>();
        List<AiEditFunData> list = getAllEditDataList();

        for (MainItemType mainItemType : mainItemTypes) {
            for (AiEditFunData aiEditFunData : list) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    cachedList.add(aiEditFunData);
                }
            }
        }

        // 如果匹配到的功能少于目标数量，用剩余功能补全到目标集合大小
        if (CollectionUtils.isEmpty(cachedList) || cachedList.size() < mainItemTypes.length) {
            int needAddCount = mainItemTypes.length - cachedList.size();
            if (needAddCount > 0) {
                // removeAll compares with equals, which AiEditFunData does not override, so it
                // removes exactly the matched instances taken from this same list.
                list.removeAll(cachedList);
                // If fewer leftovers exist than are needed, none are added, so the result can stay
                // shorter than the array.
                if (list.size() >= needAddCount) {
                    cachedList.addAll(list.subList(0, needAddCount));
                }
            }
        }

        return cachedList;
    }

    /**
     * Sets isNew to true on every card whose type appears in mainItemTypes and changes those cards
     * in place. It never clears a flag, and tag types with no card in the list are ignored, such
     * as CUT_OUT in BEAUTIFY_TAG_NEW.
     */
    public static void setListNewState(List<AiEditFunData> aiEditFunDataList, MainItemType[] mainItemTypes) {
        for (MainItemType mainItemType : mainItemTypes) {
            for (AiEditFunData aiEditFunData : aiEditFunDataList) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    aiEditFunData.setNew(true);
                }
            }
        }
    }

    /**
     * Builds a new catalogue on every call, with one fresh card per feature type and every new
     * flag false, so edits to one result never touch another. ENHANCE, CUT_OUT and REMOVE carry
     * animated raw resources; AI_PORTRAITS and AI_AGE are video cards.
     */
    public static List<AiEditFunData> getAllEditDataList() {
        List<AiEditFunData> list = new ArrayList<>(20);
        list.add(new AiEditFunData(R.drawable.img_edit_ai_enhance, R.drawable.ic_vector_home_enhance, StringUtils.getString(R.string.text_main_page_bottom_ai_enhance), MainItemType.ENHANCE, false, R.raw.gif_homepage_enhance));
        list.add(new AiEditFunData(R.drawable.keep_img_edit_ai_cartoon, R.drawable.ic_vector_home_ai_filters, StringUtils.getString(R.string.text_main_page_bottom_ai_filters), MainItemType.AI_FILTERS, false));
        list.add(new AiEditFunData(R.drawable.img_edit_hair_dyeing, R.drawable.ic_vector_hair_dyeing, StringUtils.getString(R.string.text_main_page_bottom_hair_dyeing), MainItemType.HAIR_COLOR, false));
        list.add(new AiEditFunData(R.drawable.img_edit_change_bg, R.drawable.ic_vector_ai_cutout, StringUtils.getString(R.string.text_main_page_bottom_change_bg), MainItemType.CUT_OUT, false, R.raw.gif_homepage_cutout));
        list.add(new AiEditFunData(R.drawable.keep_img_edit_ai_remove, R.drawable.ic_vector_ai_remove, StringUtils.getString(R.string.text_main_page_bottom_ai_remove), MainItemType.REMOVE, false, R.raw.gif_homepage_remove));
        // Video cards point at an android.resource URI built from the runtime package name and a
        // fixed numeric path segment.
        list.add(new AiEditFunData(R.drawable.img_edit_ai_portrait, R.drawable.ic_vector_ai_portrait, StringUtils.getString(R.string.text_ai_portrait_title), MainItemType.AI_PORTRAITS, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886169"));
        list.add(new AiEditFunData(R.drawable.img_edit_make_up, R.drawable.ic_vector_make_up, StringUtils.getString(R.string.text_beauty_make_up), MainItemType.LIPSTICK, false));
        // AI_SKY is added only when remote config allows it, so the catalogue holds 11 or 10
        // cards, and the cards after it shift by one position.
        if (MainRemoteConfigHelper.needShowAISkyFeature()) {
            list.add(new AiEditFunData(R.drawable.img_edit_ai_sky, R.drawable.ic_vector_sky, StringUtils.getString(R.string.text_ai_sky), MainItemType.AI_SKY, false));
        }
        list.add(new AiEditFunData(R.drawable.img_edit_ai_older, R.drawable.ic_vector_aging, StringUtils.getString(R.string.text_main_page_bottom_ai_aging), MainItemType.AI_AGE, false, true, "android.resource://" + PCUtils.getPackageName() + "/2131886171"));
        list.add(new AiEditFunData(R.drawable.img_edit_hair_style, R.drawable.ic_vector_hairstyle, StringUtils.getString(R.string.text_curly_hair_content), MainItemType.HAIR_STYLE, false));
        list.add(new AiEditFunData(R.drawable.img_edit_ai_eyes, R.drawable.ic_vector_ai_eyes, StringUtils.getString(R.string.text_main_page_bottom_ai_eyes), MainItemType.AI_EYES, false));
        return list;
    }

}
