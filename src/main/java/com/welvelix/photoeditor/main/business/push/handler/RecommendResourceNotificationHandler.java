/*
 * Builds and posts one promotional push notification that recommends a single in-app resource,
 * such as a filter, sticker, hairstyle or explore sample. handle() first picks a body text and a
 * resource type, then starts the one per-type loader for that type. The type comes uniformly at
 * random, or from a persisted rotating index when remote config selects sequential mode. Each
 * loader fetches candidates, picks one at random, derives an image source and a localized title,
 * and hands off to the main thread through postToUi or ThreadUtils before Glide starts, since
 * Glide's into() must run there. Glide decodes the image, ShowBitmapUtils shapes it, and the
 * result is wrapped in notification data and sent through PushNotificationFactory; explore instead
 * loads a before and an after image and sends once both are ready. A failed or empty load is at
 * most logged, and no notification follows.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.ai.aifilter.task.LoadLocalStyleDataTask;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;
import com.welvelix.photoeditor.components.effects.lightfx.task.LoadLightFxDataTask;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgCategoryInfo;
import com.welvelix.photoeditor.components.effects.magicBg.data.MagicBgItemInfo;
import com.welvelix.photoeditor.components.effects.magicBg.task.LoadMagicBgDataTask;
import com.welvelix.photoeditor.components.effects.neon.data.NeonCategoryInfo;
import com.welvelix.photoeditor.components.effects.neon.data.NeonInfo;
import com.welvelix.photoeditor.components.effects.neon.task.LoadNeonDataTask;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExploreItemPreviewMode;
import com.welvelix.photoeditor.explore.LoadExploreDataTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackgroundDataTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadStickerDataTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.data.ExploreResourceNotificationData;
import com.welvelix.photoeditor.main.business.push.data.RecommendResourceNotificationData;
import com.welvelix.photoeditor.main.business.push.notification.BasePushNotification;
import com.welvelix.photoeditor.main.business.push.notification.ExploreResourcePushNotification;
import com.welvelix.photoeditor.main.business.push.notification.RecommendResourceGroupPushNotification;
import com.welvelix.photoeditor.main.business.push.notification.RecommendResourcePushNotification;
import com.welvelix.photoeditor.main.business.push.utils.ShowBitmapUtils;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.BannerItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Holds no instance state. Each handle() call creates its own Random instances, tasks and Glide
 * targets, so overlapping pushes share no in-flight data; the only state kept between calls is the
 * rotation index stored through ConfigHost.
 */
public class RecommendResourceNotificationHandler implements INotificationHandler {

    /**
     * Declaration order matters: getShowResourceType indexes values() both for the random pick and
     * for the persisted rotation index, so inserting or reordering constants changes which type a
     * stored index means. Each constant has its own case in handle(); one added without a case
     * would be selected and then produce no notification. The chosen constant also travels into
     * the notification data and decides image shaping and the notification class.
     */
    public enum ResourceType {
        Edit,
        Explore,
        Sticker,
        Background,
        LightFX,
        MagicBG,
        Neon,
        AIFilter,
        Hairstyle,
        HairDyeing,
        AI_Portrait
    }

    /**
     * Visual variants for single-image notifications; showNotification attaches one picked
     * uniformly by getShowUIStyleType, a one-in-three chance each.
     */
    public enum ColorStyleType {
        STYLE_1,
        STYLE_2,
        STYLE_3,
    }

    private static final ThLog gDebug = ThLog.createCommonLogger(RecommendResourceNotificationHandler.class.getSimpleName());

    /**
     * Returns as soon as the chosen loader has been started; the notification appears later from a
     * callback, or not at all if any step finds nothing usable.
     */
    @Override
    public void handle(@NonNull String action, @NonNull JSONObject data, @Nullable ParsedPushInfo parsed) {
        Context appContext = AppContext.get();
        // Both are needed further on: the context for strings, tasks and Glide, and parsed for the
        // channel id, channel name and action type copied into the notification data inside the
        // Glide callbacks. A null here stops everything before any task starts.
        if (appContext == null || parsed == null) {
            gDebug.e("Context or parsed is null, abort handle()");
            return;
        }
        // Body text and type are chosen independently and before dispatch. In sequential mode,
        // calling getShowResourceType also advances the stored index, so the rotation moves on
        // even if the chosen loader later finds nothing to show.
        String notificationContent = getNotificationContent(appContext);
        ResourceType resourceType = getShowResourceType(appContext);
        switch (resourceType) {
            case Edit:
                handleFilter(appContext, parsed, notificationContent, resourceType);
                break;
            case Hairstyle:
                handleHairStyle(appContext, parsed, notificationContent, resourceType);
                break;
            case HairDyeing:
                handleHairDye(appContext, parsed, notificationContent, resourceType);
                break;
            case AIFilter:
                handleAIFilter(appContext, parsed, notificationContent, resourceType);
                break;
            case Neon:
                handleNeon(appContext, parsed, notificationContent, resourceType);
                break;
            case LightFX:
                handleLightFx(appContext, parsed, notificationContent, resourceType);
                break;
            case MagicBG:
                handleMagicBg(appContext, parsed, notificationContent, resourceType);
                break;
            case Sticker:
                handleSticker(appContext, parsed, notificationContent, resourceType);
                break;
            case Background:
                handleBackground(appContext, parsed, notificationContent, resourceType);
                break;
            case Explore:
                handleExplore(appContext, parsed, notificationContent, resourceType);
                break;
            case AI_Portrait:
                handleAIPortrait(appContext, parsed, notificationContent, resourceType);
                break;
        }
    }

