/*
 * Routes each photo-based feature of the app through one shared photo picker and then on to the
 * matching feature screen. A start method records the requested feature in the singleton's start
 * type, sometimes with a layout start config, and opens the picker with the photo count, tip text
 * and select mode that feature needs. When the picker returns the chosen photos,
 * decideStartActivity reads the stored start type to choose the destination, so a start call must
 * come first or the default LAYOUT route is taken. Poster-by-count selections first load poster
 * data in a task, and the task's listener decides which poster screen, if any, opens.
 */
package com.welvelix.photoeditor.main.business;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.AIFeatureCenter;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.CommonConstants;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.layout.LayoutCenter;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.business.asynctask.LoadPosterDataTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.StartupSelectMode;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.dialog.NoMatchPosterDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.PhotoPickCenter;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.scrapbook.ScrapbookCenter;
import com.welvelix.photoeditor.tools.ninegrid.helper.NineGridCenter;
import com.welvelix.photoeditor.tools.splicing.SplicingCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the pending feature choice, so the code that opens the picker and the
 * code that handles its result see the same values.
 */
public class FunctionController {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FunctionController gInstance;

    /**
     * Feature chosen by the last start call or setStartType, and read by decideStartActivity. It
     * starts as LAYOUT, so a result handled before any start call goes to the layout screen.
     */
    private StartType mStartType = StartType.LAYOUT;
    /**
     * Extra launch data for edit and layout flows. It is null until an edit or layout start sets
     * it, or again after clearLayoutStartConfig. Cut, splicing, scrapbook, AI and effect starts
     * never touch it, so a value from an earlier edit or layout start stays in place through them.
     */
    private LayoutStartConfig mLayoutStartConfig;

    /**
     * Instances come only from getInstance.
     */
    private FunctionController() {
    }

