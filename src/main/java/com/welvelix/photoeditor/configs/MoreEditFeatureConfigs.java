/*
 * Builds the more-edit list by starting from the main edit list of MainEditFeatureConfigs,
 * dropping its MORE entry, and appending extra edit features picked for the current recommend
 * group. The group also chooses which new-tag set setListNewState applies. An empty result is
 * replaced by the full edit list. Last, duplicate item types are removed keeping the first
 * occurrence, so main-list entries win over appended extras of the same type.
 */
package com.welvelix.photoeditor.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.AiEditFunData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MoreEditFeatureConfigs {

    /**
     * Extra types per group, looked up in the full edit list in this order; a type absent from
     * that list is skipped without error.
     */
    private static final MainItemType[] DEFAULT = new MainItemType[]{
            MainItemType.AI_PORTRAITS,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_SKY,
            MainItemType.LIPSTICK,
            MainItemType.AI_AGE,
            MainItemType.AI_EYES
    };
    private static final MainItemType[] BEAUTIFY = new MainItemType[]{
            MainItemType.CUT_OUT,
            MainItemType.REMOVE,
            MainItemType.AI_SKY,
            MainItemType.AI_AGE,
            MainItemType.AI_PORTRAITS,
            MainItemType.AI_EYES
    };
    private static final MainItemType[] EDIT = new MainItemType[]{
            MainItemType.HAIR_STYLE,
            MainItemType.AI_PORTRAITS,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_AGE,
            MainItemType.AI_EYES
    };
    private static final MainItemType[] AGING = new MainItemType[]{
            MainItemType.AI_PORTRAITS,
            MainItemType.AI_SKY,
            MainItemType.HAIR_STYLE,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_EYES
    };
    private static final MainItemType[] REMOVE = new MainItemType[]{
            MainItemType.AI_SKY,
            MainItemType.AI_AGE,
            MainItemType.HAIR_STYLE,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_EYES
    };

    public static List<AiEditFunData> getMoreEditListByGroupType() {
        final AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(
                ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        List<AiEditFunData> moreEditList = new ArrayList<>(MainEditFeatureConfigs.getEditListByGroupType());
        // Drops every MORE entry from the copy only; the list returned by getEditListByGroupType
        // is left unchanged because the ArrayList constructor made a separate list.
        moreEditList.removeIf(aiEditFunData -> aiEditFunData.getMainItemType() == MainItemType.MORE);
        switch (adsGroupType) {
            case EDIT:
                moreEditList.addAll(getMoreEditListByMainItemTypes(EDIT));
                // New-state marking runs over the whole combined list, including entries that the
                // de-duplication below will drop.
                MainEditFeatureConfigs.setListNewState(moreEditList, MainEditFeatureConfigs.EDIT_TAG_NEW);
                break;
            case REMOVE:
                moreEditList.addAll(getMoreEditListByMainItemTypes(REMOVE));
                MainEditFeatureConfigs.setListNewState(moreEditList, MainEditFeatureConfigs.REMOVE_TAG_NEW);
                break;
            case AGING:
                moreEditList.addAll(getMoreEditListByMainItemTypes(AGING));
                MainEditFeatureConfigs.setListNewState(moreEditList, MainEditFeatureConfigs.AGING_TAG_NEW);
                break;
            case BEAUTIFY:
                moreEditList.addAll(getMoreEditListByMainItemTypes(BEAUTIFY));
                MainEditFeatureConfigs.setListNewState(moreEditList, MainEditFeatureConfigs.BEAUTIFY_TAG_NEW);
                break;
            default:
                moreEditList.addAll(getMoreEditListByMainItemTypes(DEFAULT));
                MainEditFeatureConfigs.setListNewState(moreEditList, MainEditFeatureConfigs.DEFAULT_TAG_NEW);
        }
        // The fallback list is used as returned: it skips the MORE removal and the new-state
        // marking, though it still goes through de-duplication.
        if (CollectionUtils.isEmpty(moreEditList)) {
            moreEditList = MainEditFeatureConfigs.getAllEditDataList();
        }
        // Keep only the first entry of each item type
        moreEditList = moreEditList.stream().filter(distinctByKey(AiEditFunData::getMainItemType))
                .collect(Collectors.toList());
        return moreEditList;
    }

    /**
     * Returns a stateful predicate: the first element with a given key adds that key to the set
     * and passes, and later ones fail because add returns false. Each call makes a new set, so one
     * predicate must not serve a second stream. A null key makes the concurrent set throw
     * NullPointerException.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }

    /**
     * Output order follows the type array, not the full list, and every matching entry is added,
     * so duplicates in the full list all come through and are left for the later de-duplication.
     */
    private static List<AiEditFunData> getMoreEditListByMainItemTypes(MainItemType[] mainItemTypes) {
        List<AiEditFunData> aiEditFunDataFilterList = new ArrayList<>();
        List<AiEditFunData> aiEditFunDataList = MainEditFeatureConfigs.getAllEditDataList();
        for (MainItemType mainItemType : mainItemTypes) {
            for (AiEditFunData aiEditFunData : aiEditFunDataList) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    aiEditFunDataFilterList.add(aiEditFunData);
                }
            }
        }
        return aiEditFunDataFilterList;
    }
}
