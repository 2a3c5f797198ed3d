/*
 * Runs the single-picture editor. It builds the bottom tool bar items, sizes the edit container
 * for either the picture's own ratio or a fit ratio, and opens each tool as a dialog fragment or
 * another activity over the current bitmap. Tool results come back through
 * replaceBitmapForEditView, which swaps the first bitmap, keeps or resets the view matrix when the
 * size changes, and records an undo step. Template mode hides the edit container behind a cached
 * TemplateView. A generation counter there makes download, detail and cutout callbacks from an
 * older selection drop out. Undo and redo arrive on the revoke LiveData and are routed by
 * MainItemType to a handler. The handler calls the bridge methods at the end, which reapply stored
 * state without recording again.
 */
package com.welvelix.photoeditor.main.ui.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.edit.OnEditItemTouchListener;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.handler.BaseProcessRevokeHandler;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment.EditFilterAndAdjustFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.listener.DoubleClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.templates.TemplatesModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.bitmap.FastBitmapUtils;
import com.welvelix.photoeditor.template.model.details.ImageItemData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.details.TemplateDetailItem;
import com.welvelix.photoeditor.template.model.details.TemplateItemType;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;
import androidx.lifecycle.ViewModelProvider;
import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.photoeditor.appmodules.cutoutimage.AppModuleCutoutListener;
import com.welvelix.photoeditor.appmodules.cutoutimage.ProcessResultBitmapListener;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.main.business.event.ClearPhotosSelectedStateEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.revoke.handler.EditCanvasProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditCropProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFilterOrAdjustProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFloatPhotoProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditFrameProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditReplaceBitmapProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditStickerProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.handler.EditTextProcessRevokeHandler;
import com.welvelix.photoeditor.main.revoke.model.common.ChangeEditTypeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.edittype.WrapEditTypeData;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.ui.dialog.RestoreEditDialogFragment;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.template.TemplateSizeInfo;
import com.welvelix.photoeditor.template.TemplateView;
import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;
import com.welvelix.photoeditor.template.model.wrap.WrapStickerData;
import com.welvelix.photoeditor.template.model.wrap.WrapTextData;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.animation.DecelerateInterpolator;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.EditAdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.EditFilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap.WrapModelItem;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.elvalia.croppylib.main.CropRequest;
import com.elvalia.croppylib.main.CroppyTheme;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.components.ucrop.Croppy;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.data.FrameData;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.crop.CropTransformOpRevokeData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.aifilters.AIFiltersModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.aitools.AIToolsModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.beautify.BeautifyModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.BlurModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasBackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasRatioModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas.CanvasShadowBrderModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.crop.CropModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.cutout.CutoutModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.effects.EffectsModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.enhance.EnhanceModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.CanvasModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.remove.RemoveModelItem;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.google.common.io.Files;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.revoke.model.filter.FilterOrAdjustRevokeData;
import com.welvelix.photoeditor.main.revoke.model.filter.WrapFilterOrAdjustData;
import com.welvelix.photoeditor.main.revoke.model.utils.ListUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterFeatureType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.confighost.FilterFavoritesConfigHost;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import java.io.File;
import java.util.TreeSet;
import com.welvelix.photoeditor.components.effects.fragments.NewEditLightFxFragment;
import com.welvelix.photoeditor.main.revoke.model.canvas.EditCanvasRevokeData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.ai.aifilter.view.EditAIFilterFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMagicBgFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMirrorFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMotionFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditNeonFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.fragment.EditBlurFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.graffiti.fragment.EditGraffitiFragment;
import com.welvelix.photoeditor.components.mosaic.fragment.EditMosaicFragment;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.draft.task.SaveDraftTask;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import com.welvelix.photoeditor.main.revoke.model.utils.CommonRevokeDataUtils;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import java.util.Locale;
import android.graphics.drawable.BitmapDrawable;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.draft.bean.draft.DraftFitInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftRatioInfo;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import android.text.Layout;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.model.data.ApplyTextInfoData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;

