/*
 * Picks the "popular" recommendation cards for the user's attributed ad group. The stored group id
 * is mapped to an AdsGroupType, which selects one of five priority arrays.
 * getPopularListByMainItemTypes takes the matching cards from getAllPopularList in array order and
 * pads with leftover cards when fewer matched than the array holds. The catalogue creates its four
 * cards with resolved strings on every call, so each lookup works on fresh objects.
 */
package com.galmerix.editor.main.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.RecommendFunData;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.ads.AdsGroupUtils;
import com.welvelix.photoeditor.configs.ads.userattribution.UserAttributionConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

public class PopularFeatureConfigs {

    /**
     * 等级顺序
     */
    public static final MainItemType[] DEFAULT = {
            MainItemType.AI_FILTERS,
            MainItemType.AI_PORTRAITS,
            MainItemType.CUT_OUT,
            MainItemType.ENHANCE,
            MainItemType.RESHAPE,
    };

    public static final MainItemType[] BEAUTIFY = {
            MainItemType.RESHAPE,
            MainItemType.AI_FILTERS,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_STYLE,
            MainItemType.ENHANCE,
    };

    /**
     * Only types present in getAllPopularList can match: AI_PORTRAITS, CUT_OUT, AI_FILTERS and
     * ENHANCE. Other types here, such as LAYOUT, REMOVE and TEMPLATES, are passed over, and their
     * slots are filled by padding.
     */
    public static final MainItemType[] EDIT = {
            MainItemType.LAYOUT,
            MainItemType.REMOVE,
            MainItemType.AI_FILTERS,
            MainItemType.CUT_OUT,
            MainItemType.TEMPLATES,
    };

    public static final MainItemType[] AGING = {
            MainItemType.AI_AGE,
            MainItemType.ENHANCE,
            MainItemType.AI_FILTERS,
            MainItemType.HAIR_STYLE,
            MainItemType.CUT_OUT,
    };

    public static final MainItemType[] REMOVE = {
            MainItemType.REMOVE,
            MainItemType.AI_FILTERS,
            MainItemType.ENHANCE,
            MainItemType.CUT_OUT,
            MainItemType.RESHAPE,
    };

    public static List<RecommendFunData> getPopularListByGroupType() {
        AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(UserAttributionConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<RecommendFunData> tmpList;
        switch (adsGroupType) {
            case EDIT:
                tmpList = getPopularListByMainItemTypes(EDIT);
                break;
            case REMOVE:
                tmpList = getPopularListByMainItemTypes(REMOVE);
                break;
            case BEAUTIFY:
                tmpList = getPopularListByMainItemTypes(BEAUTIFY);
                break;
            case AGING:
                tmpList = getPopularListByMainItemTypes(AGING);
                break;
            default:
                tmpList = getPopularListByMainItemTypes(DEFAULT);
                break;
        }

        // Because of padding, tmpList can only be empty when the chosen array or the catalogue is
        // empty; in that case the whole catalogue is returned.
        return CollectionUtils.isEmpty(tmpList) ? getAllPopularList() : tmpList;
    }

    /**
     * Matching runs in two nested passes: array order outside, catalogue order inside. Any
     * shortfall against arr.length is then filled from cards that did not match.
     */
    private static List<RecommendFunData> getPopularListByMainItemTypes(MainItemType[] arr) {
        List<RecommendFunData> list = new ArrayList<>();
        List<RecommendFunData> allDataList = getAllPopularList();
        for (MainItemType itemType : arr) {
            for (RecommendFunData newD : allDataList) {
                if (itemType == newD.getMainItemType()) {
                    list.add(newD);
                }
            }
        }

        // 不足时用剩余的功能补齐
        if (CollectionUtils.isEmpty(list) || list.size() < arr.length) {
            // Padding adds up to findNum leftovers: if fewer exist, all of them are added.
            // With the four-item full list, EDIT matches AI_FILTERS and CUT_OUT (2 of 5), so
            // findNum = 3 but only 2 remain, and 4 items are returned. DEFAULT matches 4 of 5, so
            // findNum = 1 but none remain, and 4 items are returned.
            int findNum = arr.length - list.size();
            // Inside this branch list.size() is below arr.length unless both are zero, so this
            // early return happens only for an empty array.
            if (findNum <= 0) {
                return list;
            }
            // The matched cards are the same objects taken from allDataList, so removeAll strips
            // exactly those and leaves the unmatched ones in catalogue order.
            allDataList.removeAll(list);
            if (!allDataList.isEmpty()) {
                // For REMOVE: AI_FILTERS, ENHANCE and CUT_OUT match (3 of 5), findNum is 2, only
                // AI_PORTRAITS is left, and Math.min limits the padding to that one card, giving
                // 4.
                list.addAll(allDataList.subList(0, Math.min(findNum, allDataList.size())));
            }
        }
        return list;
    }

    /**
     * The capacity of 24 only preallocates; four cards are added. Titles and descriptions are
     * resolved through StringUtils when called, so they follow the current resources.
     */
    private static List<RecommendFunData> getAllPopularList() {
        List<RecommendFunData> tmpHomeIconDataList = new ArrayList<>(24);
        tmpHomeIconDataList.add(new RecommendFunData(R.drawable.img_trend_ai_portraits, StringUtils.getString(R.string.text_ai_portrait_title),
                StringUtils.getString(R.string.text_trend_portraits_content), MainItemType.AI_PORTRAITS));
        tmpHomeIconDataList.add(new RecommendFunData(R.drawable.img_trend_cutout, StringUtils.getString(R.string.cutout),
                StringUtils.getString(R.string.text_more_function_cutout), MainItemType.CUT_OUT));
        tmpHomeIconDataList.add(new RecommendFunData(R.drawable.img_trend_ai_filters, StringUtils.getString(R.string.text_disney_title),
                StringUtils.getString(R.string.text_ai_filters), MainItemType.AI_FILTERS));
        tmpHomeIconDataList.add(new RecommendFunData(R.drawable.img_trend_enhance, StringUtils.getString(R.string.enhance_title)
                , StringUtils.getString(R.string.text_trend_enhance_info), MainItemType.ENHANCE));
        MainRemoteConfigHelper.needShowAISkyFeature();
        return tmpHomeIconDataList;
    }
}
