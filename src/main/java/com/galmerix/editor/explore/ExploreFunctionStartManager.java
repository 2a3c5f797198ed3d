/*
 * Opens the screen that matches an explore item's main function, either the AI portrait preview
 * for a resource id or a photo editor loaded with one local file. Each public overload first sets
 * the FunctionController start type to EDIT, then branches. The AI portrait path takes face-swap
 * data from FaceShowDataHelper, or loads it in the background when none is cached. It then looks
 * up the style whose id or key equals the resource id and opens the preview with that style's
 * category. The cutout and effect paths register the item with ExploreDistributionHelper before
 * opening their screen.
 */
package com.galmerix.editor.explore;

import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.galmerix.editor.aitools.faceswap.view.AIPortraitsPreActivity;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.asynctask.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.utils.FaceShowDataHelper;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class ExploreFunctionStartManager {
    private static final ThLog gDebug = ThLog.fromClass(ExploreFunctionStartManager.class);

    /**
     * The start type is set to EDIT even when the item has no main function and nothing else
     * happens. An AI_PORTRAITS item without a resource id opens nothing, and any function not
     * listed below falls to default and does nothing. The photo branches pass path to new File,
     * which throws NullPointerException on null, so path must be set for them.
     */
    public static void startExploreFunction(FragmentActivity context, ExploreItemInfo exploreItemInfo, String path) {
        FunctionController.getInstance().setStartType(StartType.EDIT);
        ExploreFunctionInfo mainFunction = exploreItemInfo.getMainFunction();
        if (mainFunction == null){
            return;
        }
        switch (mainFunction.getFunction()){
            case AI_PORTRAITS:
                String resourceId = mainFunction.getResourceId();
                if (resourceId == null){
                    break;
                }
                startAIPortrait(context,resourceId);
                break;
            case CUTOUT:
                gDebug.d("EnteringExploreFunctionStartManager function "  + mainFunction.getFunction());
                startCutoutFunction(context, exploreItemInfo, path);
                break;
            // These effect functions open the same editor as the group below, but first register
            // the item with ExploreDistributionHelper.
            case LIGHT_FX:
            case DOUBLE_EXPOSE:
            case MIRROR:
            case MOTION:
            case NEON:
            case MAGIC_BG:
            case BLUR:
            case AI_FILTER:
            case AGING:
            case HAIRSTYLE:
            case HAIR_DYEING:
            case MAKE_UP:
            case FILTER:
            case POSTER:
                gDebug.d("EnteringExploreFunctionStartManager function "  + mainFunction.getFunction());
                gDebug.d("EnteringExploreFunctionStartManager ResourceId "  + mainFunction.getResourceId());
                startEffectFunction(context,exploreItemInfo,path);
                break;
            // These functions open the editor with just the photo and never touch
            // ExploreDistributionHelper.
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
            case NONE:
                gDebug.d("EnteringExploreFunctionStartManager function "  + mainFunction.getFunction());
                gDebug.d("EnteringExploreFunctionStartManager function "  + mainFunction.getFunction());
                startEditFunction(context,path);
                break;
            default:
        }
    }

    /**
     * Same as the overload above but takes no path, so it handles only AI_PORTRAITS. Items with
     * any other function set the start type and stop.
     */
    public static void startExploreFunction(FragmentActivity context, ExploreItemInfo exploreItemInfo) {
        FunctionController.getInstance().setStartType(StartType.EDIT);
        ExploreFunctionInfo mainFunction = exploreItemInfo.getMainFunction();
        if (mainFunction == null){
            return;
        }
        if (mainFunction.getFunction() == SubMenuEditToolBarType.AI_PORTRAITS){
            String resourceId = mainFunction.getResourceId();
            if (resourceId == null){
                return;
            }
            startAIPortrait(context,resourceId);
        }
    }

    /**
     * The resource id is not null-checked here, but handleStartPreviewPage calls isEmpty on it, so
     * it must not be null.
     */
    public static void startExploreFunction(FragmentActivity context, String resourceId) {
        FunctionController.getInstance().setStartType(StartType.EDIT);
        startAIPortrait(context,resourceId);
    }

    private static void startAIPortrait(FragmentActivity context, String resourceId) {
        getFaceShowData(context, resourceId);
    }

    private static void startCutoutFunction(FragmentActivity context, ExploreItemInfo exploreItemInfo, String path) {
        ExploreDistributionHelper.getInstance().initialize(exploreItemInfo);
        // Turns the local path into a file Uri and wraps the single Photo built from it in a
        // one-element list, which is the form CutCenter expects.
        Uri filePathUri = Uri.fromFile(new File(path));
        Photo photo = Utils.getPhoto(context, filePathUri);
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        CutCenter.startCutPreWithPhotos(context, photoList, GlideEngine.getInstance());
    }
    private static void startEffectFunction(FragmentActivity context, ExploreItemInfo exploreItemInfo, String path) {
        ExploreDistributionHelper.getInstance().initialize(exploreItemInfo);
        Uri filePathUri = Uri.fromFile(new File(path));
        Photo photo = Utils.getPhoto(context, filePathUri);
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        EditCenter.startEditWithPhotos(context, photoList, GlideEngine.getInstance(), null);
    }
    private static void startEditFunction(FragmentActivity context, String path) {
        Uri filePathUri = Uri.fromFile(new File(path));
        Photo photo = Utils.getPhoto(context, filePathUri);
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        EditCenter.startEditWithPhotos(context, photoList, GlideEngine.getInstance(), null);
    }
    /**
     * A cached FaceSwapItem is used at once. Otherwise a high-priority task loads it in parallel,
     * and the preview opens only from onComplete with a non-null item, after this method has
     * returned. A failure or a null result opens nothing and reports nothing.
     */
    private static void getFaceShowData(FragmentActivity activity, String resourceId) {
        FaceSwapItem faceSwapItem = FaceShowDataHelper.getInstance().getFaceSwapItem();
        if (faceSwapItem == null) {
            LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(activity);
            task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onComplete(FaceSwapItem item) {
                    if (item != null) {
                        handleStartPreviewPage(activity, item, resourceId);
                    }
                }
                @Override
                public void onFailure() {
                }
            });
            AsyncTaskHighPriority.executeParallel(task);
        } else {
            handleStartPreviewPage(activity, faceSwapItem, resourceId);
        }
    }
    private static void handleStartPreviewPage(FragmentActivity activity, FaceSwapItem faceSwapItem, String resourceId){
        // An empty resource id matches nothing, so the method stops before searching.
        if (faceSwapItem != null && !resourceId.isEmpty()) {
            List<CategoryItem> categoryItems = faceSwapItem.getCategoryItems();
            List<StyleItem> flatMapStyleItems;
            // Flattens the style items of every category into one list, keeping category order.
            // Stream.toList is used from API 34 on, and Collectors.toList on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                flatMapStyleItems = categoryItems.stream()
                        .flatMap(categoryItem -> categoryItem.getStyleItems().stream())
                        .toList();
            } else {
                flatMapStyleItems = categoryItems.stream()
                        .flatMap(categoryItem -> categoryItem.getStyleItems().stream())
                        .collect(Collectors.toList());
            }
            // A style matches on either its numeric id as a string or its fsKey. For example,
            // resourceId "25" matches a style with id 25, and the first match in category order
            // wins.
            Optional<StyleItem> styleItemOptional = flatMapStyleItems.stream()
                    .filter(styleItem -> Objects.equals(String.valueOf(styleItem.getId()), resourceId) || Objects.equals(styleItem.getFsKey(), resourceId))
                    .findFirst();
            if (styleItemOptional.isPresent()) {
                styleItemOptional.ifPresent(currentStyleItem -> {
                    // 找到currentStyleItem后，再找之前对应的categoryItem
                    Optional<CategoryItem> categoryItemOptional = categoryItems.stream()
                            .filter(item -> Objects.equals(Long.valueOf(item.getId()), Long.valueOf(currentStyleItem.getCategoryId())))
                            .findFirst();
                    // If no category has the style's category id, the method opens nothing; the
                    // ids are compared as boxed Long values, so equal numbers match.
                    if (categoryItemOptional.isPresent()) {
                        categoryItemOptional.ifPresent(currentCategoryItem -> {
                            String categoryName = currentCategoryItem.getName();
                            // The whole category's style list is passed along with the chosen
                            // style and the category name, so the preview gets the style's
                            // siblings as well.
                            List<StyleItem> allStyleItem = categoryItemOptional.get().getStyleItems();
                            AIPortraitsPreActivity.start(activity, currentStyleItem, allStyleItem, categoryName);
                        });
                    }
                });
            }
        }
    }
}
