/*
 * Picks the features to recommend on a result screen from the recommended ads group, read through
 * ConfigHost and AdsGroupUtils. Each group maps to a builder that returns a fresh list of the same
 * seven feature types in a group-specific order. TEMPLATE is always last and ONLINE_EDITOR is
 * never included. Groups other than EDIT, AGING and REMOVE, BEAUTIFY among them, fall to the
 * default order.
 */
package com.welvelix.photoeditor.main.ui.configs;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.AdsGroupUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultRecommendConfigs {
    /**
     * Default ordering, led by ENHANCER and then RESHAPE. A new ArrayList is built on each call,
     * so callers can reorder or trim the result without affecting later calls.
     */
    private static List<ResultRecommendFeatureTypes> getResultRecommendFeatureTypesListByDefaultConfig() {

        List<ResultRecommendFeatureTypes> resultRecommendFeatureTypes = new ArrayList<>();
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.ENHANCER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.RESHAPE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.AI_FILTER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.CUTOUT);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.REMOVE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.COLLAGE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.TEMPLATE);
        return resultRecommendFeatureTypes;
    }

    /**
     * The EDIT ordering puts REMOVE and COLLAGE first and moves RESHAPE near the end.
     */
    private static List<ResultRecommendFeatureTypes> getResultRecommendFeatureTypesListByEditConfig() {

        List<ResultRecommendFeatureTypes> resultRecommendFeatureTypes = new ArrayList<>();
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.REMOVE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.COLLAGE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.CUTOUT);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.ENHANCER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.AI_FILTER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.RESHAPE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.TEMPLATE);
        return resultRecommendFeatureTypes;
    }

    /**
     * The AGING ordering leads with AI_FILTER and RESHAPE, ahead of ENHANCER.
     */
    private static List<ResultRecommendFeatureTypes> getResultRecommendFeatureTypesListByAgeConfig() {

        List<ResultRecommendFeatureTypes> resultRecommendFeatureTypes = new ArrayList<>();
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.AI_FILTER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.RESHAPE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.ENHANCER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.REMOVE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.CUTOUT);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.COLLAGE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.TEMPLATE);
        return resultRecommendFeatureTypes;
    }

    /**
     * The REMOVE ordering leads with REMOVE and CUTOUT; unlike the default, AI_FILTER comes before
     * RESHAPE.
     */
    private static List<ResultRecommendFeatureTypes> getResultRecommendFeatureTypesListByRemoveConfig() {

        List<ResultRecommendFeatureTypes> resultRecommendFeatureTypes = new ArrayList<>();
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.REMOVE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.CUTOUT);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.ENHANCER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.AI_FILTER);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.RESHAPE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.COLLAGE);
        resultRecommendFeatureTypes.add(ResultRecommendFeatureTypes.TEMPLATE);
        return resultRecommendFeatureTypes;
    }

    /**
     * Returns a non-null list of seven entries for any non-null group, because the default branch
     * catches every group without its own case; a BEAUTIFY group, for example, gets ENHANCER
     * first. Unlike the toolbar hot orders, no entries are filtered out by usage.
     */
    public static List<ResultRecommendFeatureTypes> getRecommendFeatureListByGroupType() {

        AdsGroupType currentAdsGroupType = AdsGroupUtils.getAdsGroupTypeById(ConfigHost.getRecommendAdsGroupId(AppContext.get()));
        switch (currentAdsGroupType) {
            case EDIT:
                return getResultRecommendFeatureTypesListByEditConfig();
            case AGING:
                return getResultRecommendFeatureTypesListByAgeConfig();
            case REMOVE:
                return getResultRecommendFeatureTypesListByRemoveConfig();
            default:
                return getResultRecommendFeatureTypesListByDefaultConfig();
        }
    }

}
