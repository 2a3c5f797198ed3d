/*
 * Builds the home page's AI-edit section and turns taps on home page categories, items and explore
 * entries into navigation. Routed clicks go through RouterHelper.resolveRoute, which hands the
 * callback a route name and an optional parameter. Several branches push a
 * RouterHelper.PendingAction carrying the subcategory and item ids, then start the editor or AI
 * filter flow. The AI-edit list is read from remote config JSON, falls back to a bundled raw
 * resource, is sorted, and is matched by id against MainEditFeatureConfigs. Instances keep no
 * state of their own, and the static helpers need no instance.
 */
package com.minebex.editor.main.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.minebex.editor.main.adapter.HomepageCategoryAdapter;
import com.minebex.editor.main.bean.AIFeatureGuideData;
import com.minebex.editor.main.bean.AiEditFunData;
import com.minebex.editor.main.bean.HomepageAIEditItemInfo;
import com.minebex.editor.main.bean.HomepageAIEditsInfo;
import com.minebex.editor.main.bean.HomepageCategoryItemInfo;
import com.minebex.editor.main.configs.MainEditFeatureConfigs;
import com.minebex.editor.main.ui.AIFeatureGuideContainerActivity;
import com.minebex.editor.main.ui.MainActivity;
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
    /**
     * Shared logger; in the code shown only the two-argument handleClickShowCategoryMore writes to
     * it.
     */
    private static final ThLog gDebug = ThLog.fromClass(HomepageViewModel.class);

    /**
     * Returns exactly two rows: a title row keyed "ai_edits" with the localized heading, then one
     * AI-edit row wrapping getHomepageAIEdits(). The AI-edit row is added even when that list is
     * empty, for example when no config JSON is available.
     */
    public static List<HomepageCategoryAdapter.IMultiItem> getHomepageCategoryListItems(Context context) {
        List<HomepageCategoryAdapter.IMultiItem> homepageCategoryItemInfoList = new ArrayList<>();
        homepageCategoryItemInfoList.add(new HomepageCategoryAdapter.TitleAdapterItem(context.getString(R.string.main_ai_edit_title), "ai_edits", true));
        homepageCategoryItemInfoList.add(new HomepageCategoryAdapter.AIEditAdapterItem(getHomepageAIEdits()));
        return homepageCategoryItemInfoList;
    }

    /**
     * 处理点击跳转具体更多对象
     *
     * @param activity   activity
     * @param router     跳转路由地址
     * @param exploreSubCategoryId 首页推荐子分类id
     */
    public void handleClickShowCategoryMore(FragmentActivity activity, String router, String exploreSubCategoryId) {
        // Route names are lower-cased before matching, so "AI_Filters" and "ai_filters" behave
        // alike, and a route that matches no case does nothing. No single item is chosen on this
        // path, so the item id passed on is always null.
        RouterHelper.resolveRoute(Uri.parse(router), (route, param) -> {
            switch (route.toLowerCase()) {
                case "ai_portraits":
                    jumpToAIPortraitsPage(activity, exploreSubCategoryId, null);
                    break;
                case "ai_filters":
                    jumpToAIFiltersPage(activity, route, exploreSubCategoryId, null);
                    break;
                case "filters":
                    RouterHelper.pushPendingAction(
                            new RouterHelper.PendingAction(route, exploreSubCategoryId, null));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "effects":
                    // For effects the parameter, not the route, names the pending action. With an
                    // empty parameter nothing is pushed, but the editor still starts.
                    if (!TextUtils.isEmpty(param)) {
                        RouterHelper.pushPendingAction(
                                new RouterHelper.PendingAction(param, exploreSubCategoryId, null));
                    }
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "template":
                    // An empty item id opens the poster center on the subcategory without a
                    // preselected template.
                    PosterCenterActivity.start(activity, "", false, false, false, exploreSubCategoryId);
                    break;
                case "ai_edits":
                    // Hosts other than MainActivity ignore this route.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).switchMainModule(2);
                    }
                    break;
            }
        });
    }

    /**
     * 处理点击跳转具体更多对象
     *
     * @param activity   activity
     * @param router     跳转路由地址
     */
    public void handleClickShowCategoryMore(FragmentActivity activity, String router) {
        gDebug.d("router " + router);
        // Only MainActivity can switch modules or explore tabs, so for any other host the call
        // only logs.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // "ai_edits" switches to main module 2, the same target the routed overload uses; any
            // other value is handed to switchExploreFragment as the tab key. The router must be
            // non-null, since equalsIgnoreCase is called on it.
            if (router.equalsIgnoreCase("ai_edits")) {
                mainActivity.switchMainModule(2);
            } else {
                mainActivity.switchExploreFragment(router);
            }
        }
    }

    /**
     * 处理点击跳转rv的item
     *
     * @param activity   activity
     * @param router     跳转路由地址
     * @param mData      item的信息
     */
    public void handleClickCategoryItem(FragmentActivity activity, String router, HomepageCategoryItemInfo mData) {

        // Uses the same route table as the routed handleClickShowCategoryMore, but each branch
        // also passes the tapped item's id. "ai_edits" has no case here, so such a route does
        // nothing.
        RouterHelper.resolveRoute(Uri.parse(router), (route, param) -> {
            switch (route.toLowerCase()) {
                case "ai_portraits":
                    jumpToAIPortraitsPage(activity, mData.getSubCategoryId(), mData.getId());
                    break;
                case "ai_filters":
                    jumpToAIFiltersPage(activity, route, mData.getSubCategoryId(), mData.getId());
                    break;
                case "filters":
                    RouterHelper.pushPendingAction(
                            new RouterHelper.PendingAction(route, mData.getSubCategoryId(), mData.getId()));
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "effects":
                    // When the route carries no parameter, the item's own id becomes the action
                    // name. For example, an effect item with id "e1" and no parameter pushes an
                    // action built from ("e1", subCategoryId, "e1").
                    if (!TextUtils.isEmpty(param)) {
                        RouterHelper.pushPendingAction(
                                new RouterHelper.PendingAction(param, mData.getSubCategoryId(), mData.getId()));
                    } else {
                        RouterHelper.pushPendingAction(
                                new RouterHelper.PendingAction(mData.getId(), mData.getSubCategoryId(), mData.getId()));
                    }
                    FunctionController.getInstance().startEdit(activity, PhotoSelectStartSource.NORMAL);
                    break;
                case "template":
                    // The item id preselects that template in the poster center, unlike the empty
                    // id used on the "more" path.
                    PosterCenterActivity.start(activity, mData.getId(), false, false, false, mData.getSubCategoryId());
                    break;
            }
        });
    }

    /**
     * 预览首页推荐的内容
     * @param activity activity
     */
    public void handleClickItemForExplore(FragmentActivity activity, ExploreInfo category, ExploreItemInfo data) {
        // Previewing is delegated to MainActivity; other hosts ignore the tap.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).previewExploreItem(category, data);
        }
    }

    @Override
    public void onRelease() {

    }

    public static HomepageAIEditsInfo getHomepageAIEditsInfo() {
        String aiEditCategoryInfo = MainRemoteConfigHelper.getHomepageAiEdits();
        // Remote config wins, and a null or empty value falls back to the bundled raw JSON.
        if (aiEditCategoryInfo == null || aiEditCategoryInfo.isEmpty()) {
            aiEditCategoryInfo = JsonParseUtils.transformRawToString(AppContext.get(), R.raw.homepage_ai_edits_info);
        }
        // Returns null only if both sources are empty. Malformed JSON is not caught and reaches
        // the caller as a Gson exception.
        if (aiEditCategoryInfo == null || aiEditCategoryInfo.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(aiEditCategoryInfo, HomepageAIEditsInfo.class);
    }

    public static List<AiEditFunData> getHomepageAIEdits() {
        List<AiEditFunData> homepageAIEdits = new ArrayList<>();
        List<AiEditFunData> allEditDataList = MainEditFeatureConfigs.getAllEditDataList();
        // 获取配置的列表
        HomepageAIEditsInfo homepageAIEditsInfo = getHomepageAIEditsInfo();
        // A missing config yields an empty list, never null.
        if (homepageAIEditsInfo == null) {
            return homepageAIEdits;
        }
        // 对列表进行排序
        Collections.sort(homepageAIEditsInfo.getItems());
        // For each configured id in sorted order, the first feature whose item type name equals it
        // is appended and the inner loop stops. Ids with no matching feature are dropped, and an
        // id listed twice adds its feature twice. For example, sorted ids "a", "a", "zz" with only
        // "a" known give two copies of feature "a".
        for (HomepageAIEditItemInfo homepageAIEditItemInfo : homepageAIEditsInfo.getItems()) {
            for (AiEditFunData aiEditFunData : allEditDataList) {
                if (homepageAIEditItemInfo.getId().equals(aiEditFunData.getMainItemType().getItemTypeName())) {
                    homepageAIEdits.add(aiEditFunData);
                    break;
                }
            }
        }
        return homepageAIEdits;
    }

    /**
     * 跳转到AI Filter页面
     *
     * @param activity        activity
     * @param router          跳转路由地址
     * @param mSubCategoryId  子分类id
     * @param categoryItemId  itemId
     */
    private void jumpToAIFiltersPage(FragmentActivity activity, String router, String mSubCategoryId, String categoryItemId) {
        // The pending action is pushed before the branch, so it is recorded whether the guide or
        // the filter screen opens next.
        RouterHelper.pushPendingAction(
                new RouterHelper.PendingAction(router, mSubCategoryId, categoryItemId));
        // On first use the AI filter guide with photo selection is shown instead of going straight
        // to AI filters.
        if (ConfigHost.isFirstUseAIFilter(activity)) {
            AIFeatureGuideContainerActivity.startWithPhotos(activity, AIBaseTutorialFragment.AIType.AI_FILTER);
        } else {
            FunctionController.getInstance().startAIFilters(activity);
        }
    }

    /**
     * 跳转到AI Portraits页面
     *
     * @param activity        activity
     * @param mSubCategoryId  子分类id
     * @param categoryItemId  itemId
     */
    private void jumpToAIPortraitsPage(FragmentActivity activity, String mSubCategoryId, String categoryItemId) {
        // Unlike AI filters, no pending action is pushed here. The ids travel in
        // AIFeatureGuideData to the guide on first use, or go straight to AIPortraitsListActivity
        // otherwise. Either id may be null, as on the category "more" path.
        if (ConfigHost.isFirstUseAIPortrait(activity)) {
            AIFeatureGuideData featureData = new AIFeatureGuideData(mSubCategoryId, categoryItemId);
            AIFeatureGuideContainerActivity.startWithPhotos(activity, AIBaseTutorialFragment.AIType.AI_PORTRAIT, featureData);
        } else {
            AIPortraitsListActivity.start(activity, mSubCategoryId, categoryItemId);
        }
    }

}
