/*
 * Builds the data for the homepage AI-edit section and turns homepage clicks into navigation. The
 * static methods read an AI-edits JSON config, taking the remote value first and the bundled raw
 * resource as a fallback. They sort its items and keep the edit features whose main item type name
 * matches an item id. The click handlers resolve a router string into a path and params through
 * RouterHelper. Depending on the path, they queue a pending action before launching the editor or
 * AI filters, open the poster center, or switch MainActivity modules.
 */
package com.galmerix.editor.main.viewmodel;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.galmerix.editor.main.adapter.HomepageCategoryAdapter;
import com.galmerix.editor.main.bean.AIFeatureGuideData;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.minebex.editor.main.bean.HomepageAIEditItemInfo;
import com.galmerix.editor.main.bean.HomepageAIEditsInfo;
import com.galmerix.editor.main.bean.HomepageCategoryItemInfo;
import com.galmerix.editor.main.configs.MainEditFeatureConfigs;
import com.galmerix.editor.main.ui.AIFeatureGuideContainerActivity;
import com.galmerix.editor.main.ui.MainActivity;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomepageViewModel extends BaseViewModel {
    private static final ThLog gDebug = ThLog.fromClass(HomepageViewModel.class);

    /**
     * Returns a title row followed by one AI-edit row. The list always has two entries, even when
     * the filtered AI-edit list inside the second row is empty.
     */
    public static List<HomepageCategoryAdapter.IMultiItem> getHomepageCategoryListItems(Context context) {
        List<HomepageCategoryAdapter.IMultiItem> data = new ArrayList<>();
        data.add(new HomepageCategoryAdapter.TitleAdapterItem(
                context.getString(R.string.main_ai_edit_title),
                "ai_edits", true));
        data.add(new HomepageCategoryAdapter.AIEditAdapterItem(getHomepageAIEdits()));
        return data;
    }

    /**
     * Handles a category "more" click. Path matching ignores case, categoryId fills the category
     * slot with no item id, and unknown paths do nothing.
     */
    public void handleClickShowCategoryMore(FragmentActivity activity, String actionString, String categoryId) {
        Uri actionUri = Uri.parse(actionString);
        RouterHelper.resolveRoute(actionUri, (path, params) -> {
            switch (path.toLowerCase()) {
                case "filters":
                    RouterHelper.pushPendingAction(new RouterHelper.PendingAction(path, categoryId, null));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "effects":
                    // For effects, the route params (not the path) become the action's first
                    // value. When params are null or empty, no action is queued and the editor
                    // opens without one.
                    if (params != null && !params.isEmpty()) {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(params, categoryId, null));
                    }
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "template":
                    PosterCenterActivity.start(activity, "", false, false, false, categoryId);
                    break;
                case "ai_filters":
                    jumpToAIFiltersPage(activity, path, categoryId, null);
                    break;
                case "ai_edits":
                    // Only MainActivity can switch modules; from any other activity this path is
                    // ignored.
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = ((MainActivity) activity);
                        // module index 2: AI edits
                        mainActivity.switchMainModule(2);
                    }
                    break;
                case "ai_portraits":
                    jumpToAIPortraitsPage(activity, categoryId, null);
                    break;
            }
        });
    }

    /**
     * On first use of AI portraits, the guide screen opens and carries both ids. On later uses,
     * the portrait list opens directly with the same ids.
     */
    private void jumpToAIPortraitsPage(FragmentActivity activity, String categoryId, String mainCategoryId) {
        if (ConfigHost.isFirstUseAIPortrait(activity)) {
            AIFeatureGuideContainerActivity.startWithPhotos(
                    activity,
                    AIBaseTutorialFragment.AIType.AI_PORTRAIT,
                    new AIFeatureGuideData(categoryId, mainCategoryId));
        } else {
            AIPortraitsListActivity.start(activity, categoryId, mainCategoryId);
        }
    }


    /**
     * This overload takes a plain router name rather than a URI, and router must be non-null.
     * "ai_edits" in any case switches to module 2, and any other name goes to
     * switchExploreFragment unchanged. Nothing happens outside MainActivity.
     */
    public void handleClickShowCategoryMore(FragmentActivity activity, String router) {
        gDebug.d("router " + router);
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) activity);
            if (router.equalsIgnoreCase("ai_edits")) {
                mainActivity.switchMainModule(2);
            } else {
                mainActivity.switchExploreFragment(router);
            }
        }
    }

    /**
     * Item-click variant: the clicked item's sub-category id fills the category slot and its own
     * id fills the main slot. Unlike the category handler, it has no ai_edits case.
     */
    public void handleClickCategoryItem(FragmentActivity activity, String router, HomepageCategoryItemInfo categoryItemInfo) {
        Uri actionUri = Uri.parse(router);
        RouterHelper.resolveRoute(actionUri, (path, params) -> {
            switch (path.toLowerCase()) {
                case "filters":
                    RouterHelper.pushPendingAction(new RouterHelper.PendingAction(path, categoryItemInfo.getSubCategoryId(), categoryItemInfo.getId()));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "effects":
                    if (params != null && !params.isEmpty()) {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(params, categoryItemInfo.getSubCategoryId(), categoryItemInfo.getId()));
                    } else {
                        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(categoryItemInfo.getId(), categoryItemInfo.getSubCategoryId(), categoryItemInfo.getId()));
                    }
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "template":
                    // The item id is the poster center's first argument, where the category
                    // handler passes an empty string.
                    PosterCenterActivity.start(activity, categoryItemInfo.getId(), false, false, false, categoryItemInfo.getSubCategoryId());
                    break;
                case "ai_filters":
                    jumpToAIFiltersPage(activity, path, categoryItemInfo.getSubCategoryId(), categoryItemInfo.getId());
                    break;
                case "ai_portraits":
                    jumpToAIPortraitsPage(activity, categoryItemInfo.getSubCategoryId(), categoryItemInfo.getId());
                    break;
            }
        });
    }

    public void handleClickItemForExplore(FragmentActivity activity, ExploreInfo exploreInfo, ExploreItemInfo itemInfo) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).previewExploreItem(exploreInfo, itemInfo);
        }
    }

    /**
     * The pending action is queued before either branch. Both the tutorial path and the direct AI
     * filters start therefore follow the same queued action, even though the tutorial call itself
     * receives no ids.
     */
    private void jumpToAIFiltersPage(FragmentActivity activity, String path, String categoryId, String mainCategoryId) {
        RouterHelper.pushPendingAction(new RouterHelper.PendingAction(path, categoryId, mainCategoryId));
        if (ConfigHost.isFirstUseAIFilter(activity)) {
            AIFeatureGuideContainerActivity.startWithPhotos(activity, AIBaseTutorialFragment.AIType.AI_FILTER);
        } else {
            FunctionController.getInstance().startAIFilters(activity);
        }
    }

    /**
     * Returns null only when both the remote value and the raw resource are null or empty.
     * Malformed JSON is not caught here, so a Gson parse exception reaches the caller.
     */
    public static HomepageAIEditsInfo getHomepageAIEditsInfo() {
        String jsonString = MainRemoteConfigHelper.getHomepageAiEdits();
        if (jsonString == null || jsonString.isEmpty()) {
            jsonString = JsonParseUtils.transformRawToString(AppContext.get(), R.raw.homepage_ai_edits_info);
        }
        if (jsonString != null && !jsonString.isEmpty()) {
            return new Gson().fromJson(jsonString, HomepageAIEditsInfo.class);
        }
        return null;
    }

    public static List<AiEditFunData> getHomepageAIEdits() {
        List<AiEditFunData> homepageAIEdits = new ArrayList<>();
        // These are the candidate features that config item ids are matched against by main item
        // type name.
        List<AiEditFunData> aiFeatureDataList = MainEditFeatureConfigs.getAllEditDataList();
        HomepageAIEditsInfo homepageAIEditsInfo = getHomepageAIEditsInfo();
        if (homepageAIEditsInfo != null) {
            // Sorts the parsed item list in place by the items' natural ordering, so output order
            // follows that ordering rather than JSON order.
            Collections.sort(homepageAIEditsInfo.getItems()); // sort ai_edits
            // For each item, the first feature with a matching type name is added and the inner
            // search stops. Unmatched ids are skipped, and two items sharing an id add that
            // feature twice. Example: sorted ids [a, x, b] with features for a and b yield [a, b].
            for (HomepageAIEditItemInfo editItem : homepageAIEditsInfo.getItems()) {
                for (AiEditFunData aiEditFunData : aiFeatureDataList) {
                    if (editItem.getId().equals(aiEditFunData.getMainItemType().getItemTypeName())) {
                        homepageAIEdits.add(aiEditFunData);
                        break;
                    }
                }
            }
        }
        return homepageAIEdits;
    }

    /**
     * The class holds no instance state, so release has nothing to free.
     */
    @Override
    public void onRelease() {

    }
}