    /**
     * Reads the filter catalog from FilterHelper's cache. The callback's thread is not assumed, so
     * the Glide part is posted to the main looper; a cache failure is only logged.
     */
    private void handleFilter(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        FilterHelper.loadFilterInfoFromCache(context, new FilterHelper.RequestFiltersCallback() {
            @Override
            public void onSuccess(FilterInfo filterInfo) {
                List<FilterItemInfo> filterItemInfoList = filterInfo.getFilterItemInfoList();
                // Random.nextInt(0) throws IllegalArgumentException, so each pick from loaded data
                // in this class is preceded by an empty check like this one.
                if (filterItemInfoList.isEmpty()) {
                    gDebug.w("Filter list empty");
                    return;
                }
                // Uniform pick over the flat item list: with 40 items, nextInt(40) yields 0 to 39,
                // a 1/40 chance each. A null entry is not skipped in favour of another; the check
                // below just ends the flow.
                FilterItemInfo filterItemInfo = filterItemInfoList.get(new Random().nextInt(filterItemInfoList.size()));
                if (filterItemInfo == null) {
                    return;
                }
                // The thumbnail path is combined with the catalog's base URL. The title uses one
                // format string shared by all types, filled with the localized resource name, here
                // the filter label.
                String completeResourceUrl = EditUtils.getCompleteResourceUrl(filterInfo.getBaseUrl(), filterItemInfo.getThumbUrl());
                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.filter));

                postToUi(() -> showNotification(context, resourceType, parsed, completeResourceUrl, showTitle, notificationContent));
            }

            @Override
            public void onFailure() {
                gDebug.w("Filter cache load failed");
            }
        });
    }

    /**
     * Hairstyle and hair dye have no loader task; candidates come from fixed lists built in this
     * class. This part therefore runs synchronously on the calling thread, and only the Glide part
     * is posted to the main looper.
     */
    private void handleHairStyle(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        List<AIBaseModel> aiBaseModels = initHairStyleDataList(context);
        if (aiBaseModels.isEmpty()) {
            return;
        }
        // One of the ten fixed entries, each with a 1/10 chance.
        AIBaseModel aiBaseModel = aiBaseModels.get(new Random().nextInt(aiBaseModels.size()));

        String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.text_beauty_hairstyle));
        // getDemoImage() is handed straight to Glide as the load model, which is why
        // showNotification takes an Object rather than only a URL string.
        postToUi(() -> showNotification(context, resourceType, parsed, aiBaseModel.getDemoImage(), showTitle, notificationContent));
    }

    /**
     * Same flow as handleHairStyle over the fifteen hair-color entries, each picked with a 1/15
     * chance.
     */
    private void handleHairDye(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        List<AIBaseModel> aiBaseModels = initHairColorDataList(context);
        if (aiBaseModels.isEmpty()) {
            return;
        }
        AIBaseModel aiBaseModel = aiBaseModels.get(new Random().nextInt(aiBaseModels.size()));

        String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.text_beauty_hair_dyeing));
        postToUi(() -> showNotification(context, resourceType, parsed, aiBaseModel.getDemoImage(), showTitle, notificationContent));
    }

    /**
     * Loads the stored AI filter styles in a task run on the high-priority parallel executor. The
     * listener is set before executeParallel, so it is present when the task starts.
     */
    private void handleAIFilter(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadLocalStyleDataTask loadLocalStyleDataTask = new LoadLocalStyleDataTask();
        loadLocalStyleDataTask.setListener((aiFilters) -> {
            if (aiFilters == null || aiFilters.isEmpty()) {
                return;
            }
            // Each style contributes its default cover image URL, which is posted with the title
            // to the main looper.
            AiFilterStyleModel aiFilterStyleModel = aiFilters.get(new Random().nextInt(aiFilters.size()));
            if (aiFilterStyleModel == null) {
                return;
            }
            String defaultCoverImageUrl = aiFilterStyleModel.getDefaultCoverImageUrl();
            String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.text_ai_filters));

            postToUi(() -> showNotification(context, resourceType, parsed, defaultCoverImageUrl, showTitle, notificationContent));
        });
        AsyncTaskHighPriority.executeParallel(loadLocalStyleDataTask);
    }

    /**
     * Flattens all neon categories into one item list before picking, so each item, not each
     * category, has an equal chance. With categories of 30 and 10 items, each item has a 1/40
     * chance and the larger category is represented 3 times in 4.
     */
    private void handleNeon(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadNeonDataTask loadNeonDataTask = new LoadNeonDataTask(false);
        loadNeonDataTask.setListener(new LoadNeonDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<NeonCategoryInfo> neonCategoryInfoList) {
                if (neonCategoryInfoList == null || neonCategoryInfoList.isEmpty()) {
                    return;
                }
                List<NeonInfo> neonInfoList = new ArrayList<>();
                // Sorts the loader's list in place by category order, so the flattened items are
                // concatenated in that order.
                neonCategoryInfoList.sort(Comparator.comparingInt(NeonCategoryInfo::getOrder));
                for (NeonCategoryInfo neonCategoryInfo : neonCategoryInfoList) {
                    if (neonCategoryInfo == null) {
                        continue;
                    }
                    // Items of each non-null category are appended in order; a null item inside a
                    // list survives flattening and is caught by the check after the pick.
                    neonInfoList.addAll(neonCategoryInfo.getNeonInfoList());
                }
                if (neonInfoList.isEmpty()) {
                    return;
                }
                NeonInfo neonInfo = neonInfoList.get(new Random().nextInt(neonInfoList.size()));
                if (neonInfo == null) {
                    return;
                }
                // appendEncodedPath adds the thumbnail path to the base without re-encoding it,
                // joining with a slash: base path /neon and thumb a%20b.png give /neon/a%20b.png,
                // with the escape kept as written.
                Uri neonUri = Uri.parse(neonInfo.getBaseUrl()).buildUpon()
                        .appendEncodedPath(neonInfo.getThumb())
                        .build();

                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.effect_neon_title));
                postToUi(() -> {
                    showNotification(context, resourceType, parsed, neonUri.toString(), showTitle, notificationContent);
                });
            }

            @Override
            public void onStart() {
            }
        });
        // Runs on CustomAsyncTask's shared parallel executor; onStart needs no action here.
        CustomAsyncTask.executeParallel(loadNeonDataTask);
    }

    /**
     * Same flatten-then-pick flow as neon, but the groups keep the loader's order because no sort
     * is applied.
     */
    private void handleLightFx(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadLightFxDataTask loadLightFxDataTask = new LoadLightFxDataTask(false);
        loadLightFxDataTask.setListener(new LoadLightFxDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<LightFxGroupInfo> lightFxGroupInfoList) {
                if (lightFxGroupInfoList == null || lightFxGroupInfoList.isEmpty()) {
                    return;
                }
                List<LightFxInfo> lightFxInfoList = new ArrayList<>();
                for (LightFxGroupInfo groupInfo : lightFxGroupInfoList) {
                    if (groupInfo == null) {
                        continue;
                    }
                    lightFxInfoList.addAll(groupInfo.getLightFxInfoList());
                }
                if (lightFxInfoList.isEmpty()) {
                    return;
                }
                LightFxInfo lightFxInfo = lightFxInfoList.get(new Random().nextInt(lightFxInfoList.size()));
                if (lightFxInfo == null) {
                    return;
                }
                // Built like the neon URI, from the base URL plus the thumbnail path appended
                // without re-encoding, but converted to a String here rather than at the Glide
                // call.
                String lightFxUrl = Uri.parse(lightFxInfo.getBaseUrl()).buildUpon()
                        .appendEncodedPath(lightFxInfo.getThumbnailUrl())
                        .build().toString();
                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.light_fx_title));

                postToUi(() -> showNotification(context, resourceType, parsed, lightFxUrl, showTitle, notificationContent));
            }

            @Override
            public void onStart() {
            }
        });
        CustomAsyncTask.executeParallel(loadLightFxDataTask);
    }

    /**
     * Follows the neon flow: sort categories in place by order, flatten their items, then pick one
     * uniformly across all categories.
     */
    private void handleMagicBg(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadMagicBgDataTask loadMagicBgDataTask = new LoadMagicBgDataTask(false);
        loadMagicBgDataTask.setListener(new LoadMagicBgDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<MagicBgCategoryInfo> magicBgCategoryInfoList) {
                if (magicBgCategoryInfoList == null || magicBgCategoryInfoList.isEmpty()) {
                    return;
                }
                magicBgCategoryInfoList.sort(Comparator.comparingInt(MagicBgCategoryInfo::getOrder));
                List<MagicBgItemInfo> allItemInfoList = new ArrayList<>();
                for (MagicBgCategoryInfo categoryInfo : magicBgCategoryInfoList) {
                    if (categoryInfo == null) {
                        continue;
                    }
                    allItemInfoList.addAll(categoryInfo.getItemInfoList());
                }
                if (allItemInfoList.isEmpty()) {
                    return;
                }
                MagicBgItemInfo magicBgItemInfo = allItemInfoList.get(new Random().nextInt(allItemInfoList.size()));
                if (magicBgItemInfo == null) {
                    return;
                }
                String magicBgUrl = Uri.parse(magicBgItemInfo.getBaseUrl()).buildUpon()
                        .appendEncodedPath(magicBgItemInfo.getThumb())
                        .build().toString();
                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.effect_magic_bg_title));

                postToUi(() -> showNotification(context, resourceType, parsed, magicBgUrl, showTitle, notificationContent));
            }

            @Override
            public void onStart() {
            }
        });
        CustomAsyncTask.executeParallel(loadMagicBgDataTask);
    }

    /**
     * Stickers are picked per group, not per item, so each group has an equal chance whatever its
     * size, and the group's banner image is shown rather than a single sticker.
     */
    private void handleSticker(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadStickerDataTask loadStickerDataTask = new LoadStickerDataTask(false);
        loadStickerDataTask.setListener(new LoadStickerDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<StickerItemGroup> stickerItemGroupList) {
                if (stickerItemGroupList == null || stickerItemGroupList.isEmpty()) {
                    return;
                }
                StickerItemGroup stickerItemGroup = stickerItemGroupList.get(new Random().nextInt(stickerItemGroupList.size()));
                if (stickerItemGroup == null) {
                    return;
                }
                String guid = stickerItemGroup.getGuid();
                // EditRequestCenter combines the group's base URL with its banner path. Sticker
                // and Background are the only flows that pass a guid, as the extra argument of
                // showNotification.
                String url = EditRequestCenter.getItemUrl(stickerItemGroup.getBaseUrl(), stickerItemGroup.getUrlBanner());
                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.sticker));

                // The seven-argument showNotification carries the guid into
                // RecommendResourceNotificationData. These two types also get the 276-high shaping
                // and the group notification class.
                postToUi(() -> showNotification(context, resourceType, parsed, url, showTitle, notificationContent, guid));
            }

            @Override
            public void onStart() {
            }
        });
        CustomAsyncTask.executeParallel(loadStickerDataTask);
    }

    /**
     * Mirrors handleSticker for background groups: one group chosen uniformly, its banner shown
     * and its guid forwarded.
     */
    private void handleBackground(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadBackgroundDataTask loadBackgroundDataTask = new LoadBackgroundDataTask(false);
        loadBackgroundDataTask.setListener(new LoadBackgroundDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<BackgroundItemGroup> backgroundItemGroupList) {
                if (backgroundItemGroupList == null || backgroundItemGroupList.isEmpty()) {
                    return;
                }
                // With 5 groups, nextInt(5) picks index 0 to 4, a 1/5 chance each, regardless of
                // how many backgrounds a group holds.
                BackgroundItemGroup backgroundItemGroup = backgroundItemGroupList.get(new Random().nextInt(backgroundItemGroupList.size()));
                if (backgroundItemGroup == null) {
                    return;
                }
                String guid = backgroundItemGroup.getGuid();
                String url = EditRequestCenter.getItemUrl(backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlBanner());
                String showTitle = context.getString(R.string.text_recommend_resource_notification_title, context.getString(R.string.background));

                postToUi(() -> showNotification(context, resourceType, parsed, url, showTitle, notificationContent, guid));
            }

            @Override
            public void onStart() {
            }
        });
        CustomAsyncTask.executeParallel(loadBackgroundDataTask);
    }

    /**
     * Loads portrait candidates with LoadFaceShowDataAsyncTask on the high-priority executor.
     * Unlike most loaders here, each rejection point logs its reason, so a missing notification
     * can be traced in the log.
     */
    private void handleAIPortrait(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(context);
        task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
            @Override
            public void onStart() {
                gDebug.i("AI_Portrait task started");
            }

            @Override
            public void onComplete(FaceSwapItem faceSwapItem) {
                if (faceSwapItem == null) {
                    gDebug.w("AI_Portrait: faceSwapItem is null");
                    return;
                }

                // Candidates are the banner items of the single returned FaceSwapItem. A null
                // item, a null or empty list, a null pick or a blank path each end the flow with a
                // warning.
                List<BannerItem> bannerList = faceSwapItem.getBannerItems();
                if (bannerList == null || bannerList.isEmpty()) {
                    gDebug.w("AI_Portrait: empty banner list");
                    return;
                }

                BannerItem bannerItem = bannerList.get(new Random().nextInt(bannerList.size()));
                if (bannerItem == null) {
                    gDebug.w("AI_Portrait: random banner is null");
                    return;
                }

                // The thumbnail path is passed to Glide as is, with no base URL joined, unlike the
                // neon, light and sticker flows.
                String thumbImagePath = bannerItem.getThumbImagePath();
                if (thumbImagePath == null || thumbImagePath.isEmpty()) {
                    gDebug.w("AI_Portrait: banner image path invalid");
                    return;
                }

                String showTitle = context.getString(
                        R.string.text_recommend_resource_notification_title,
                        context.getString(R.string.text_ai_portrait_title)
                );

                postToUi(() -> showNotification(context, resourceType, parsed,
                        thumbImagePath, showTitle, notificationContent));
            }

            @Override
            public void onFailure() {
                gDebug.e("AI_Portrait task load failed");
            }
        });

        AsyncTaskHighPriority.executeParallel(task);
    }

    /**
     * Explore is the only type with two images. Tags of type EXPLORE select what to load; the task
     * returns the tags and the items. The items are grouped by tag off the main thread, one group
     * and one item in it are picked, and the item's before and after images go to
     * showComparedImageNotification on the main thread.
     */
    private void handleExplore(Context context, ParsedPushInfo parsed, String notificationContent, ResourceType resourceType) {
        // Keeps tags whose type equals the EXPLORE asset type name, ignoring case, so EXPLORE and
        // explore both match. The tag store is read at call time, so an empty store ends the flow
        // here.
        List<TagData> tagDataList = TagDataController.getInstance().getTagDataList()
                .stream().filter(tagData -> AssetsDirDataType.EXPLORE.getName().equalsIgnoreCase(tagData.getTagType()))
                .collect(Collectors.toList());
        if (tagDataList.isEmpty()) {
            gDebug.w("Explore: tagDataList is empty");
            return;
        }

        // The task gets the filtered tags and hands back a pair: first is the tag list used for
        // ordering, second the loaded explore items.
        LoadExploreDataTask task = new LoadExploreDataTask(tagDataList);
        task.setListener(new LoadExploreDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                gDebug.i("Explore task started");
            }

            @Override
            public void onComplete(Pair<List<TagData>, List<ExploreItemInfo>> data) {
                if (data == null || data.second == null || data.second.isEmpty()) {
                    gDebug.w("Explore: no ExploreItemInfo result");
                    return;
                }
                // data.first only orders the groups, while the groups themselves come from the
                // items' own tags.
                List<TagData> filteTagDataList = data.first;
                List<ExploreItemInfo> exploreItemInfoList = data.second;

                // 异步线程池操作
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    // Grouping and picking run on the CustomAsyncTask pool, not the callback
                    // thread. Tags are gathered from the items themselves and de-duplicated with
                    // distinct(), which uses TagData equality, so an item tag missing from the
                    // filtered list can still form a group.
                    List<TagData> tags = exploreItemInfoList.stream().filter(exploreItemInfo -> exploreItemInfo.getTags() != null).flatMap(exploreItemInfo -> exploreItemInfo.getTags().stream()).distinct().collect(Collectors.toList());
                    // One ExploreInfo per distinct tag, holding only sliding-comparison items. A
                    // tag whose items all use another mode still gets an ExploreInfo with an empty
                    // list.
                    List<ExploreInfo> exploreInfoList = createExplores(tags, exploreItemInfoList);

                    // Orders groups by the position of their category in the task's tag list.
                    // Unmatched categories get Integer.MAX_VALUE from getIndex and, because
                    // List.sort is stable, stay at the end in their existing relative order.
                    exploreInfoList.sort(Comparator.comparingInt(exploreInfo -> {
                        return getIndex(filteTagDataList, exploreInfo.getCategoryId());
                    }));

                    if (exploreInfoList.isEmpty()) {
                        return;
                    }
                    // A group is chosen first and then an item in it, so items in small groups are
                    // likelier than items in large ones. With groups of 1 and 4 items, the lone
                    // item has a 1/2 chance and each of the four 1/8. Empty groups stay in the
                    // list, and picking one ends the flow without a notification.
                    ExploreInfo exploreInfo = exploreInfoList.get(new Random().nextInt(exploreInfoList.size()));
                    if (exploreInfo == null) {
                        return;
                    }
                    List<ExploreItemInfo> exploreItemInfos = exploreInfo.getExploreItemInfoList();
                    if (exploreItemInfos == null || exploreItemInfos.isEmpty()) {
                        return;
                    }
                    ExploreItemInfo itemInfo = exploreItemInfos.get(new Random().nextInt(exploreItemInfos.size()));
                    if (itemInfo == null) {
                        return;
                    }

                    // The rest creates Glide requests, so it moves to the main thread through
                    // ThreadUtils.
                    ThreadUtils.runOnUiThread(() -> {
                        String beforeImageUrl = itemInfo.getBeforeImageUrl();
                        String afterImageUrl = itemInfo.getAfterImageThumb();
                        // Both images are needed for the comparison layout; if either is empty,
                        // nothing is sent. The before side uses the full image URL getter, while
                        // the after side uses the thumbnail getter.
                        if (beforeImageUrl.isEmpty() || afterImageUrl.isEmpty()) {
                            gDebug.w("Explore: missing before/after image paths");
                            return;
                        }

                        String showTitle = context.getString(
                                R.string.text_recommend_resource_notification_title,
                                context.getString(R.string.explore_title)
                        );

                        // The picked group and item are forwarded so the notification data carries
                        // them along with the two bitmaps.
                        showComparedImageNotification(context, resourceType, parsed,
                                beforeImageUrl, afterImageUrl,
                                showTitle, notificationContent, exploreInfo, itemInfo);
                    });
                });
            }
        });

        CustomAsyncTask.executeParallel(task);
    }

    /**
     * Linear search for the first tag whose display value equals the given name; if display values
     * repeat, the earliest wins. Tags [A, B, C] with name B give 1, and an unknown name gives
     * Integer.MAX_VALUE, which sorts after every match.
     */
    private static int getIndex(List<TagData> filteTagDataList, String tagName) {
        for (int i = 0; i < filteTagDataList.size(); i++) {
            if (filteTagDataList.get(i).getTagDisplayValue().equals(tagName)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns one ExploreInfo per entry of tagList, in tagList order, each holding the
     * sliding-comparison items that carry that tag. An item with several tags appears in each of
     * their groups.
     */
    private static List<ExploreInfo> createExplores(@NotNull List<TagData> tagList, @NotNull List<ExploreItemInfo> exploreItemInfos) {
        // Null input yields an empty list instead of an exception, which the caller's empty check
        // turns into no notification.
        if (tagList == null || exploreItemInfos == null) {
            return Collections.emptyList();
        }

        // Each qualifying item is expanded into one tag-to-item entry per tag, and groupingBy
        // gathers them in a map keyed by TagData, so keys merge only when TagData instances are
        // equal. Item X tagged [t1, t2] and item Y tagged [t1] give t1 → [X, Y] and t2 → [X].
        Map<TagData, List<ExploreItemInfo>> tagGroupedExploreMap = exploreItemInfos.stream()
                .filter(exploreItemInfo -> exploreItemInfo.getTags() != null)
                .filter(exploreItemInfo -> exploreItemInfo.getDisplayMode() == ExploreItemPreviewMode.MODE_SLIDING_COMPARISON)
                .flatMap(exploreItemInfo ->
                        exploreItemInfo.getTags().stream()
                                .map(tagData -> new AbstractMap.SimpleEntry<>(tagData, exploreItemInfo)))
                .collect(Collectors.groupingBy(
                        AbstractMap.SimpleEntry::getKey,
                        Collectors.mapping(AbstractMap.SimpleEntry::getValue, Collectors.toList())
                ));

        return tagList.stream()
                .map(tagData -> {
                    // A tag with no qualifying item maps to an empty list rather than null, so
                    // each tag still produces an ExploreInfo.
                    List<ExploreItemInfo> exploreItemInfoList = tagGroupedExploreMap.getOrDefault(tagData, Collections.emptyList());
                    ExploreInfo exploreInfo = new ExploreInfo(tagData.getTagId(), tagData.getTagDisplayValue());
                    exploreInfo.setExploreItemInfoList(exploreItemInfoList);
                    return exploreInfo;
                })
                .collect(Collectors.toList());
    }

    /**
     * Loads the before and after images in two independent Glide requests and sends one explore
     * notification after both have been shaped. If either load fails it is only logged, its slot
     * stays empty, and nothing is sent.
     */
    private void showComparedImageNotification(Context context,
                                               ResourceType resourceType,
                                               ParsedPushInfo parsed,
                                               Object beforeSource,
                                               Object afterSource,
                                               String showTitle,
                                               String notificationContent,
                                               ExploreInfo exploreInfo,
                                               ExploreItemInfo exploreItemInfo) {

        // One-element arrays let the effectively final lambda and anonymous targets write to
        // shared slots; each completion fills its own slot.
        final Bitmap[] beforeBitmap = new Bitmap[1];
        final Bitmap[] afterBitmap = new Bitmap[1];

        // 检查是否都加载完成并处理
        Runnable tryProcessWhenAllReady = () -> {
            // Runs after each completion: the first call finds one slot still null and does
            // nothing, and the call that fills the second slot sends.
            if (beforeBitmap[0] != null && afterBitmap[0] != null) {
                // The first field is the current time in milliseconds as a string, taken when the
                // pair becomes complete.
                PushNotificationFactory.loadAndSendNotification(
                        getNotification(new ExploreResourceNotificationData(
                                String.valueOf(System.currentTimeMillis()),
                                parsed.getChannelId(),
                                parsed.getChannelName(),
                                parsed.getActionType(),
                                showTitle,
                                notificationContent,
                                beforeBitmap[0],
                                afterBitmap[0],
                                exploreInfo, exploreItemInfo, resourceType), resourceType)
                );
            }
        };

        Glide.with(context)
                .asBitmap()
                .load(beforeSource)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Both images are shaped with the same 600, 138 and 126 values. Only the
                        // four trailing corner values differ: 0.1 sits in the first and last slots
                        // here and in the middle two slots for the after image, so the two halves
                        // are rounded on complementary corners.
                        Bitmap bitmap = ShowBitmapUtils.cropToRatioWithRoundCornerEach(
                                resource,
                                600,
                                138, 126,
                                false,
                                0.1f, 0f, 0f, 0.1f // 自定义各角圆角半径
                        );
                        // The shaped bitmap, not Glide's original, is what goes into the
                        // notification data.
                        beforeBitmap[0] = bitmap;
                        tryProcessWhenAllReady.run();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failure leaves the before slot empty, so the pair never completes and
                        // no notification is sent for this push.
                        gDebug.e("左图加载失败: " + beforeSource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        // Independent of the first request; the two may complete in either order.
        Glide.with(context)
                .asBitmap()
                .load(afterSource)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = ShowBitmapUtils.cropToRatioWithRoundCornerEach(
                                resource,
                                600,
                                138, 126,
                                false,
                                0f, 0.1f, 0.1f, 0f // 自定义各角圆角半径
                        );
                        // Filling this slot can be what completes the pair, so the check runs here
                        // too.
                        afterBitmap[0] = bitmap;
                        tryProcessWhenAllReady.run();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        gDebug.e("右图加载失败: " + afterSource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Convenience overload for every flow without a guid; it delegates with a null guid.
     */
    private void showNotification(@NonNull Context context,
                                  @NonNull ResourceType resourceType,
                                  @NonNull ParsedPushInfo parsed,
                                  @Nullable Object url,
                                  String showTitle,
                                  String notificationContent) {
        showNotification(context, resourceType, parsed, url, showTitle, notificationContent, null);
    }

    /**
     * Single-image path used by every type except Explore. Glide loads the source, the bitmap is
     * shaped for the type and wrapped with the channel fields, title, body, optional guid and a
     * random color style, and the result is sent.
     */
    private void showNotification(@NonNull Context context,
                                  @NonNull ResourceType resourceType,
                                  @NonNull ParsedPushInfo parsed,
                                  @Nullable Object url,
                                  String showTitle,
                                  String notificationContent,
                                  @Nullable String guid) {

        // url may be a String or another model Glide accepts, such as the hairstyle demo image
        // value; a null url ends in onLoadFailed, which only logs.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Sticker and Background show group banners and get a 600 by 276 target
                        // with corner value 126; every other type gets 600 by 1 with corner value
                        // 1. The trailing 0.1 is the same for both.
                        boolean isCollageSize = resourceType == ResourceType.Sticker || resourceType == ResourceType.Background;
                        int targetW = 600, targetH = isCollageSize ? 276 : 1, cornerRadius = isCollageSize ? 126 : 1;
                        Bitmap bitmap = ShowBitmapUtils.cropToRatioWithRoundCorner(resource, targetW, targetH, cornerRadius, false, .1f);

                        // The first argument is the current time in milliseconds as a string; guid
                        // is null for every type except Sticker and Background.
                        RecommendResourceNotificationData data = new RecommendResourceNotificationData(
                                String.valueOf(System.currentTimeMillis()),
                                parsed.getChannelId(),
                                parsed.getChannelName(),
                                parsed.getActionType(),
                                showTitle,
                                notificationContent,
                                guid,
                                bitmap,
                                resourceType
                        );

                        // The style is drawn per notification, so two notifications for the same
                        // type can differ in style.
                        data.setStyleType(getShowUIStyleType());
                        // Static typing selects the RecommendResourceNotificationData overload,
                        // which picks the notification class from resourceType.
                        PushNotificationFactory.loadAndSendNotification(getNotification(data, resourceType));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        gDebug.w("Glide load failed for " + resourceType);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Handler.post enqueues the task on the main looper even when already on the main thread, so
     * it runs in a later message rather than inline.
     */
    private void postToUi(@NonNull Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Sticker and Background use the group notification, Explore the explore notification, and
     * every other type the single-resource notification.
     */
    private static BasePushNotification getNotification(@NotNull RecommendResourceNotificationData data,
                                                        ResourceType resourceType) {
        if (resourceType == ResourceType.Sticker || resourceType == ResourceType.Background) {
            return new RecommendResourceGroupPushNotification(data);
        } else if (resourceType == ResourceType.Explore) {
            return new ExploreResourcePushNotification(data);
        } else {
            return new RecommendResourcePushNotification(data);
        }
    }

    /**
     * Overload chosen at compile time for ExploreResourceNotificationData; it builds the explore
     * notification regardless of resourceType.
     */
    private static BasePushNotification getNotification(@NotNull ExploreResourceNotificationData data,
                                                        ResourceType resourceType) {
        return new ExploreResourcePushNotification(data);
    }

    /**
     * Rebuilt on each call with names localized through the given context: ten entries in fixed
     * order. The numeric and boolean arguments pass to AIBaseModel unchanged.
     */
    private List<AIBaseModel> initHairStyleDataList(Context context) {
        List<AIBaseModel> aiHairStyleDataList = new ArrayList<>();
        aiHairStyleDataList.add(new AIBaseModel("hair_style_1",
                context.getString(R.string.text_hair_style_straight),
                R.drawable.img_hairstyle_straight,
                901,
                false));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_2",
                context.getString(R.string.text_hair_style_s_curly),
                R.drawable.img_hairstyle_s_curly,
                502,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_3",
                context.getString(R.string.text_hair_style_curly),
                R.drawable.img_hairstyle_curly,
                503,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_4",
                context.getString(R.string.text_hair_style_long_bangs),
                R.drawable.img_hairstyle_long_bangs,
                301,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_5",
                context.getString(R.string.text_hair_style_silky),
                R.drawable.img_hairstyle_silky,
                1201,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_6",
                context.getString(R.string.text_hair_style_long),
                R.drawable.img_hairstyle_long_hair,
                201,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_7",
                context.getString(R.string.text_hair_style_short),
                R.drawable.img_hairstyle_short_hair,
                603,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_8",
                context.getString(R.string.text_hair_style_bangs),
                R.drawable.img_hairstyle_bangs,
                101,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_9",
                context.getString(R.string.text_hair_style_more_1),
                R.drawable.img_hairstyle_more_1,
                402,
                true));
        aiHairStyleDataList.add(new AIBaseModel("hair_style_10",
                context.getString(R.string.text_hair_style_more_2),
                R.drawable.img_hairstyle_more_2,
                401,
                true));
        return aiHairStyleDataList;
    }

    /**
     * Fifteen entries, rebuilt on each call. Each passes a key string, a localized name, a
     * drawable resource and a second identifier string to AIBaseModel.
     */
    private List<AIBaseModel> initHairColorDataList(Context context) {
        List<AIBaseModel> aiHairColorDataList = new ArrayList<>();
        aiHairColorDataList.add(new AIBaseModel("Natural Blonde",
                context.getString(R.string.text_hair_color_natural_blonde),
                R.drawable.img_hair_color_natural_blonde,
                "natural_blonde",
                false));
        aiHairColorDataList.add(new AIBaseModel("Strawberry Blonde",
                context.getString(R.string.text_hair_color_strawberry_blonde),
                R.drawable.img_hair_color_strawberry_blonde,
                "strawberry_blonde",
                true));
        aiHairColorDataList.add(new AIBaseModel("Ash Blonde",
                context.getString(R.string.text_hair_color_ash_blonde),
                R.drawable.img_hair_color_ash_blonde,
                "ash_blonde",
                false));
        aiHairColorDataList.add(new AIBaseModel("Light Brown",
                context.getString(R.string.text_hair_color_light_brown),
                R.drawable.img_hair_color_light_brown,
                "light_brown",
                false));
        aiHairColorDataList.add(new AIBaseModel("Chocolate Brown",
                context.getString(R.string.text_hair_color_chocolate_brown),
                R.drawable.img_hair_color_chocolate_brown,
                "chocolate_brown",
                true));
        aiHairColorDataList.add(new AIBaseModel("Chestnut Brown",
                context.getString(R.string.text_hair_color_chestnut_brown),
                R.drawable.img_hair_color_chestnut_brown,
                "chestnut_brown",
                false));
        aiHairColorDataList.add(new AIBaseModel("Dark Brown",
                context.getString(R.string.text_hair_color_dark_brown),
                R.drawable.img_hair_color_dark_brown,
                "dark_brown",
                true));
        aiHairColorDataList.add(new AIBaseModel("Soft Black",
                context.getString(R.string.text_hair_color_soft_black),
                R.drawable.img_hair_color_soft_black,
                "soft_black",
                false));
        aiHairColorDataList.add(new AIBaseModel("Auburn Red",
                context.getString(R.string.text_hair_color_auburn_red),
                R.drawable.img_hair_color_auburn_red,
                "auburn_red",
                true));
        aiHairColorDataList.add(new AIBaseModel("Burgundy",
                context.getString(R.string.text_hair_color_burgundy),
                R.drawable.img_hair_color_burgundy,
                "burgundy",
                true));
        aiHairColorDataList.add(new AIBaseModel("Silver",
                context.getString(R.string.text_hair_color_silver),
                R.drawable.img_hair_color_silver,
                "silver",
                false));
        aiHairColorDataList.add(new AIBaseModel("Pastel Pink",
                context.getString(R.string.text_hair_color_pastel_pink),
                R.drawable.img_hair_color_pastel_pink,
                "pastel_pink",
                true));
        aiHairColorDataList.add(new AIBaseModel("Lavender Purple",
                context.getString(R.string.text_hair_color_lavender_purple),
                R.drawable.img_hair_color_lavender_purple,
                "lavender_purple",
                false));
        aiHairColorDataList.add(new AIBaseModel("Electric Blue",
                context.getString(R.string.text_hair_color_electric_blue),
                R.drawable.img_hair_color_electric_blue,
                "electric_blue",
                false));
        aiHairColorDataList.add(new AIBaseModel("Emerald Green",
                context.getString(R.string.text_hair_color_emerald_green),
                R.drawable.img_hair_color_emerald_green,
                "emerald_green",
                true));
        return aiHairColorDataList;
    }

    // 随机4个文案
    private String getNotificationContent(Context context) {
        // Four candidate bodies, all resolved before one is chosen; the third is a format string
        // filled with the app name.
        String[] contents = {
                context.getString(R.string.text_recommend_resource_notification_content_1),
                context.getString(R.string.text_recommend_resource_notification_content_2),
                context.getString(R.string.text_recommend_resource_notification_content_3, context.getString(R.string.app_name)),
                context.getString(R.string.text_recommend_resource_notification_content_4),
        };
        // Uniform pick: nextInt(4) yields 0 to 3, one chance in four each.
        int index = new Random().nextInt(contents.length);
        return contents[index];
    }

    /**
     * 随机、轮询选择推送资源类型
     *
     * @param context ctx
     * @return 推荐的资源类型
     */
    private ResourceType getShowResourceType(Context context) {
        // Remote config chooses the mode: false gives an independent random type for each push,
        // true a round robin over declaration order persisted through ConfigHost.
        boolean show = MainRemoteConfigHelper.isRecomResourceSequentialMode();
        ResourceType[] resourceTypes = ResourceType.values();
        if (!show) {
            // Random mode uses nextInt(11) over the eleven constants, so the same type can repeat
            // across pushes.
            int index = new Random().nextInt(resourceTypes.length);
            return resourceTypes[index];
        } else {
            // Sequential mode reads the next index to use. A stored 11, one past AI_Portrait, is
            // out of range and wraps to 0, returning Edit.
            int index = ConfigHost.getRecomResourceNotificationResourceIndex(context);
            if (index >= resourceTypes.length) {
                index = 0;
            }
            // Stores index + 1 before returning, so the sequence runs 9 → HairDyeing, 10 →
            // AI_Portrait, then the stored 11 wraps to 0 → Edit on the next push. The index
            // advances whether or not a notification is eventually shown.
            ConfigHost.setRecomResourceNotificationResourceIndex(context, index + 1);
            return resourceTypes[index];
        }
    }

    /**
     * Uniform choice among the three ColorStyleType constants, drawn fresh for each notification.
     */
    private ColorStyleType getShowUIStyleType() {
        ColorStyleType[] colorStyleTypes = ColorStyleType.values();
        return colorStyleTypes[new Random().nextInt(colorStyleTypes.length)];
    }
}
