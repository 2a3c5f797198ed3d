/*
 * Builds the "more edit" feature list for the user's attributed ad group. The start is
 * MainEditFeatureConfigs' edit list for the group, with the MORE entry dropped. Entries from the
 * full edit catalogue that match this class's priority array for that group are then appended. New
 * tags are marked through MainEditFeatureConfigs, and repeated types are removed, keeping the
 * first occurrence. The group comes from the recommended ads group id stored in
 * UserAttributionConfigHost, mapped by AdsGroupUtils.
 */
package com.galmerix.editor.main.configs;

import com.blankj.utilcode.util.CollectionUtils;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.ads.AdsGroupUtils;
import com.welvelix.photoeditor.configs.ads.userattribution.UserAttributionConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MoreEditFeatureConfigs {

    /**
     * 等级顺序
     */
    private static final MainItemType[] DEFAULT = {
            MainItemType.AI_PORTRAITS,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_SKY,
            MainItemType.LIPSTICK,
            MainItemType.AI_AGE,
            MainItemType.AI_EYES,
    };

    /**
     * Each per-group array lists types appended after the main edit list in this order; a type
     * already shown in that list is later dropped by the dedupe step, so it keeps its earlier
     * position.
     */
    private static final MainItemType[] BEAUTIFY = {
            MainItemType.CUT_OUT,
            MainItemType.REMOVE,
            MainItemType.AI_SKY,
            MainItemType.AI_AGE,
            MainItemType.AI_PORTRAITS,
            MainItemType.AI_EYES,
    };

    private static final MainItemType[] EDIT = {
            MainItemType.HAIR_STYLE,
            MainItemType.AI_PORTRAITS,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_AGE,
            MainItemType.AI_EYES,
    };

    private static final MainItemType[] AGING = {
            MainItemType.AI_PORTRAITS,
            MainItemType.AI_SKY,
            MainItemType.HAIR_STYLE,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_EYES,
    };

    private static final MainItemType[] REMOVE = {
            MainItemType.AI_SKY,
            MainItemType.AI_AGE,
            MainItemType.HAIR_STYLE,
            MainItemType.LIPSTICK,
            MainItemType.HAIR_COLOR,
            MainItemType.AI_EYES,
    };

    public static List<AiEditFunData> getMoreEditListByGroupType() {
        AdsGroupType groupType = AdsGroupUtils.getAdsGroupTypeById(UserAttributionConfigHost.getRecommendAdsGroupId(AppContext.get()));
        // Copying into a new ArrayList lets removeIf and addAll run without changing the list
        // returned by getEditListByGroupType.
        List<AiEditFunData> list = new ArrayList<>(MainEditFeatureConfigs.getEditListByGroupType());
        //  移除首页 more
        list.removeIf(aiEditFunData -> aiEditFunData.getMainItemType() == MainItemType.MORE);
        switch (groupType) {
            case EDIT:
                list.addAll(getMoreEditListByMainItemTypes(EDIT));
                // The new-state pass runs on the combined list, after appending, so the appended
                // entries are covered as well as the main ones.
                MainEditFeatureConfigs.setListNewState(list, MainEditFeatureConfigs.EDIT_TAG_NEW);
                break;
            case REMOVE:
                list.addAll(getMoreEditListByMainItemTypes(REMOVE));
                MainEditFeatureConfigs.setListNewState(list, MainEditFeatureConfigs.REMOVE_TAG_NEW);
                break;
            case BEAUTIFY:
                list.addAll(getMoreEditListByMainItemTypes(BEAUTIFY));
                MainEditFeatureConfigs.setListNewState(list, MainEditFeatureConfigs.BEAUTIFY_TAG_NEW);
                break;
            case AGING:
                list.addAll(getMoreEditListByMainItemTypes(AGING));
                MainEditFeatureConfigs.setListNewState(list, MainEditFeatureConfigs.AGING_TAG_NEW);
                break;
            default:
                list.addAll(getMoreEditListByMainItemTypes(DEFAULT));
                MainEditFeatureConfigs.setListNewState(list, MainEditFeatureConfigs.DEFAULT_TAG_NEW);
                break;
        }

        // The empty fallback uses the whole catalogue. Dedupe keeps the first entry per type: if
        // AI_PORTRAITS is in the main list and is appended again from EDIT, the appended copy is
        // filtered out. distinctByKey is called once here, so each call gets a fresh seen-set.
        return (CollectionUtils.isEmpty(list) ? MainEditFeatureConfigs.getAllEditDataList() : list)
                .stream()
                .filter(distinctByKey(AiEditFunData::getMainItemType))
                .collect(Collectors.toList());
    }

    /**
     * Returns a stateful predicate: the first element with a given key passes because Set.add
     * returns true, and later ones fail. The concurrent key set keeps this correct on a parallel
     * stream, but one predicate must not be reused across streams.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }

    /**
     * Output follows the order of arr, not catalogue order; types missing from the catalogue add
     * nothing, and a type present twice in the catalogue adds both entries.
     */
    private static List<AiEditFunData> getMoreEditListByMainItemTypes(MainItemType[] arr) {
        List<AiEditFunData> list = new ArrayList<>();
        List<AiEditFunData> aiEditAllList = MainEditFeatureConfigs.getAllEditDataList();
        for (MainItemType mainItemType : arr) {
            for (AiEditFunData aiEditFunData : aiEditAllList) {
                if (mainItemType == aiEditFunData.getMainItemType()) {
                    list.add(aiEditFunData);
                }
            }
        }
        return list;
    }
}
