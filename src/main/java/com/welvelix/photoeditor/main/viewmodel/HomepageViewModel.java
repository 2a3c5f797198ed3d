/*
 * Builds the homepage list and routes homepage clicks. getHomepageCategoryListItems produces pairs
 * of a title row and a content row: popular features, then AI edits, then one pair per configured
 * category. Category and AI-edit data come from remote config JSON, with a raw resource used when
 * that is null or empty. Both click handlers resolve a router URI and dispatch on the lower-cased
 * name. Some branches record a pending action for the editor to pick up before starting it, others
 * open a screen directly, and the AI screens show a tutorial dialog first on first use.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.faceswap.view.AIPortraitsListActivity;
import com.welvelix.photoeditor.configs.MainEditFeatureConfigs;
import com.welvelix.photoeditor.configs.PopularFeatureConfigs;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.HomepageAIEditItemInfo;
import com.welvelix.photoeditor.main.model.HomepageAIEditsInfo;
import com.welvelix.photoeditor.main.model.HomepageCategoryInfo;
import com.welvelix.photoeditor.main.model.HomepageCategoryItemInfo;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter.AIEditAdapterItem;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter.IMultiItem;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter.ListAdapterItem;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter.PopularAdapterItem;
import com.welvelix.photoeditor.main.ui.adapter.HomepageCategoryAdapter.TitleAdapterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomepageViewModel extends BaseViewModel {

    /**
     * Title rows use the string id "0" as their show-more category id for the two fixed sections.
     * The AI-edits title passes true where the popular title passes false.
     */
    public List<IMultiItem> getHomepageCategoryListItems(final Context context) {
        List<IMultiItem> itemList = new ArrayList<>();

        itemList.add(
                new TitleAdapterItem(context.getString(R.string.main_recommend_popular_title),
                        "app://popular", false, "0"));
        itemList.add(new PopularAdapterItem(PopularFeatureConfigs.getPopularListByGroupType()));

        itemList.add(new TitleAdapterItem(context.getString(R.string.main_ai_edit_title),
                "app://ai_edits", true, "0"));
        itemList.add(new AIEditAdapterItem(getHomepageAIEdits()));

        HomepageCategoryInfo categoryInfo = getHomepageCategoryInfo();
        // Without category data the list holds only the four fixed rows.
        if (categoryInfo == null) {
            return itemList;
        }
        // Each category adds a title row carrying its router and show-more settings, followed by a
        // list row holding the whole category.
        categoryInfo.getCategories().forEach(category -> {
            itemList.add(new TitleAdapterItem(category.getTitle(), category.getRouter(),
                    category.isShowMore(), category.getShowMoreCategoryId()));
            itemList.add(new ListAdapterItem(category));
        });
        return itemList;
    }

    /**
     * Only the listed route names act; any other name falls through the switch and nothing
     * happens. There is no item here, so pending actions carry a null item id.
     */
    public void handleClickShowCategoryMore(FragmentActivity activity, String router, String subCategoryId) {
        RouterHelper.resolveRoute(Uri.parse(router), (name, value) -> {
            switch (name.toLowerCase()) {
                case "effects": {
                    // With no route value, "effects" starts the editor without a pending action.
                    if (value != null && !value.isEmpty()) {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(value, subCategoryId, null));
                    }

                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                }
                case "filters": {
                    // For "filters" the route name itself is the action key, not the route value.
                    RouterHelper.pushPendingAction(new RouterHelper.PendingAction(name, subCategoryId, null));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                }
                case "template": {
                    PosterCenterActivity.start(activity, "", false, false, subCategoryId);
                    break;
                }
                case "ai_edits": {
                    // Switches to main module 1 only when the host is MainActivity; on any other
                    // host this route does nothing.
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.switchMainModule(1);
                    }
                    break;
                }
                case "ai_filters": {
                    jumpToAIFiltersPage(activity, name, subCategoryId, null);
                    break;
                }
                case "ai_portraits": {
                    jumpToAIPortraitsPage(activity, subCategoryId, null);
                    break;
                }
            }
        });
    }

    /**
     * Same routing as the show-more handler, but each action also carries the clicked item's id
     * and sub-category id. This handler has no "ai_edits" case.
     */
    public void handleClickCategoryItem(FragmentActivity activity, String router, HomepageCategoryItemInfo item) {
        RouterHelper.resolveRoute(Uri.parse(router), (name, value) -> {
            switch (name.toLowerCase()) {
                case "effects": {
                    // A non-empty route value becomes the action key; otherwise the item id is
                    // used both as the key and as the item id.
                    if (value != null && !value.isEmpty()) {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(value,
                                item.getSubCategoryId(), item.getId()));
                    } else {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(item.getId(),
                                item.getSubCategoryId(), item.getId()));
                    }
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                }
                case "filters": {
                    RouterHelper.pushPendingAction(new RouterHelper.PendingAction(name, item.getSubCategoryId(), item.getId()));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                }
                case "template": {
                    PosterCenterActivity.start(activity, item.getId(), false, false, item.getSubCategoryId());
                    break;
                }
                case "ai_filters": {
                    jumpToAIFiltersPage(activity, name, item.getSubCategoryId(), item.getId());
                    break;
                }
                case "ai_portraits": {
                    jumpToAIPortraitsPage(activity, item.getSubCategoryId(), item.getId());
                    break;
                }
            }
        });
    }

    /**
     * Remote JSON takes priority; the raw resource is used only when the remote value is null or
     * empty. If both are empty the result is null, and the list then shows only its fixed rows.
     */
    private HomepageCategoryInfo getHomepageCategoryInfo() {
        String categoryInfoJson = MainRemoteConfigHelper.getHomepageCategories();
        if (categoryInfoJson == null || categoryInfoJson.isEmpty()) {
            categoryInfoJson = JsonParseUtils.transformRawToString(AppContext.get(), R.raw.homepage_category_info);
        }
        return categoryInfoJson == null || categoryInfoJson.isEmpty() ? null :
                new Gson().fromJson(categoryInfoJson, HomepageCategoryInfo.class);
    }

    /**
     * Same remote-then-raw fallback as the category info, reading the AI-edits resources instead.
     */
    private HomepageAIEditsInfo getHomepageAIEditsInfo() {
        String categoryInfoJson = MainRemoteConfigHelper.getHomepageAiEdits();
        if (categoryInfoJson == null || categoryInfoJson.isEmpty()) {
            categoryInfoJson = JsonParseUtils.transformRawToString(AppContext.get(), R.raw.homepage_ai_edits_info);
        }
        return categoryInfoJson == null || categoryInfoJson.isEmpty() ? null :
                new Gson().fromJson(categoryInfoJson, HomepageAIEditsInfo.class);
    }

    /**
     * Maps configured AI-edit ids to feature data, in the configured items' sorted order. Example:
     * items with ids "b" and "a" that sort as a, b give [data for a, data for b]. An id with no
     * match is skipped, and an id listed twice is added twice.
     */
    private List<AiEditFunData> getHomepageAIEdits() {
        List<AiEditFunData> resultList = new ArrayList<>();
        List<AiEditFunData> allEditDataList = MainEditFeatureConfigs.getAllEditDataList();
        HomepageAIEditsInfo homepageAIEditsInfo = getHomepageAIEditsInfo();
        if (homepageAIEditsInfo == null) {
            return resultList;
        }
        // Sorts the list returned by getItems in place, using the items' natural ordering.
        Collections.sort(homepageAIEditsInfo.getItems());
        for (HomepageAIEditItemInfo item : homepageAIEditsInfo.getItems()) {
            for (AiEditFunData funData : allEditDataList) {
                // The inner loop stops at the first feature whose item type name equals the id.
                if (item.getId().equals(funData.getMainItemType().getItemTypeName())) {
                    resultList.add(funData);
                    break;
                }
            }
        }
        return resultList;
    }

    private void jumpToAIFiltersPage(FragmentActivity activity, String name, String subCategoryId, String itemId) {
        // The pending action is pushed before the tutorial is shown, so it is already in place
        // whenever startAIFilters runs, immediately or after the tutorial.
        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(name, subCategoryId, itemId));
        // 判断是否是第一次使用AI滤镜
        boolean isFirstUseAIFilter = ConfigHost.isFirstUseAIFilter(activity);
        if (isFirstUseAIFilter) {
            AIBaseTutorialFragment baseTutorialFragment = AIBaseTutorialFragment.newInstance();
            baseTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                FunctionController.getInstance().startAIFilters(activity);
            });

            baseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_FILTER);
            baseTutorialFragment.showDialog(activity, "AIBaseTutorialFragment");
        } else {
            FunctionController.getInstance().startAIFilters(activity);
        }
    }

    /**
     * Unlike AI filters, no pending action is pushed; the sub-category and item ids are passed
     * straight to the portraits screen, with "homepage" as the source argument.
     */
    private void jumpToAIPortraitsPage(FragmentActivity activity, String subCategoryId, String itemId) {
        boolean isFirstUseAIPortrait = ConfigHost.isFirstUseAIPortrait(activity);
        if (isFirstUseAIPortrait) {
            AIBaseTutorialFragment baseTutorialFragment = AIBaseTutorialFragment.newInstance();
            baseTutorialFragment.setOnEnhanceTutorialClickListener(() ->
                    AIPortraitsListActivity.start(activity, "homepage", subCategoryId, itemId)
            );
            baseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_PORTRAIT);
            baseTutorialFragment.showDialog(activity, "AIBaseTutorialFragment");
        } else {
            AIPortraitsListActivity.start(activity, "homepage", subCategoryId, itemId);
        }
    }

    /**
     * Holds nothing to release.
     */
    @Override
    public void onRelease() {

    }
}
