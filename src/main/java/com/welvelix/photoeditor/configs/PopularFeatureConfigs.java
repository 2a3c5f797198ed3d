/*
 * Chooses the popular-features list for the current recommend group. Each group has a five-type
 * array; getPopularListByMainItemTypes picks the matching entries from the fixed set built by
 * getAllPopularList, in array order, then tops up from the unmatched ones, and an empty result
 * falls back to the whole set. With four entries in that set, every group ends up showing all
 * four, only in a different order.
 */
package com.welvelix.photoeditor.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.RecommendFunData;

import java.util.ArrayList;
import java.util.List;

public class PopularFeatureConfigs {

    /**
     * Types with no entry in getAllPopularList, such as RESHAPE, LIPSTICK or TEMPLATES, never
     * match and only leave slots for the top-up.
     */
    public static final MainItemType[] DEFAULT = new MainItemType[]{
            MainItemType.AI_FILTERS,
            MainItemType.AI_PORTRAITS,
            MainItemType.CUT_OUT,
            MainItemType.ENHANCE,
            MainItemType.RESHAPE,
    };
    /**
     * BEAUTIFY matches only AI_FILTERS and ENHANCE; the three missing slots take AI_PORTRAITS and
     * CUT_OUT, giving AI_FILTERS, ENHANCE, AI_PORTRAITS, CUT_OUT.
     */
    public static final MainItemType[] BEAUTIFY = new MainItemType[]{
            MainItemType.RESHAPE,
            MainItemType.AI_FILTERS,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_STYLE,
            MainItemType.ENHANCE,
    };
    public static final MainItemType[] EDIT = new MainItemType[]{
            MainItemType.LAYOUT,
            MainItemType.REMOVE,
            MainItemType.AI_FILTERS,
            MainItemType.CUT_OUT,
            MainItemType.TEMPLATES,
    };
    /**
     * AGING matches ENHANCE, AI_FILTERS and CUT_OUT; two slots are missing but only AI_PORTRAITS
     * is spare, so the result is four long.
     */
    public static final MainItemType[] AGING = new MainItemType[]{
            MainItemType.AI_AGE,
            MainItemType.ENHANCE,
            MainItemType.AI_FILTERS,
            MainItemType.HAIR_STYLE,
            MainItemType.CUT_OUT,
    };
    public static final MainItemType[] REMOVE = new MainItemType[]{
            MainItemType.REMOVE,
            MainItemType.AI_FILTERS,
            MainItemType.ENHANCE,
            MainItemType.CUT_OUT,
            MainItemType.RESHAPE,
    };

    /**
     * Every group, AGING included, goes through the same matcher with only the type array
     * changing. The switch needs a non-null group.
     */
    public static List<RecommendFunData> getPopularListByGroupType() {
        final AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(
                ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<RecommendFunData> popularList;
        switch (adsGroupType) {
            case EDIT:
                popularList = getPopularListByMainItemTypes(EDIT);
                break;
            case REMOVE:
                popularList = getPopularListByMainItemTypes(REMOVE);
                break;
            case AGING:
                popularList = getPopularListByMainItemTypes(AGING);
                break;
            case BEAUTIFY:
                popularList = getPopularListByMainItemTypes(BEAUTIFY);
                break;
            default:
                popularList = getPopularListByMainItemTypes(DEFAULT);
        }
        // The top-up draws from the same full set, so this fallback changes the result only for an
        // empty type array: supplementalNum is then 0 and the whole set is returned here.
        if (CollectionUtils.isEmpty(popularList)) {
            popularList = getAllPopularList();
        }
        return popularList;
    }

    private static List<RecommendFunData> getPopularListByMainItemTypes(MainItemType[] types) {
        List<RecommendFunData> recommendFunDataList = new ArrayList<>();
        // A new list on each call, so the removeAll below can shrink it without touching anyone
        // else's data.
        List<RecommendFunData> allRecommendFunDataList = getAllPopularList();
        for (MainItemType mainItemType : types) {
            for (RecommendFunData recommendFunData : allRecommendFunDataList) {
                if (mainItemType == recommendFunData.getMainItemType()) {
                    recommendFunDataList.add(recommendFunData);
                }
            }
        }
        // Top up with the remaining entries when fewer matches than requested types were found
        if (CollectionUtils.isEmpty(recommendFunDataList) || recommendFunDataList.size() < types.length) {
            // The top-up adds up to the missing slots: if there are fewer spare entries, all of
            // them are added. EDIT matches AI_FILTERS and CUT_OUT, 2 of 5, so 3 are missing. Only
            // AI_PORTRAITS and ENHANCE remain, so the result is 4. DEFAULT matches all four
            // entries, leaving 0 spare for 1 missing slot, so it returns 4.
            int supplementalNum = types.length - recommendFunDataList.size();
            if (supplementalNum > 0) {
                // The matched entries are the very objects taken from this list, so removing them
                // leaves only unmatched entries in their original order, and the top-up takes the
                // first of those.
                allRecommendFunDataList.removeAll(recommendFunDataList);
                if (!allRecommendFunDataList.isEmpty()) {
                    // Math.min keeps the subList end in range, so having fewer spare entries than
                    // missing slots does not throw IndexOutOfBoundsException.
                    recommendFunDataList.addAll(allRecommendFunDataList.subList(0, Math.min(supplementalNum, allRecommendFunDataList.size())));
                }
            }
        }
        return recommendFunDataList;
    }

    /**
     * The order here also decides the top-up order. Titles and descriptions are resolved to
     * strings through StringUtils when the list is built, while icons stay as resource ids.
     */
    private static List<RecommendFunData> getAllPopularList() {
        List<RecommendFunData> recommendFunDataList = new ArrayList<>(24);
        recommendFunDataList.add(new RecommendFunData(
                R.drawable.img_trend_ai_portraits, StringUtils.getString(R.string.text_ai_portrait_title),
                StringUtils.getString(R.string.text_trend_portraits_content), MainItemType.AI_PORTRAITS));
        recommendFunDataList.add(new RecommendFunData(
                R.drawable.img_trend_cutout, StringUtils.getString(R.string.cutout),
                StringUtils.getString(R.string.text_more_function_cutout), MainItemType.CUT_OUT));
        recommendFunDataList.add(new RecommendFunData(
                R.drawable.img_trend_ai_filters, StringUtils.getString(R.string.text_disney_title),
                StringUtils.getString(R.string.text_ai_filters), MainItemType.AI_FILTERS));
        recommendFunDataList.add(new RecommendFunData(
                R.drawable.img_trend_enhance, StringUtils.getString(R.string.enhance_title),
                StringUtils.getString(R.string.text_trend_enhance_info), MainItemType.ENHANCE));
        MainRemoteConfigHelper.needShowAISkyFeature();
        return recommendFunDataList;
    }
}
