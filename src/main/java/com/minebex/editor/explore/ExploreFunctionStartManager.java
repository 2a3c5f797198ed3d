/*
 * Starts the screen for an explore item's main function. The file-path overload sets the edit
 * start type and then, by function, opens the AI portraits preview, the photo editor, or the
 * cutout screen with the single photo at filePath; the other overloads handle only AI portraits.
 * Editor and cutout paths first hand the item to ExploreDistributionHelper. The portraits path
 * reuses the FaceSwapItem cached in FaceShowDataHelper, or loads it in a background task. It then
 * looks up the style matching resourceId and opens its preview alongside the rest of its category.
 */
package com.minebex.editor.explore;

import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.minebex.editor.aitools.faceswap.task.LoadFaceShowDataAsyncTask;
import com.minebex.editor.aitools.faceswap.view.AIPortraitsPreActivity;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 功能页工具管理类
 */
public class ExploreFunctionStartManager {
    private static final ThLog gDebug = ThLog.fromClass(ExploreFunctionStartManager.class);

    /**
     * 开始发现功能页面工具
     */
    public static void startExploreFunction(FragmentActivity fragmentActivity, ExploreItemInfo exploreItemInfo, String filePath) {
        // The start type is set before the null check, so it becomes EDIT even when the item has
        // no main function and nothing opens.
        FunctionController.getInstance().setStartType(StartType.EDIT);

        ExploreFunctionInfo exploreFunctionInfo = exploreItemInfo.getMainFunction();
        if (exploreFunctionInfo == null) {
            return;
        }
        switch (exploreFunctionInfo.getFunction()) {
            case AI_PORTRAITS:
                // A portraits item without a resource id opens nothing.
                if (exploreFunctionInfo.getResourceId() == null) {
                    return;
                }
                startAIPortrait(fragmentActivity, exploreFunctionInfo.getResourceId());
                break;
            case LIGHT_FX:
            case DOUBLE_EXPOSE:
            case MIRROR:
            case MOTION:
            case NEON:
            case MAGIC_BG:
            case BLUR:
            case AI_FILTERS:
            case AGING:
            case HAIRSTYLE:
            case HAIR_DYEING:
            case MAKE_UP:
            case FILTERS:
                gDebug.d("EnteringExploreFunctionStartManager function " + exploreFunctionInfo.getFunction());
                // filePath is only read on this branch and the cutout branch, where new File
                // throws on null.
                startEffectFunction(fragmentActivity, exploreItemInfo, filePath);
                break;
            case CUTOUT:
                gDebug.d("EnteringExploreFunctionStartManager function " + exploreFunctionInfo.getFunction());
                startCutoutFunction(fragmentActivity, exploreItemInfo, filePath);
                break;
            case AI_SKY:
            case AI_ENHANCE:
            case AI_EYES:
            case RESHAPE:
            case HEIGHTEN:
            case CROP:
            case CORRECTION:
            case ROTATE:
            case FLIP_HORIZONTAL:
            case FLIP_VERTICAL:
            case TEXT:
            case MOSAIC:
            case BRUSHES:
            // These functions, NONE included, only log and open no screen.
            case NONE:
                gDebug.d("EnteringExploreFunctionStartManager function " + exploreFunctionInfo.getFunction());
                gDebug.d("EnteringExploreFunctionStartManager function " + exploreFunctionInfo.getFunction());
                break;
            default:

                break;
        }
    }

    /**
     * Handles only AI_PORTRAITS; every other function returns after setting the start type, and no
     * file path is needed.
     */
    public static void startExploreFunction(FragmentActivity fragmentActivity, ExploreItemInfo exploreItemInfo) {
        FunctionController.getInstance().setStartType(StartType.EDIT);

        ExploreFunctionInfo exploreFunctionInfo = exploreItemInfo.getMainFunction();
        if (exploreFunctionInfo == null) {
            return;
        }
        if (exploreFunctionInfo.getFunction() == SubMenuEditToolBarType.AI_PORTRAITS) {
            if (exploreFunctionInfo.getResourceId() == null) {
                return;
            }
            startAIPortrait(fragmentActivity, exploreFunctionInfo.getResourceId());
        }
    }

    /**
     * 开始人像处理
     */
    public static void startExploreFunction(FragmentActivity fragmentActivity, String resourceId) {
        FunctionController.getInstance().setStartType(StartType.EDIT);
        startAIPortrait(fragmentActivity, resourceId);
    }