    public static FunctionController getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (gInstance == null) {
            synchronized (FunctionController.class) {
                if (gInstance == null) {
                    gInstance = new FunctionController();
                }
            }
        }
        return gInstance;
    }

    /**
     * Within this class this is the only way to select POSTER_TEMPLATE_BANNER, POSTER_COUNT or
     * STICKER_CUT, because no start method here assigns those types.
     */
    public void setStartType(StartType startType) {
        mStartType = startType;
    }

    public StartType getStartType() {
        return mStartType;
    }

    /**
     * Never returns null. When nothing is stored it creates and keeps a config with
     * StoreUseType.NONE, an empty guid, an empty layout id, no theme type and theme id 0. Later
     * calls return that same object until a start method replaces it or it is cleared.
     */
    public LayoutStartConfig getLayoutStartConfig() {
        if (mLayoutStartConfig == null) {
            mLayoutStartConfig = new LayoutStartConfig(StoreUseType.NONE, "", "", null, 0);
        }
        return mLayoutStartConfig;
    }

    /**
     * The next getLayoutStartConfig call will build a fresh default config.
     */
    public void clearLayoutStartConfig() {
        mLayoutStartConfig = null;
    }

    /**
     * Public entry for posters sized by photo count; it only delegates to startPoster.
     */
    public void startPosterFromCount(Activity activity, int count, boolean isBanner) {
        startPoster(activity, count, isBanner);
    }

    private void startPoster(Activity activity, int count, boolean isBanner) {
        // The stored type is POSTER_TEMPLATE_NORMAL whether or not isBanner is set; isBanner only
        // reaches the picker's start call. Unless setStartType changes the type in between,
        // decideStartActivity then opens the poster screen with its banner flag false.
        mStartType = StartType.POSTER_TEMPLATE_NORMAL;
        String tipMessage = activity.getString(R.string.tip_select_photos, count);
        // Only the maximum is set, with no setMinCount call. Selection is made non-free with
        // setSelectPhotoFree(false), unlike most starts in this class.
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance())
                .setCount(count)
                .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                .setSelectTipMessage(tipMessage)
                .setSelectPhotoFree(false)
                .start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType, isBanner);
    }

    /**
     * This overload and the two below fill in StoreUseType.NONE, PhotoSelectStartSource.NORMAL or
     * both, and all end in the three-argument startEdit.
     */
    public void startEdit(Activity activity) {
        startEdit(activity, StoreUseType.NONE, PhotoSelectStartSource.NORMAL);
    }

    public void startEdit(Activity activity, StoreUseType storeUseType) {
        startEdit(activity, storeUseType, PhotoSelectStartSource.NORMAL);
    }

    public void startEdit(Activity activity, PhotoSelectStartSource startSource) {
        startEdit(activity, StoreUseType.NONE, startSource);
    }

    /**
     * Replaces any earlier layout config with one that carries only the store use type: an empty
     * guid, no layout id or theme, and theme id 0. It then opens a single-photo picker in EDIT
     * mode, with the tip formatted for 1 photo.
     */
    public void startEdit(Activity activity, StoreUseType storeUseType, PhotoSelectStartSource startSource) {
        mLayoutStartConfig = new LayoutStartConfig(storeUseType, "", null, null, 0);
        mStartType = StartType.EDIT;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(startSource, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Opens the editor on a given sub-menu tool. The tool type goes to the picker's start call,
     * and the stored config always uses StoreUseType.NONE.
     */
    public void startEdit(Activity activity, PhotoSelectStartSource startSource, SubMenuEditToolBarType subMenuEditToolBarType) {
        mLayoutStartConfig = new LayoutStartConfig(StoreUseType.NONE, "", null, null, 0);
        mStartType = StartType.EDIT;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        // DOUBLE_EXPOSE is the one tool that uses the createAlbum overload with an extra false
        // argument; apart from that, both branches set up the picker the same way.
        if (subMenuEditToolBarType == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
            PhotoPickCenter.createAlbum(activity, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                    .setSelectTipMessage(tipMessage)
                    .setSelectPhotoFree(true)
                    .start(startSource, StartupSelectMode.NORMAL, mStartType, subMenuEditToolBarType);
        } else {
            PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                    .setSelectTipMessage(tipMessage)
                    .setSelectPhotoFree(true)
                    .start(startSource, StartupSelectMode.NORMAL, mStartType, subMenuEditToolBarType);
        }
    }

    /**
     * layoutId is passed in the config's guid position, not its layout id position. It can be read
     * back through getStoreUseGuid, while getLayoutId returns null, and a null or empty layoutId
     * is stored as "".
     */
    public void startEdit(Activity activity, StoreUseType storeUseType, String layoutId) {
        mLayoutStartConfig = new LayoutStartConfig(storeUseType, layoutId, null, null, 0);
        mStartType = StartType.EDIT;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Single-photo cut flow and the only start here that uses StartupSelectMode.CUT_DEMO.
     * decideStartActivity sends CUT to CutCenter.startCutPreWithPhotos.
     */
    public void startCut(Activity activity) {
        mStartType = StartType.CUT;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.CUT_DEMO, mStartType);
    }

    /**
     * Splicing accepts 2 to 9 photos. The picker's min and max match the range in the tip text, so
     * the bounds and the message have to change together.
     */
    public void startSplicing(Activity activity) {
        mStartType = StartType.SPLICING;
        String tipMessage = activity.getString(R.string.tip_select_photos_range, 2, 9);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setMinCount(2).setCount(9).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * NINE_GRID has its own case in decideStartActivity, which opens NineGridCenter with the
     * chosen photo.
     */
    public void startNineGrid(Activity activity) {
        mStartType = StartType.NINE_GRID;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Graffiti is the editor's brushes tool: the picked photo opens the editor on it.
     */
    public void startGraffiti(Activity activity) {
        // Goes through the sub-menu edit overload with BRUSHES, so it stores EDIT and a NONE
        // config and takes that method's non-double-expose branch.
        startEdit(activity, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.BRUSHES);
    }

    /**
     * REMOVE, ENHANCE, EFFECT_MIRROR, EFFECT_LIGHT_FX and EFFECT_DOUBLE_EXPOSE each have their own
     * case in decideStartActivity, which opens AIFeatureCenter with the matching MainItemType.
     */
    public void startAIRemove(Activity activity) {
        mStartType = StartType.REMOVE;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    public void startMirror(Activity activity) {
        mStartType = StartType.EFFECT_MIRROR;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    public void startLightFx(Activity activity) {
        mStartType = StartType.EFFECT_LIGHT_FX;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    public void startDoubleExpose(Activity activity) {
        mStartType = StartType.EFFECT_DOUBLE_EXPOSE;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * RESHAPE has no case of its own in decideStartActivity, so its selection reaches the default
     * branch and the app-module listener. The same holds for AI_HAIR_STYLE, AI_HAIR_COLOR,
     * AI_OLDER, LIPSTICK, AI_EYES and AI_SKY below.
     */
    public void startReshape(Activity activity) {
        mStartType = StartType.RESHAPE;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    public void startAIEnhance(Activity activity) {
        mStartType = StartType.ENHANCE;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Hair style and hair color both open the picker with HAIRSTYLE_DEMO, and both are handled by
     * the default branch of decideStartActivity.
     */
    public void startAIHairStyle(Activity activity) {
        mStartType = StartType.AI_HAIR_STYLE;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.HAIRSTYLE_DEMO, mStartType);
    }

    public void startAIHairColor(Activity activity) {
        mStartType = StartType.AI_HAIR_COLOR;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.HAIRSTYLE_DEMO, mStartType);
    }

    /**
     * Passes AI_FILTER_DEMO. Unlike the hair, ageing, eyes and sky starts, AI_FILTERS has its own
     * case, which routes to AIFeatureCenter with MainItemType.AI_FILTERS.
     */
    public void startAIFilters(Activity activity) {
        mStartType = StartType.AI_FILTERS;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.AI_FILTER_DEMO, mStartType);
    }

    /**
     * AI_OLDER and, below, LIPSTICK both pass AGEING_DEMO as the select mode, and both are handled
     * by the default branch.
     */
    public void startAIOlder(Activity activity) {
        mStartType = StartType.AI_OLDER;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.AGEING_DEMO, mStartType);
    }

    public void startLipstick(Activity activity) {
        mStartType = StartType.LIPSTICK;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.AGEING_DEMO, mStartType);
    }

    /**
     * The only start here that passes EYES_DEMO; the result goes to the default branch.
     */
    public void startAIEyes(Activity activity) {
        mStartType = StartType.AI_EYES;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.EYES_DEMO, mStartType);
    }

    /**
     * Uses the NORMAL select mode; the result goes to the default branch.
     */
    public void startAISky(Activity activity) {
        mStartType = StartType.AI_SKY;
        String tipMessage = activity.getString(R.string.tip_select_photos, 1);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL,StartupSelectMode.NORMAL ,mStartType );
    }

    /**
     * Min and max are both count, so exactly that many photos must be chosen; for example, count 3
     * means the user picks 3. The config records LAYOUT with the layout id, theme type and theme
     * id and an empty guid, and the start source is FromPlusPage.
     */
    public void startLayoutFromStartEdit(Activity activity, @NonNull String layoutId, @NonNull LayoutThemeType layoutThemeType, int count, int themeId) {
        mLayoutStartConfig = new LayoutStartConfig(StoreUseType.LAYOUT, "", layoutId, layoutThemeType, themeId);
        mStartType = StartType.LAYOUT;
        String tipMessage = activity.getString(R.string.tip_select_photos, count);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setMinCount(count).setCount(count).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(false).start(PhotoSelectStartSource.FromPlusPage, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * The max comes from the item's picture count, with no minimum set. The config takes its id
     * and theme type from layoutLayout, so getLayoutInfo() must not return null; the null guid
     * becomes "" and the theme id is 0.
     */
    public void startLayout(Activity activity, @NonNull LayoutDataItem layoutDataItem, @NonNull LayoutLayout layoutLayout) {
        mLayoutStartConfig = new LayoutStartConfig(StoreUseType.LAYOUT, null, layoutLayout.getId(), layoutLayout.getLayoutInfo().themeType, 0);
        mStartType = StartType.LAYOUT;
        String tipMessage = activity.getString(R.string.tip_select_photos, layoutDataItem.getPicCount());
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance())
                .setCount(layoutDataItem.getPicCount())
                .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                .setSelectTipMessage(tipMessage)
                .setSelectPhotoFree(true).start(PhotoSelectStartSource.NORMAL, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * start layout
     */
    public void startLayout(Activity activity, StoreUseType storeUseType, String storeUseGuid) {
        // Defaults the start source to NORMAL.
        startLayout(activity, storeUseType, storeUseGuid, PhotoSelectStartSource.NORMAL);
    }

    /**
     * Store-driven layout start: storeUseGuid goes into the guid slot with no layout id or theme.
     * The picker accepts 1 to 16 photos, which matches the range in the tip text.
     */
    public void startLayout(Activity activity, StoreUseType storeUseType, String storeUseGuid, PhotoSelectStartSource startSource) {
        mLayoutStartConfig = new LayoutStartConfig(storeUseType, storeUseGuid, null, null, 0);
        mStartType = StartType.LAYOUT;
        String tipMessage = activity.getString(R.string.tip_select_photos_range, 1, 16);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setMinCount(1).setCount(16).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(startSource, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Accepts 1 to 15 photos, matching its tip text, and leaves mLayoutStartConfig as it was.
     */
    public void startScrapbook(Activity activity, PhotoSelectStartSource startSource) {
        mStartType = StartType.SCRAPBOOK;
        String tipMessage = activity.getString(R.string.tip_select_photos_range, 1, 15);
        PhotoPickCenter.createAlbum(activity, true, GlideEngine.getInstance()).setMinCount(1).setCount(15).setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER).setSelectTipMessage(tipMessage).setSelectPhotoFree(true).start(startSource, StartupSelectMode.NORMAL, mStartType);
    }

    /**
     * Passes a null tool type; only the EDIT case reads it.
     */
    public void decideStartActivity(FragmentActivity mainActivity, ArrayList<Photo> mSelectedPhotos) {
        decideStartActivity(mainActivity, mSelectedPhotos, null);
    }

    /**
     * Handles the picker's result. The branch depends only on mStartType, which this method does
     * not reset, so another result without a new start call is routed the same way.
     */
    public void decideStartActivity(FragmentActivity mainActivity, ArrayList<Photo> mSelectedPhotos, SubMenuEditToolBarType type) {
        switch (mStartType) {
            case POSTER_TEMPLATE_NORMAL:
                PosterCenter.startPosterWithPhotos(mainActivity, mSelectedPhotos, false, GlideEngine.getInstance());
                break;
            case POSTER_TEMPLATE_BANNER:
                PosterCenter.startPosterWithPhotos(mainActivity, mSelectedPhotos, true, GlideEngine.getInstance());
                break;
            case POSTER_COUNT:
                // POSTER_COUNT opens no screen directly. It runs the poster-data load through
                // executeParallel, and the task's listener decides what follows.
                CustomAsyncTask.executeParallel(getLoadPosterDataTask(mainActivity, mSelectedPhotos));
                break;
            case LAYOUT:
                LayoutCenter.startLayoutWithPhotos(mainActivity, mSelectedPhotos, GlideEngine.getInstance());
                break;
            case SPLICING:
                SplicingCenter.startSplicingWithPhotos(mainActivity, mSelectedPhotos, false, GlideEngine.getInstance());
                break;
            case SCRAPBOOK:
                ScrapbookCenter.startScrapbookWithPhotos(mainActivity, mSelectedPhotos, GlideEngine.getInstance());
                break;
            case EDIT:
                EditCenter.startEditWithPhotos(mainActivity, mSelectedPhotos, GlideEngine.getInstance(), type);
                break;
            case AI_FILTERS:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.AI_FILTERS, GlideEngine.getInstance());
                break;
            case CUT:
                CutCenter.startCutPreWithPhotos(mainActivity, mSelectedPhotos, GlideEngine.getInstance());
                break;
            // 单独的剪一剪贴纸
            case STICKER_CUT:
                CutCenter.startCutPreWithPhotosForResult(mainActivity, mSelectedPhotos, GlideEngine.getInstance(), "sicker", true);
                break;
            case NINE_GRID:
                NineGridCenter.startNineGridWithPhotos(mainActivity, mSelectedPhotos, GlideEngine.getInstance());
                break;
            case REMOVE:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.REMOVE, GlideEngine.getInstance());
                break;
            case ENHANCE:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.ENHANCE, GlideEngine.getInstance());
                break;
            case EFFECT_LIGHT_FX:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.EFFECT_LIGHT_FX, GlideEngine.getInstance());
                break;
            case EFFECT_MIRROR:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.EFFECT_MIRROR, GlideEngine.getInstance());
                break;
            case EFFECT_DOUBLE_EXPOSE:
                AIFeatureCenter.startAIFeatureWithPhotos(mainActivity, mSelectedPhotos, MainItemType.EFFECT_DOUBLE_EXPOSE, GlideEngine.getInstance());
                break;
            default:
                // Any type without its own case, such as RESHAPE or AI_SKY, goes to the app-module
                // listener with the start type and the photos. If no listener is registered, the
                // selection is dropped and nothing is shown.
                final AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
                if (appModuleMoreAIFeatureListener != null) {
                    appModuleMoreAIFeatureListener.showMoreAIFunctionFromMainActivity(mainActivity, mStartType, mSelectedPhotos);
                }
                break;
        }
    }

    /**
     * Builds a LoadPosterDataTask for the number of selected photos and attaches a listener that
     * chooses which poster to open.
     */
    private static LoadPosterDataTask getLoadPosterDataTask(FragmentActivity mainActivity, ArrayList<Photo> mSelectedPhotos) {
        // The size is read once for the task, but the listener calls mSelectedPhotos.size() again
        // later, so the list should not change while the task runs.
        final int photoCount = mSelectedPhotos.size();
        final LoadPosterDataTask task = new LoadPosterDataTask(photoCount);
        task.setListener(new LoadPosterDataTask.OnTaskListener() {
            // Nothing is done when the task starts.
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(@Nullable List<PosterItem> posterItems) {
                // A null or empty result shows the photo-count error toast and opens nothing.
                if (CollectionUtils.isEmpty(posterItems)) {
                    Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.toast_poster_photo_count_err), Toast.LENGTH_SHORT).show();
                    return;
                }

                PosterItem posterItem = PosterController.getInstance().getPosterItem();
                // Keeps the poster already held by PosterController when its photo count equals
                // the number selected; otherwise a replacement is sought. For example, 3 selected
                // photos with a current poster needing 4 triggers the search below.
                if (posterItem == null || posterItem.getDataItem().getPhotoCount() != mSelectedPhotos.size()) {
                    // fall back to the first downloaded poster
                    PosterItem matchedItem = null;
                    // Takes the first item in list order whose state is DOWNLOADED and skips every
                    // other state. For example, [A not downloaded, B downloaded, C downloaded]
                    // picks B.
                    for (PosterItem item : posterItems) {
                        if (item.getDownloadState() == DownloadState.DOWNLOADED) {
                            matchedItem = item;
                            break;
                        }
                    }
                    // If no item is downloaded, the dialog is shown instead of the poster screen.
                    if (matchedItem == null) {
                        NoMatchPosterDialogFragment dialog = NoMatchPosterDialogFragment.newInstance();
                        dialog.showSafely(mainActivity, "NoMatchPosterDialogFragment");
                        return;
                    }
                    // Stores the replacement so PosterController holds it when the poster screen
                    // is opened.
                    PosterController.getInstance().setPosterItem(matchedItem);
                }
                // Reached with either the matching current poster or the replacement, always with
                // the banner flag false.
                PosterCenter.startPosterWithPhotos(mainActivity, mSelectedPhotos, false, GlideEngine.getInstance());
            }
        });
        return task;
    }

    /**
     * Value object describing how an edit or layout flow was started. The start methods build it,
     * and other code reads it through getLayoutStartConfig.
     */
    public static class LayoutStartConfig {
        private final StoreUseType mStoreUseType;
        private final String mStoreUseGuid;
        private final String mLayoutId;
        private final LayoutThemeType mLayoutThemeType;
        /**
         * Every construction in this class passes 0 here except startLayoutFromStartEdit.
         */
        private final int themeId;

        public LayoutStartConfig(@NonNull StoreUseType storeUseType, String storeUseGuid, String layoutId, LayoutThemeType layoutThemeType, int themeId) {
            mStoreUseType = storeUseType;
            // A null or empty guid is stored as "", so getStoreUseGuid never returns null. The
            // layout id and theme type are kept as given and may be null.
            mStoreUseGuid = TextUtils.isEmpty(storeUseGuid) ? "" : storeUseGuid;
            mLayoutId = layoutId;
            mLayoutThemeType = layoutThemeType;
            this.themeId = themeId;
        }

        public StoreUseType getStoreUseType() {
            return mStoreUseType;
        }

        public String getStoreUseGuid() {
            return mStoreUseGuid;
        }

        public String getLayoutId() {
            return mLayoutId;
        }

        public LayoutThemeType getLayoutThemeType() {
            return mLayoutThemeType;
        }

        public int getThemeId() {
            return themeId;
        }

    }
}