/**
 * Edit screen for a single picture. It shrinks the editing area while a tool bar is open and
 * routes each returned result by request code. It also links each kind of edit to the undo/redo
 * history through the revoke bridges.
 *
 * Edit screen that creates the toolbar model items and implements the revoke bridges, so undo and
 * redo can be applied to stickers, text, filters, replaced bitmaps, canvas, crop, float photos and
 * frames.
 *
 * Maker editing screen. It implements the revoke bridges for stickers, filters or adjust, bitmap
 * replacement, canvas, crop, float photo and frame.
 *
 * Edit screen that opens each effect tool as a dialog fragment over the current bitmap. A tool's
 * result replaces that bitmap through replaceBitmapForEditView, tagged with the tool's
 * MainItemType.
 *
 * Activity for the maker edit screen. It is the view for MakerEditContract and implements the
 * revoke bridges, which apply stored edit data back onto stickers, frames, crops, filters and the
 * canvas.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge,
        EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {

    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);
    private static final int ANIMATION_SCALE_DURATION = 300;

    private static final int CLEAR_TEMPLATE_EFFECTS_MODE_DELAY_TIME = 500;

    /**
     * Writes the engine into the static Setting.imageEngine only when it differs, then launches
     * with the picked photos under "keyOfPhotoFiles". The static value outlives this call, so any
     * later code reading Setting.imageEngine sees this engine. FLAG_ACTIVITY_NEW_TASK is added on
     * every launch path in this class.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photoList, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * open and jump to a specific edit function
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photoList, ImageEngine engine,
                                       SubMenuEditToolBarType targetFunction) {
        // Same as the plain photo launch, plus a SubMenuEditToolBarType under
        // "jumpToEditFunction". isRecommendFunctionInitData reads it after the data has loaded and
        // opens that tool once. A null target takes the normal start-up path.
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.putExtra("jumpToEditFunction", targetFunction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * Draft launch: only the draft id is sent and no photo list, so the screen must rebuild its
     * pictures from the draft rather than from "keyOfPhotoFiles".
     */
    public static void startWithDraft(Activity activity, String draftId, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, MakerEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("draftId", draftId);

        activity.startActivity(intent);
    }

    /**
     * Variant for framework fragments. The intent is built from fragment.getActivity(), so the
     * fragment must be attached when this is called. The activity is started through the fragment,
     * not for a result.
     */
    public static void startWithPhotos(android.app.Fragment fragment, ArrayList<Photo> photoList, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fragment.startActivity(intent);
    }

    /**
     * Same launch for androidx fragments, with the same need for an attached fragment, since the
     * intent uses its host activity as the context.
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment,
                                       ArrayList<Photo> photoList, ImageEngine engine) {
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerEditActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fragment.startActivity(intent);
    }

    /**
     * Aspect of the loaded picture in pixels, for example 3000x2000. It is set in dataHasInit and
     * rebuilt in replaceBitmapForEditView whenever a tool returns a bitmap of another size.
     * Original mode and applyCanvasData copy it back into mCurrentRatioInfo.
     */
    private RatioInfo mOriginalRatio;

    //当前原始比例模式，false为edit页面比例模式
    // 原始 或者 适应 模式，不用应用比例显示图片
    /**
     * Starts in original mode. The first onWarpImage switches to fit mode.
     * True until a non-original ratio is applied.
     */
    private boolean mOriginalMode = true;
    /**
     * The fit ratio defaults to RATIO_INS_1_1 until the user picks another.
     * Default fit ratio. dataHasInit replaces it with the first 1:1 ratio it finds among RatioType
     * values, so this only lasts when no such type exists.
     * Fit mode uses 1:1 unless this field is changed.
     * Used as the fit ratio until a different ratio type is applied.
     */
    private RatioInfo mFitRatio = RatioType.RATIO_INS_1_1.getRatioInfo();

    /**
     * Container size in pixels from the last adjustEditContainerSize call. applyCanvasData zeroes
     * both for the original ratio. applyTemplateMode passes them to the TemplateView only while a
     * non-original canvas ratio is active, and 0 x 0 otherwise.
     */
    private int mTargetWidth;
    private int mTargetHeight;

    /**
     * Holds the untouched first original bitmap and is shown only while the compare button is
     * pressed. The edited container group is hidden at the same time.
     */
    private ImageView mOriginalImage;
    /**
     * Compare button. The undoEnable observer makes it visible only while there is something to
     * undo. dataHasInit hides it when no original bitmap exists.
     */
    private ImageView mCompareImage;

    // Edit Canvas Module
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    /**
     * Empty canvas bean made in onCreate and never written afterwards in this class.
     * changeEditType applies it when returning to edit mode if no canvas should be kept after
     * template mode, which resets ratio, border and background to defaults.
     */
    private ApplyEditCanvasBean mOriginalApplyEditCanvasBean;

    /**
     * Current item of the edit view, taken once in applyViewLayout. Its custom view id labels
     * every undo record made here, so those records are skipped while it is null.
     */
    private EditItemView mEditItemView;
    /**
     * Curves info, together with mApplyFilterInfo and mAdjustItemInfoList, forms the filter state
     * of edit mode. The three seed each new filter fragment and are overwritten on confirm.
     * replaceBitmapForEditView clears all three when a non-filter tool replaces the picture.
     */
    private ApplyCurvesInfo mApplyCurvesInfo;

    //==>filter模块
    private ApplyFilterInfo mApplyFilterInfo;
    /**
     * Filled once by initBottomToolBar. restoreConfigs searches it to find which index to mark as
     * selected after opening the sticker or text tool from a store launch.
     */
    private List<EditToolBarItem<?>> mEditToolBarItems;
    /**
     * Final, so its contents are replaced in place with clear then addAll and the reference never
     * changes. Undo snapshots go through ListUtils.deepCopyList, so later edits to this list do
     * not change what an earlier record holds.
     */
    private final List<ApplyAdjustItemInfo> mAdjustItemInfoList = new ArrayList<>();
    /**
     * Last filter or adjust fragment created. onActivityResult hands a returned filter guid to it
     * while it is still added; otherwise the guid goes to the tool bar item on top of the stack.
     */
    private EditFilterAndAdjustFragment mEditFilterAndAdjustFragment;
    /**
     * Last canvas fragment shown. It receives a store background guid from onActivityResult and
     * online blurred bitmaps from addBlurry.
     */
    private EditCanvasFragment mEditCanvasFragment;
    /**
     * Target tool from the launch intent, a router action or the explore queue. The posted
     * dispatch lambdas read this field when they run, so a later write before they run changes
     * which tool opens.
     */
    private SubMenuEditToolBarType mTargetFunction = null;
    /**
     * A null value means no fit-mode matrix has been stored since the last reset.
     * Nine values of the fit-mode source matrix. Null until the user first moves or scales in fit
     * mode.
     */
    private float[] mFitModeMatrixValue;

    /**
     * Deep copy of the canvas bean taken as the canvas fragment opens. applyCanvasData uses it as
     * the before state of each canvas undo record. Several applies in one fragment session
     * therefore all undo back to the state from when the fragment opened.
     */
    private ApplyEditCanvasBean mOriginalCanvasData;

    /**
     * Size of the edit container from the last adjustEditContainerViewSize call. The matrix
     * conversions to and from the canvas fragment use it as the view size, and
     * replaceBitmapForEditView falls back to 90% of it.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Keyed by main item type; the DEFAULT entry serves as the fallback in the revoke observer.
     * Undo handlers keyed by item type, filled by initRevokeHandlers.
     */
    private final Map<MainItemType, BaseProcessRevokeHandler> mHandlerMap = new ArrayMap<>();

    /**
     * Volatile because it is written on selection and read again when download and detail results
     * come back, so every thread sees the latest guid.
     * Volatile because template callbacks may read it on a thread other than the one that writes
     * it. It is paired with mTemplateApplyGeneration, which decides staleness.
     * Volatile so that a guid written on one thread is seen by the failure check, which may run on
     * another.
     */
    private volatile String mPendingTemplateGuid;
    /**
     * Background guid from a store launch, set in restoreConfigs. internalShowCanvasFragment uses
     * it only when the current background data has no item group.
     */
    private String mSelectedBackgroundGuid;
    // Bumped on every template selection so that stale async results can be dropped
    private final AtomicLong mTemplateApplyGeneration = new AtomicLong(0L);

    /**
     * Shrink animation started by scaleStickerViewByAnimation. restoreStickerContainer cancels it
     * before resetting scale and translation, so no later frame can shrink the container again.
     */
    private AnimatorSet mScaleAnimatorSet;

    @Override
    public MainItemType getMainItemType() {
        // EDIT is also what startExploreFunction checks before taking the in-place cutout path.
        return MainItemType.EDIT;
    }

    /**
     * Sizes the container group to the measured view container and stores that size as
     * mFillContainerWidth/Height, which every later layout calculation uses. It then attaches the
     * edit view, wires item touch callbacks and applies the current ratio.
     */
    @Override
    protected void applyViewLayout() {
        // Until this runs both fill sizes stay 0. adjustEditContainerSize and applyTemplateMode
        // then use screen size minus mWidthLess/mHeightLess instead.
        mFillContainerWidth = mViewContainer.getWidth();
        mFillContainerHeight = mViewContainer.getHeight();
        gDebug.d("==> fill content width:" + mFillContainerWidth +
                ",fill content height:" + mFillContainerHeight);

        ViewGroup.LayoutParams containerGroupParams = mContainerGroup.getLayoutParams();
        containerGroupParams.width = mFillContainerWidth;
        containerGroupParams.height = mFillContainerHeight;
        mContainerGroup.setLayoutParams(containerGroupParams);

        // Dividing lines first span the whole container, because (fill − fill) / 2 gives zero
        // margins. adjustEditContainerViewSize narrows them at the end of this method.
        setDividingLine(mFillContainerWidth, mFillContainerHeight);
        mEditContainer.addView(mEditView);

        // Read only here. If the edit view has no current item yet, mEditItemView stays null for
        // the life of the screen.
        mEditItemView = mEditView.getCurrentEditItemView();
        if (mEditItemView != null) {
            mEditItemView.setOnEditItemTouchListener(new OnEditItemTouchListener() {
                @Override
                public void onMoveOrScale(boolean isMoveOrScale) {
                    // Remembers whether the user moved or scaled the picture. onWarpImage then
                    // saves the fit-mode matrix, and replaceBitmapForEditView keeps the visual
                    // scale instead of resetting the mode.
                    if (mCurrentApplyEditCanvasBean != null) {
                        mCurrentApplyEditCanvasBean.setHasTouchOrScale(isMoveOrScale);
                    }
                }

                @Override
                public void restoreAndMoveCenter() {
                    // The item's own restore and recentre gesture recomputes the container size
                    // and dividing lines for the current ratio.
                    adjustEditContainerViewSize();
                }
            });
        }

        // Applies the current ratio now that the fill size is known.
        adjustEditContainerViewSize();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gDebug.d("==> onCreate");

        // Fresh ratio, background and canvas beans. The current canvas bean tracks the live
        // canvas; the original one stays empty as the reset target used by changeEditType.
        mCurrentRatioData = new RatioData();
        mCurrentBackgroundData = new BackgroundData();
        mCurrentApplyEditCanvasBean = new ApplyEditCanvasBean();
        mOriginalApplyEditCanvasBean = new ApplyEditCanvasBean();

        // Tool bar items are built before any later step that opens a tool, since restoreConfigs
        // and the dispatch paths read mEditToolBarItems and the item fields set here.
        initBottomToolBar();

        // 设置适配模式的 EditContainer 双击监听
        View editContainer = findViewById(R.id.view_container);
        // A double tap recentres the picture and drops the stored fit-mode matrix, so the next
        // switch to fit mode starts unscaled. Single taps do nothing.
        editContainer.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void doubleClick(View v) {
                if (mEditView != null) {
                    EditItemView editItemView = mEditView.getCurrentEditItemView();
                    if (editItemView != null) {
                        editItemView.restoreAndMoveToCenter();
                        resetFitModeMatrix();
                    }
                }
            }

            @Override
            public void oneClick(View v) {

            }
        }));

        RecommendFunctionUtil.getInstance().setNeedShowRecommendFunctionDialog(this, true);

        mGlobalUnDoContainer = findViewById(R.id.rl_global_undo_container);
        // The undo container starts hidden and is shown only when shouldShowGlobalUndo allows it.
        // dataHasInit evaluates the same check again once data exists.
        if (mGlobalUnDoContainer != null) {
            if (shouldShowGlobalUndo()) {
                mGlobalUnDoContainer.setVisibility(View.VISIBLE);
            }
        }

        // Both buttons start disabled. The undoEnable and redoEnable observers below turn them on
        // as the revoke history allows.
        final ImageView undoBt = findViewById(R.id.iv_undo);
        undoBt.setOnClickListener(this);
        undoBt.setEnabled(false);

        final ImageView redoBt = findViewById(R.id.iv_redo);
        redoBt.setOnClickListener(this);
        redoBt.setEnabled(false);

        // 功能还原：一些特殊功能的还原处理
        initRevokeHandlers();

        mOriginalImage = findViewById(R.id.iv_original);
        mCompareImage = findViewById(R.id.iv_compared);
        mCompareImage.setVisibility(View.GONE);
        // A press hides the edited container group and shows the original picture; release
        // restores both. Returning true consumes the gesture so the up event reaches this
        // listener.
        mCompareImage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mContainerGroup != null) {
                    mContainerGroup.setVisibility(View.GONE);
                }
                if (mOriginalImage != null)
                    mOriginalImage.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mContainerGroup != null) {
                    mContainerGroup.setVisibility(View.VISIBLE);
                }
                if (mOriginalImage != null)
                    mOriginalImage.setVisibility(View.GONE);
            }
            return true;
        });

        initBitmapCache();

        // Edit 模块的 Revoke 可以在初始化时设置编辑功能模块类型
        getEditRevokeViewModel().setEditMainType(MainItemType.EDIT);

        // Besides the undo button, this toggles the compare button, so comparing is offered only
        // after at least one undoable edit.
        getEditRevokeViewModel().undoEnable().observe(this, aBoolean -> {
            undoBt.setEnabled(aBoolean);
            if (mCompareImage != null) {
                mCompareImage.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        getEditRevokeViewModel().redoEnable().observe(this, redoBt::setEnabled);

        // Each undo or redo result is routed by its operation's MainItemType. Types with no entry
        // in mHandlerMap fall back to the DEFAULT entry, EditReplaceBitmapProcessRevokeHandler.
        // Results without an operation are ignored.
        getEditRevokeViewModel().revokeLive().observe(this, result -> {
            if (result == null || result.operation == null) return;
            gDebug.d("==> revoke log,resultType:" + result.type + ",resType:" + result.operation.getMainItemType() + ",opType:" + result.operation.getOpType() + ",viewId:" + result.operation.getViewId());
            BaseProcessRevokeHandler processRevokeHandler = mHandlerMap.getOrDefault(result.operation.getMainItemType(), mHandlerMap.get(MainItemType.DEFAULT));
            if (processRevokeHandler != null) {
                processRevokeHandler.startProcessRevokeData(result, result.operation);
            }
        });

        // Handles template details arriving from the view model, then applies the template, first
        // cutting out the subject when the template's image item asks for it.
        getEditTemplateViewModel().observeTemplateDetail().observe(this, templateDetailPairEvent -> {
            // Nothing can be applied until both bitmap lists are loaded; details arriving earlier
            // are dropped, not queued.
            if (CollectionUtils.isEmpty(mDataOriginalList) || CollectionUtils.isEmpty(mDataCurrentList))
                return;
            if (templateDetailPairEvent == null) {
                return;
            }
            Pair<TemplateListItemData, TemplateDetailData> listItemDataTemplateDetailDataPair = templateDetailPairEvent.getContentIfNotHandled();
            if (listItemDataTemplateDetailDataPair == null) {
                return;
            }
            // A missing half of the pair means the request failed. The guid from the list item is
            // preferred, else the pending one. showTemplateFailedStateForGuid ignores guids that
            // are not still pending.
            if (listItemDataTemplateDetailDataPair.first == null
                    || listItemDataTemplateDetailDataPair.second == null) {
                gDebug.e("==> get template detail failed");
                showTemplateFailedStateForGuid(listItemDataTemplateDetailDataPair.first != null
                        ? listItemDataTemplateDetailDataPair.first.getGuid()
                        : mPendingTemplateGuid);
                return;
            }

            final TemplateListItemData listItemData = listItemDataTemplateDetailDataPair.first;
            String guid = listItemData.getGuid();
            gDebug.d("==> start show template detail,guid:" + guid);
            if (TextUtils.isEmpty(guid)) {
                return;
            }

            // The generation is read once here. Every async step below re-checks it, so selecting
            // another template, which bumps the counter, stops this chain at its next check.
            final long applySessionGen = mTemplateApplyGeneration.get();

            // Example: the user taps template A and gets generation 5, then taps B and gets 6. A's
            // details arrive later, fail the guid check and are dropped without touching B's
            // progress.
            if (!guid.equals(mPendingTemplateGuid)
                    || !isStillPendingTemplateSelection(applySessionGen)) {
                gDebug.d("==> drop template detail, not latest selection,guid:" + guid);
                return;
            }

            // 保存 TemplateDetailData
            final TemplateDetailData templateDetailData = listItemDataTemplateDetailDataPair.second;
            // Cached so applyTemplateMode can hand the details to the TemplateView, and so
            // startRequestTemplateDetails skips the progress dialog next time.
            mCachedTemplateDetailsMap.put(guid, templateDetailData);

            // Any one IMAGE item decides whether cutout is needed. With no image item, or an item
            // without data, the plain edit bitmap is used.
            final TemplateDetailItem imageDetailItem = templateDetailData.getList().stream().filter(templateDetailItem -> templateDetailItem.getSourceType() == TemplateItemType.IMAGE).findAny().orElse(null);
            boolean shouldCutout = false;
            if (imageDetailItem != null) {
                ImageItemData imageData = (ImageItemData) imageDetailItem.getData();
                if (imageData != null) {
                    shouldCutout = imageData.isCutout();
                }
            }
            gDebug.d("==> start apply template,guid:" + guid + ",shouldCutout:" + shouldCutout);
            // Always index 0: the screen edits a single picture, and the first current bitmap is
            // the live result.
            Bitmap editBitmap = mDataCurrentList.get(0).getBitmap();
            if (shouldCutout) {
                // The fingerprint of the edit bitmap is the cache key. startCutout stores its
                // result under the same fingerprint string, so a later template needing cutout of
                // an unchanged picture can find it.
                final long bitmapKey = FastBitmapUtils.fastBitmapFingerprint(editBitmap);
                gDebug.d("==> editBitmap:" + editBitmap + ",bitmapKey:" + bitmapKey);
                // Lookup runs on the shared pool. The callback re-checks that the activity is
                // alive and that the selection is still current before using the result.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> mDiskBackedBitmapLoader.loadBitmapAsync(new CacheKey(String.valueOf(bitmapKey)), cachedBitmap -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (!isStillPendingTemplateSelection(applySessionGen)) {
                        return;
                    }
                    if (cachedBitmap != null) {
                        gDebug.d("==> hit cached,start apply template");
                        applyTemplateModeFromUserFlow(cachedBitmap, listItemData, applySessionGen);
                        return;
                    }
                    gDebug.d("==> diss cached,start cutout");
                    // On a cache miss the cutout runs with the same generation, so a newer
                    // selection still cancels it.
                    startCutout(listItemData, editBitmap, applySessionGen);
                }));
            } else {
                applyTemplateModeFromUserFlow(editBitmap, listItemData, applySessionGen);
            }
        });

        // Reports unzip and download progress for the pending template only.
        getEditTemplateViewModel().observeTemplateDownloadState().observe(this, result -> {
            if (result == null) {
                return;
            }
            Pair<String, Integer> downloadStatePair = result.getContentIfNotHandled();
            if (downloadStatePair == null) {
                return;
            }
            int downloadProgress = downloadStatePair.second;
            // A negative progress value is the failure signal. It is reported through the same
            // pending-guid filter as detail failures.
            if (downloadProgress < 0) {
                gDebug.e("==> get template download state failed");
                showTemplateFailedStateForGuid(downloadStatePair.first);
                return;
            }
            if (mTemplatesModeItem != null) {
                final String guid = downloadStatePair.first;
                // Progress for a guid that is no longer pending is ignored, so an older download
                // cannot move the bar of the current one.
                if (guid != null && guid.equals(mPendingTemplateGuid)) {
                    mTemplatesModeItem.updateDownloadState(guid,
                            DownloadState.DOWNLOADING, downloadProgress);
                }
            }
        });

    }

    // ==================== 贴纸编辑监听实现 ====================
    // Manage Sticker And TextSticker Item State
    private final StickerListener mStickerListener = sticker -> mEditView.setAllItemUnUsing();

    // ==================== 文字编辑监听实现 ====================
    private final TextListener mTextListener = () -> mEditView.setAllItemUnUsing();

    // ==================== TemplatesModel 模块的 Listener ======================

    private final TemplatesModeItem.OnApplyTemplateListener mApplyTemplateListener = new TemplatesModeItem.OnApplyTemplateListener() {

        // Leaves template mode. Any pending selection is invalidated first so in-flight callbacks
        // die, then edit mode is applied with an undo record. The frame and canvas are re-applied
        // when their flags say they should follow the user out of template mode.
        @Override
        public void clearAllTemplate() {
            // Without a template view template mode was never entered, so there is nothing to
            // clear.
            if (mTemplateView == null) {
                return;
            }
            invalidatePendingTemplateSelection();
            applyEditMode(true);
            if (mApplyFrameAfterTemplateMode) {
                FrameItemInfo frameItemInfo = mTemplateView.getFrameItemInfo();
                if (frameItemInfo != null) {
                    applyNewFrame(frameItemInfo, false);
                }
            }
            if (mApplyCanvasAfterTemplateMode) {
                if (mCurrentApplyEditCanvasBean != null) {
                    applyCanvasData(mCurrentApplyEditCanvasBean, false);
                }
            }
        }

        @Override
        public void onDownloadTemplateItem(final TemplateListItemData data) {
            // An empty guid cannot be tracked by the pending selection checks, so nothing starts.
            final String templateGuid = data.getGuid();
            if (TextUtils.isEmpty(templateGuid)) {
                return;
            }
            // 下载并解压模式包，同时更新下载图标进度
            gDebug.d("==> start download template package,guid:" + templateGuid);
            // Marks the selection before anything async starts, so this download owns the newest
            // generation and older callbacks fail their checks.
            final long selectionGen = markPendingTemplateSelection(templateGuid);
            boolean isTemplateDownloaded = getEditTemplateViewModel().getTemplateDownloadState(templateGuid);
            // An already unpacked package skips the download, shows full progress and goes
            // straight to the detail request.
            if (isTemplateDownloaded) {
                if (mTemplatesModeItem != null) {
                    mTemplatesModeItem.updateDownloadState(templateGuid,
                            DownloadState.DOWNLOADED, 100);
                }
                startRequestTemplateDetails(templateGuid, selectionGen);
                return;
            }
            getEditTemplateViewModel().downloadTemplateItem(templateGuid, data.getZipPackageUrl(), new UnZipFolderTask.OnUnZipTaskListener() {
                @Override
                public void onUnZipStart() {
                    gDebug.d("==> start unZip,guid:" + templateGuid);
                }

                @Override
                public void onUnZipComplete(boolean isSuccess, int errorCode) {
                    gDebug.d("==< download and unzip completed,isSuccess:" + isSuccess);
                    // A stale unzip result is ignored entirely, including its failure toast, so it
                    // cannot clear the selection of a newer template.
                    if (!isStillPendingTemplateSelection(selectionGen)) {
                        return;
                    }
                    if (isSuccess) {
                        if (mTemplatesModeItem != null) {
                            mTemplatesModeItem.updateDownloadState(templateGuid,
                                    DownloadState.DOWNLOADED, 100);
                        }
                        startRequestTemplateDetails(templateGuid, selectionGen);
                        return;
                    } else {
                        gDebug.e("==> unzip template resource failed");
                        showTemplateFailedStateForGuid(templateGuid);
                    }
                }
            });
        }

        // Used when the package is already present: it only marks the selection and asks for
        // details. A null item or empty guid does nothing.
        @Override
        public void onApplyTemplateItem(final TemplateListItemData data) {
            if (data == null) {
                return;
            }

            // 请求 TemplateDetail 数据
            String templateGuid = data.getGuid();
            if (TextUtils.isEmpty(templateGuid)) {
                return;
            }

            gDebug.d("==> get template details,guid:" + templateGuid);
            final long selectionGen = markPendingTemplateSelection(templateGuid);
            startRequestTemplateDetails(templateGuid, selectionGen);
        }

    };

    /**
     * Returns (true, cached view) when this guid already has a view, else builds a view of width x
     * height, centres it in mEditRootView, caches it and returns (false, view). width and height
     * are used only when creating, so a cached view keeps its first size.
     */
    private Pair<Boolean, TemplateView> createTemplateView(String templateGuid, int width, int height) {
        TemplateView templateView = mCachedTemplateViewMap.get(templateGuid);
        if (null != templateView) {
            gDebug.d("==> get template view from cached" + templateView + "\nwidth:" + width +
                    ",height:" + height);
            // 存在该模版
            return new Pair<>(true, templateView);
        } else {
            // 不存在该模版
            templateView = new TemplateView(MakerEditActivity.this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Each template view is added to the root once and reused afterwards; switching
            // templates only toggles visibility.
            mEditRootView.addView(templateView, layoutParams);
            mCachedTemplateViewMap.put(templateGuid, templateView);
            gDebug.d("==> create new template view " + templateView + "\nwidth:" + width +
                    ",height:" + height);
            // Stickers and texts parsed from the template become float items on the root view at
            // template-relative positions.
            templateView.setParseItemStickerAndTextCompleteListener(new TemplateView.ParseItemStickerAndTextCompleteListener() {
                @Override
                public void onParseSticker(WrapStickerData wrapStickerData) {
                    gDebug.d("==> parse template sticker completed,edit type:" + mEditType.name());
                    if (null == wrapStickerData) {
                        return;
                    }
                    TemplateItemLocationInfo itemLocationInfo = wrapStickerData.getItemLocationInfo();
                    if (null != mEditRootView) {
                        // 在主编辑界面添加角色的贴图
                        Bitmap stickerBitmap = wrapStickerData.getBitmap();
                        float stickerDegree = wrapStickerData.getDegree();
                        int left = itemLocationInfo.getLeft();
                        int top = itemLocationInfo.getTop();
                        int itemWidth = itemLocationInfo.getItemWidth();
                        int itemHeight = itemLocationInfo.getItemHeight();
                        gDebug.d("==> template float view info:" + wrapStickerData.getStickerGuid() +
                                "\nwidth:" + itemWidth + ",height:" + itemHeight + ",left:" + left + ",top:" +
                                top);
                        // The position is computed inside the 300 ms delayed lambda, so it uses
                        // the root view's size when the lambda runs, not at parse time.
                        mHandler.postDelayed(() -> {
                            Pair<Integer, Integer> locationPair = calTemplateItemLocation(left, top, itemLocationInfo.getTemplateWidth(),
                                    itemLocationInfo.getTemplateHeight());
                            mEditRootView.addBitmapSticker(getContext(), wrapStickerData.getStickerGuid(),
                                    stickerBitmap, locationPair.first,
                                    locationPair.second,
                                    itemWidth, itemHeight, stickerDegree);
                        }, 300);
                    }
                }

                @Override
                public void onParseText(WrapTextData wrapTextData) {
                    gDebug.d("==> parse template text completed,edit type:" + mEditType.name());
                    if (null == wrapTextData) {
                        return;
                    }
                    TemplateItemLocationInfo itemLocationInfo = wrapTextData.getItemLocationInfo();
                    if (null != mEditRootView) {
                        // 在主编辑界面添加文字贴图
                        float textDegree = wrapTextData.getDegree();
                        int left = itemLocationInfo.getLeft();
                        int top = itemLocationInfo.getTop();
                        int itemWidth = itemLocationInfo.getItemWidth();
                        int itemHeight = itemLocationInfo.getItemHeight();
                        mHandler.postDelayed(() -> {
                            Pair<Integer, Integer> locationPair = calTemplateItemLocation(left, top, itemLocationInfo.getTemplateWidth(),
                                    itemLocationInfo.getTemplateHeight());
                            // The text sticker takes its content, colours, spacing, font,
                            // alignment and shadow straight from the parsed template text, placed
                            // at the converted position.
                            mEditRootView.addTextSticker(wrapTextData.getTextGuid(), new TextSticker(getContext(),
                                    wrapTextData.getTextContent(), locationPair.first,
                                    locationPair.second,
                                    itemWidth, itemHeight, textDegree, wrapTextData.getTemplateGuid(),
                                    wrapTextData.getColor(), wrapTextData.getCharSpacing(),
                                    wrapTextData.getLineSpacing(), wrapTextData.getFontSize(),
                                    wrapTextData.getFontWeight(), wrapTextData.getFontStyle(),
                                    itemWidth, itemHeight, wrapTextData.getLineHeight(),
                                    wrapTextData.getHorAlign(), wrapTextData.getFontPath(), 0,
                                    wrapTextData.getShadowX(), wrapTextData.getShadowY(),
                                    wrapTextData.getShadowColor()), false);
                        }, 300);
                    }
                }
            });
            return new Pair<>(false, templateView);
        }
    }

    /**
     * Entry for user-started applies: stale generations stop here, and a current one always
     * records an undo step, unlike revoke-driven calls to applyTemplateMode.
     */
    private void applyTemplateModeFromUserFlow(Bitmap editBitmap, TemplateListItemData templateListItemData,
                                               long applySessionGen) {
        if (!isStillPendingTemplateSelection(applySessionGen)) {
            gDebug.d("==> skip apply template, stale selection");
            return;
        }
        applyTemplateMode(editBitmap, templateListItemData, true);
    }

    /**
     * 进入模版编辑模式
     *
     * @param editBitmap          edit bitmap
     * @param addRevokeData       whether add revoke data
     * @param templateListItemData template item data
     */
    private void applyTemplateMode(Bitmap editBitmap, TemplateListItemData templateListItemData, boolean addRevokeData) {
        // Available area: the measured fill size when known, else screen size minus
        // mWidthLess/mHeightLess. TemplateSizeInfo fits the template's own width and height into
        // that area to get the view size.
        float fillContainerWidth = Resources.getSystem().getDisplayMetrics().widthPixels - mWidthLess;
        fillContainerWidth = mFillContainerWidth != 0 ? mFillContainerWidth : fillContainerWidth;
        float fillContainerHeight = Resources.getSystem().getDisplayMetrics().heightPixels - mHeightLess;
        fillContainerHeight = mFillContainerHeight != 0 ? mFillContainerHeight : fillContainerHeight;
        float templateWidth = templateListItemData.getWidth();
        float templateHeight = templateListItemData.getHeight();
        TemplateSizeInfo templateSizeInfo = new TemplateSizeInfo(fillContainerWidth,
                fillContainerHeight, templateWidth, templateHeight);
        int width = templateSizeInfo.getWidth();
        int height = templateSizeInfo.getHeight();
        // 隐藏当前的模板布局
        if (null != mTemplateView) {
            // The previous template view is only hidden, not removed, so its cached view and
            // bitmap stay available for undo.
            mTemplateView.setVisibility(View.GONE);
        }
        if (mEditLayerViewModel != null) {
            // The previous template's frame layer entry is removed before the new template loads
            // its own.
            mEditLayerViewModel.removeTemplateFrameLayerItemData();
        }
        String templateGuid = templateListItemData.getGuid();
        gDebug.d("==> apply template mode,templateGuid:" + templateGuid + ",addRevokeData:" + addRevokeData);
        Pair<Boolean, TemplateView> templateViewPair = createTemplateView(templateGuid, width,
                height);
        // The previous guid must be saved before the current one is overwritten; the previous
        // bitmap lookup and the undo record below both need it.
        mPrevTemplateGuid = mCurrentTemplateGuid;
        mCurrentTemplateGuid = templateGuid;
        if (null != mEditRootView) {
            // The root view keeps float items per group key. Switching the key to this guid brings
            // back the items last placed on this template.
            mEditRootView.setEditGroupKey(templateGuid);
            // 需要添加之前的图层元素
            mEditRootView.restoreFloatViewsByEditType();
        }
        if (null != mEditContainer) {
            mEditContainer.setVisibility(View.GONE);
        }
        // Any ratio other than original counts as an applied canvas. The template then receives
        // mTargetWidth/Height, otherwise 0 x 0.
        boolean hasApplyCanvas = mCurrentApplyEditCanvasBean.getRatioType() != RatioType.RATIO_ORIGINAL;
        // The previous template's bitmap is read before mTemplateView is replaced, to serve as the
        // before state of the undo record.
        TemplateView prevTemplateView = mCachedTemplateViewMap.get(mPrevTemplateGuid);
        Bitmap prevTemplateBitmap = null;
        if (null != prevTemplateView) {
            prevTemplateBitmap = prevTemplateView.getCurrentBitmap();
        }
        mTemplateView = templateViewPair.second;
        if (null != mTemplateView) {
            // Copied into a final local for the lambda. The loaded listener runs later and applies
            // the canvas and frame only once the template content exists.
            final boolean applyCanvasCopy = hasApplyCanvas;
            mTemplateView.setOnTemplateLoadedListener(() -> {
                gDebug.d("==> template has loaded,edit view state:" + mEditContainer.getVisibility());
                // 在模版已加载完成之后需要对应用画布和相框做相应的处理
                applyCanvasOrFrameToTemplate(applyCanvasCopy);
            });
            gDebug.d("==> apply template mode,hasApplyCanvas:" + hasApplyCanvas);
            TemplateDetailData templateDetailData = mCachedTemplateDetailsMap.get(templateListItemData.getGuid());
            if (hasApplyCanvas) {
                mTemplateView.setData(templateSizeInfo, templateListItemData, templateDetailData,
                        editBitmap, mTargetWidth, mTargetHeight);
            } else {
                mTemplateView.setData(templateSizeInfo, templateListItemData, templateDetailData,
                        editBitmap, 0, 0);
            }
            mTemplateView.setEditRootView(mEditRootView);
            mTemplateView.setVisibility(View.VISIBLE);
            setDividingLine(width, height);
            // In the undo record, the before state is the edit bitmap when coming from edit mode.
            // When switching templates it is the previous guid and bitmap, falling back to
            // getCurrentEditBitmap. The after state is this guid and its bitmap.
            if (addRevokeData && mEditItemView != null) {
                // 模版编辑和编辑模式切换撤销
                WrapEditTypeData prevWrapEditTypeData;
                if (mEditType == EditType.EDIT) {
                    prevWrapEditTypeData = new WrapEditTypeData(getCurrentEditBitmap());
                } else {
                    if (prevTemplateBitmap == null) {
                        prevTemplateBitmap = getCurrentEditBitmap();
                    }
                    prevWrapEditTypeData = new WrapEditTypeData(mPrevTemplateGuid, prevTemplateBitmap);
                }
                WrapEditTypeData currentWrapEditTypeData = new WrapEditTypeData(mCurrentTemplateGuid,
                        mTemplateView.getCurrentBitmap());
                ChangeEditTypeRevokeData
                        revokeData = ChangeEditTypeRevokeData.applyChangeEditTypeData(mEditItemView.getCustomViewId(),
                        prevWrapEditTypeData, currentWrapEditTypeData);
                getEditRevokeViewModel().recordOperation(revokeData);
            }
            // Set last, so the mode checks and getCurrentEditBitmap calls above still see the mode
            // being left.
            mEditType = EditType.TEMPLATE;
        }
    }

    /**
     * 当模版加载完成后，应用之前的画布和相框
     *
     * @param extraWorkLoad 是否需要应用当前的画布数据
     */
    private void applyCanvasOrFrameToTemplate(boolean extraWorkLoad) {
        // Runs when a template reports loaded. Every path ends by closing the progress dialog that
        // startRequestTemplateDetails or startCutout may have shown.
        if (extraWorkLoad) {
            applyCanvasData(mCurrentApplyEditCanvasBean, false);
        }
        if (null != mCurrentFrameItemInfo) {
            FramePictureInfo framePictureInfo =
                    FrameHelper.getInstance().getFramePictureInfoFromLocal(this, mCurrentFrameItemInfo);
            // Without the frame's local picture the frame is skipped but the dialog still closes.
            if (null == framePictureInfo) {
                dismissProgressFragment();
                return;
            }
            if (null != mTemplateView) {
                mTemplateView.applyNewFrame(mCurrentFrameItemInfo, framePictureInfo);
            }
        }
        dismissProgressFragment();
    }

    /**
     * 进入"编辑"模式
     *
     * @param addRevokeData whether add revoke data
     */
    private void applyEditMode(boolean addRevokeData) {
        // Already in edit mode: no group switch and no undo record, so repeated calls are
        // harmless.
        if (mEditType == EditType.EDIT) {
            return;
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.removeTemplateFrameLayerItemData();
        }
        // Edit mode uses the enum name as its group key, so its float items are kept apart from
        // every template's items.
        String editGroupKey = EditType.EDIT.name();
        gDebug.d("==> apply edit mode groupKey:" + editGroupKey);
        if (null != mEditRootView) {
            mEditRootView.setEditGroupKey(editGroupKey);
            // 重新添加之前编辑模式时的图层元素
            mEditRootView.restoreFloatViewsByEditType();
        }
        if (null != mEditContainer) {
            mEditContainer.setVisibility(View.VISIBLE);
        }
        if (null != mTemplateView) {
            // The template's canvas background is cleared before it is hidden.
            mTemplateView.clearApplyCanvasBg();
            mTemplateView.setVisibility(View.GONE);
        }
        // Margins reset to the full container; a later adjustEditContainerViewSize narrows them
        // again for the current ratio.
        setDividingLine(mFillContainerWidth, mFillContainerHeight);
        // Only clearAllTemplate passes true, and it has already checked that mTemplateView exists.
        if (addRevokeData) {
            // 模版编辑和编辑模式切换撤销
            WrapEditTypeData prevWrapEditTypeData = new WrapEditTypeData(mCurrentTemplateGuid,
                    mTemplateView.getCurrentBitmap());
            WrapEditTypeData currentWrapEditTypeData = new WrapEditTypeData(getCurrentEditBitmap());
            ChangeEditTypeRevokeData
                    revokeData = ChangeEditTypeRevokeData.applyChangeEditTypeData(mEditItemView.getCustomViewId(),
                    prevWrapEditTypeData, currentWrapEditTypeData);
            getEditRevokeViewModel().recordOperation(revokeData);
        }
        mEditType = EditType.EDIT;
    }

    private void showProgressFragment(final String templateGuid) {
        // The progress dialog shows a template animation. Its cancel action opens the continue or
        // cancel choice instead of stopping at once.
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.progress_template,
                R.string.tv_effect_function_progressing);
        mProgressFragment.setShowCancelSecondaryConfirm(false);
        mProgressFragment.setOnProgressingListener(() -> showContinueEditDialog(templateGuid));
        mProgressFragment.showSafely(MakerEditActivity.this, "CommonProgressFragment");
    }

    /**
     * Clears the highlighted template in the list and closes the progress dialog; used by both
     * user cancel and cutout failure.
     */
    private void cancelProcessTemplate() {
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.clearSelectState();
        }
        dismissProgressFragment();
    }

    private void dismissProgressFragment() {
        if (mProgressFragment != null) {
            mProgressFragment.dismissSafely(this);
        }
    }

    /**
     * Continue closes only this dialog and leaves the template work running. Cancel invalidates
     * the generation so pending callbacks drop, resets the item to not downloaded with 0 progress,
     * and closes the progress dialog.
     */
    private void showContinueEditDialog(final String templateGuid) {
        RestoreEditDialogFragment restoreEditDialogFragment = RestoreEditDialogFragment
                .newInstance();
        restoreEditDialogFragment.setEditRestoreDialogListener(new RestoreEditDialogFragment.EditRestoreDialogListener() {
            @Override
            public void onRestore() {
                restoreEditDialogFragment.dismissSafely(MakerEditActivity.this);
            }

            @Override
            public void onCancel() {
                gDebug.d("==> canceled template guid:" + templateGuid);
                invalidatePendingTemplateSelection();
                restoreEditDialogFragment.dismissSafely(MakerEditActivity.this);
                mTemplatesModeItem.updateDownloadState(templateGuid, DownloadState.UN_DOWNLOAD, 0);
                cancelProcessTemplate();
            }
        });
        restoreEditDialogFragment.showSafely(MakerEditActivity.this, "RestoreEditDialogFragment");
    }

    /**
     * Cuts the subject out of the picture through the app module, then applies the template to the
     * cut-out result. Every callback checks the generation first.
     */
    private void startCutout(final TemplateListItemData templateListItemData,
                             final Bitmap originalBitmap, final long applySessionGen) {
        Context context = getContext();
        if (null == context) {
            return;
        }
        gDebug.d("==> start cutout original bitmap");
        // The dialog may already be showing from startRequestTemplateDetails, so it is shown only
        // when absent.
        if (null == mProgressFragment || !mProgressFragment.isAdded()) {
            showProgressFragment(templateListItemData.getGuid());
        }
        try {
            AppModuleCutoutListener.startCutoutImage(context, originalBitmap, new ProcessResultBitmapListener() {
                @Override
                public void continueProcessingServerResultBitmap(Bitmap maskBitmap) {
                    gDebug.d("==> continueProcessingServerResultBitmap");
                    // Mask post-processing runs on the pool. Only the final step on the UI thread
                    // applies the result and fills the cache.
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        Bitmap colorMatrixMaskBitmap = CutUtils.getMaskUseColorMatrix(maskBitmap);
                        // The raw Pair's second element is the cut-out bitmap used below; the
                        // first element is not read here.
                        final Pair cutoutRealBitmapAndSize = CutUtils.getCutoutRealBitmapAndSize(
                                AppModuleCutoutListener.getCurrentMaskBitmap(originalBitmap, colorMatrixMaskBitmap));
                        ThreadUtils.runOnUiThread(() -> {
                            gDebug.d("==> cutout finished");
                            if (isStillPendingTemplateSelection(applySessionGen)) {
                                Bitmap bitmap = (Bitmap) cutoutRealBitmapAndSize.second;
                                if (bitmap != null) {
                                    applyTemplateModeFromUserFlow(bitmap, templateListItemData, applySessionGen);
                                    long originalFingerprint = FastBitmapUtils.fastBitmapFingerprint(originalBitmap);
                                    // Stored under the original picture's fingerprint, the same
                                    // key form the detail observer uses for its lookup.
                                    mBaseBitmapCache.put(new CacheKey(String.valueOf(originalFingerprint)), bitmap);
                                }
                            }
                        });
                    });
                }

                @Override
                public void processFailed() {
                    // Failure is moved to the UI thread and skipped when a newer selection exists.
                    ThreadUtils.runOnUiThread(() -> {
                        if (!isStillPendingTemplateSelection(applySessionGen)) {
                            return;
                        }
                        cutoutFailedAndShowEditMode();
                    });
                }
            });
        } catch (Exception e) {
            // A synchronous throw from starting the cutout is handled like a failure callback,
            // under the same generation check.
            gDebug.e("==> cutout image failed,error message:" + e.getMessage());
            if (isStillPendingTemplateSelection(applySessionGen)) {
                cutoutFailedAndShowEditMode();
            }
        }
    }

    /**
     * Closes the progress UI, shows an error toast and returns to edit mode without an undo
     * record.
     */
    private void cutoutFailedAndShowEditMode() {
        gDebug.d("==> cutout error");
        cancelProcessTemplate();
        ToastUtils.showToast(this, getString(R.string.dialog_unexpected_err));
        applyEditMode(false);
    }

    /**
     * Converts template-relative coordinates to root view coordinates by adding the margins that
     * centre a template-sized box in the root view. Example: root 1080x1200, template 1000x1000,
     * item at (10,20): margins 40 and 100, result (50,120). Integer division drops an odd pixel.
     */
    private Pair<Integer, Integer> calTemplateItemLocation(int left, int top,
                                                           int templateWidth,
                                                           int templateHeight) {
        int containerWidth = mEditRootView.getWidth();
        int containerHeight = mEditRootView.getHeight();
        int leftMargin = (containerWidth - templateWidth) / 2;
        int topMargin = (containerHeight - templateHeight) / 2;
        Integer newLeft = left + leftMargin;
        Integer newTop = top + topMargin;
        return new Pair<>(newLeft, newTop);
    }

    @Override
    public void onResume() {
        super.onResume();
        gDebug.d("==> onResume");
        // Both selection events are posted 300 ms after each resume, the clear event right after
        // the selected event.
        mHandler.postDelayed(() -> {
            EventBus.getDefault().post(new PhotosSelectedEvent());
            EventBus.getDefault().post(new ClearPhotosSelectedStateEvent());
        }, 300);
    }

    @Override
    protected void onDestroy() {
        gDebug.d("==> onDestroy");
        // Bitmaps kept for undo are cleared asynchronously before the activity is torn down, since
        // the history is unusable after this screen closes.
        getEditRevokeViewModel().getBitmapStorageManager().clearAllAsync();
        super.onDestroy();
    }

    /**
     * One handler per item type, each given this activity, which implements the bridges they call.
     * DEFAULT replaces the bitmap and catches every type without its own entry.
     */
    private void initRevokeHandlers() {
        mHandlerMap.put(MainItemType.CROP, new EditCropProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FILTER_ADJUST, new EditFilterOrAdjustProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.STICKER, new EditStickerProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.TEXT, new EditTextProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FLOAT_PHOTO, new EditFloatPhotoProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.CANVAS, new EditCanvasProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.FRAME, new EditFrameProcessRevokeHandler(this));
        mHandlerMap.put(MainItemType.DEFAULT, new EditReplaceBitmapProcessRevokeHandler(this));
    }

    /**
     * The fragment manager rebuilds dialog fragments after recreation without the listeners set in
     * code, so they are attached again here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 重新设置各功能界面的回调
        initFragmentListener();
    }

    /**
     * Lazy getter scoped to this activity. onCreate calls it first, so code that reads
     * mEditRevokeViewModel directly later finds it set.
     */
    private EditRevokeViewModel getEditRevokeViewModel() {
        if (mEditRevokeViewModel == null) {
            mEditRevokeViewModel = new ViewModelProvider(MakerEditActivity.this)
                    .get(EditRevokeViewModel.class);
            gDebug.d("==> create edit revoke view model,info:" + mEditRevokeViewModel);
        }
        return mEditRevokeViewModel;
    }

    @Override
    public void onClick(View view) {
        // Undo and redo are handled here; every other id goes to the base class.
        int resId = view.getId();
        if (resId == R.id.iv_undo) {
            getEditRevokeViewModel().undo();
        } else if (resId == R.id.iv_redo) {
            getEditRevokeViewModel().redo();
        } else {
            super.onClick(view);
        }
    }

    /**
     * 重置适应平铺按钮的矩阵数据
     */
    private void resetFitModeMatrix() {
        // Null means the next switch to fit mode starts from the default placement, not a saved
        // gesture.
        mFitModeMatrixValue = null;
        if (mCurrentApplyEditCanvasBean != null) {
            mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
        }
    }

    /**
     * 编辑画布的大小，
     * 当toolbar打开后，预留空间不足，则进行贴纸view缩小
     *
     * @param toolBarItem EditToolBarItem
     */
    @Override
    protected void scaleStickerContainer(EditToolBarItem<?> toolBarItem) {
        EditToolBarType type = toolBarItem.getToolBarType();
        // Sticker, text and float photo tool bars leave the container as it is.
        if (type == EditToolBarType.STICKER || type == EditToolBarType.ADJUST_STICKER
                || type == EditToolBarType.TEXT || type == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        int defaultPadding = (int) getResources().getDimension(R.dimen.container_padding) * 2;
        int mainBarToolHeight = (int) getResources().getDimension(R.dimen.tool_bar_main_height);
        int extraToolBarHeight;
        // The frame tool bar subtracts the double padding, every other tool adds it.
        switch (Objects.requireNonNull(toolBarItem.getToolBarType())) {
            case FRAME:
                extraToolBarHeight = mExtraFuncContainer.getMeasuredHeight() - defaultPadding;
                break;
            default:
                extraToolBarHeight = mExtraFuncContainer.getMeasuredHeight() + defaultPadding;
        }

        // Non-Pro users reserve half the main bar height more.
        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            extraToolBarHeight += (mainBarToolHeight / 2);
        }
        // The maximum content height is computed once, on first use, and reused after.
        if (mContentViewMaxHeight == 0) {
            mContentViewMaxHeight = getResources().getDisplayMetrics().heightPixels
                    - statusBarHeight - defaultPadding;
        }

        //减去toolbar高度、预留高度、statusBar高度、上下padding
        int allowableSize = mContentViewMaxHeight - extraToolBarHeight - statusBarHeight
                - defaultPadding + mainBarToolHeight;
        int width = mEditContainer.getWidth();
        int height = mEditContainer.getHeight();
        gDebug.d("==> edit container size, width:" + width + " height:" + height);
        // Example: max height 2000, extra 500, status bar 80, padding 40, main bar 150 gives
        // allowable 2000 − 500 − 80 − 40 + 150 = 1530. A 1600-high container then shrinks by
        // 1530/1600 ≈ 0.956 in both axes.
        if (height >= allowableSize) {
            //进行缩放，高度偏移
            float targetHeightScale = allowableSize * 1.0f / height;
            scaleStickerViewByAnimation(width, height,
                    (int) (width * targetHeightScale), allowableSize);
        }
    }

    private void scaleStickerViewByAnimation(int initWidth, int initHeight,
                                             int targetWidth, int targetHeight) {
        float scaleXValue = (targetWidth * 1.0f / initWidth);
        float scaleYValue = (targetHeight * 1.0f / initHeight);
        // Only shrinking is animated; a target larger than the start in either axis leaves the
        // container as is.
        if (scaleXValue > 1 || scaleYValue > 1) {
            return;
        }
        // The 0 to 1 int animator only supplies a fraction; the listener computes the scale from
        // it.
        ValueAnimator scaleAnimator = ValueAnimator.ofInt(0, 1);
        final float sx = scaleXValue;
        scaleAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            //缩放动画效果
            mContainerGroup.setScaleX(1 - (1 - sx) * fraction);
            // Scale runs from 1 to the target: with target 0.8, fraction 0.5 gives 1 − 0.2 × 0.5 =
            // 0.9.
            mContainerGroup.setScaleY(1 - (1 - scaleYValue) * fraction);
        });

        // Scaling around the view's centre leaves half the lost height as a top gap. The move up
        // removes it: 1000 to 800 gives 100 px up.
        int yOffset = (initHeight - targetHeight) / 2;
        ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, 1);
        offsetAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            //偏移动画效果
            mContainerGroup.setTranslationY(-yOffset * fraction);
        });
        // Scale and offset run together over 300 ms with a decelerating curve.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleAnimator, offsetAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the animation ends.
                mStickerViewHasScaled = true;
            }
        });
        mScaleAnimatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * 当toolbar关闭后，恢复原始编辑画布的大小
     */
    @Override
    protected void restoreStickerContainer(float translationSize, EditToolBarItem<?> toolBarItem) {
        // Undoes scaleStickerContainer for the same tool bar types it acts on.
        EditToolBarType type = toolBarItem.getToolBarType();
        if (type == EditToolBarType.STICKER || type == EditToolBarType.ADJUST_STICKER
                || type == EditToolBarType.TEXT || type == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        // The animation is cancelled first so no later frame overwrites the reset values below.
        if (mScaleAnimatorSet != null) {
            mScaleAnimatorSet.cancel();
        }
        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        // The view container takes the given translation while the group's own scale and
        // translation return to identity.
        mViewContainer.setTranslationY(-translationSize);
        mContainerGroup.setTranslationY(0);
        mContainerGroup.setScaleX(1);
        mContainerGroup.setScaleY(1);
        mStickerViewHasScaled = false;
    }

    @Override
    protected void setIfCanEnterEdit(boolean canEnter) {
        // The float photos on the root view follow the same enter-edit rule as the edit view.
        mEditView.setIfCanEnterEditMode(canEnter);
        if (mEditRootView != null) {
            mEditRootView.setFloatPhotoIfCanEnterEditMode(canEnter);
        }
    }

    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> toolBarItem) {
        // Opening the frame tool first adds the frame view; every tool is then tracked by its
        // lower-case type name.
        switch (Objects.requireNonNull(toolBarItem.getToolBarType())) {
            case FRAME:
                addFrameView();
                break;
        }
        EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                .add("type", toolBarItem.getToolBarType().name().toLowerCase())
                .add("activity", "edit").build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4098 is the request code onAdjustCorrection passes to UCrop. The result is loaded at
        // edit size on mEditExecutor, then applied on the UI thread as a CROP step with an undo
        // record.
        if (requestCode == 4098 && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            String cropResultPath = FileUtils.getPath(getContext(), resultUri);
            // No path or no executor: the result is dropped and the picture stays unchanged.
            if (TextUtils.isEmpty(cropResultPath) || mEditExecutor == null) {
                return;
            }
            mEditExecutor.execute(() -> {
                int[] imageOriginalSize = BitmapUtils.getImageOriginalSize(cropResultPath);
                gDebug.d("==> crop correction bitmap size,width:" + imageOriginalSize[0] + ",height:" + imageOriginalSize[1]);
                Bitmap bitmapForEdit = LoadScaleBitmapFactory.getInstance().getBitmapForEdit(imageOriginalSize[0], imageOriginalSize[1], cropResultPath);
                runOnUiThread(() -> {
                    if (bitmapForEdit != null) {
                        replaceBitmapForEditView(bitmapForEdit, MainItemType.CROP);
                    }
                });
            });
        } else {
            // The store result guid is shared by the next several request codes.
            String resultGuid = null;
            if (data != null) {
                resultGuid = data.getStringExtra("key_edit_result_guid");
            }

            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (mEditCanvasFragment != null) {
                    mEditCanvasFragment.loadSelectedBackgroundData(resultGuid);
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                mStickerItem.loadData(resultGuid);
            } else if (requestCode == 3 && resultCode == RESULT_OK) {
                mTextItem.loadFontData(resultGuid);
            } else if (requestCode == 4 && resultCode == RESULT_OK) {
                // An added filter fragment takes the guid first. Otherwise the top tool bar item
                // decides: the filter item, the float photo adjust item, or the adjust item when
                // its filter menu is open.
                if (mEditFilterAndAdjustFragment != null && mEditFilterAndAdjustFragment.isAdded()) {
                    mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(resultGuid);
                } else if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView view = mEditToolBarItemStack.peek().getView();
                    if (view instanceof FilterModelItem) {
                        if (mFilterItem != null) {
                            mFilterItem.setFilterResourceAndAutoExecute(resultGuid);
                        }
                    } else if (view instanceof AdjustModelItem) {
                        if (view.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                            if (mFloatImageAdjustModelItem != null) {
                                mFloatImageAdjustModelItem.getView().setFilterResourceAndAutoExecute(resultGuid);
                            }
                        } else if (mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu()) {
                            mAdjustModelItem.setFilterResourceAndAutoExecute(resultGuid);
                        }
                    }
                }
            } else if (requestCode == 18) {
                // The cutout extra may arrive as a list or as a single Photo; the list's first
                // entry wins when present.
                if (data != null) {
                    Photo cutoutPhoto;
                    List<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                    if (!CollectionUtils.isEmpty(photoList)) {
                        cutoutPhoto = photoList.get(0);
                    } else {
                        cutoutPhoto = data.getParcelableExtra("customerStickerCutout");
                    }
                    if (cutoutPhoto != null) {
                        replaceFloatImage(cutoutPhoto);
                        if (mEditRootView != null) {
                            mEditRootView.setFloatPhotos(cutoutPhoto);
                        }
                    }
                }
            } else if (requestCode == RequestCode.KEY_FUNC_CUTOUT && resultCode == RESULT_OK) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("cutout_add_photo");
                    if (photo != null) {
                        replaceFloatImage(photo);
                    }
                }
                //选择悬浮照片
            } else if (requestCode == 4097 && resultCode == RESULT_OK) {
                if (mEditRootView != null && mEditExecutor != null) {
                    mEditExecutor.execute(() -> {
                        Bitmap loadBitmap;
                        if (data != null) {
                            Uri uri = data.getData();
                            String cropResultPath = FileUtils.getPath(getContext(), uri);
                            if (uri != Uri.EMPTY && !TextUtils.isEmpty(cropResultPath)) {
                                loadBitmap = BitmapUtils.getScaleBitmap(AppContext.get(), cropResultPath);
                            } else {
                                loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                            }
                        } else {
                            loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                        runOnUiThread(() -> {
                            recordFloatPhotoReplaceBitmapRevokeData(loadBitmap);
                            if (mEditRootView != null && loadBitmap != null) {
                                mEditRootView.setFloatImageItemBitmap(loadBitmap);
                                replaceFloatImageBitmap(loadBitmap, AdjustType.CROP);
                            }
                        });
                    });
                }
            } else if (requestCode == RequestCode.KEY_REQUEST_CODE_CUT_PRE && resultCode == RESULT_OK && data != null) {
                List<Photo> photoList = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                if (!CollectionUtils.isEmpty(photoList)) {
                    Photo photo = photoList.get(0);
                    String imagePath = photo.path;
                    if (!TextUtils.isEmpty(imagePath)) {
                        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                            @Override
                            public Bitmap doInBackground() {
                                return BitmapUtils.getScaleBitmapFromDraft(AppContext.get(), imagePath);
                            }

                            @Override
                            public void onSuccess(Bitmap result) {
                                replaceBitmapForEditView(result, MainItemType.CUT_OUT);
                                startExploreFunction();
                            }
                        });
                    }
                }
            } else if (requestCode == 20) {
                if (data != null) {
                    gDebug.d("===> new crop");
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getContext(), uri);
                    if (uri == Uri.EMPTY || TextUtils.isEmpty(path)) {
                        replaceBitmapForEditView(BitmapCacheManager.getInstance().getLoadBitmap(), MainItemType.CROP);
                        return;
                    }

                    if (mEditExecutor != null) {
                        mEditExecutor.execute(() -> {
                            int[] imageOriginalSize = BitmapUtils.getImageOriginalSize(path);
                            gDebug.d("==> new crop bitmap size,width:" + imageOriginalSize[0] + ",height:" + imageOriginalSize[1]);
                            Bitmap bitmapForEdit = LoadScaleBitmapFactory.getInstance().getBitmapForEdit(imageOriginalSize[0], imageOriginalSize[1], path);
                            runOnUiThread(() -> replaceBitmapForEditView(bitmapForEdit, MainItemType.CROP));
                        });
                    }
                }
            } else if (requestCode == 19) {
                Optional.ofNullable(data).map(intent -> (Photo) intent.getParcelableExtra("customerStickerCutout"));
                if (data != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment");
                    if (fragment instanceof EditDoubleExposeFragment) {
                        EditDoubleExposeFragment editDoubleExposeFragment = (EditDoubleExposeFragment) fragment;
                        List<Photo> photoFiles = data.getParcelableArrayListExtra("request_photo_list");
                        if (photoFiles != null && !photoFiles.isEmpty()) {
                            EasyTracker.getInstance().sendEvent("ACT_ClickAddOnPhotoDone", null);
                            for (Photo photo : photoFiles) {
                                if (photo == null)
                                    return;
                                editDoubleExposeFragment.setBgPhoto(photo);
                            }
                        } else {
                            Photo cutOutPhoto = data.getParcelableExtra("customerStickerCutout");
                            if (cutOutPhoto != null) {
                                editDoubleExposeFragment.setBgPhoto(cutOutPhoto);
                            }
                        }
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onFloatPhotoAdd(Photo photo) {
        if (mEditRootView != null) {
            mEditRootView.addFloatImage(photo);
        }
        addSubFunctions(MainItemType.FLOAT_PHOTO);
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddPhoto", null);
    }

    @Override
    protected void exitEditMode(boolean isSetNullForFloatActionView) {
        // Float view selection is cleared only on request; photo selection and edit item focus are
        // always cleared.
        if (isSetNullForFloatActionView) {
            mEditRootView.clearFloatViewSelectState();
        }
        clearFloatPhotoSelectedState();
        mEditView.setAllItemUnUsing();
        mEditView.invalidate();
    }

    @Override
    protected void dataHasInit() {
        // Loads the bitmaps into the edit view first, so the size reads below see the real
        // picture.
        loadPhoto();
        if (!CollectionUtils.isEmpty(mDataOriginalList)) {
            // The compare image gets the first original bitmap but stays hidden until the compare
            // button is pressed.
            Bitmap originalBitmap = mDataOriginalList.get(0).getBitmap();
            mOriginalImage.setImageBitmap(originalBitmap);
            mOriginalImage.setVisibility(View.GONE);
        } else {
            if (mCompareImage != null) {
                mCompareImage.setVisibility(View.GONE);
            }
        }

        mEditView.setData();
        mEditRootView.getParent().requestDisallowInterceptTouchEvent(true);
        enableContainerViewTouchEvent();
        mEditContainer.setLayoutTransition(createDefaultLayoutTransition());
        // The picture's own size becomes both the current and the original ratio, for example
        // 3000x2000.
        mOriginalWidth = mEditView.getBitmapWidth();
        mOriginalHeight = mEditView.getBitmapHeight();
        mCurrentRatioInfo = new RatioInfo(mOriginalWidth, mOriginalHeight);
        mOriginalRatio = mCurrentRatioInfo;
        // mFitRatio becomes whichever 1:1 entry the stream yields from RatioType, so fit mode
        // defaults to a square.
        Arrays.asList(RatioType.values()).stream().filter(item -> {
            RatioInfo ratioInfo = item.getRatioInfo();
            return ratioInfo.getRatioWidth() == 1 && ratioInfo.getRatioHeight() == 1;
        }).findAny().ifPresent(item -> mFitRatio = item.getRatioInfo());
        getSupportMaxHeight();
        // While an explore run is active, a full waiting dialog shows the current bitmap. Its
        // cancel clears and cancels the explore helper, dismisses every dialog fragment and
        // replaces the picture with the bitmap captured here. That bitmap is unchanged if no tool
        // finished, and replaceBitmapForEditView then does nothing.
        if (ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            gDebug.d("showFullWaitingDialogFragment");
            FullWaitingDialogFragment fragment = FullWaitingDialogFragment.newInstance();
            Bitmap currentEditBitmap = getCurrentEditBitmap();
            if (currentEditBitmap != null) {
                fragment.setShowBitmap(currentEditBitmap);
            }
            fragment.setOnProgressingListener(() -> {
                ExploreDistributionHelper.getInstance().clear();
                ExploreDistributionHelper.getInstance().cancel();
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                for (Fragment childFragment : fragmentList) {
                    if (childFragment instanceof DialogFragment) {
                        DialogFragment dialogFragment = (DialogFragment) childFragment;
                        dialogFragment.dismissAllowingStateLoss();
                    }
                }
                replaceBitmapForEditView(currentEditBitmap, MainItemType.ORIGINAL);
            });
            fragment.showSafely(this, "FullWaitingDialogFragment");
        }

        // The router action is checked first and pops its action. The launch intent target is
        // checked only when there is no action, and the explore queue starts only when neither
        // applies.
        if (!isActionFunctionInitData() && !isRecommendFunctionInitData()) {
            startExploreFunction();
        }
        if (mShowLayerContainer != null) {
            mShowLayerContainer.setVisibility(hasSupportLayerFeature() ? View.VISIBLE : View.GONE);
        }
        if (mGlobalUnDoContainer != null) {
            mGlobalUnDoContainer.setVisibility(shouldShowGlobalUndo() ? View.VISIBLE : View.GONE);
        }

        // The template list loads after the picture, so template data can never arrive before the
        // bitmap lists exist.
        getEditTemplateViewModel().loadTemplateList();
    }

    private boolean isRecommendFunctionInitData() {
        Intent launchIntent = getIntent();
        // The target is read on each call and the dispatch is posted, so it runs after the current
        // initialisation finishes.
        mTargetFunction = (SubMenuEditToolBarType) launchIntent.getSerializableExtra("jumpToEditFunction");
        if (mTargetFunction == null) {
            return false;
        }

        mHandler.post(() -> {
            if (mTargetFunction == SubMenuEditToolBarType.LIGHT_FX) {
                onEffectLightFx();
            } else if (mTargetFunction == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
                onEffectDoubleExpose();
            } else if (mTargetFunction == SubMenuEditToolBarType.MIRROR) {
                onEffectMirror(null);
            }  else if (mTargetFunction == SubMenuEditToolBarType.MAGIC_BG) {
                onEffectMagicBg();
            }else if (mTargetFunction == SubMenuEditToolBarType.RESHAPE) {
                showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
            }else if (mTargetFunction == SubMenuEditToolBarType.FILTER) {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), null, null);
            }else if (mTargetFunction == SubMenuEditToolBarType.TEXT) {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
            }else if (mTargetFunction == SubMenuEditToolBarType.NEON) {
                onEffectNeon(null, null);
            }else if(mTargetFunction == SubMenuEditToolBarType.STICKER){
                clickEditToolBarAction(createEditToolByType(EditToolBarType.STICKER));
            }else if(mTargetFunction == SubMenuEditToolBarType.BACKGROUND){
                // Background opens the canvas fragment at tab index 2, the same index
                // restoreConfigs uses for a store background.
                mSelectCanvasTabIndex = 2;
                showEditCanvasFragment();
            }
        });

        return true;
    }

    private boolean isActionFunctionInitData() {
        // Popping consumes the action, so a later call finds nothing.
        RouterHelper.PendingAction action = RouterHelper.popPendingAction();
        if (action == null) return false;

        for (SubMenuEditToolBarType type : SubMenuEditToolBarType.values()) {
            if (action.getCategoryId().equalsIgnoreCase(type.name())) {
                // A category matching an enum name ignoring case is upper-cased with Locale.ROOT
                // before valueOf, so "light_fx" gives LIGHT_FX in every locale. A matched type
                // without a branch below still returns true and opens nothing.
                mTargetFunction = SubMenuEditToolBarType.valueOf(action.getCategoryId().toUpperCase(Locale.ROOT));
                mHandler.post(() -> {
                    if (mTargetFunction == SubMenuEditToolBarType.LIGHT_FX) {
                        onEffectLightFx();
                    } else if (mTargetFunction == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
                        onEffectDoubleExpose();
                    } else if (mTargetFunction == SubMenuEditToolBarType.MIRROR) {
                        onEffectMirror(null);
                    } else if (mTargetFunction == SubMenuEditToolBarType.RESHAPE) {
                        showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
                    }else if (mTargetFunction == SubMenuEditToolBarType.FILTER) {
                        clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), action.getSubCategoryId(), action.getResourceId());
                    }else if (mTargetFunction == SubMenuEditToolBarType.TEXT) {
                        clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                    }else if (mTargetFunction == SubMenuEditToolBarType.NEON) {
                        onEffectNeon(action.getSubCategoryId(), action.getResourceId());
                    }
                });
                return true;
            }
        }

        // Example: "AIFilters" lower-cases to "aifilters" and opens the AI filter fragment with
        // the action's sub-category and resource.
        if (action.getCategoryId().toLowerCase().replace("_", "").equals("aifilters")) {
            showAIFilterFragment(action.getSubCategoryId(), action.getResourceId());
            return true;
        }
        return false;
    }

    private void startExploreFunction() {
        // A cancelled run or an empty queue ends the chain. Each tool result handler calls this
        // again to take the next entry.
        if (ExploreDistributionHelper.getInstance().isCancel()) {
            return;
        }
        List<ExploreFunctionInfo> exploreFunctionList = ExploreDistributionHelper.getInstance().getFunctionList();
        if (exploreFunctionList == null || exploreFunctionList.isEmpty()) {
            return;
        }

        // The head entry is processed. Non-cutout entries are removed and marked last when the
        // queue is then at its end; cutout entries stay in the list here.
        ExploreFunctionInfo exploreFunctionInfo = exploreFunctionList.get(0);
        mTargetFunction = exploreFunctionInfo.getFunction();
        if (mTargetFunction != SubMenuEditToolBarType.CUTOUT) {
            ExploreDistributionHelper.getInstance().deleteProcessedFunction(exploreFunctionInfo);
            exploreFunctionInfo.setLastFunction(ExploreDistributionHelper.getInstance().isEndExploreFunction());
        }

        // The waiting dialog is looked up now and used again inside the delayed lambda.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
        if (fragment instanceof FullWaitingDialogFragment) {
            ((FullWaitingDialogFragment) fragment).setMainFunction(mTargetFunction);
        }

        // Dispatch runs 500 ms later and switches on the enum's ordinal, so reordering
        // SubMenuEditToolBarType changes which handler each position reaches.
        mHandler.postDelayed(() -> {
            // Dispatched by the ordinal of the target function
            switch (mTargetFunction.ordinal()) {
                case 0:
                    gDebug.d("====> LIGHT_FX " + mTargetFunction);
                    onEffectLightFx(exploreFunctionInfo);
                    break;
                case 1:
                    gDebug.d("====> DOUBLE_EXPOSE " + mTargetFunction);
                    onEffectDoubleExpose(exploreFunctionInfo);
                    break;
                case 2:
                    gDebug.d("====> MIRROR " + mTargetFunction);
                    onEffectMirror(exploreFunctionInfo);
                    break;
                // This position uses the current bitmap directly, unlike the other AI cases, which
                // pass the explore info.
                case 12:
                    showMoreAIFeature(MainItemType.RESHAPE, getCurrentEditBitmap());
                    break;
                case 10:
                    gDebug.d("====> HAIRSTYLE " + mTargetFunction);
                    showMoreAIFeature(MainItemType.HAIR_STYLE, exploreFunctionInfo);
                    break;
                case 11:
                    gDebug.d("====> MAKE_UP " + mTargetFunction);
                    showMoreAIFeature(MainItemType.LIPSTICK, exploreFunctionInfo);
                    break;
                case 14:
                    gDebug.d("====> HAIR_DYEING " + mTargetFunction);
                    showMoreAIFeature(MainItemType.HAIR_COLOR, exploreFunctionInfo);
                    break;
                case 9:
                    gDebug.d("====> AGING " + mTargetFunction);
                    showMoreAIFeature(MainItemType.AI_AGE, exploreFunctionInfo);
                    break;
                case 4:
                    gDebug.d("====> NEON " + mTargetFunction);
                    onEffectNeon(exploreFunctionInfo);
                    break;
                case 5:
                    gDebug.d("====> MAGIC_BG " + mTargetFunction);
                    onEffectMagicBg(exploreFunctionInfo);
                    break;
                case 25:
                    gDebug.d("====> AI_FILTERS " + mTargetFunction);
                    showAIFilterFragment(exploreFunctionInfo);
                    break;
                case 15:
                    gDebug.d("====> FILTERS " + mTargetFunction);
                    onEffectFilter(true, exploreFunctionInfo);
                    break;
                case 33:
                    // Opens the template tool bar and preselects the entry's resource id, then
                    // dismisses the waiting dialog found before the delay.
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEMPLATE));
                    if (mTemplatesModeItem != null) {
                        String templateItemGuid = exploreFunctionInfo.getResourceId();
                        gDebug.d("==> start apply template, getResourceId " + templateItemGuid);
                        mTemplatesModeItem.setSelectedResourceId(templateItemGuid);
                    }

                    if (fragment instanceof FullWaitingDialogFragment) {
                        ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                    }
                    break;
                case 22:
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                    break;
                case 3:
                    gDebug.d("====> MOTION " + mTargetFunction);
                    onEffectMotion(exploreFunctionInfo);
                    break;
                case 16:
                    gDebug.d("====> BLUR " + mTargetFunction);
                    onEffectBlur(exploreFunctionInfo);
                    break;
                case 26:
                    gDebug.d("====> CUTOUT " + mTargetFunction);
                    // getMainItemType returns EDIT in this class, so the in-place cutout runs
                    // unless a subclass overrides it.
                    if (getMainItemType() == MainItemType.EDIT) {
                        enterCutoutUseForEdit();
                    } else {
                        CutCenter.startCutPreWithPhotosForResult(this, mPhotos, GlideEngine.getInstance(), "edit_cutout", false);
                    }
                    break;
                default:
                    break;
            }
        }, 500);
    }

    @Override
    protected void initContainer() {
        // A new edit view with guide lines. Selecting an item closes the open tool bar.
        mEditView = new EditView(getContext());
        mEditView.supportDrawGuideLine(true);
        mEditView.setOnEditItemSelectedListener(new EditView.OnEditItemSelectedListener() {
            @Override
            public void onEditItemSelected(int index) {
                onEditPhotoSelected(index);
                exitEditToolBar();
            }

            @Override
            public void onEditItemMirrored(Bitmap bitmap) {
                // Mirroring updates both lists, so the mirrored picture becomes the new original
                // too. An index of −1 or one past the shorter list is ignored.
                int dataCount = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= dataCount) {
                    return;
                }

                mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
            }
        });
        mEditView.setBorderWrapPhoto(false);
    }

    private void initBottomToolBar() {
        mEditToolBarItems = new ArrayList<>();

        // The app module decides which tool types appear and their order; the sticker adjust and
        // float photo adjust items always follow.
        for (EditToolBarType editToolBarType : AppModuleUtils.getAppModuleEditToolBarListener().createEditToolBars()) {
            mEditToolBarItems.add(createEditToolByType(editToolBarType));
        }

        mEditToolBarItems.add(getStickerAdjustItem());

        // Float image adjust model
        mFloatImageAdjustModelItem = new EditToolBarItem<>(getFloatImageAdjust(new AdjustListener() {
            @Override
            public void onAdjustExit() {
                if (mEditRootView != null) {
                    mEditRootView.setFloatPhotoDrawCircle(false);
                }
            }

            @Override
            public void reloadFilterPhoto(int imagePosition, Bitmap bitmap) {
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.replaceFloatPhoto(imagePosition, bitmap, AdjustType.FILTER);
            }

            @Override
            public void viewChangeWhenFilterShow() {
                onAdjustFilterShow();
            }

            @Override
            public void viewChangeWhenFilterHide() {
                onAdjustFilterHide();
            }
        }));
        mEditToolBarItems.add(mFloatImageAdjustModelItem);
        setToolBarItemList(mEditToolBarItems, -1);
    }

    @Override
    protected void onWarpImage() {
        // When leaving fit mode after a user gesture, the nine matrix values are saved so the next
        // switch back to fit restores that placement.
        if (!mOriginalMode) {
            if (mCurrentApplyEditCanvasBean.hasTouchOrScale() && mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                float[] mValues = new float[9];
                matrix.getValues(mValues);
                mFitModeMatrixValue = mValues;
            }
        }
        // The mode flips before it is applied, so applyOriginalOrFitMode sees the new mode.
        mOriginalMode = !mOriginalMode;
        applyOriginalOrFitMode();

        if (mBorderItem != null) {
            mBorderItem.setAdjustVisibility(true, true, true);
            mBorderItem.setInitData(0, 8, 16);
        }

        if (mOriginalMode) {
            mEditToolBarAdapter.setOriginalMode();
        } else {
            mEditToolBarAdapter.setFitMode();
        }

        // Tool bars return to their resting state after the mode switch.
        restoreToolBars();
    }

    private void applyOriginalOrFitMode() {
        if (mCurrentApplyEditCanvasBean != null) {
            // Original mode: the picture's own ratio, an identity matrix and no gesture flag. The
            // background becomes transparent only when no previous background drawable exists.
            if (mOriginalMode) {
                mCurrentRatioInfo = mOriginalRatio;
                mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_ORIGINAL);
                mCurrentApplyEditCanvasBean.setMatrix(new Matrix());
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
                if (mCurrentApplyEditCanvasBean.getPrevDrawable() == null) {
                    mEditContainer.setCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                // Fit mode uses mFitRatio. The bean's ratio type is set only when that ratio is
                // the 1:1 entry; other fit ratios keep the type already stored.
                mCurrentRatioInfo = mFitRatio;
                if (mFitRatio.equals(RatioType.RATIO_INS_1_1.getRatioInfo())) {
                    mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_INS_1_1);
                }
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
                Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
                Drawable prevDrawable = mCurrentApplyEditCanvasBean.getPrevDrawable();
                if (prevDrawable != null) {
                    backgroundDrawable = prevDrawable;
                }
                mEditContainer.setCustomBackgroundDrawable(backgroundDrawable);
            }

            // Resize first, then move float items to match the new container.
            adjustEditContainerViewSize();
            autoRelayout();

            updateSubFunctionsState(MainItemType.RATIO, false);
            // The saved fit matrix is applied after the resize so it is the last matrix set, and
            // the gesture flag is raised again to match it.
            if (!mOriginalMode && mFitModeMatrixValue != null && mEditItemView != null) {
                mEditItemView.setMatrixValues(mFitModeMatrixValue);
                mCurrentApplyEditCanvasBean.setHasTouchOrScale(true);
            }
        }
    }


    protected WrapModelItem getWrapItem() {
        return new WrapModelItem(getContext());
    }

    /**
     * Builds one tool bar item per type. Several types also store their item in a field, so a
     * second call replaces that field with a new instance. Unlisted types get the blur item.
     */
    private EditToolBarItem<?> createEditToolByType(EditToolBarType editType) {
        EditToolBarItem<?> model;
        switch (editType) {
            case FIT:
                model = new EditToolBarItem<>(getWrapItem());
                break;
            case ADJUST_CROP:
                model = new EditToolBarItem<>(getCropModeItem());
                break;
            case FILTER:
                model = new EditToolBarItem<>(new EditFilterModelItem(getContext()));
                break;
            case ADJUST_FILTER:
                model = new EditToolBarItem<>(new EditAdjustModelItem(getContext()));
                break;
            case TEXT:
                mTextItem = getText(mTextListener);
                model = new EditToolBarItem<>(mTextItem);
                break;
            case ADD:
                mAddPhotoItem = getAddPhotoItem();
                model = new EditToolBarItem<>(mAddPhotoItem);
                break;
            case CANVAS_RATIO:
                model = new EditToolBarItem<>(getCanvasRatioModelItem());
                break;
            case CANVAS:
                model = new EditToolBarItem<>(getCanvasModelItem());
                break;
            case CANVAS_BACKGROUND:
                model = new EditToolBarItem<>(getCanvasBackgroundModelItem());
                break;
            case CANVAS_SHADOW_BORDER:
                model = new EditToolBarItem<>(getCanvasShadowBrderModelItem());
                break;
            case REMOVE:
                model = new EditToolBarItem<>(getRemoveModeItem());
                break;
            case ENHANCE:
                model = new EditToolBarItem<>(getEnhanceModeItem());
                break;
            case STICKER:
                mStickerItem = getStickerItem(mStickerListener);
                model = new EditToolBarItem<>(mStickerItem);
                break;
            case FRAME:
                mFrameItem = getFrameModeItem();
                model = new EditToolBarItem<>(mFrameItem);
                break;
            case GRAFFITI:
                mGraffitiModelItem = getGraffitiItem();
                model = new EditToolBarItem<>(mGraffitiModelItem);
                break;
            case AI_FILTERS:
                model = new EditToolBarItem<>(getAIFilterModeItem());
                break;
            case BEAUTIFY:
                model = new EditToolBarItem<>(getBeautifyModeItem());
                break;
            case AI_TOOLS:
                model = new EditToolBarItem<>(getAIToolsModeItem());
                break;
            case EFFECTS:
                model = new EditToolBarItem<>(getEffectsModeItem());
                break;
            case CUTOUT:
                model = new EditToolBarItem<>(getCutoutModeItem());
                break;
            case TEMPLATE:
                mTemplatesModeItem = getTemplatesModeItem();
                // The template item reports selection, download and clear through
                // mApplyTemplateListener.
                mTemplatesModeItem.setOnApplyTemplateListener(mApplyTemplateListener);
                model = new EditToolBarItem<>(mTemplatesModeItem);
                break;
            default:
                model = new EditToolBarItem<>(getBlurModelItem());
                break;
        }
        return model;
    }

    /**
     * Record the selection, reset other items' progress percentages, and return a generation token
     * identifying this selection attempt. The generation is incremented so that any in-flight
     * callbacks from a previously selected template can be detected as stale.
     */
    private long markPendingTemplateSelection(String templateGuid) {
        mPendingTemplateGuid = templateGuid;
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.resetDownloadProgressExcept(templateGuid);
        }
        // incrementAndGet returns the new value, for example 4 becomes 5, and that value is the
        // token callers check later.
        return mTemplateApplyGeneration.incrementAndGet();
    }

    /**
     * Mark every prior pending template selection as stale, so their callbacks (if they
     * arrive late) will be dropped by the generation check. Also reset all progress indicators.
     */
    private void invalidatePendingTemplateSelection() {
        mPendingTemplateGuid = null;
        mTemplateApplyGeneration.incrementAndGet();
        if (mTemplatesModeItem != null) {
            mTemplatesModeItem.resetDownloadProgressExcept(null);
        }
    }

    /**
     * Whether the given generation is still the active template selection (i.e. the
     * user hasn't switched to another template since this one was kicked off).
     */
    private boolean isStillPendingTemplateSelection(long generation) {
        return generation == mTemplateApplyGeneration.get();
    }

    private void startRequestTemplateDetails(String templateGuid, long generation) {
        // Three guards: a non-empty guid, the current generation, and the guid still pending. A
        // request passing all three asks the view model for details.
        if (!TextUtils.isEmpty(templateGuid) && isStillPendingTemplateSelection(generation)
                && templateGuid.equals(mPendingTemplateGuid)) {
            // Show progress only when the details are not cached yet
            if (mCachedTemplateDetailsMap.get(templateGuid) == null
                    && (mProgressFragment == null || !mProgressFragment.isAdded())) {
                showProgressFragment(templateGuid);
            }
            getEditTemplateViewModel().getTemplateDetails(templateGuid);
        }
    }

    private void showTemplateFailedStateForGuid(String guid) {
        // Ignored when nothing is pending or the guid names another template. A null guid while
        // something is pending counts as that selection's failure.
        if (mPendingTemplateGuid == null || (guid != null && !guid.equals(mPendingTemplateGuid))) {
            return;
        }
        // UI work is posted to the handler, so it runs on the handler's thread whichever thread
        // reported the failure.
        mHandler.post(() -> {
            dismissProgressFragment();
            gDebug.e("==> start show template failed state");
            ToastUtils.showToast(getContext(), getString(R.string.toast_download_failed));

            if (mTemplatesModeItem != null) {
                mTemplatesModeItem.clearSelectState();
            }
        });
    }

    private AIFiltersModelItem getAIFilterModeItem() {
        return new AIFiltersModelItem(getContext());
    }

    private BlurModelItem getBlurModelItem() {
        return new BlurModelItem(getContext());
    }

    private BeautifyModelItem getBeautifyModeItem() {
        BeautifyModelItem beautifyModeItem = new BeautifyModelItem(getContext());
        beautifyModeItem.setOnItemClickListener(new BeautifyModelItem.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenuEditToolBarType type) {
                // Choosing an item hides the progress content container. Nothing opens without a
                // current bitmap.
                mProgressContentContainer.setVisibility(View.GONE);
                Bitmap currentEditBitmap = getCurrentEditBitmap();
                if (currentEditBitmap == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                // Each beauty entry maps to an AI feature type and a tracking event; entries not
                // listed do nothing.
                switch (type) {
                    case RESHAPE:
                        showMoreAIFeature(MainItemType.RESHAPE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Reshape", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HEIGHTEN:
                        showMoreAIFeature(MainItemType.HEIGHTEN, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Heighten", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case MAKE_UP:
                        showMoreAIFeature(MainItemType.LIPSTICK, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_Makeup", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HAIR_DYEING:
                        showMoreAIFeature(MainItemType.HAIR_COLOR, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_HairDyeing", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case HAIRSTYLE:
                        showMoreAIFeature(MainItemType.HAIR_STYLE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_HairStyle", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                }
            }

            @Override
            public void onClose() {
                // Closing the card leaves edit mode and clears selection state.
                exitEditAndClearStatus();
            }
        });
        return beautifyModeItem;
    }

    private void showMoreAIFeature(MainItemType mainItemType, Bitmap srcBitmap) {
        AppModuleMoreAIFeatureListener moreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
        // Without an app module listener the AI feature cannot open and the call does nothing.
        if (moreAIFeatureListener == null) {
            return;
        }
        moreAIFeatureListener.showMoreAIFragmentUsingEditModule(this, mainItemType,
                srcBitmap,
                new AppModuleAIFeatureProcessListener() {
                    @Override
                    public void processSuccessful(Bitmap processedBitmap) {
                        // Plain success always replaces the picture as a step of this feature
                        // type.
                        replaceBitmapForEditView(processedBitmap, mainItemType);
                    }

                    @Override
                    public void processSuccessful(Bitmap processedBitmap, boolean isMatched) {
                        gDebug.d("processSuccessful ");
                        // An unmatched result is always applied and continues the explore queue. A
                        // matched one is applied only if the explore run was not cancelled.
                        if (!isMatched) {
                            replaceBitmapForEditView(processedBitmap, mainItemType);
                            startExploreFunction();
                            return;
                        }
                        if (!ExploreDistributionHelper.getInstance().isCancel()) {
                            replaceBitmapForEditView(processedBitmap, mainItemType);
                            startExploreFunction();
                        }
                    }

                    @Override
                    public void onExit(Bitmap resultBitmap) {
                        // Objects.equals compares the two bitmap objects; if the feature returned
                        // another bitmap, the feature is marked not in use.
                        if (!Objects.equals(srcBitmap, resultBitmap)) {
                            updateSubFunctionsState(mainItemType, false);
                        }
                    }
                });
    }

    private AIToolsModelItem getAIToolsModeItem() {
        AIToolsModelItem aiToolsCardMenuAction = new AIToolsModelItem(getContext());
        aiToolsCardMenuAction.setOnItemClickListener(new AIToolsModelItem.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenuEditToolBarType type) {
                mProgressContentContainer.setVisibility(View.GONE);
                Bitmap currentEditBitmap = getCurrentEditBitmap();
                if (currentEditBitmap == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                // AI tool entries map to AI feature types, except enhance, which opens the enhance
                // fragment.
                switch (type) {
                    case AI_EYES:
                        showMoreAIFeature(MainItemType.AI_EYES, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_AIEyes", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case AGING:
                        showMoreAIFeature(MainItemType.AI_AGE, currentEditBitmap);
                        EasyTracker.getInstance().sendEvent("CLK_AIAging", new EasyTracker.EventParamBuilder()
                                .add("scene", "edit_page").build());
                        break;
                    case AI_SKY:
                        showMoreAIFeature(MainItemType.AI_SKY, currentEditBitmap);
                        break;
                    case AI_ENHANCE:
                        onEnhanceImage();
                        EasyTracker.getInstance().sendEvent("CLK_Enhancer", new EasyTracker.EventParamBuilder()
                                .add("scene", "ai_tools").build());
                        break;
                }
            }

            @Override
            public void onClose() {
                exitEditAndClearStatus();
            }
        });
        return aiToolsCardMenuAction;
    }

    private EffectsModelItem getEffectsModeItem() {
        // The CLK_Effects event fires when the item is created, not when an effect is tapped.
        EasyTracker.getInstance().sendEvent("CLK_Effects", null);
        EffectsModelItem effectsCardMenuAction = new EffectsModelItem(getContext());
        effectsCardMenuAction.setOnEffectClickListener(new EffectsModelItem.OnEffectClickListener() {
            @Override
            public void onOpenSelectedEffect(SubMenuEditToolBarType type) {
                EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                        .add("type", type.name().toLowerCase()).add("activity", "edit").build());

                EasyTracker.getInstance().sendEvent("CLK_EffectFunction",
                        new EasyTracker.EventParamBuilder().add("function", type.name()).build());

                // Each effect opens its plain, non-explore handler with null explore data.
                switch (type) {
                    case DOUBLE_EXPOSE:
                        onEffectDoubleExpose();
                        break;
                    case LIGHT_FX:
                        EasyTracker.getInstance().sendEvent("CLK_LightFXEffects", null);
                        onEffectLightFx();
                        break;
                    case MIRROR:
                        onEffectMirror(null);
                        break;
                    case MOTION:
                        EasyTracker.getInstance().sendEvent("CLK_MotionEffects", null);
                        onEffectMotion(null);
                        break;
                    case NEON:
                        EasyTracker.getInstance().sendEvent("CLK_NeonEffects", null);
                        onEffectNeon(null, null);
                        break;
                    case MAGIC_BG:
                        EasyTracker.getInstance().sendEvent("CLK_MagicBGEffects", null);
                        onEffectMagicBg();
                        break;
                    case BLUR:
                        showBlurBackgroundFragment();
                        break;
                }
            }

            @Override
            public void onCloseEffect() {
                exitEditAndClearStatus();
            }
        });
        return effectsCardMenuAction;
    }

    private CanvasRatioModelItem getCanvasRatioModelItem() {
        // reset canvas state
        mCurrentRatioData = new RatioData();
        return new CanvasRatioModelItem(getContext());
    }

    private CutoutModeItem getCutoutModeItem() {
        return new CutoutModeItem(getContext());
    }

    private TemplatesModeItem getTemplatesModeItem() {
        return new TemplatesModeItem(getContext());
    }

    private CanvasBackgroundModelItem getCanvasBackgroundModelItem() {
        return new CanvasBackgroundModelItem(getContext());
    }

    private CanvasShadowBrderModelItem getCanvasShadowBrderModelItem() {
        // reset canvas state
        mCurrentFrameData = new FrameData();
        mCurrentShadowData = new FrameData();
        return new CanvasShadowBrderModelItem(getContext());
    }

    @Override
    protected void restoreConfigs() {
        // Applies the store launch config. Each type opens the matching tool with the store's guid
        // preselected; NONE only refreshes the tool bar list.
        if (CollectionUtils.isEmpty(mEditToolBarItems)) {
            return;
        }
        FunctionController instance = FunctionController.getInstance();
        FunctionController.LayoutStartConfig layoutStartConfig = instance.getLayoutStartConfig();
        StoreUseType storeUseType = layoutStartConfig.getStoreUseType();
        if (storeUseType == null) {
            storeUseType = StoreUseType.NONE;
        }
        String storeUseGuid = layoutStartConfig.getStoreUseGuid();
        switch (storeUseType) {
            case NONE: {
                setToolBarItemList(mEditToolBarItems, -1);
                return;
            }
            case BACKGROUND: {
                // The background guid is stored so internalShowCanvasFragment can fall back to it,
                // then the canvas opens at tab 2 after 100 ms.
                mHandler.postDelayed(() -> {
                    mSelectedBackgroundGuid = storeUseGuid;
                    mSelectCanvasTabIndex = 2;
                    showEditCanvasFragment();
                }, 100);
                return;
            }
            case POSTER: {
                mHandler.post(() -> {
                    // Opens the template tool bar and preselects the store's template guid on the
                    // next handler message.
                    clickEditToolBarAction(createEditToolByType(EditToolBarType.TEMPLATE), null, storeUseGuid);
                    if (mTemplatesModeItem != null) {
                        gDebug.d("==> start apply template, getResourceId " + storeUseGuid);
                        mTemplatesModeItem.setSelectedResourceId(storeUseGuid);
                    }
                });
                return;
            }
            case FILTER: {
                mHandler.post(() -> clickEditToolBarAction(createEditToolByType(EditToolBarType.FILTER), null, storeUseGuid));
                return;
            }
            case STICKER: {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.STICKER));
                // indexOf compares against a new wrapper around mStickerItem, so the index depends
                // on EditToolBarItem equality and is −1 when nothing matches.
                int currentSelectedItemIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mStickerItem));
                mStickerItem.setSelectedGuid(storeUseGuid);
                setToolBarItemList(mEditToolBarItems, currentSelectedItemIndex);
                // As a tap on the tool does, the Pro check sets the panel's banner.
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                return;
            }
            case FONT: {
                clickEditToolBarAction(createEditToolByType(EditToolBarType.TEXT));
                // The text tool needs time to appear; keyboard, font and selection follow 500 ms
                // later.
                mHandler.postDelayed(() -> {
                    mTextItem.showKeyboardForEdit();
                    mTextItem.setSelectedFontGuid(storeUseGuid);
                    int currentSelectedItemIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mTextItem));
                    setToolBarItemList(mEditToolBarItems, currentSelectedItemIndex);
                }, 500);
                break;
            }
        }
    }

    @Override
    protected void enterRecommendFunction(RecommendFunctionExitEditType recommendFunctionType) {
        // Every recommended function opens 100 ms later. Double expose and AI filter also set the
        // Pro banner type first.
        mHandler.postDelayed(() -> {
            switch (recommendFunctionType) {
                case DOUBLE_EXPOSE:
                    mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                    onEffectDoubleExpose();
                    break;
                case LIGHT_FX:
                    onEffectLightFx();
                    break;
                case HAIR_STYLE:
                    showMoreAIFeature(MainItemType.HAIR_STYLE, getCurrentEditBitmap());
                    EasyTracker.getInstance().sendEvent("CLK_HairStyle", new EasyTracker.EventParamBuilder()
                            .add("scene", "edit_page").build());
                    break;
                case ENHANCER:
                    onEnhanceImage();
                    break;
                case CUTOUT:
                    enterCutoutUseForEdit();
                    break;
                case AI_FILTER:
                    mCurrentProLicenseType = ProLicenseBannerType.CARTOON;
                    showAIFilterFragment(null, null);
                    break;
                case REMOVE:
                    onAIRemove();
                    break;
            }
        }, 100);
    }

    private EnhanceModelItem getEnhanceModeItem() {
        return new EnhanceModelItem(getContext());
    }

    private CropModeItem getCropModeItem() {
        CropModeItem cropModeItem = new CropModeItem(getContext());
        // Rotate replaces the bitmap with an undo record. The flips replace without one, so a
        // transform record is added here instead, and undo replays it through
        // changeOpTransformToEditView.
        cropModeItem.setOnAdjustCropListener(actionType -> {

            EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                    .add("type", actionType.name().toLowerCase()).add("activity", "edit").build());

            switch (actionType) {
                case CROP:
                    onAdjustCrop();
                    break;
                case CORRECTION:
                    onAdjustCorrection();
                    break;
                case ROTATE:
                    rotate(90, true);
                    break;
                case FLIP_HORIZONTAL:
                    horizontalFlip();
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        String selectedItemId = mEditItemView.getCustomViewId();
                        mEditRevokeViewModel.recordOperation(CropTransformOpRevokeData
                                .applyEditTransformOp(selectedItemId, TransformOp.FLIP_HORIZONTAL));
                    }
                    break;
                case FLIP_VERTICAL:
                    verticalFlip();
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        String selectedItemId = mEditItemView.getCustomViewId();
                        mEditRevokeViewModel.recordOperation(CropTransformOpRevokeData
                                .applyEditTransformOp(selectedItemId, TransformOp.FLIP_VERTICAL));
                    }
                    break;
            }
        });
        return cropModeItem;
    }

    private CanvasModelItem getCanvasModelItem() {
        return new CanvasModelItem(getContext());
    }

    private RemoveModelItem getRemoveModeItem() {
        return new RemoveModelItem(getContext());
    }

    @Override
    protected void loadPhoto() {
        // Gives every loaded bitmap to the edit view.
        mEditView.addPhotos(getAllBitmap());
    }

    @Override
    protected void clearViewState() {
        // Clears item selection before saving and tracks the number of pictures.
        mEditView.setAllItemUnUsing();
        mEditView.invalidate();

        EasyTracker.getInstance().sendEvent("tap_save_edit", new EasyTracker.EventParamBuilder()
                .add("pics_count", String.valueOf(fileCount)).build());
    }

    @Override
    protected void onAdjustCrop() {
        super.onAdjustCrop();
        if (mEditView == null) {
            return;
        }
        // A missing or recycled bitmap cancels the crop.
        Bitmap saveBitmap = getCurrentEditBitmap();
        if (saveBitmap == null || saveBitmap.isRecycled()) {
            return;
        }
        // The current bitmap is handed to the cropper through BitmapCacheManager, since both uris
        // passed below are empty; request code 20 brings the result back.
        BitmapCacheManager.getInstance().setLoadBitmap(saveBitmap);
        CropRequest.Manual options = new CropRequest.Manual(Uri.EMPTY, Uri.EMPTY, 20,
                new ArrayList<>(), new CroppyTheme(com.elvalia.croppylib.R.color.white));
        Croppy.INSTANCE.start(this, options);
    }

    @Override
    protected void onAdjustCorrection() {
        super.onAdjustCorrection();
        if (mEditView == null)
            return;
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            showLoadingProgressView();
            // PNG keeps transparency when the bitmap has alpha, otherwise JPEG.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            }
            ImageCompressionUtils.createTempFileUsedByNormalFeature(bitmap, format, new CompressionBitmapListener() {
                @Override
                public void compressImageFailed() {
                    if (!isFinishing() && !isDestroyed()) {
                        hideLoadingProgressView();
                        ToastUtils.showToast(MakerEditActivity.this, getString(R.string.msg_data_error_failed));
                    }
                }

                @Override
                public void compressImageCompleted(String path) {
                    // Runs 300 ms after the temp file is written. The destination name carries the
                    // current time so repeated crops do not share a file.
                    mHandler.postDelayed(() -> {
                        hideLoadingProgressView();
                        if (!TextUtils.isEmpty(path)) {
                            Uri sourceUri = Uri.fromFile(new File(path));
                            String extension = Files.getFileExtension(path);

                            String name = "crop_" + System.currentTimeMillis() + "." + extension;
                            Uri destinationUri = Uri.fromFile(new File(PathHelper.getSourceTempDir(), name));

                            UCrop.Options options = new UCrop.Options();
                            options.setFreeStyleCropEnabled(false);
                            // Output format follows the temp file's extension, so a PNG source
                            // stays PNG.
                            options.setCompressionFormat(extension.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
                            options.setStatusBarColor(getColor(R.color.edit_background_color));

                            // The source aspect ratio is kept, free-style cropping is off, and the
                            // result returns under request code 4098.
                            UCrop.of(sourceUri, destinationUri, mCurrentSelectedIndex)
                                    .withOptions(options)
                                    .useSourceImageAspectRatio()
                                    .start(MakerEditActivity.this, 4098);

                        } else {
                            ToastUtils.showToast(MakerEditActivity.this, getString(R.string.dialog_unexpected_err));
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    protected void onFilterAndAdjust(EditToolBarItem<?> toolBarItem, String feature, String filterCategory) {
        if (mEditView == null)
            return;
        // Both the original and current bitmaps are required; the fragment previews the filter
        // against the original.
        Bitmap originalBitmap = getOriginalBitmap();
        Bitmap currentBitmap = getCurrentEditBitmap();
        if (originalBitmap == null || currentBitmap == null) {
            return;
        }
        boolean isFilter = toolBarItem.getToolBarType() == EditToolBarType.FILTER;
        FilterFeatureType featureType = isFilter ?
                FilterFeatureType.Filter : FilterFeatureType.Adjust;
        mEditFilterAndAdjustFragment = EditFilterAndAdjustFragment.newInstance(featureType);
        mEditFilterAndAdjustFragment.setBitmaps(originalBitmap, currentBitmap);
        // Edit mode seeds the fragment from the activity's filter state, template mode from the
        // template view's own state.
        if (mEditType == EditType.EDIT) {
            if (mApplyFilterInfo != null) {
                mEditFilterAndAdjustFragment.setApplyFilterInfo(mApplyFilterInfo);
            }
            if (!CollectionUtils.isEmpty(mAdjustItemInfoList)) {
                mEditFilterAndAdjustFragment.setAdjustItemList(mAdjustItemInfoList);
            }
            if (mApplyCurvesInfo != null) {
                mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(mApplyCurvesInfo);
            }
        } else {
            ApplyFilterInfo applyFilterInfo = mTemplateView.getApplyFilterInfo();
            if (applyFilterInfo != null) {
                mEditFilterAndAdjustFragment.setApplyFilterInfo(applyFilterInfo);
            }
            List<ApplyAdjustItemInfo> itemInfoList = mTemplateView.getAdjustItemInfoList();
            if (!CollectionUtils.isEmpty(itemInfoList)) {
                mEditFilterAndAdjustFragment.setAdjustItemList(itemInfoList);
            }
            ApplyCurvesInfo curvesInfo = mTemplateView.getApplyCurvesInfo();
            if (curvesInfo != null) {
                mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(curvesInfo);
            }
        }
        mEditFilterAndAdjustFragment.setListener(new EditFilterAndAdjustFragment.OnEditFilterAndAdjustListener() {
            @Override
            public void onConfirm(Bitmap bitmap, ApplyFilterInfo appliedFilterInfo, List<ApplyAdjustItemInfo> itemInfoList, ApplyCurvesInfo curvesInfo, List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
                // The before snapshot is taken before any field changes, with a deep-copied adjust
                // list, so undo can restore the exact prior state.
                if (!mDataCurrentList.isEmpty()) {
                    Bitmap beforeEditBitmap = getCurrentEditBitmap();
                    WrapFilterOrAdjustData beforeData = new WrapFilterOrAdjustData(beforeEditBitmap, mApplyFilterInfo, ListUtils.deepCopyList(mAdjustItemInfoList), mApplyCurvesInfo);
                    // In edit mode the activity fields and the first bitmap's filter data are
                    // updated; in template mode the template view keeps the state instead.
                    if (mEditType == EditType.EDIT) {
                        mApplyFilterInfo = appliedFilterInfo;
                        mAdjustItemInfoList.clear();
                        mAdjustItemInfoList.addAll(itemInfoList);
                        mApplyCurvesInfo = curvesInfo;
                        if (mApplyFilterInfo != null) {
                            FilterItemInfo filterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                            mFilterItemInfo = filterItemInfo;
                            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
                            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);
                            bitmapWithFilterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        }
                    } else {
                        if (mTemplateView != null) {
                            mTemplateView.applyFilterInfo(appliedFilterInfo, itemInfoList, curvesInfo);
                        }
                    }
                    // Replaced without a generic record, because the filter-specific record below
                    // holds both bitmap and filter state.
                    replaceBitmapForEditView(bitmap, isFilter ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);

                    saveFavoritesList(favoritesList);
                    WrapFilterOrAdjustData afterData = new WrapFilterOrAdjustData(bitmap, appliedFilterInfo, ListUtils.deepCopyList(itemInfoList), curvesInfo);
                    if (mEditRevokeViewModel != null && mEditItemView != null) {
                        mEditRevokeViewModel.recordOperation(FilterOrAdjustRevokeData.applyFilterOrAdjustRevokeData(mEditItemView.getCustomViewId(), beforeData, afterData));
                    }
                }
            }

            @Override
            public void onStartDownloadFilter(String category, FilterItemAdapter.FilterAdapterItem item, OnResourceDownloadListener listener) {
                handleDownloadFilterResource(category, item, listener);
            }

            @Override
            public void onExit(Bitmap originalBitmap, List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
                saveFavoritesList(favoritesList);
                updateSubFunctionsState(isFilter ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
            }
        });
        mEditFilterAndAdjustFragment.showSafely(this, "EditFilterAndAdjustFragment");
        // A category from a store or router launch is auto-applied right after the fragment shows.
        if (filterCategory != null && !filterCategory.isEmpty()) {
            mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(filterCategory);
        }
        EasyTracker.getInstance().sendEvent("CLK_Filter", new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page").build());
    }

    private void saveFavoritesList(List<FilterItemAdapter.FilterAdapterItem> favoritesList) {
        // Runs on the shared pool. The TreeSet drops duplicate ids and sorts them before the
        // favourites are stored.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            TreeSet<String> treeSet = new TreeSet<>();
            for (FilterItemAdapter.FilterAdapterItem item : favoritesList) {
                treeSet.add(item.getFilterItemInfo().getId());
            }
            FilterFavoritesConfigHost.refreshFilterFavoritesList(treeSet);
        });
    }

    @Override
    protected void onEnhanceImage() {
        if (mEditView == null)
            return;
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap != null) {
            // A result replaces the picture as an ENHANCE step. Closing with a different bitmap
            // than the source marks enhance as not in use.
            onEnhanceImage(srcBitmap, new EditEnhanceFragment.OnEditEnhanceListener() {
                @Override
                public void onEditEnhanced(Bitmap bitmap) {
                    replaceBitmapForEditView(bitmap, MainItemType.ENHANCE);
                }

                @Override
                public void onEditClose(Bitmap bitmap) {
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(MainItemType.ENHANCE, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onAIRemove() {
        if (mEditView == null)
            return;
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap != null) {
            // Same pattern as enhance, with REMOVE as the step type.
            onAIRemove(srcBitmap, new EditRemoveFragment.OnEditAIRemoveListener() {
                @Override
                public void onEditAIRemoveFinished(Bitmap bitmap) {
                    replaceBitmapForEditView(bitmap, MainItemType.REMOVE);
                }

                @Override
                public void onEditClose(Bitmap bitmap) {
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(MainItemType.REMOVE, false);
                    }
                }
            });
        }
    }

    //==>edit移动到左上角或中心
    private void adjustEditContainerViewSize() {
        // Pushes the ratio into the ratio data, then sizes the container.
        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        int[] widthAndHeight = adjustEditContainerSize(mCurrentRatioInfo);
        // In edit mode the picture is restored, then placed top-left in original mode or centred
        // in fit mode. Template mode leaves placement to the template view.
        if (mEditType == EditType.EDIT) {
            mEditView.restore();
            gDebug.d("==> current mode is original mode:" + mOriginalMode);
            if (mOriginalMode) {
                mEditView.moveToLeftTop(widthAndHeight);
            } else {
                mEditView.moveToCenter(widthAndHeight);
            }
        }
        // The new size becomes mViewWidth/Height and sets the dividing lines.
        mViewWidth = widthAndHeight[0];
        mViewHeight = widthAndHeight[1];
        setDividingLine(mViewWidth, mViewHeight);
    }

    /**
     * Fits the ratio into the available area and applies the size to the template view or the edit
     * container. Example: area 1000x1200, ratio 4:3: scaleW 250, scaleH 400, scale 250, size
     * 1000x750.
     */
    protected int[] adjustEditContainerSize(RatioInfo ratioInfo) {
        int ratioWidth = ratioInfo.getRatioWidth();
        int ratioHeight = ratioInfo.getRatioHeight();
        // In template mode with the original ratio, the template's own size is the ratio.
        if (mEditType == EditType.TEMPLATE && mOriginalMode) {
            TemplateListItemData templateItemInfo = mTemplatesModeItem.getTemplateItem(mCurrentTemplateGuid);
            if (templateItemInfo != null) {
                ratioWidth = templateItemInfo.getWidth();
                ratioHeight = templateItemInfo.getHeight();
            }
        }
        // The measured fill size is used when known, else screen size minus
        // mWidthLess/mHeightLess.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels - mWidthLess;
        if (mFillContainerWidth != 0) {
            widthPixels = mFillContainerWidth;
        }
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels - mHeightLess;
        if (mFillContainerHeight != 0) {
            heightPixels = mFillContainerHeight;
        }
        gDebug.d("==> adjust edit container size,widthPixels:" + widthPixels + ",heightPixels:" + heightPixels);
        float scaleW = widthPixels / (float) ratioWidth;
        float scaleH = heightPixels / (float) ratioHeight;
        float scale = Math.min(scaleW, scaleH);

        int w = (int) (1f * ratioWidth * scale);
        int h = (int) (1f * ratioHeight * scale);
        mTargetWidth = w;
        mTargetHeight = h;
        gDebug.d("==> adjust edit container size,w:" + w + ",h:" + h);
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.adjustEditContainerSize(w, h);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mEditContainer.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            mEditContainer.setLayoutParams(layoutParams);
        }
        return new int[]{w, h};
    }

    //根据给定的宽高，计算分割线位置
    private void setDividingLine(int viewWidth, int viewHeight) {
        mLeftDividingLine = (mFillContainerWidth - viewWidth) / 2.0f;
        mTopDividingLine = (mFillContainerHeight - viewHeight) / 2.0f;
        mRightDividingLine = mLeftDividingLine + viewWidth;
        mBottomDividingLine = mTopDividingLine + viewHeight;

        if (mContainerGroup != null) {
            mContainerGroup.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }
        if (mEditRootView != null) {
            mEditRootView.setDividingLines(mLeftDividingLine, mTopDividingLine, mRightDividingLine, mBottomDividingLine);
        }
    }

    @Override
    protected void showEditCanvasFragment() {
        if (mEditView == null)
            return;
        // Without a current bitmap the canvas fragment is not opened.
        Bitmap source = getCurrentEditBitmap();
        if (source == null) return;

        // The edit matrix is converted into canvas view coordinates before the fragment opens, so
        // it shows the same placement.
        scaleCanvasViewSizeFromEdit(mViewWidth, mViewHeight);
        mEditCanvasFragment = EditCanvasFragment.newInstance(mSelectCanvasTabIndex);
        mEditCanvasFragment.setOnEditFitClickListener(data -> {
            if (data == null) return;
            applyCanvasData(data, true);
        });
        // The snapshot taken here is the before state for every canvas undo record in this
        // session.
        mOriginalCanvasData = mCurrentApplyEditCanvasBean.deepCopy();
        internalShowCanvasFragment(source);
    }

    private void internalShowCanvasFragment(Bitmap source) {
        mEditCanvasFragment.setDefaultApplyInfo(mCurrentApplyEditCanvasBean.deepCopy());
        mEditCanvasFragment.setSrcBitmap(source);
        // Background preselection: the current item group's guid, else the store guid. An empty
        // guid selects nothing.
        String backgroundItemGuid = "";
        if (mCurrentBackgroundData != null) {
            BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
            if (backgroundItemGroup != null) {
                backgroundItemGuid = backgroundItemGroup.getGuid();
            } else {
                backgroundItemGuid = mSelectedBackgroundGuid;
            }
        }
        if (!TextUtils.isEmpty(backgroundItemGuid)) {
            mEditCanvasFragment.showBackgroundItem(this, backgroundItemGuid);
        }
        mEditCanvasFragment.showSafely(this, "EditCanvasFragment");
    }

    /**
     * Applies a canvas bean to the live screen: ratio, border, background and matrix. It copies
     * the fields into mCurrentApplyEditCanvasBean, relays out, optionally records undo, and sets
     * whether the canvas should follow the user out of template mode.
     */
    private void applyCanvasData(ApplyEditCanvasBean applyEditCanvasBean, boolean needRecord) {
        if (applyEditCanvasBean == null) {
            return;
        }
        // Editing is re-enabled before the canvas changes.
        setIfCanEnterEdit(true);
        gDebug.d("==> apply canvas data,ratio type:" + applyEditCanvasBean.getRatioType());
        // Original ratio: mode flag, ratio and type are reset, the target size is zeroed, and the
        // ratio sub-function is marked not in use.
        if (applyEditCanvasBean.getRatioType() == RatioType.RATIO_ORIGINAL) {
            mOriginalMode = true;
            mCurrentRatioInfo = mOriginalRatio;
            mCurrentApplyEditCanvasBean.setRatioType(RatioType.RATIO_ORIGINAL);

            mTargetWidth = 0;
            mTargetHeight = 0;

            updateSubFunctionsState(MainItemType.RATIO, false);
        } else {
            mOriginalMode = false;

            // Only a changed ratio type updates the fit ratio too, so the next switch to fit mode
            // uses it.
            if (mCurrentApplyEditCanvasBean.getRatioType() != applyEditCanvasBean.getRatioType()) {
                mCurrentApplyEditCanvasBean.setRatioType(applyEditCanvasBean.getRatioType());
                mCurrentRatioInfo = mCurrentApplyEditCanvasBean.getRatioType().getRatioInfo();
                mFitRatio = mCurrentRatioInfo;

                addSubFunctions(MainItemType.RATIO);
            }
        }

        BackgroundResourceType backgroundResourceType = applyEditCanvasBean.getBackgroundResourceType();
        mCurrentApplyEditCanvasBean.setBackgroundResourceType(backgroundResourceType);

        // Padding is a third of the border width, for example 30 gives 10. The template gets an
        // int, so 31 gives 10 as well.
        int border_width = applyEditCanvasBean.getBorderWidth();
        if (mCurrentApplyEditCanvasBean.getBorderWidth() != border_width) {
            mCurrentApplyEditCanvasBean.setBorderWidth(border_width);
            if (mEditType == EditType.EDIT) {
                if (mEditView != null) {
                    mEditView.setFramePadding(border_width / 3f);
                }
            } else {
                if (mTemplateView != null) {
                    mTemplateView.setFramePadding((int) (border_width / 3f));
                }
            }
            if (mCurrentFrameData != null) {
                mCurrentFrameData.setProgress(border_width);
            }
        }
        // The frame border drawable applies only in edit mode.
        if (mEditType == EditType.EDIT) {
            if (mEditView != null) {
                mEditView.setFrameBackgroundDrawable(applyEditCanvasBean.getFrameBorderDrawable());
            }
        }

        if (mEditType == EditType.EDIT) {
            mCurrentApplyEditCanvasBean.setFrameBorderDrawable(applyEditCanvasBean.getFrameBorderDrawable());
        }
        // A positive border marks CANVAS_BORDER in use, zero clears it.
        if (mCurrentApplyEditCanvasBean.getBorderWidth() > 0) {
            addSubFunctions(MainItemType.CANVAS_BORDER);
        } else {
            updateSubFunctionsState(MainItemType.CANVAS_BORDER, false);
        }
        // A background drawable goes to the template view or the edit container. A null drawable
        // leaves the current background in place.
        Drawable prevDrawable = applyEditCanvasBean.getPrevDrawable();
        if (prevDrawable != null) {
            if (mEditType == EditType.TEMPLATE) {
                if (mTemplateView != null) {
                    mTemplateView.setCustomBackgroundDrawable(prevDrawable);
                }
            } else {
                mEditContainer.setCustomBackgroundDrawable(prevDrawable);
            }
            addSubFunctions(MainItemType.BACKGROUND);
        }

        mCurrentApplyEditCanvasBean.setViewWidth(applyEditCanvasBean.getViewWidth());
        mCurrentApplyEditCanvasBean.setViewHeight(applyEditCanvasBean.getViewHeight());
        mCurrentApplyEditCanvasBean.setMatrix(applyEditCanvasBean.getMatrix());
        mCurrentApplyEditCanvasBean.setApplyResourceInfo(applyEditCanvasBean.getApplyResourceInfo());
        mCurrentApplyEditCanvasBean.setHasTouchOrScale(applyEditCanvasBean.hasTouchOrScale());
        mCurrentApplyEditCanvasBean.setPrevDrawable(applyEditCanvasBean.getPrevDrawable());
        mCurrentApplyEditCanvasBean.setApplyDrawable(applyEditCanvasBean.getApplyDrawable());


        // Relayout uses the ratio chosen above.
        adjustEditContainerViewSize();

        // Maps the canvas background type onto the background data's resource type; unlisted types
        // leave it as is.
        if (mCurrentBackgroundData != null) {
            switch (backgroundResourceType) {
                case BLUR:
                case RESOURCE:
                case STORE:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                    break;
                case PICKER_COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.COLOR_PICKER);
                    break;
                case COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                    break;
                case GRADIENT:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                    break;
                case PALETTE_COLOR:
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.PALETTE);
                    break;
                default:
                    break;
            }
        }

        // A resource selection updates the background data and Pro state before posting the data
        // to the background model.
        ApplyResourceInfo resourceInfo = applyEditCanvasBean.getApplyResourceInfo();
        if (resourceInfo != null) {
            hasApplyProResource(resourceInfo);
            mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }
        // Only a canvas with a user gesture brings its matrix back into edit view coordinates.
        if (applyEditCanvasBean.hasTouchOrScale()) {
            scaleEditViewSizeFromCanvas(mViewWidth, mViewHeight);
        }

        autoRelayout();

        // Revoke-driven applies pass needRecord false, so replaying a canvas step adds no new
        // step.
        if (mEditRevokeViewModel != null && mEditItemView != null && needRecord) {
            String viewId = mEditItemView.getCustomViewId();
            ApplyEditCanvasBean currentData = mCurrentApplyEditCanvasBean.deepCopy();
            EditCanvasRevokeData editCanvasRevokeData = EditCanvasRevokeData.applyEditCanvasRevokeData(viewId, mOriginalCanvasData, currentData);
            mEditRevokeViewModel.recordOperation(editCanvasRevokeData);
        }

        // The flag is false only for edit mode with a non-original ratio. clearAllTemplate and
        // changeEditType reapply the current canvas when it is true.
        if (mEditType == EditType.EDIT && applyEditCanvasBean.getRatioType() != RatioType.RATIO_ORIGINAL) {
            mApplyCanvasAfterTemplateMode = false;
        } else {
            mApplyCanvasAfterTemplateMode = true;
        }
    }

    /**
     * Explore variant of the filter tool. It always seeds from the activity fields whatever the
     * edit type, and confirm records no undo step.
     */
    private void onEffectFilter(boolean filterFeature, ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap originalBitmap = getOriginalBitmap();
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (originalBitmap != null && bitmapCurrent != null) {
                mEditFilterAndAdjustFragment = EditFilterAndAdjustFragment.newInstance(filterFeature ? FilterFeatureType.Filter : FilterFeatureType.Adjust);

                mEditFilterAndAdjustFragment.setBitmaps(originalBitmap, bitmapCurrent);

                if (mApplyFilterInfo != null) {
                    mEditFilterAndAdjustFragment.setApplyFilterInfo(mApplyFilterInfo);
                }

                if (!CollectionUtils.isEmpty(mAdjustItemInfoList)) {
                    mEditFilterAndAdjustFragment.setAdjustItemList(mAdjustItemInfoList);
                }

                if (mApplyCurvesInfo != null) {
                    mEditFilterAndAdjustFragment.setApplyCurvesInfoInfo(mApplyCurvesInfo);
                }


                mEditFilterAndAdjustFragment.setListener(new EditFilterAndAdjustFragment.OnEditFilterAndAdjustListener() {

                    @Override
                    public void onConfirm(Bitmap handledBitmap, ApplyFilterInfo filterInfo, List<ApplyAdjustItemInfo> appliedAdjustItemInfoList, ApplyCurvesInfo curvesInfo, List<FilterItemAdapter.FilterAdapterItem> recentlyFilterItemAdapterList) {
                        mApplyFilterInfo = filterInfo;
                        mAdjustItemInfoList.clear();
                        mAdjustItemInfoList.addAll(appliedAdjustItemInfoList);
                        mApplyCurvesInfo = curvesInfo;

                        replaceBitmapForEditView(handledBitmap, filterFeature ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
                        saveFavoritesList(recentlyFilterItemAdapterList);

                        if (mApplyFilterInfo != null) {
                            FilterItemInfo filterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                            mFilterItemInfo = filterItemInfo;
                            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
                            bitmapWithFilterData.getFilterData().setFilterItemInfo(filterItemInfo);

                            bitmapWithFilterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        }
                    }

                    @Override
                    public void onStartDownloadFilter(String id, FilterItemAdapter.FilterAdapterItem
                            filterAdapterItem, OnResourceDownloadListener listener) {
                        handleDownloadFilterResource(id, filterAdapterItem, listener);
                    }

                    @Override
                    public void onExit(Bitmap srcBitmap, List<FilterItemAdapter.FilterAdapterItem>
                            recentlyFilterItemAdapterList) {
                        saveFavoritesList(recentlyFilterItemAdapterList);

                        updateSubFunctionsState(filterFeature ? MainItemType.FILTERS : MainItemType.FILTER_ADJUST, false);
                    }
                });


                mEditFilterAndAdjustFragment.showSafely(this, "EditFilterAndAdjustFragment");

                // A resource id from the explore entry is auto-applied after the fragment shows.
                if (exploreFunctionInfo != null) {
                    String filterResourceId = exploreFunctionInfo.getResourceId();
                    if (filterResourceId != null && !filterResourceId.isEmpty()) {
                        mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(filterResourceId);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Filter", new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
            }
        }
    }

    /**
     * Explore variant: the dialog is hidden when it exists and the tool runs without visible UI. A
     * recommended result is dropped once the explore run is cancelled.
     */
    private void onEffectDoubleExpose(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                EditDoubleExposeFragment doubleExposeFragment = EditDoubleExposeFragment.newInstance(exploreFunctionInfo, false);
                doubleExposeFragment.setSrcBitmap(bitmapCurrent);
                doubleExposeFragment.setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        // 19 is the request code for picking the double-expose background
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        if (!recommendAi) {
                            replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                            startExploreFunction();
                        } else {
                            if (!ExploreDistributionHelper.getInstance().isCancel()) {
                                replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                                startExploreFunction();
                            }
                        }
                    }

                    @Override
                    public void onClose(boolean recommendAi) {
                        if (recommendAi) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }

                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });

                doubleExposeFragment.showSafely(this, "EditDoubleExposeFragment");
                if (doubleExposeFragment.getDialog() != null) {
                    doubleExposeFragment.getDialog().hide();
                }
            }
        }
    }

    /**
     * Plain variant: results always replace the picture and do not continue the explore queue.
     */
    private void onEffectDoubleExpose() {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                EditDoubleExposeFragment doubleExposeFragment = EditDoubleExposeFragment.newInstance(false);
                doubleExposeFragment.setSrcBitmap(bitmapCurrent);
                doubleExposeFragment.setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        replaceBitmapForEditView(sideBitmap, MainItemType.DOUBLE_EXPOSE);
                    }

                    @Override
                    public void onClose(boolean recommendAi) {
                        if (recommendAi) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }
                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });

                doubleExposeFragment.showSafely(this, "EditDoubleExposeFragment");
            }
        }
    }


    /**
     * Explore variant of light effects, with the hidden dialog and cancellation check of double
     * expose.
     */
    private void onEffectLightFx(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_LightFX", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                NewEditLightFxFragment newEditLightFxFragment = NewEditLightFxFragment.newInstance(exploreFunctionInfo);
                newEditLightFxFragment.setSrcBitmap(bitmapCurrent);
                newEditLightFxFragment.setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {

                    @Override
                    public void onLightFxSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        if (!recommendAi) {
                            replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                            startExploreFunction();
                        } else {
                            if (!ExploreDistributionHelper.getInstance().isCancel()) {
                                replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                                startExploreFunction();
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });

                newEditLightFxFragment.showSafely(this, "NewEditLightFxFragment");
                if (newEditLightFxFragment.getDialog() != null) {
                    newEditLightFxFragment.getDialog().hide();
                }
            }
        }
    }


    /**
     * Plain light effects: results always apply, no queue continuation.
     */
    private void onEffectLightFx() {
        if (mEditView != null) {
            Bitmap bitmapCurrent = getCurrentEditBitmap();
            if (bitmapCurrent != null) {
                EasyTracker.getInstance().sendEvent("CLK_LightFX", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
                NewEditLightFxFragment newEditLightFxFragment = NewEditLightFxFragment.newInstance(false);
                newEditLightFxFragment.setSrcBitmap(bitmapCurrent);
                newEditLightFxFragment.setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {

                    @Override
                    public void onLightFxSetResultBitmap(Bitmap sideBitmap, boolean recommendAi) {
                        replaceBitmapForEditView(sideBitmap, MainItemType.EFFECT_LIGHT_FX);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });

                newEditLightFxFragment.showSafely(this, "NewEditLightFxFragment");
            }
        }
    }
    /**
     * Chooses the explore constructor only when explore data exists, and hides the dialog only in
     * that case.
     */
    private void onEffectMirror(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EasyTracker.getInstance().sendEvent("CLK_Mirror", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
        EditMirrorFragment editMirrorFragment;
        if (exploreFunctionInfo != null){
            editMirrorFragment = EditMirrorFragment.newInstance(false, exploreFunctionInfo);
        } else {
            editMirrorFragment = EditMirrorFragment.newInstance(false);
        }
        editMirrorFragment.setSrcBitmap(srcBitmap);
        editMirrorFragment.setOnMirrorClickListener(new EditMirrorFragment.OnMirrorClickListener() {
            @Override
            public void onMirrorFinish(Bitmap dstBitmap, boolean exploreFunction) {
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onMirrorClose() {
                updateSubFunctionsState(MainItemType.EFFECT_MIRROR, false);
            }
        });
        editMirrorFragment.showSafely(this, "EditMirrorFragment");
        // In explore mode the dialog runs hidden
        if (editMirrorFragment.getDialog() != null && exploreFunctionInfo != null){
            editMirrorFragment.getDialog().hide();
        }
    }

    /**
     * Explore neon: the dialog is hidden when present. Only the result listener is set, so closing
     * sends no state update.
     */
    private void onEffectNeon(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditNeonFragment editNeonFragment = EditNeonFragment.newInstance(exploreFunctionInfo);
        editNeonFragment.setOriginalBitmap(srcBitmap);
        editNeonFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            if (!exploreFunction){
                replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                startExploreFunction();
            }else{
                if (!ExploreDistributionHelper.getInstance().isCancel()){
                    replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                    startExploreFunction();
                }
            }
        });
        editNeonFragment.showSafely(this, "EditNeonFragment");
        if (editNeonFragment.getDialog() != null){
            editNeonFragment.getDialog().hide();
        }
    }

    /**
     * Neon opened with an effect id and name. Results always apply and do not continue the queue.
     */
    private void onEffectNeon(String effectId,String name) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditNeonFragment editNeonFragment = EditNeonFragment.newInstance(effectId,name);
        editNeonFragment.setOriginalBitmap(srcBitmap);
        editNeonFragment.setOnNeonListener((dstBitmap,exploreFunction) -> replaceBitmapForEditView(dstBitmap, MainItemType.NEON));
        editNeonFragment.showSafely(this, "EditNeonFragment");
    }

    /**
     * Plain magic background still calls startExploreFunction after a result. That returns at once
     * when the run is cancelled or the queue is empty.
     */
    private void onEffectMagicBg() {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMagicBgFragment editMagicBgFragment = EditMagicBgFragment.newInstance();
        editMagicBgFragment.setOriginalBitmap(srcBitmap);
        editMagicBgFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
            startExploreFunction();
        });
        editMagicBgFragment.showSafely(this, "EditMagicBgFragment");
    }

    /**
     * Explore magic background, with the hidden dialog and cancellation check.
     */
    private void onEffectMagicBg(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMagicBgFragment editMagicBgFragment = EditMagicBgFragment.newInstance(exploreFunctionInfo);
        editMagicBgFragment.setOriginalBitmap(srcBitmap);
        editMagicBgFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            if (!exploreFunction){
                replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                startExploreFunction();
            }else{
                if (!ExploreDistributionHelper.getInstance().isCancel()){
                    replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                    startExploreFunction();
                }
            }
        });
        editMagicBgFragment.showSafely(this, "EditMagicBgFragment");
        if (editMagicBgFragment.getDialog() != null){
            editMagicBgFragment.getDialog().hide();
        }
    }

    private void onEffectMotion(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMotionFragment editMotionFragment = EditMotionFragment.newInstance(exploreFunctionInfo);
        editMotionFragment.setOriginalBitmap(srcBitmap);
        // Motion results follow the explore pattern. Leaving without an object shows a tip and
        // dismisses the fragment.
        editMotionFragment.setOnMotionListener(new EditMotionFragment.OnMotListener() {
            @Override
            public void onSetResultBitmap(Bitmap dstBitmap,boolean exploreFunction) {
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onExitMotion() {
                ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                editMotionFragment.dismissAllowingStateLoss();
            }
        });
        editMotionFragment.showSafely(this, "EditMotionFragment");
        if (editMotionFragment.getDialog() != null && exploreFunctionInfo != null){
            editMotionFragment.getDialog().hide();
        }
    }

    private void onEffectBlur(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditBlurFragment effectFragment = EditBlurFragment.newInstance(exploreFunctionInfo);
        EasyTracker.getInstance().sendEvent("CLK_Blur", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
        effectFragment.setOnEditBlurClickListener(new EditBlurFragment.OnEditBlurClickListener() {
            @Override
            public void onSetResult(Bitmap dstBitmap) {
                // The explore test here is whether explore data was given, not a flag from the
                // fragment.
                if (exploreFunctionInfo == null){
                    replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onClose() {
                updateSubFunctionsState(MainItemType.BLUR, false);
            }

        });
        // The source bitmap is set after the listener; the dialog is hidden only in explore runs.
        effectFragment.setSrcBitmap(srcBitmap);
        effectFragment.showSafely(this, "EditBlurFragment");
        if (effectFragment.getDialog() != null && exploreFunctionInfo != null){
            effectFragment.getDialog().hide();
        }
    }

    /**
     * Explore variant of the AI features. It does nothing when the edit view, the bitmap or the
     * module listener is missing.
     */
    private void showMoreAIFeature(MainItemType mainItemType, ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }

        AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
        if (appModuleMoreAIFeatureListener  != null){
            appModuleMoreAIFeatureListener.showMoreAIFragmentUsingEditModule(this, mainItemType, exploreFunctionInfo, srcBitmap,
                    new AppModuleAIFeatureProcessListener() {
                @Override
                public void processSuccessful(Bitmap dstBitmap,boolean exploreFunction) {
                    if (!exploreFunction){
                        replaceBitmapForEditView(dstBitmap, mainItemType);
                        startExploreFunction();
                    }else{
                        if (!ExploreDistributionHelper.getInstance().isCancel()){
                            replaceBitmapForEditView(dstBitmap, mainItemType);
                            startExploreFunction();
                        }
                    }
                }
                @Override
                public void onExit(Bitmap bitmap) {
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(mainItemType, false);
                    }
                }
            });
        }
    }

    /**
     * Explore AI filter. The dialog is hidden whenever it exists.
     */
    private void showAIFilterFragment(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }

        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditAIFilterFragment aiFilterFragment = EditAIFilterFragment.newInstance(exploreFunctionInfo, false);
        aiFilterFragment.setSrcBitmap(srcBitmap);
        aiFilterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onFinish(Bitmap dstBitmap,boolean exploreFunction) {
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onExit(Bitmap bitmap) {
                if (!Objects.equals(srcBitmap, bitmap)) {
                    updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                }
            }
        });
        aiFilterFragment.setMainItemType(MainItemType.AI_FILTERS);
        aiFilterFragment.showSafely(this, "EditAiFilterFragment");
        if (aiFilterFragment.getDialog() != null){
            aiFilterFragment.getDialog().hide();
        }
    }

    /**
     * AI filter opened with a category and filter id. Results always apply, and exit marks the
     * feature unused only when the bitmap changed.
     */
    @Override
    protected void showAIFilterFragment(String categoryId, String filterId) {
        if (mEditView == null) {
            return;
        }

        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditAIFilterFragment aiFilterFragment = EditAIFilterFragment.newInstance(categoryId, filterId);
        aiFilterFragment.setSrcBitmap(srcBitmap);
        aiFilterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onFinish(Bitmap dstBitmap,boolean exploreFunction) {
                replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                if (!Objects.equals(srcBitmap, bitmap)) {
                    updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                }
            }
        });
        aiFilterFragment.setMainItemType(MainItemType.AI_FILTERS);
        aiFilterFragment.showSafely(this, "EditAiFilterFragment");
    }

    @Override
    protected void showBlurBackgroundFragment() {
        // Background blur opens the blur effect in its non-explore form.
        onEffectBlur(null);
    }

    // Re-attaches listeners to effect fragments that are already attached to the fragment manager
    private void initFragmentListener(){
        // The source bitmap is the one current at restore time; exit callbacks compare against it.
        // Re-attached listeners replace the picture but never continue the explore queue.
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments){
            if (fragment instanceof EditAIFilterFragment){
                ((EditAIFilterFragment) fragment).setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
                    @Override
                    public void onFinish(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                    }

                    @Override
                    public void onExit(Bitmap bitmap) {
                        if (!Objects.equals(srcBitmap, bitmap)) {
                            updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                        }
                    }
                });
            } else if (fragment instanceof EditBlurFragment){
                ((EditBlurFragment) fragment).setOnEditBlurClickListener(new EditBlurFragment.OnEditBlurClickListener() {
                    @Override
                    public void onSetResult(Bitmap dstBitmap) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.BLUR, false);
                    }
                });
            } else if (fragment instanceof EditMotionFragment){
                EditMotionFragment editMotionFragment = (EditMotionFragment) fragment;
                editMotionFragment.setOnMotionListener(new EditMotionFragment.OnMotListener() {
                    @Override
                    public void onSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                    }

                    @Override
                    public void onExitMotion() {
                        ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        editMotionFragment.dismissAllowingStateLoss();
                    }
                });
            } else if (fragment instanceof EditMagicBgFragment){
                ((EditMagicBgFragment) fragment).setOnNeonListener((dstBitmap,exploreFunction) -> {
                    replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                });
            } else if (fragment instanceof EditNeonFragment){
                ((EditNeonFragment) fragment).setOnNeonListener((dstBitmap,exploreFunction) -> {
                    replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                });
            } else if (fragment instanceof EditMirrorFragment){
                ((EditMirrorFragment) fragment).setOnMirrorClickListener(new EditMirrorFragment.OnMirrorClickListener() {
                    @Override
                    public void onMirrorFinish(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                    }

                    @Override
                    public void onMirrorClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_MIRROR, false);
                    }
                });
            } else if (fragment instanceof NewEditLightFxFragment){
                ((NewEditLightFxFragment) fragment).setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {
                    @Override
                    public void onLightFxSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_LIGHT_FX);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });
            } else if (fragment instanceof EditDoubleExposeFragment){
                ((EditDoubleExposeFragment) fragment).setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.DOUBLE_EXPOSE);
                    }

                    @Override
                    public void onClose(boolean isEmpty) {
                        if (isEmpty) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }
                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });
            }
        }
    }

    private void autoRelayout() {
        if (mEditRootView != null) {
            // Float items on the root view are laid out again after a container change.
            mEditRootView.autoRelayoutFloatViews();
        }
    }

    /**
     * Copies a canvas resource selection into the background data. The position is clamped to at
     * least 0, so −1 becomes 0. Gradient clears the item group; resource sets it. Any other type
     * clears both gradient and group and keeps the resource type and position.
     */
    private void hasApplyProResource(ApplyResourceInfo applyResourceInfo) {
        BackgroundResourceType applyType = applyResourceInfo.getApplyType();
        int position = applyResourceInfo.getPosition();
        position = Math.max(position, 0);
        if (applyType == BackgroundResourceType.GRADIENT) {
            GradientBackground gradientBackground = applyResourceInfo.getApplyGradientBackground();
            mCurrentBackgroundData.setBackgroundItemGroup(null);
            mCurrentBackgroundData.setPosition(position);
            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
            mCurrentBackgroundData.setBackgroundAdjust(0);
            mGradientBackground = gradientBackground;
        } else if (applyType == BackgroundResourceType.RESOURCE) {
            BackgroundItemGroup backgroundItemGroup = applyResourceInfo.getApplyBackgroundItemGroup();
            mGradientBackground = null;
            mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
            mCurrentBackgroundData.setPosition(position);
            mCurrentBackgroundData.setBackgroundAdjust(0);
        } else {
            mGradientBackground = null;
            mCurrentBackgroundData.setBackgroundItemGroup(null);
        }
    }

    /**
     * Converts the canvas fragment's matrix into edit view coordinates. Example: canvas view 900
     * wide, edit view 1000: scaleX 0.9, so a scale of 0.45 becomes 0.5. A zero canvas size leaves
     * the edit matrix unchanged.
     */
    private void scaleEditViewSizeFromCanvas(int bitmapWidth, int bitmapHeight) {
        Matrix canvasViewMatrix = mCurrentApplyEditCanvasBean.getMatrix();
        if (canvasViewMatrix != null) {
            float[] scales = new float[9];
            canvasViewMatrix.getValues(scales);
            int canvasCustomViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
            int canvasCustomViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
            if (canvasCustomViewWidth == 0 || canvasCustomViewHeight == 0) {
                return;
            }
            float scaleX = canvasCustomViewWidth * 1.0f / bitmapWidth;
            float scaleY = canvasCustomViewHeight * 1.0f / bitmapHeight;
            scales[Matrix.MSCALE_X] /= scaleX;
            scales[Matrix.MTRANS_X] /= scaleX;
            scales[Matrix.MSCALE_Y] /= scaleY;
            scales[Matrix.MTRANS_Y] /= scaleY;

            mEditView.setMatrix(scales);
        }
    }

    /**
     * The reverse conversion, into canvas coordinates. Example: edit 1000, canvas 900: factor
     * 1000/900, so 0.5 becomes 0.45. A zero canvas size falls back to the edit size, a factor of
     * 1.
     */
    private void scaleCanvasViewSizeFromEdit(int bitmapWidth, int bitmapHeight) {
        if (mEditItemView == null) {
            return;
        }
        Matrix editViewMatrix = mEditItemView.getSrcMatrix();
        if (editViewMatrix == null) {
            return;
        }
        float[] scales = new float[9];
        editViewMatrix.getValues(scales);
        int canvasCustomViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
        int canvasCustomViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
        if (canvasCustomViewWidth == 0 || canvasCustomViewHeight == 0) {
            canvasCustomViewWidth = bitmapWidth;
            canvasCustomViewHeight = bitmapHeight;
        }
        float scaleX = bitmapWidth * 1.0f / canvasCustomViewWidth;
        float scaleY = bitmapHeight * 1.0f / canvasCustomViewHeight;
        scales[Matrix.MSCALE_X] /= scaleX;
        scales[Matrix.MTRANS_X] /= scaleX;
        scales[Matrix.MSCALE_Y] /= scaleY;
        scales[Matrix.MTRANS_Y] /= scaleY;

        mCurrentApplyEditCanvasBean.setMatrixValues(scales);
    }

    /**
     * Template mode returns the template's bitmap. Edit mode returns the first current bitmap
     * unless it is recycled. Null otherwise.
     */
    private Bitmap getCurrentEditBitmap() {
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                return mTemplateView.getCurrentBitmap();
            }
        } else if (!CollectionUtils.isEmpty(mDataCurrentList)) {
            BitmapWithFilterData data = mDataCurrentList.get(0);
            if (data != null) {
                Bitmap resultBitmap = data.getBitmap();
                if (!resultBitmap.isRecycled()) {
                    return resultBitmap;
                }
            }
        }
        return null;
    }

    /**
     * In template mode this returns the template's current bitmap, the same as
     * getCurrentEditBitmap; only edit mode has a separate original.
     */
    private Bitmap getOriginalBitmap() {
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                return mTemplateView.getCurrentBitmap();
            }
        } else if (!CollectionUtils.isEmpty(mDataOriginalList)) {
            BitmapWithFilterData data = mDataOriginalList.get(0);
            if (data != null) {
                Bitmap resultBitmap = data.getBitmap();
                if (!resultBitmap.isRecycled()) {
                    return resultBitmap;
                }
            }
        }
        return null;
    }

    private void replaceBitmapForEditView(Bitmap bitmap, MainItemType type) {
        // The short form always records an undo step.
        replaceBitmapForEditView(bitmap, type, true);
    }

    private void replaceBitmapForEditView(Bitmap bitmap, MainItemType type, boolean shouldStoreRevokeData) {
        // No bitmap, no edit view or empty lists: nothing changes and nothing is recorded.
        if (bitmap == null || mEditView == null || Math.min(mDataCurrentList.size(), mDataOriginalList.size()) == 0) {
            return;
        }
        gDebug.d("==> replace bitmap from " + type.getItemTypeName() + " feature");
        Bitmap currentBitmap = getCurrentEditBitmap();
        // The same bitmap object counts as no change, so no empty undo step is made.
        if (currentBitmap == null || Objects.equals(currentBitmap, bitmap)) {
            return;
        }
        int resultBitmapWidth = bitmap.getWidth();
        int resultBitmapHeight = bitmap.getHeight();
        // The current list always takes the new bitmap.
        mDataCurrentList.get(0).setBitmap(bitmap);
        // 滤镜类替换不改动原图及滤镜状态
        if (type != MainItemType.FILTERS && type != MainItemType.FILTER_ADJUST) {
            mDataOriginalList.get(0).setBitmap(bitmap);
            mApplyFilterInfo = null;
            mFilterItemInfo = null;
            mAdjustItemInfoList.clear();
            mApplyCurvesInfo = null;
        }

        gDebug.d(String.format(Locale.getDefault(),
                "==> replace bitmap size: src_w:%d,src_h:%d,res_w:%d,res_h:%d",
                currentBitmap.getWidth(), currentBitmap.getHeight(), resultBitmapWidth, resultBitmapHeight));
        // In template mode the template view also takes the new bitmap.
        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.replaceCurrentBitmap(bitmap);
            }
        }
        mEditView.replace(0, bitmap, AdjustType.REPLACE);

        // 图片尺寸变化时，恢复编辑模式或重新计算EditView的缩放
        if (currentBitmap.getWidth() != resultBitmapWidth
                || currentBitmap.getHeight() != resultBitmapHeight) {
            mOriginalWidth = resultBitmapWidth;
            mOriginalHeight = resultBitmapHeight;
            mOriginalRatio = new RatioInfo(mOriginalWidth, mOriginalHeight);
            if (type == MainItemType.ROTATE) {
                // 旋转操作后恢复原始或适配模式
                applyOriginalOrFitModeAndRestoreImage();
            } else if (!mCurrentApplyEditCanvasBean.hasTouchOrScale()) {
                // 当前matrix下没有设置过任何缩放或手势，恢复原始或适配模式
                applyOriginalOrFitModeAndRestoreImage();
            } else if (mEditItemView != null) {
                Matrix editViewMatrix = mEditItemView.getSrcMatrix();
                if (editViewMatrix != null) {
                    float[] values = new float[9];
                    editViewMatrix.getValues(values);
                    gDebug.d(String.format("==> replace original matrix value: %s", Arrays.toString(values)));
                    // 保持现有的位置，替换图片源百分比不变
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = Math.min(
                            currentBitmap.getWidth() * values[Matrix.MSCALE_X] / resultBitmapWidth,
                            currentBitmap.getHeight() * values[Matrix.MSCALE_Y] / resultBitmapHeight);
                    // Example: 1000x800 shown at scale 0.5, replaced by 2000x1600: min(1000 × 0.5
                    // / 2000, 800 × 0.5 / 1600) = 0.25, so the picture keeps its on-screen size.
                    mEditView.setMatrix(values);

                    // 同步更新CanvasView中存储的缩放矩阵
                    Matrix canvasViewMatrix = mCurrentApplyEditCanvasBean.getMatrix();
                    if (canvasViewMatrix != null) {
                        float[] scales = new float[9];
                        canvasViewMatrix.getValues(scales);
                        int canvasViewWidth = mCurrentApplyEditCanvasBean.getViewWidth();
                        if (canvasViewWidth == 0) {
                            canvasViewWidth = (int) (mViewWidth * 0.9f);
                        }
                        int canvasViewHeight = mCurrentApplyEditCanvasBean.getViewHeight();
                        if (canvasViewHeight == 0) {
                            canvasViewHeight = (int) (mViewHeight * 0.9f);
                        }

                        float scaleX = canvasViewWidth * 1.0f / mViewWidth;
                        float scaleY = canvasViewHeight * 1.0f / mViewHeight;
                        scales[Matrix.MSCALE_X] = values[Matrix.MSCALE_X] * scaleX;
                        scales[Matrix.MTRANS_X] = values[Matrix.MTRANS_X] * scaleX;
                        scales[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y] * scaleY;
                        scales[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] * scaleY;
                        canvasViewMatrix.setValues(scales);
                    }
                }
            }
        }
        // The feature is marked in use and the layer thumbnail updated.
        addSubFunctions(type);

        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.updateLayerBackgroundOrEditPhoto(bitmap, LayerResourceType.EDIT_PHOTO);
        }

        // Old and new bitmaps form one replace step tagged with the feature type.
        if (mEditRevokeViewModel != null && mEditItemView != null) {
            if (shouldStoreRevokeData) {
                String editViewId = mEditItemView.getCustomViewId();
                WrapBitmapData oldBitmapInfo = CommonRevokeDataUtils.createReplaceBitmapRevokeData(currentBitmap, type);
                WrapBitmapData newBitmapInfo = CommonRevokeDataUtils.createReplaceBitmapRevokeData(bitmap, type);
                ReplaceBitmapRevokeData data = ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(editViewId,
                        oldBitmapInfo, newBitmapInfo, type);
                mEditRevokeViewModel.recordOperation(data);
            }
        }
    }

    private void applyOriginalOrFitModeAndRestoreImage() {
        // Posted, so the mode is applied after the current replace finishes.
        mHandler.post(this::applyOriginalOrFitMode);
    }

    @Override
    protected void exchangePhoto(int photoIndex, int targetIndex) {
        // After the swap the picture is centred in the measured container.
        mEditView.exchange(photoIndex, targetIndex);
        mEditView.moveToCenter(new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()});
    }

    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType adjustType) {
        mEditView.replace(bitmap, adjustType);
        mEditView.moveToCenter(new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()});
    }

    @Override
    protected void addBlurry(Bitmap bitmap) {
        if (mEditCanvasFragment != null) {
            mEditCanvasFragment.addBlurryFromOnline(bitmap);
        }
    }

    @Override
    protected void restoreBitmap() {
        if (mEditView != null) {
            // The size is read before restore, and the picture is centred in it afterwards.
            int[] bitmapSize = new int[]{mEditContainer.getMeasuredWidth(), mEditContainer.getMeasuredHeight()};
            mEditView.restore();
            mEditView.moveToCenter(bitmapSize);
        }
    }

    @Override
    protected void checkFilter(List<ResourceInfo> resourceInfoList, boolean isVipSplashFragmentShowed,
                               EasyTracker.EventParamBuilder eventParamBuilder) {
        // Both the main picture and every float photo not marked deleted are checked for VIP
        // filter resources.
        checkFilterVipResources(mDataCurrentList, resourceInfoList, isVipSplashFragmentShowed,
                eventParamBuilder);
        if (mEditRootView != null) {
            List<BitmapWithFilterData> floatPhotoDataCurrentList = mEditRootView.getFloatPhotoDataCurrentList();
            List<BitmapWithFilterData> filterResultDataList = new ArrayList<>(floatPhotoDataCurrentList);
            filterResultDataList.removeIf(data -> mEditRootView.getFloatImageHasDeleted(data.getFilterData().getIndex()));
            checkFilterVipResources(filterResultDataList, resourceInfoList, isVipSplashFragmentShowed, eventParamBuilder);
        }
    }

    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
        if (mStickerItem != null) {
            mStickerItem.updateDownloadProgress(event);
        }
    }

    private void rotate(float degrees) {
        // Used by undo replay, so it records no step.
        rotate(degrees, false);
    }

    private void rotate(float degrees, boolean shouldStoreRevokeData) {
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // The rotation by the given degrees is around the edit view's bitmap centre. createBitmap
        // then sizes the output to the rotated bounds.
        matrix.postRotate(degrees, mEditView.getBitmapWidth() / 2f, mEditView.getBitmapHeight() / 2f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // Clearing the fit matrix means the rotated picture starts unscaled. A 1000x800 picture
        // becomes 800x1000, a size change that re-applies the mode.
        resetFitModeMatrix();
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, shouldStoreRevokeData);
    }

    @Override
    public void horizontalFlip() {
        if (mEditView == null) {
            return;
        }
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // The negative x scale mirrors left to right; the size stays the same, so no relayout
        // happens. No replace record is made; callers record a transform op.
        matrix.setScale(-1f, 1f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, false);
    }

    @Override
    public void verticalFlip() {
        if (mEditView == null) {
            return;
        }
        Bitmap bitmap = getCurrentEditBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // Rotating 180° maps (x, y) to (−x, −y); the following x scale of −1 gives (x, −y), a
        // top-to-bottom flip at the same size.
        matrix.setRotate(180);
        matrix.postScale(-1f, 1f);
        Bitmap currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        replaceBitmapForEditView(currentBitmap, MainItemType.ROTATE, false);
    }

    @Override
    public void rotateLeft() {
        if (mEditItemView != null) {
            // Rotates the item view itself, not the bitmap.
            mEditItemView.rotate(-90f);
            mEditItemView.postInvalidate();
        }
    }

    @Override
    public void rotateRight() {
        if (mEditItemView != null) {
            mEditItemView.rotate(90f);
            mEditItemView.postInvalidate();
        }
    }

    @Override
    protected void onGraffitiBrushes() {
        //Track
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder().add("type", "brushes")
                        .add("activity", "edit")
                        .build());
        //Track
        EasyTracker.getInstance().sendEvent("CLK_GraffitiBrush", null);

        // Both tracking events are sent before the fragment opens.
        showGraffitiFragment();
    }

    @Override
    protected void onGraffitiMosaic() {
        //Track
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder().add("type", "mosaic")
                        .add("activity", "edit")
                        .build());
        //Track
        EasyTracker.getInstance().sendEvent("CLK_GraffitiMosaic", null);
        showMosaicFragment();
    }

    private void showMosaicFragment() {
        // The fragment draws over a snapshot of the root view at the default image size. Its
        // result becomes a MOSAIC sticker, the snapshot is recycled, and the sticker is moved on
        // the next handler message.
        Bitmap bitmap = createResultBitmap(mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth,
                mDefaultImageHeight));
        EditMosaicFragment editMosaicFragment = EditMosaicFragment.newInstance();
        editMosaicFragment.setShowBitmap(bitmap);
        editMosaicFragment.setOriginalViewSize(mEditContainer.getWidth(), mEditContainer.getHeight());
        gDebug.d("mosaic 1 = " + mEditContainer.getWidth() + " -- " + mEditContainer.getHeight());
        editMosaicFragment.setRatioType(mCurrentApplyEditCanvasBean.getRatioType());
        editMosaicFragment.setBgDrawable(mCurrentApplyEditCanvasBean.getPrevDrawable());
        editMosaicFragment.setOnGraffitiListener(photoInfo -> {
            setCurrentEditViewBounds();
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), photoInfo.second, StickerType.MOSAIC,
                    mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            editMosaicFragment.dismissAllowingStateLoss();
            gDebug.d("mosaic 2= " + mEditContainer.getWidth() + " -- " + mEditContainer.getHeight());
            gDebug.d("mosaic 3= " + mEditContainer.getRight() + " -- " + mEditContainer.getBottom());
            gDebug.d("mosaic 4= " + photoInfo.first[0]
                    + " -- " + photoInfo.first[2] + " -- " + mEditContainer.getX() + " -- " + mEditContainer.getY());
            mHandler.post(() -> bitmapSticker.moveTo(photoInfo.first[0],
                    photoInfo.first[2], mEditContainer.getX(), mEditContainer.getY()));
        });
        editMosaicFragment.showSafely(this, "EditMosaicFragment");
    }

    private void showGraffitiFragment() {
        // Same flow as mosaic, producing a GRAFFITI sticker. The undo lists from the fragment are
        // not used here.
        Bitmap bitmap = createResultBitmap(mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth,
                mDefaultImageHeight));
        EditGraffitiFragment editGraffitiFragment = EditGraffitiFragment.newInstance();
        editGraffitiFragment.setShowBitmap(bitmap);
        editGraffitiFragment.setOriginalViewSize(mEditContainer.getWidth(), mEditContainer.getHeight());
        editGraffitiFragment.setRatioType(mCurrentApplyEditCanvasBean.getRatioType());
        editGraffitiFragment.setBgDrawable(mCurrentApplyEditCanvasBean.getPrevDrawable());
        editGraffitiFragment.setOnGraffitiListener((normalRevokeList, mosaicRevokeList, photoInfo) -> {
            setCurrentEditViewBounds();
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), photoInfo.second, StickerType.GRAFFITI,
                    mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            editGraffitiFragment.dismissAllowingStateLoss();
            mHandler.post(() -> {
                bitmapSticker.moveTo(photoInfo.first[0],
                        photoInfo.first[2], mEditContainer.getX(), mEditContainer.getY());
            });
        });
        editGraffitiFragment.showSafely(this, "EditGraffitiFragment");
    }

    /**
     * 保存草稿
     *
     * @param saveType 保存类型
     */
    @Override
    public void saveDraftInfo(String saveType) {
        if (mDraftManager == null) {
            return;
        }
        // Runs 300 ms later. All draft parts are gathered first, then the save task is queued on
        // the single draft thread, and the reminder time and count are reset.
        mHandler.postDelayed(() -> {
            saveDraftEditBaseInfo();
            saveDraftFitInfo();
            saveDraftBackgroundInfo();
            saveDraftSinglePhotoInfo();
            saveDraftStickerInfo();
            saveDraftTextInfo();
            saveDraftFrameInfo();
            saveDraftFloatImageInfo();
            saveFrameBorderInfo();
            DraftSingleThreadPoolUtils.getInstance().execute(new SaveDraftTask());
            ConfigHost.setDraftSaveType(getContext(), saveType);
            NotificationReminderConfigHost.setDraftUpdateLastTime(getContext(), System.currentTimeMillis());
            NotificationReminderConfigHost.setDraftUpdateShowCount(getContext(), 0);
        }, 300L);
    }

    private void saveDraftEditBaseInfo() {
        if (mDraftManager == null) {
            return;
        }

        List<DraftPhoto> draftPhotoList = new ArrayList<>();
        // Bounded by the shortest of the three lists, so a missing bitmap entry never causes an
        // index error.
        int photoListSize = Math.min(mPhotos.size(),
                Math.min(mDataOriginalList.size(), mDataCurrentList.size()));
        for (int index = 0; index < photoListSize; index++) {
            // Entries for which checkParametersIsValid returns true are skipped.
            if (checkParametersIsValid(index)) {
                continue;
            }
            Photo photo = mPhotos.get(index);
            Bitmap originalBitmap = mDataOriginalList.get(index).getBitmap();
            Bitmap resultBitmap = mDataCurrentList.get(index).getBitmap();
            // Draft photos are numbered from 1.
            DraftPhoto draftPhoto = new DraftPhoto(index + 1,
                    photo,
                    photo.uri.toString(),
                    originalBitmap, resultBitmap);
            draftPhoto.setOriginalFilterData(mDataOriginalList.get(index).getFilterData());
            draftPhoto.setOriginalAdjustData(mDataOriginalList.get(index).getAdjustData());
            draftPhoto.setResultFilterData(mDataCurrentList.get(index).getFilterData());
            draftPhoto.setResultAdjustData(mDataCurrentList.get(index).getAdjustData());
            // The single edit item's matrix is stored with each draft photo.
            if (mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                float[] values = new float[9];
                matrix.getValues(values);
                draftPhoto.setValues(values);
            }
            draftPhotoList.add(draftPhoto);
        }
        if (mCurrentRatioData != null) {
            mDraftManager.setRatioInfo(mCurrentRatioData.getRatioInfo());
        }
        saveDraftTypeAndThumbImage(draftPhotoList);
    }


    /**
     * Save the fit mode into the draft
     */
    private void saveDraftFitInfo() {
        if (mDraftManager == null) {
            return;
        }
        DraftFitInfo draftFitInfo = new DraftFitInfo();
        draftFitInfo.setOriginalMode(mOriginalMode);
        mDraftManager.setFitInfo(draftFitInfo);
    }

    private void saveFrameBorderInfo() {
        if (mDraftManager != null) {
            // Only an existing frame border entry is updated; none is created here.
            DraftFrameBorderInfo draftFrameBorderInfo = mDraftManager.getFrameBorderDraftInfo();
            if (draftFrameBorderInfo != null && mCurrentFrameData != null) {
                draftFrameBorderInfo.setProgress(mCurrentFrameData.getProgress());
            }
        }
    }

    @Override
    protected void applyBackgroundForView(Bitmap bitmap) {
        mEditContainer.setCustomBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * 通过当前的宽高比例从列表中找到对应的比例
     */
    private void findTargetRatioInfoAndUpdateEditBean() {
        // The first RatioType equal to the current ratio wins; with no match the bean takes
        // ORIGINAL.
        RatioType currentRatioType = RatioType.RATIO_ORIGINAL;
        RatioType[] ratioTypeArray = RatioType.values();
        gDebug.d("==> current ratio info,w:" + mCurrentRatioInfo.getRatioWidth()
                + ",h:" + mCurrentRatioInfo.getRatioHeight());
        for (RatioType ratioType : ratioTypeArray) {
            RatioInfo ratioInfo = ratioType.getRatioInfo();
            if (ratioInfo.equals(mCurrentRatioInfo)) {
                currentRatioType = ratioType;
                break;
            }
        }
        if (mCurrentApplyEditCanvasBean != null) {
            mCurrentApplyEditCanvasBean.setRatioType(currentRatioType);
        }
    }

    @Override
    protected void restoreInfoFromDraft() {
        // Runs only for a draft launch that has draft data.
        if (!mIsRestoreFromDraft || mCurrentDraftInfo == null) {
            return;
        }
        // Fit mode is restored first, because the ratio restore and container size depend on it.
        restoreFitEditData();
        restoreDraftEditData();
        restoreDraftBackgroundData();
        restoreDraftGlobalFilterData();
        restoreDraftStickerData();
        restoreDraftTextData();
        restoreDraftFrameData();
        restoreDraftFloatPhotoData();
        restoreDraftFrameBorderData();
        // The final cleanup runs one second later. It syncs the restored background into the
        // canvas bean, hides loading and refreshes the Pro state.
        mHandler.postDelayed(() -> {
            exitEditAndClearStatus();
            // 将当前背景同步到画布数据
            if (mCurrentApplyEditCanvasBean != null) {
                Drawable backgroundDrawable = mEditContainer.getBackgroundImageDrawable();
                if (backgroundDrawable != null) {
                    mCurrentApplyEditCanvasBean.setPrevDrawable(backgroundDrawable);
                    mCurrentApplyEditCanvasBean.setApplyDrawable(backgroundDrawable);
                }
            }
            endDataInitAndHideLoadingProgress();
            hideLoadingProgressView();
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }, 1000L);

    }

    /**
     * 恢复草稿中图片的矩阵数据
     */
    private void restoreDraftEditData() {
        if (mCurrentDraftInfo != null) {
            // Only the first draft photo's matrix is used, written into the Matrix object that
            // getSrcMatrix returns.
            List<DraftPhoto> draftPhotoList = mCurrentDraftInfo.getBaseInfo().getPhotoList();
            if (!CollectionUtils.isEmpty(draftPhotoList) && mEditItemView != null) {
                Matrix matrix = mEditItemView.getSrcMatrix();
                float[] matrixValues = draftPhotoList.get(0).getValues();
                if (matrixValues != null) {
                    matrix.setValues(matrixValues);
                }
            }
        }
    }

    private void restoreFitEditData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        DraftFitInfo draftFitInfo = mCurrentDraftInfo.getFitInfo();
        if (draftFitInfo != null) {
            // Original mode applies at once; otherwise the saved ratio is restored.
            mOriginalMode = draftFitInfo.isOriginalMode();
        }
        if (mOriginalMode) {
            applyOriginalOrFitMode();
            return;
        }
        restoreDraftEditRatioData();
    }

    /**
     * 恢复草稿数据中的比例
     */
    private void restoreDraftEditRatioData() {
        if (mCurrentDraftInfo != null) {
            DraftRatioInfo draftRatioInfo = mCurrentDraftInfo.getRatioInfo();
            if (draftRatioInfo != null) {
                // The saved ratio sizes the container and picks the matching RatioType for the
                // canvas bean.
                mCurrentRatioInfo = new RatioInfo(draftRatioInfo.getRatioWidth(),
                        draftRatioInfo.getRatioHeight());
                if (mCurrentRatioData == null) {
                    mCurrentRatioData = new RatioData();
                }
                mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
                adjustEditContainerViewSize();
                findTargetRatioInfoAndUpdateEditBean();
            }
        }
    }

    private void restoreDraftFrameBorderData() {
        if (mCurrentDraftInfo != null && mEditView != null) {
            DraftFrameBorderInfo draftFrameBorderInfo = mCurrentDraftInfo.getDraftFrameBorderInfo();
            if (draftFrameBorderInfo != null) {
                // The saved progress sets the padding at a third, for example 30 gives 10, and is
                // copied to the canvas bean and frame data.
                int progress = draftFrameBorderInfo.getProgress();
                if (mEditView != null) {
                    mEditView.setFramePadding((float) progress / 3f);
                }
                if (mCurrentApplyEditCanvasBean != null) {
                    mCurrentApplyEditCanvasBean.setBorderWidth(progress);
                }
                if (mCurrentFrameData != null) {
                    mCurrentFrameData.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void addViewToEditor(HasCustomIdBaseView view) {
        // Undo of a delete: the view comes back visible and unselected. Its layer entry returns if
        // the layer model still knows its id.
        if (mEditRootView == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof BaseView) {
            ((BaseView) view).setUsing(false);
        }
        mEditRootView.addView(view);
        if (mEditLayerViewModel != null) {
            LayerItemData layerItemData = mEditLayerViewModel.findLayerItemDataById(view.getCustomViewId());
            if (layerItemData != null) {
                mEditLayerViewModel.addLayerItemData(layerItemData);
            }
        }
    }

    @Override
    public void removeViewFromEditor(HasCustomIdBaseView view) {
        deleteView(view);
    }

    @Override
    public void transformView(HasCustomIdBaseView view, MainItemType itemType, float[] value) {
        // Only stickers and texts take sticker matrices, and only float photos take theirs; other
        // pairs are ignored.
        if (value == null) {
            return;
        }
        if ((itemType == MainItemType.STICKER || itemType == MainItemType.TEXT)
                && view instanceof Sticker) {
            Sticker sticker = (Sticker) view;
            sticker.setMatrixValue(value);
        } else if (itemType == MainItemType.FLOAT_PHOTO
                && view instanceof FloatImageItemView) {
            FloatImageItemView floatImageItemView = (FloatImageItemView) view;
            floatImageItemView.setMatrixValue(value);
        }
    }

    @Override
    public void changeOpacityToView(HasCustomIdBaseView view, float opacity) {
        if (view instanceof BaseView) {
            BaseView baseView = (BaseView) view;
            baseView.setOpacity(opacity);
        }
    }

    @Override
    public void changeLockStateToView(HasCustomIdBaseView view, boolean lockState) {
        if (view instanceof BaseView) {
            BaseView baseView = (BaseView) view;
            baseView.setLock(lockState);
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.changeLayerLockState(view.getCustomViewId(), lockState);
        }
    }

    @Override
    public void changeOpTransformToView(HasCustomIdBaseView view, TransformOp op) {
        // Flips use a negative scale on one axis; rotations turn by 90°. The view is redrawn in
        // every case.
        switch (op) {
            case ROTATE_LEFT_90:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.rotate(-90f);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.rotate(-90f);
                }
                break;
            case ROTATE_RIGHT_90:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.rotate(90f);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.rotate(90f);
                }
                break;
            case FLIP_HORIZONTAL:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.scale(-1, 1);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.scale(-1, 1);
                }
                break;
            case FLIP_VERTICAL:
                if (view instanceof Sticker) {
                    Sticker sticker = (Sticker) view;
                    sticker.scale(1, -1);
                } else if (view instanceof FloatImageItemView) {
                    FloatImageItemView floatImageItemView = (FloatImageItemView) view;
                    floatImageItemView.scale(1, -1);
                }
                break;
            default:
                break;
        }
        view.postInvalidate();
    }

    @Override
    public void changeVisibleStateToView(HasCustomIdBaseView view, boolean showState) {
        if (view == null) {
            return;
        }
        // Text stickers also update the root view's text show state; every view updates its layer
        // visibility.
        view.setVisibility(showState ? View.VISIBLE : View.GONE);
        if (view instanceof TextSticker) {
            if (mEditRootView != null) {
                mEditRootView.updateTextViewShowState(view.getCustomViewId(), showState);
            }
        }
        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.changeLayerVisibleState(view.getCustomViewId(), showState);
        }
    }

    @Override
    public void changeEraserPathToView(HasCustomIdBaseView view, WrapBitmapData bitmapData) {
        if (view == null || bitmapData == null) {
            return;
        }
        // Only bitmap stickers restore an eraser bitmap.
        if (view instanceof BitmapSticker) {
            ((BitmapSticker) view).applyRevokeBitmap(bitmapData.getBitmap());
        }
    }

    @Override
    public void changeFilterOrAdjust(HasCustomIdBaseView view, WrapFilterOrAdjustData adjustData, MainItemType itemType) {
        if (adjustData == null) {
            return;
        }
        ApplyFilterInfo applyFilterInfo = adjustData.getApplyFilterInfo();
        // Null filter info means revert to the original: the filter fields are cleared and the
        // first bitmap's filter data is copied from the original entry.
        if (applyFilterInfo == null) {
            // 应用原始
            if (mEditType == EditType.EDIT) {
                mApplyFilterInfo = null;
                mFilterItemInfo = null;
                mAdjustItemInfoList.clear();
                mApplyCurvesInfo = null;
                BitmapWithFilterData filterData = mDataCurrentList.get(0);
                BitmapWithFilterData originalFilterData = mDataOriginalList.get(0);
                filterData.getFilterData().setFilterItemInfo(originalFilterData.getFilterData().getFilterItemInfo());
                filterData.getFilterData().setFilterAdjustValue(originalFilterData.getFilterData().getFilterAdjustValue());
            } else {
                if (mTemplateView != null) {
                    mTemplateView.applyFilterInfo(null, null, null);
                }
            }
        } else {
            List<ApplyAdjustItemInfo> itemInfoList = adjustData.getAdjustItemInfoList();
            ApplyCurvesInfo applyCurvesInfo = adjustData.getApplyCurvesInfo();
            if (mEditType == EditType.EDIT) {
                mApplyFilterInfo = applyFilterInfo;
                mAdjustItemInfoList.clear();
                if (!CollectionUtils.isEmpty(itemInfoList)) {
                    mAdjustItemInfoList.addAll(itemInfoList);
                }
                // Curves are replaced as given, so a null value clears them, like the adjust
                // list, which is always cleared first.
                mApplyCurvesInfo = applyCurvesInfo;
                if (mApplyFilterInfo != null) {
                    mFilterItemInfo = mApplyFilterInfo.getFilterItemInfo();
                    BitmapWithFilterData filterData = mDataCurrentList.get(0);
                    filterData.getFilterData().setFilterItemInfo(mFilterItemInfo);
                    filterData.getFilterData().setFilterAdjustValue(mApplyFilterInfo.getFilterAdjust());
                }
            } else {
                if (mTemplateView != null) {
                    mTemplateView.applyFilterInfo(applyFilterInfo, itemInfoList, applyCurvesInfo);
                }
            }
        }
        // The stored bitmap replaces the picture without a record, since this is a replay.
        replaceBitmapForEditView(adjustData.getBitmap(), itemType, false);
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void replaceBitmapForEditView(HasCustomIdBaseView view, WrapBitmapData bitmapData, MainItemType itemType) {
        if (bitmapData == null) {
            return;
        }
        // A replay of a replace step; no new record is made.
        replaceBitmapForEditView(bitmapData.getBitmap(), itemType, false);
    }


    @Override
    public void changeEditType(EditType editType, String curTemplateGuid, Bitmap bitmap) {
        // 恢复为编辑模式
        if (editType == EditType.EDIT) {
            // Returning to edit mode runs 500 ms later. It replaces the bitmap, switches mode,
            // clears the template selection, then restores or clears the frame and canvas
            // according to the after-template flags.
            mHandler.postDelayed(() -> {
                replaceBitmapForEditView(bitmap, MainItemType.EDIT, false);
                gDebug.d("==> start apply edit mode from revoke data");
                applyEditMode(false);
                if (mTemplatesModeItem != null) {
                    mTemplatesModeItem.clearSelectState();
                }
                if (mApplyFrameAfterTemplateMode) {
                    FrameItemInfo frameItemInfo = mTemplateView.getFrameItemInfo();
                    if (frameItemInfo != null) {
                        applyNewFrame(frameItemInfo, false);
                    }
                } else {
                    clearCurrentFrame(false);
                }
                if (mApplyCanvasAfterTemplateMode) {
                    applyCanvasData(mCurrentApplyEditCanvasBean, false);
                } else {
                    applyCanvasData(mOriginalApplyEditCanvasBean, false);
                }
            }, 500L);
        } else {
            gDebug.d("==> target edit type:" + editType + ",template guid:" + curTemplateGuid);
            // A template switch replays only when the guid, compared ignoring case, is still in
            // the list and a bitmap was saved.
            List<TemplateListItemData> templateDataList = mTemplatesModeItem.getTemplateList();
            if (CollectionUtils.isEmpty(templateDataList)) {
                return;
            }
            templateDataList.stream()
                    .filter(itemData -> curTemplateGuid.equalsIgnoreCase(itemData.getGuid()))
                    .findAny()
                    .ifPresent(itemData -> {
                        if (bitmap != null) {
                            applyTemplateMode(bitmap, itemData, false);
                        }
                    });
        }
    }

    @Override
    public void applyCanvasToEditView(HasCustomIdBaseView view, ApplyEditCanvasBean canvasBean) {
        if (canvasBean == null) {
            return;
        }
        gDebug.d("==> apply canvas from revoke data");
        // Applied without recording, so undo does not add a canvas step.
        applyCanvasData(canvasBean, false);
    }

    @Override
    public void changeOpTransformToEditView(HasCustomIdBaseView view, TransformOp op) {
        if (mEditItemView == null || op == null) {
            return;
        }
        // Flips and rotations are replayed on the bitmap without new records.
        switch (op) {
            case FLIP_HORIZONTAL:
                horizontalFlip();
                return;
            case FLIP_VERTICAL:
                verticalFlip();
                return;
            case ROTATE_LEFT_90:
                rotate(-90f);
                return;
            case ROTATE_RIGHT_90:
                rotate(90f);
                break;
            default:
                break;
        }
    }

    @Override
    public void replaceBitmapForFloatPhotoView(HasCustomIdBaseView view, WrapBitmapData bitmapData) {
        if (view == null || bitmapData == null) {
            return;
        }
        // A recycled or missing bitmap is ignored. The photo is found by index on the root view,
        // and its layer thumbnail follows.
        if (view instanceof FloatImageItemView) {
            Bitmap bitmap = bitmapData.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            FloatImageItemView floatImageItemView = (FloatImageItemView) view;
            int targetAdjustFloatPhotoIndex = mEditRootView.findTargetIndexByView(floatImageItemView);
            if (targetAdjustFloatPhotoIndex >= 0) {
                mEditRootView.setDataForFloatPhoto(targetAdjustFloatPhotoIndex, bitmap, AdjustType.REPLACE);
            }
            getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(view.getCustomViewId(), bitmap);
        }
    }

    @Override
    public void changeFrameToEditView(HasCustomIdBaseView view, FrameItemInfo frameItemInfo) {
        // A null frame means the step had no frame, so the current one is cleared; otherwise that
        // frame is applied.
        if (frameItemInfo == null) {
            // 应用撤销后，没有边框
            clearCurrentFrame(false);
        } else {
            // 应用撤销后，存在边框 or 切换为其他边框
            applyNewFrame(frameItemInfo, false);
        }
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void changeTextContent(HasCustomIdBaseView view, String textContent) {
        // Each text bridge below sets one attribute on a TextSticker and calls resetText to redraw
        // it; other view types are ignored.
        if (!TextUtils.isEmpty(textContent) && view instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) view;
            textSticker.setTextContent(textContent).resetText();
        }
    }

    @Override
    public void changeTextColor(HasCustomIdBaseView view, WrapTextColorData wrapTextColorData) {
        if (wrapTextColorData == null || !(view instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) view;
        textSticker.setTextColor(wrapTextColorData.getColor(), wrapTextColorData.getPosition())
                .resetText();
    }

    @Override
    public void changeTextFont(HasCustomIdBaseView view, FontDataItem fontDataItem) {
        if (fontDataItem == null || !(view instanceof TextSticker)) {
            return;
        }
        TextSticker textSticker = (TextSticker) view;
        textSticker.setFontDataItem(fontDataItem);
        textSticker.resetText();
    }

    @Override
    public void changeTextAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextBG(HasCustomIdBaseView view, WrapTextBgData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view)
                    .setTextBg(data.getDrawable(),
                            data.isTransparent(),
                            data.getTextBgAlpha(),
                            data.getPosition(),
                            data.getType())
                    .resetText();
        }
    }

    @Override
    public void changeTextBgAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextBgAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextCharSpacing(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextCharSpacing(ratio).resetText();
        }
    }

    @Override
    public void changeTextLineSpacing(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextLineSpacing(ratio).resetText();
        }
    }

    @Override
    public void changeTextArrangeType(HasCustomIdBaseView view, TextArrangeType textArrangeType) {
        if (textArrangeType != null && view instanceof TextSticker) {
            if (textArrangeType == TextArrangeType.HORIZONTAL) {
                ((TextSticker) view).setHorizontal().resetText();
            } else {
                ((TextSticker) view).setVertical().resetText();
            }
        }
    }

    @Override
    public void changeTextAlign(HasCustomIdBaseView view, Layout.Alignment alignment) {
        if (alignment != null && view instanceof TextSticker) {
            ((TextSticker) view).setAlign(alignment).resetText();
        }
    }

    @Override
    public void changeTextScale(HasCustomIdBaseView view, float scale) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setStickerScale(scale).resetText();
        }
    }

    @Override
    public void changeTextSwitchShadow(HasCustomIdBaseView view, boolean isSwitch) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).switchShadow(isSwitch).resetText();
        }
    }

    @Override
    public void changeTextShadowColor(HasCustomIdBaseView view, WrapTextShadowColorData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view).setShadowColor(data.getShadowColor(), data.getIndex()).resetText();
        }
    }

    @Override
    public void changeTextShadowDiffusion(HasCustomIdBaseView view, int progress) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setShadowDiffusion(progress).resetText();
        }
    }

    @Override
    public void changeTextShadowAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setShadowAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextShadow(HasCustomIdBaseView view, WrapTextShadowData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view)
                    .setTextShadow(data.getShadowRadius(),
                            data.getShadowDx(),
                            data.getShadowDy(),
                            data.getShadowColor())
                    .resetText();
        }
    }

    @Override
    public void changeTextSwitchContour(HasCustomIdBaseView view, boolean isSwitch) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).switchContour(isSwitch).resetText();
        }
    }

    @Override
    public void changeTextBorderColor(HasCustomIdBaseView view, WrapTextBorderColorData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view).setBorderColor(data.getBorderColor(), data.getIndex()).resetText();
        }
    }

    @Override
    public void changeTextBorderSize(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setBorderSize(ratio).resetText();
        }
    }

    @Override
    public void changeTextCapitalizeType(HasCustomIdBaseView view, TextCapitalizeType textCapitalizeType) {
        if (textCapitalizeType != null && view instanceof TextSticker) {
            ((TextSticker) view).setTextCapitalizeType(textCapitalizeType).resetText();
        }
    }

    @Override
    public void changeTextBold(HasCustomIdBaseView view, boolean isBold) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setBold(isBold).resetText();
        }
    }

    @Override
    public void changeTextItalic(HasCustomIdBaseView view, boolean isItalic) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setItalic(isItalic).resetText();
        }
    }

    @Override
    public void changeTextUnderline(HasCustomIdBaseView view, boolean isUnderlined) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setUnderline(isUnderlined).resetText();
        }
    }

    @Override
    public void changeTextRadian(HasCustomIdBaseView view, int progress) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextRadian(progress);
        }
    }

    /**
     * A watermark is applied with its title and content selections. Without one, the saved text
     * attributes are re-applied through the other bridges, and size and matrix are restored when
     * present.
     */
    @Override
    public void changeTextWatermark(HasCustomIdBaseView view, WrapTextWaterMarkData data) {
        if (data != null && view instanceof TextSticker) {
            TextSticker sticker = (TextSticker) view;
            if (data.getWatermarkData() != null) {
                gDebug.d("==> revoke log, apply watermark,view id:" + view.getCustomViewId());
                sticker.setTextWatermark(data.getWatermarkData());
                sticker.setTextWatermarkTitleSelectedIndex(data.getTitleSelectIndex());
                sticker.setTextWatermarkContentSelectedIndex(data.getContentSelectIndex());
                sticker.resetText();
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            } else {
                ApplyTextInfoData applyTextInfoData = data.getApplyTextInfoData();
                if (applyTextInfoData != null) {
                    float[] matrixValues = applyTextInfoData.getMatrixValues();
                    gDebug.d("==> revoke log, clear watermark,view id:" + view.getCustomViewId() + ",matrix:" + Arrays.toString(matrixValues));
                    changeTextBG(view, applyTextInfoData.getTextBgData());
                    changeTextColor(view, applyTextInfoData.getTextColorData());
                    changeTextAlpha(view, applyTextInfoData.getTextColorAlpha());
                    changeTextShadowColor(view, applyTextInfoData.getTextShadowColorData());
                    changeTextFont(view, applyTextInfoData.getFontDataItem());
                    changeTextBold(view, applyTextInfoData.isBold());
                    changeTextItalic(view, applyTextInfoData.isItalic());
                    changeTextUnderline(view, applyTextInfoData.isUnderline());
                    if (matrixValues != null) {
                        sticker.setTextSize(applyTextInfoData.getPaintTextSize());
                        sticker.setMatrixValue(matrixValues);
                        sticker.resetText();
                    }
                }
            }
        }
    }

    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
    }

    @Override
    public Context getContext() {
        // The activity is its own context.
        return this;
    }


}