    private static void startAIPortrait(FragmentActivity fragmentActivity, String resourceId) {
        getFaceShowData(fragmentActivity, resourceId);
    }

    private static void startCutoutFunction(FragmentActivity fragmentActivity, ExploreItemInfo exploreItemInfo, String filePath) {
        ExploreDistributionHelper.getInstance().initialize(exploreItemInfo);
        // The path becomes a file Uri, and Utils.getPhoto builds the one Photo that the cutout
        // screen gets in a one-element list.
        Photo photo = Utils.getPhoto(fragmentActivity, Uri.fromFile(new File(filePath)));
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        CutCenter.startCutPreWithPhotos(fragmentActivity, photoList, GlideEngine.getInstance());
    }

    /**
     * 处理调节（滤镜）类
     */
    private static void startEffectFunction(FragmentActivity fragmentActivity, ExploreItemInfo exploreItemInfo, String filePath) {
        // The item is handed to ExploreDistributionHelper before the editor starts, in the same
        // order as the cutout path.
        ExploreDistributionHelper.getInstance().initialize(exploreItemInfo);

        Photo photo = Utils.getPhoto(fragmentActivity, Uri.fromFile(new File(filePath)));
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        EditCenter.startEditWithPhotos(fragmentActivity, photoList, GlideEngine.getInstance(), null);
    }

    private static void getFaceShowData(FragmentActivity fragmentActivity, String resourceId) {
        // A cached FaceSwapItem skips the load; otherwise the task runs in parallel and the
        // preview opens from onComplete, while a null result or onFailure opens nothing.
        FaceSwapItem faceSwapItem = FaceShowDataHelper.getInstance().getFaceSwapItem();
        if (faceSwapItem == null) {
            LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(fragmentActivity);
            task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(FaceSwapItem faceSwapItem) {
                    if (faceSwapItem == null) {
                        return;
                    }
                    handleStartPreviewPage(fragmentActivity, faceSwapItem, resourceId);
                }

                @Override
                public void onFailure() {

                }
            });
            AsyncTaskHighPriority.executeParallel(task);
        } else {
            handleStartPreviewPage(fragmentActivity, faceSwapItem, resourceId);
        }
    }

    private static void handleStartPreviewPage(FragmentActivity fragmentActivity,
                                                      FaceSwapItem faceSwapItem,
                                                      String resourceId) {
        if (faceSwapItem == null) {
            return;
        }

        // An empty id returns before any search; resourceId itself must be non-null, since isEmpty
        // is called on it.
        if (resourceId.isEmpty()) {
            return;
        }
        List<CategoryItem> categoryItems = faceSwapItem.getCategoryItems();
        Optional<StyleItem> item;
        // Stream.toList is used only on API 34 and up, with Collectors.toList below it; both give
        // every style from every category, flattened in category order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            List<StyleItem> styleItems = categoryItems.stream().flatMap(it -> it.getStyleItems().stream()).toList();
            // The first style whose numeric id as text or whose fsKey equals resourceId wins; e.g.
            // resourceId "42" matches a style with id 42 or fsKey "42", whichever comes first.
            item = styleItems.stream()
                    .filter(dataItem -> Objects.equals(String.valueOf(dataItem.getId()), resourceId) ||
                            Objects.equals(dataItem.getFsKey(), resourceId))
                    .findFirst();
        } else {
            List<StyleItem> styleItems = categoryItems.stream().flatMap(it -> it.getStyleItems().stream()).collect(Collectors.toList());
            item = styleItems.stream()
                    .filter(dataItem -> Objects.equals(String.valueOf(dataItem.getId()), resourceId) ||
                            Objects.equals(dataItem.getFsKey(), resourceId))
                    .findFirst();
        }
        if (item.isPresent()) {
            item.ifPresent(dataItem -> {
                // The category is found again by the style's categoryId, so the preview gets that
                // category's style list and name; with no matching category, nothing opens.
                Optional<CategoryItem> cItem = categoryItems.stream()
                        .filter(categoryItem -> Objects.equals(categoryItem.getId(), dataItem.getCategoryId())).findFirst();
                if (cItem.isPresent()) {
                    cItem.ifPresent(categoryItem -> AIPortraitsPreActivity.start(fragmentActivity, dataItem,
                            cItem.get().getStyleItems(), categoryItem.getName()));
                }
            });
        }
    }
}
