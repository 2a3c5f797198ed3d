/*
 * Builds the list of AI edit feature tiles for the main page, shaped by the ad group that user
 * attribution returns. getEditListByGroupType chooses one preset type array and one new-tag array,
 * getEditListByMainItemTypes picks the matching tiles from a fresh getAllEditDataList result and
 * pads short results, and setListNewState marks tags on those same objects. A More tile is then
 * added at the end. Each call builds new AiEditFunData objects, so flags set on one result do not
 * carry over into the next.
 */
package com.minebex.editor.main.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.minebex.editor.R;
import com.minebex.editor.main.bean.AiEditFunData;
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

    /**
     * Each ordered preset names the tiles a group should see; most have five entries, and a tile
     * list shorter than its preset is padded by getEditListByMainItemTypes.
     */
    private static final MainItemType[] DEFAULT = {MainItemType.ENHANCE, MainItemType.REMOVE, MainItemType.AI_FILTERS, MainItemType.CUT_OUT, MainItemType.HAIR_STYLE};
    /**
     * Types listed here get the new label only when they are also in the built list; for example,
     * AI_PORTRAITS is not in DEFAULT, so it is labelled only if padding adds it.
     */
    public static final MainItemType[] DEFAULT_TAG_NEW = {MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] BEAUTIFY = {MainItemType.HAIR_STYLE, MainItemType.LIPSTICK, MainItemType.AI_FILTERS, MainItemType.HAIR_COLOR, MainItemType.ENHANCE};
    public static final MainItemType[] BEAUTIFY_TAG_NEW = {MainItemType.HAIR_STYLE, MainItemType.LIPSTICK, MainItemType.HAIR_COLOR, MainItemType.CUT_OUT};

    private static final MainItemType[] EDIT = {MainItemType.REMOVE, MainItemType.CUT_OUT, MainItemType.ENHANCE, MainItemType.AI_SKY, MainItemType.AI_FILTERS};
    public static final MainItemType[] EDIT_TAG_NEW = {MainItemType.REMOVE, MainItemType.AI_SKY, MainItemType.AI_PORTRAITS, MainItemType.ENHANCE};

    private static final MainItemType[] AGING = {MainItemType.AI_AGE, MainItemType.AI_FILTERS, MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.REMOVE};
    public static final MainItemType[] AGING_TAG_NEW = {MainItemType.AI_AGE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.AI_PORTRAITS};

    private static final MainItemType[] REMOVE = {MainItemType.REMOVE, MainItemType.ENHANCE, MainItemType.CUT_OUT, MainItemType.AI_PORTRAITS, MainItemType.AI_FILTERS};
    public static final MainItemType[] REMOVE_TAG_NEW = {MainItemType.REMOVE, MainItemType.CUT_OUT, MainItemType.AI_FILTERS, MainItemType.ENHANCE};


    /**
     * Looks up the ad group from the recommended group id, builds the tile list for it, and falls
     * back to the full list when the result is empty. Any group type other than the four named
     * cases uses DEFAULT.
     */
    public static List<AiEditFunData> getEditListByGroupType() {
        AdsGroupType groupType = AdsGroupUtils.getAdsGroupTypeById(UserAttributionConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<AiEditFunData> editFunData;
        switch (groupType) {
            case EDIT:
                editFunData = getEditListByMainItemTypes(EDIT);
                setListNewState(editFunData, EDIT_TAG_NEW);
                break;
            case REMOVE:
                editFunData = getEditListByMainItemTypes(REMOVE);
                setListNewState(editFunData, REMOVE_TAG_NEW);
                break;
            case BEAUTIFY:
                editFunData = getEditListByMainItemTypes(BEAUTIFY);
                setListNewState(editFunData, BEAUTIFY_TAG_NEW);
                break;
            case AGING:
                editFunData = getEditListByMainItemTypes(AGING);
                setListNewState(editFunData, AGING_TAG_NEW);
                break;
            default:
                editFunData = getEditListByMainItemTypes(DEFAULT);
                setListNewState(editFunData, DEFAULT_TAG_NEW);
                break;
        }
        // Fallback for the case where no tile was found; setListNewState was called before this
        // point and is not repeated, so these tiles keep isNew as false.
        if (CollectionUtils.isEmpty(editFunData)) {
            editFunData = getAllEditDataList();
        }
        // The check makes sure at most one More tile is added by this method; the tile is appended
        // last, with icon id 0 and no new label.
        boolean hasMoreItem = editFunData.stream().anyMatch(item -> item.getMainItemType() == MainItemType.MORE);
        if (!hasMoreItem) {
            editFunData.add(new AiEditFunData(R.drawable.img_edit_more_ai_feature, 0, StringUtils.getString(R.string.tv_more_tools), MainItemType.MORE, false));
        }
        return editFunData;
    }

    /**
     * Keeps the order of the mainItemTypes array rather than the order of the full list, because
     * the outer loop runs over the types. If fewer tiles match than there are types, the gap is
     * filled from the unused tiles in full-list order.
     */
    private static List<AiEditFunData> getEditListByMainItemTypes(MainItemType[] mainItemTypes) {
        List<AiEditFunData> list = new ArrayList<>();
        List<AiEditFunData> allEditDataList = getAllEditDataList();
        for (MainItemType mainItemType : mainItemTypes) {
            for (AiEditFunData item : allEditDataList) {
                if (mainItemType == item.getMainItemType()) {
                    list.add(item);
                }
            }
        }
        // Returns as soon as every type found a tile; a duplicate type in the input can also push
        // the count to the array length.
        if (!CollectionUtils.isEmpty(list) && list.size() >= mainItemTypes.length) {
            return list;
        }

        // Fill the missing slots with the remaining features in their default order
        int needAddCount = mainItemTypes.length - list.size();
        if (needAddCount > 0) {
            // removeAll works here because the tiles in list are the same objects taken from
            // allEditDataList in this call.
            allEditDataList.removeAll(list);
            // When too few tiles remain to fill the gap, none are added, and the list is returned
            // shorter than the preset.
            if (allEditDataList.size() >= needAddCount) {
                list.addAll(allEditDataList.subList(0, needAddCount));
            }
        }
        return list;
    }

    /**
     * Only ever sets isNew to true and never clears it; tag types with no matching tile in the
     * list are skipped.
     */
    public static void setListNewState(List<AiEditFunData> listData, MainItemType[] mainItemTypes) {
        for (MainItemType newMainItemType : mainItemTypes) {
            for (AiEditFunData item : listData) {
                if (newMainItemType == item.getMainItemType()) {
                    item.setNew(true);
                }
            }
        }
    }


    /**
     * Creates a new list of tile objects on each call, in a fixed order that also sets the order
     * used for padding. Tiles with a preview video get an android.resource path made of the
     * package name followed by a fixed number.
     */
    public static List<AiEditFunData> getAllEditDataList() {
        String packageName = PCUtils.getPackageName();
        List<AiEditFunData> recommendList = new ArrayList<>(20);

        //AI enhance
        recommendList.add(new AiEditFunData(R.drawable.img_edit_ai_enhance, R.drawable.ic_vector_home_enhance
                , StringUtils.getString(R.string.text_main_page_bottom_ai_enhance), MainItemType.ENHANCE, false, true, "android.resource://" + packageName + "/2131886166"));

        //AI filters
        recommendList.add(new AiEditFunData(R.drawable.keep_img_edit_ai_cartoon, R.drawable.ic_vector_home_ai_filters
                , StringUtils.getString(R.string.text_main_page_bottom_ai_filters), MainItemType.AI_FILTERS, false));

        //Hair dyeing
        recommendList.add(new AiEditFunData(R.drawable.img_edit_hair_dyeing, R.drawable.ic_vector_hair_dyeing
                , StringUtils.getString(R.string.text_main_page_bottom_hair_dyeing), MainItemType.HAIR_COLOR, false));

        //Remove the background
        recommendList.add(new AiEditFunData(R.drawable.img_edit_change_bg, R.drawable.ic_vector_ai_cutout
                , StringUtils.getString(R.string.text_main_page_bottom_change_bg), MainItemType.CUT_OUT, false, true, "android.resource://" + packageName + "/2131886169"));

        //AI object remover
        recommendList.add(new AiEditFunData(R.drawable.keep_img_edit_ai_remove, R.drawable.ic_vector_ai_remove
                , StringUtils.getString(R.string.text_main_page_bottom_ai_remove), MainItemType.REMOVE, false, true, "android.resource://" + packageName + "/2131886168"));

        //AI portrait
        recommendList.add(new AiEditFunData(R.drawable.img_edit_ai_portrait, R.drawable.ic_vector_ai_portrait
                , StringUtils.getString(R.string.text_ai_portrait_title), MainItemType.AI_PORTRAITS, false, true, "android.resource://" + packageName + "/2131886165"));

        //AI Makeup
        recommendList.add(new AiEditFunData(R.drawable.img_edit_make_up, R.drawable.ic_vector_make_up
                , StringUtils.getString(R.string.text_beauty_make_up), MainItemType.LIPSTICK, false));

        // AI sky is included only when the remote config allows it, so the full list can hold one
        // tile fewer; presets that name AI_SKY then rely on padding.
        if (MainRemoteConfigHelper.needShowAISkyFeature()) {
            //AI sky
            recommendList.add(new AiEditFunData(R.drawable.img_edit_ai_sky, R.drawable.ic_vector_sky
                    , StringUtils.getString(R.string.text_ai_sky), MainItemType.AI_SKY, false));
        }

        //AI aging
        recommendList.add(new AiEditFunData(R.drawable.img_edit_ai_older, R.drawable.ic_vector_aging
                , StringUtils.getString(R.string.text_main_page_bottom_ai_aging), MainItemType.AI_AGE, false, true, "android.resource://" + packageName + "/2131886167"));

        //Hair style
        recommendList.add(new AiEditFunData(R.drawable.img_edit_hair_style, R.drawable.ic_vector_hairstyle
                , StringUtils.getString(R.string.text_curly_hair_content), MainItemType.HAIR_STYLE, false));

        //Eyes enlarger
        recommendList.add(new AiEditFunData(R.drawable.img_edit_ai_eyes, R.drawable.ic_vector_ai_eyes
                , StringUtils.getString(R.string.text_main_page_bottom_ai_eyes), MainItemType.AI_EYES, false));

        // The list is mutable, so callers such as getEditListByGroupType can append the More tile
        // to it directly.
        return recommendList;
    }
}
